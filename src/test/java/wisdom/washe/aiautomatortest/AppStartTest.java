/*
 * Starts the app once and checks that the launch step fills the four static singletons on
 * TApplication. It also checks that the main screen shows the three sending modes and the five
 * menu entries, VIP entry included.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AppStartTest extends AppHarness {

    @Test
    public void startMakesSingletonsAndLauncherShowsBothListsAndVipEntry() {
        MainActivity main = launch();
        assertNotNull(TApplication.qunDao);
        assertNotNull(TApplication.selQunDao);
        assertNotNull(TApplication.Volley);
        assertNotNull(TApplication.wxApi);
        // The texts are collected from the whole decor view, so the check does not depend on which
        // layout holds each label.
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("高效群发", "逐个好友群发", "分批群发好友",
                "会员中心", "设置", "我的订单", "客服", "意见反馈")));
    }
}
