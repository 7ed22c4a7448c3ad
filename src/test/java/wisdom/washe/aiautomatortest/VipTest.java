/*
 * Checks the VIP centre opened from the main screen's VIP entry. The test server sets the VIP end
 * time, so the hint can be checked for time left and for an expired VIP. The package grid is laid
 * out three per row, and the chosen package is marked by its name colour. Buying sends a WeChat
 * mini-program request that carries the package's rule id. Resuming the screen reloads the user's
 * VIP state. A second test covers the screen without a login, and a third covers the tutorial
 * overlay and its link to the overlay-permission settings.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import wisdom.washe.aiautomatortest.view.AuthLoginActivity;
import wisdom.washe.aiautomatortest.view.VipActivity;
import wisdom.washe.aiautomatortest.wxapi.Constants;

public class VipTest extends AppHarness {

    /**
     * Formats a time offset from now in days, as a fractional day count times 86,400,000 ms. 9.5
     * days gives a time nine and a half days ahead, and -1 gives a time one day ago.
     */
    private static String daysFromNow(double days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
    }

    private static View item(RecyclerView list, int index) {
        // Packages sit three per row, so index 2 is row 0, column 2 and index 3 is row 1, column
        // 0.
        return ((ViewGroup) list.getChildAt(index / 3)).getChildAt(index % 3);
    }

    /**
     * The chosen package is the one whose name text has the tvPrimary colour.
     */
    private static boolean chosen(RecyclerView list, int index) {
        return ((TextView) item(list, index).findViewById(R.id.vip_Name)).getCurrentTextColor()
                == list.getContext().getColor(R.color.tvPrimary);
    }

    private static ActivityController<VipActivity> openVip() throws Exception {
        server();
        MainActivity main = launch();
        click(main, R.id.vip_entry);
        // The screen is started from the intent the VIP entry produced, and the controller is kept
        // so the test can drive the lifecycle.
        return start(VipActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vipCentreShowsUserHintAndPackagesAndBuysTheChosenOne() throws Exception {
        signIn("vip-user");
        server().setVipEnd("wx_vip-user", daysFromNow(9.5));
        List<BaseReq> sent = playWeChat();
        ActivityController<VipActivity> controller = openVip();
        VipActivity vip = controller.get();
        TextView hint = vip.findViewById(R.id.vip_hint);
        RecyclerView list = vip.findViewById(R.id.vipList);
        // Nine and a half days left is expected to read as 10 days, so partial days round up. With
        // four packages in rows of three the grid has two rows.
        waitFor(() -> list.getChildCount() == 2 && hint.getText().toString().equals("您的Vip还剩10天"));
        assertEquals("微信用户", ((TextView) vip.findViewById(R.id.vip_name)).getText().toString());
        assertEquals(Arrays.asList("1个月卡", "30元", "季卡", "80元", "半年卡", "150元", "年卡", "280元"), texts(list));
        // The first package is chosen by default.
        assertTrue(chosen(list, 0));

        // Tapping the third package moves the mark away from the first.
        item(list, 2).performClick();
        assertTrue(chosen(list, 2) && !chosen(list, 0));
        click(vip, R.id.vipSub);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals(Constants.MINI_PROGRAM_ID, req.userName);
        // The third package is rule id 3, so the mini-program path ends with vipRuleId=3.
        assertTrue(req.path, req.path.endsWith("vipRuleId=3"));

        server().setVipEnd("wx_vip-user", daysFromNow(-1));
        // Pausing and resuming makes the screen reload, and with an end time in the past the hint
        // reads as expired.
        controller.pause().resume();
        waitFor(() -> hint.getText().toString().equals("您的Vip已过期"));
    }

    @Test
    public void vipCentreWithoutLoginIsRefusedAndPurchaseOpensLogin() throws Exception {
        // No signIn here, so the server refuses the user, the pay area stays hidden and buying
        // leads to the auth screen.
        VipActivity vip = openVip().get();
        waitFor(() -> "登录已失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还不是Vip会员", ((TextView) vip.findViewById(R.id.vip_hint)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.pay_ly).getVisibility());
        click(vip, R.id.vipSub);
        next(vip, AuthLoginActivity.class);
    }

    @Test
    public void tutorialOverlayOpensClosesAndLeadsToOverlaySettings() throws Exception {
        VipActivity vip = openVip().get();
        View overlay = vip.findViewById(R.id.gif_ly);
        assertEquals(View.GONE, overlay.getVisibility());
        click(vip, R.id.start_ser);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(vip, R.id.gif_start);
        Intent settings = shadowOf(vip).getNextStartedActivity();
        // The overlay settings open for the WeChat package.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:com.tencent.mm", settings.getDataString());
        click(vip, R.id.close_gifly);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
