/*
 * Walks the menu screens reached from the launcher. It covers four cases: a home tap clearing
 * order state left by an earlier order, the about screen, the feedback form's check order, and the
 * customer-service dial intent. Order state lives in three places, the static
 * TApplication.orderType, the statics on wxQunList, and the saved orderId preference, and the
 * first test checks that all three are reset.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.wxQunList;
import wisdom.washe.aiautomatortest.view.AboutUsActivity;
import wisdom.washe.aiautomatortest.view.BachFriendActivity;
import wisdom.washe.aiautomatortest.view.FeedBackActivity;
import wisdom.washe.aiautomatortest.view.KfActivity;
import wisdom.washe.aiautomatortest.view.QFFriendActivity;
import wisdom.washe.aiautomatortest.view.SetActivity;

public class MenuTest extends AppHarness {

    @Test
    public void homeTapResetsTheOrderStateAndOpensItsScreen() {
        MainActivity main = launch();
        // Leftover state from an order, set in all three places so the reset can be seen in each.
        TApplication.orderType = "2";
        wxQunList.orderId = "88";
        wxQunList.isMiniPro = true;
        Config.saveOrderId(main, "88");
        clickText(main, "分批群发好友");
        assertEquals("分批群发好友", next(main, BachFriendActivity.class).getTitle().toString());
        // After the tap the order type is back to "1", and both stored order ids are emptied
        // rather than removed. That is why the preference read gets "" and not the null default.
        assertEquals("1", TApplication.orderType);
        assertEquals("", wxQunList.orderId);
        assertFalse(wxQunList.isMiniPro);
        assertEquals("", Config.getPreferences(main).getString("orderId", null));

        // The second mode entry is checked the same way, by the title of the screen it opens.
        clickText(main, "逐个好友群发");
        assertEquals("逐个好友群发", next(main, QFFriendActivity.class).getTitle().toString());
    }

    @Test
    public void settingsOpenAboutUsWithTheAppsNameAndVersion() {
        SetActivity set = open("设置", SetActivity.class);
        clickText(set, "关于我们");
        List<String> shown = texts(next(set, AboutUsActivity.class).getWindow().getDecorView());
        // The about screen must show the app name and version 1.0.
        assertTrue(shown.toString(), shown.contains("智能群发助手") && shown.contains("版本号：1.0"));
    }

    @Test
    public void feedbackChecksDescriptionThenPhoneThenLength() {
        FeedBackActivity feedBack = open("意见反馈", FeedBackActivity.class);
        click(feedBack, R.id.feedBack_Sub);
        assertEquals("意见或者问题描述不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedBack.findViewById(R.id.feedBack)).setText("群发太慢");
        click(feedBack, R.id.feedBack_Sub);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedBack.findViewById(R.id.mobile)).setText("1380000");
        click(feedBack, R.id.feedBack_Sub);
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedBack.findViewById(R.id.mobile)).setText("13800001234");
        click(feedBack, R.id.feedBack_Sub);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceOpensTheDialerWithTheNumber() {
        KfActivity kf = open("客服", KfActivity.class);
        click(kf, R.id.call_photo);
        // The tap starts a dial intent rather than placing a call, so the action is ACTION_DIAL
        // and the number arrives as a tel: URI.
        Intent dial = shadowOf(kf).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
    }
}
