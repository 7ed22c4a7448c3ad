/*
 * Declares the same operations as qunListDao plus getQunNames, which returns only the stored
 * names.
 */
package wisdom.washe.aiautomatortest.SQLiteHelper;

import java.util.List;

import wisdom.washe.aiautomatortest.entity.qunList;

public interface selectQunDao {

    void insertQun(qunList qun);

    void deleteQun();

    List<qunList> getQunList();

    List<String> getQunNames();

    boolean insertQunList(List<qunList> quns);

    int getCount();

}
