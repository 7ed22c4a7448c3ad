package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import wisdom.washe.aiautomatortest.view.AuthLoginActivity;
import wisdom.washe.aiautomatortest.view.OrderActivity;
import wisdom.washe.aiautomatortest.view.OrderDetailActivity;

public class OrderTest extends AppHarness {

    @Test
    public void myOrdersNeedALoginThenListTheOrdersAndOpenADetail() throws Exception {
        MainActivity main = launch();
        clickText(main, "我的订单");
        next(main, AuthLoginActivity.class);

        signIn("order-user");
        clickText(main, "我的订单");
        OrderActivity orders = next(main, OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.orderList);
        waitFor(() -> list.getChildCount() == 3);
        List<String> done = texts(list.getChildAt(0));
        assertTrue(done.toString(), done.containsAll(Arrays.asList("张三", "已完成",
                "双十一会员半价\nhttps://example.com/article/1", "2026-11-02 10:15:00", "18个", "9币")));
        List<String> sending = texts(list.getChildAt(1));
        assertTrue(sending.toString(), sending.containsAll(Arrays.asList("发送中", "pages/shop/index")));
        assertEquals("", texts(list.getChildAt(2)).get(2));

        list.getChildAt(0).findViewById(R.id.order_functionLy).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        List<String> shown = texts(detail.findViewById(R.id.detail_name).getRootView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "下单时间：2026-11-02 10:15:00",
                "发送群数：18个", "花费：9币", "状态：已完成", "双十一会员半价")));
    }
}
