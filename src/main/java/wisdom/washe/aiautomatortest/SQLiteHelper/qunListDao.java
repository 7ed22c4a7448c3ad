/*
 * Declares insert, batch insert, clear-all, read-all and row-count operations on the stored group
 * list.
 */
package wisdom.washe.aiautomatortest.SQLiteHelper;

import java.util.List;

import wisdom.washe.aiautomatortest.entity.qunList;

public interface qunListDao {
    void insertQun(qunList qun);

    void deleteQun();

    List<qunList> getQunList();

   boolean insertQunList(List<qunList> quns);

   int getCount();
}
