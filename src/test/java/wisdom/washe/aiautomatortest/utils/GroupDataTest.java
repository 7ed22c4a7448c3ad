/*
 * Checks the group storage and the name handling in wxQunList. The first test writes a version-1
 * database by hand and expects the DAOs to upgrade it and keep its rows. The second fills nine
 * stored groups and twelve names and steps through resetWxNames, initAllQun and addSucNames. Their
 * order matters because each call works on the lists the previous one left. The last test checks
 * the cleaning of group and friend names for sending.
 */
package wisdom.washe.aiautomatortest.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wisdom.washe.aiautomatortest.AppHarness;
import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.entity.qunList;

public class GroupDataTest extends AppHarness {

    @Test
    public void versionOneDatabaseIsUpgradedKeepingItsGroups() {
        Context app = RuntimeEnvironment.getApplication();
        // The parent folder must exist before openOrCreateDatabase can create the file.
        app.getDatabasePath("ad.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ad.db"), null);
        old.execSQL("CREATE TABLE qunList(_id integer primary key autoincrement,Name varchar(50),Count varchar(10))");
        old.execSQL("insert into qunList(Name,Count) values('老群','(12)')");
        // Version 1 with only the group table, so the first DAO access runs the upgrade.
        old.setVersion(1);
        old.close();

        // The group written before the upgrade is still readable, and the selection table works
        // after it.
        assertEquals("老群", TApplication.qunDao.getQunList().get(0).getName());
        qunList sel = new qunList();
        sel.setName("新群");
        sel.setCount("(5)");
        TApplication.selQunDao.insertQunList(Arrays.asList(sel));
        assertEquals(Arrays.asList("新群"), TApplication.selQunDao.getQunNames());
    }

    @Test
    public void namesAreBatchedByNineWithSubstringRemovalAndSentBatchesAreListed() {
        List<String> names = new ArrayList<>();
        List<qunList> stored = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            names.add("群" + i);
            qunList qun = new qunList();
            qun.setName("群" + i);
            qun.setCount("(" + (i * 10) + ")");
            stored.add(qun);
        }
        // Twelve names: nine stored groups, then 甲, 群3备用 and 乙. 群3备用 contains a stored name as a
        // substring.
        names.addAll(Arrays.asList("甲", "群3备用", "乙"));
        TApplication.qunDao.insertQunList(stored);
        wxQunList.setWxNames(names, true);

        wxQunList.resetWxNames();
        // One reset takes a batch of nine. The leftovers are 甲 and 乙, and 群3备用 is dropped with the
        // batch because it contains 群3.
        assertEquals(9, wxQunList.getNowQunCount());
        assertEquals(Arrays.asList("甲", "乙"), wxQunList.getWxNames());
        // Matching uses name plus bracketed count, so 群5(50) matches and plain 甲 does not.
        assertTrue(wxQunList.checkNowName("群5(50)"));
        assertFalse(wxQunList.checkNowName("甲"));

        wxQunList.initAllQun();
        // initAllQun starts with an empty sent list, and addSucNames then records the nine names
        // from the batch.
        assertTrue(wxQunList.getSubQunList().isEmpty());
        wxQunList.addSucNames();
        List<wxQunList.subQun> sub = wxQunList.getSubQunList();
        assertEquals(9, sub.size());
        // The count is stored without brackets, so (20) becomes 20.
        assertEquals("20", sub.get(1).GroupCount);

        wxQunList.resetWxNames();
        assertEquals(Arrays.asList("甲", "乙"), wxQunList.getWxNowNames());
        // The second reset moves 甲 and 乙 into the current names and leaves the counter at 0.
        assertEquals(0, wxQunList.getQunCount());
        assertTrue(wxQunList.checkSubName("甲群"));
        wxQunList.removeSubName("甲群");
        assertFalse(wxQunList.checkSubName("甲群"));
    }

    @Test
    public void namesAreCleanedForSending() {
        // The emoji and the spaces around it are removed.
        assertEquals("Team", wxQunList.RemoveEmoji("Team \uD83D\uDE00 "));
        wxQunList.saveFriendInfo("Sam 张(店长)!");
        wxQunList.subQun friend = wxQunList.getFriendList().get(0);
        // Parentheses and the exclamation mark are dropped, inner spaces and Chinese text stay,
        // and the name is stored URL-encoded.
        assertEquals("Sam 张店长", URLDecoder.decode(friend.groupName, StandardCharsets.UTF_8));
        // A friend is recorded with a count of 1.
        assertEquals("1", friend.GroupCount);
    }
}
