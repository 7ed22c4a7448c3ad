/*
 * Checks the group picker reached from the launcher entry. Groups are seeded straight into qunDao,
 * so the picker shows known rows. The test ticks a subset, submits, and checks three results: the
 * selection stored in selQunDao, the bare names held by wxQunList, and the summary list on the
 * same screen. It then opens the picker again and checks that the same rows are still ticked.
 * Counts are kept as bracketed strings and the row label joins name and count.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wisdom.washe.aiautomatortest.adapter.qunListAdapter;
import wisdom.washe.aiautomatortest.entity.qunList;
import wisdom.washe.aiautomatortest.utils.wxQunList;

public class GroupSelectionTest extends AppHarness {

    /**
     * Builds an entity the way the DAO stores it, with the count kept as text including brackets,
     * for example "(8)".
     */
    static qunList group(String name, String count) {
        qunList qun = new qunList();
        qun.setName(name);
        qun.setCount(count);
        return qun;
    }

    /**
     * Each RecyclerView row is a ViewGroup whose first child is the CheckBox, and the CheckBox
     * text is the row label. Only rows already laid out can be reached by child index.
     */
    private static CheckBox row(QFActivity qf, int index) {
        RecyclerView list = qf.findViewById(R.id.qunList);
        return (CheckBox) ((ViewGroup) list.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void chosenGroupsAreStoredAndShownAndStayTicked() {
        TApplication.qunDao.insertQunList(Arrays.asList(group("家人群", "(25)"), group("同事群", "(8)"), group("同学群", "(3)")));
        QFActivity qf = open("高效群发", QFActivity.class);
        assertEquals("同事群(8)", row(qf, 1).getText().toString());
        // Submitting with nothing ticked must be refused with a toast before any storage happens.
        click(qf, R.id.selectqun_sub);
        assertEquals("请选择要发送的群！", ShadowToast.getTextOfLatestToast());

        // Select-all ticks three rows and unticking row 1 leaves two, so the button label shows
        // the count 2.
        click(qf, R.id.selectAll);
        row(qf, 1).performClick();
        Button sub = qf.findViewById(R.id.selectqun_sub);
        assertEquals("确定（2)", sub.getText().toString());
        click(qf, R.id.selectqun_sub);
        List<String> stored = new ArrayList<>();
        for (qunList qun : TApplication.selQunDao.getQunList()) {
            stored.add(qun.getName() + qun.getCount());
        }
        // Storage keeps the picker's row order and skips the unticked middle group.
        assertEquals(Arrays.asList("家人群(25)", "同学群(3)"), stored);
        // wxQunList holds names without their counts, which is the form the later matching works
        // with.
        assertEquals(Arrays.asList("家人群", "同学群"), wxQunList.getWxNames());
        List<String> shown = texts(qf.findViewById(R.id.selQunList));
        assertTrue(shown.toString(), shown.contains("家人群") && shown.contains("同学群") && !shown.contains("同事群"));

        // A second screen instance must rebuild its ticks from the stored selection: rows 0 and 2
        // ticked, row 1 not.
        QFActivity again = open("高效群发", QFActivity.class);
        assertTrue(row(again, 0).isChecked() && !row(again, 1).isChecked() && row(again, 2).isChecked());
        new qunListAdapter(again, TApplication.qunDao.getQunList()).addAllSelelct(true);
    }
}
