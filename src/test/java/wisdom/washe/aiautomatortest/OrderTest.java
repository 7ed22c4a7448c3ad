/*
 * Checks the order list and detail screens against the test server, plus the ad part of an order
 * row. Opening "my orders" without a login leads to the auth screen. After signIn the same tap
 * lists three orders. Their rows are filled asynchronously, so the test waits for the child count.
 * A separate test binds one holder to three orders in turn, so a reused row must overwrite or hide
 * what the previous order set.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import wisdom.washe.aiautomatortest.adapter.ordersAdapter;
import wisdom.washe.aiautomatortest.entity.orderInfo;
import wisdom.washe.aiautomatortest.view.AuthLoginActivity;
import wisdom.washe.aiautomatortest.view.OrderActivity;
import wisdom.washe.aiautomatortest.view.OrderDetailActivity;

public class OrderTest extends AppHarness {

    @Test
    public void myOrdersNeedALoginThenListTheOrdersAndOpenADetail() throws Exception {
        MainActivity main = launch();
        clickText(main, "我的订单");
        // Without a signed-in user the tap must lead to the auth screen and not to the orders.
        next(main, AuthLoginActivity.class);

        signIn("order-user");
        clickText(main, "我的订单");
        OrderActivity orders = next(main, OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.orderList);
        // The rows come from a network reply, so the assertions wait until all three exist.
        waitFor(() -> list.getChildCount() == 3);
        List<String> done = texts(list.getChildAt(0));
        // The ad text is the content and the article link joined by a newline, and the count and
        // cost carry their units.
        assertTrue(done.toString(), done.containsAll(Arrays.asList("张三", "已完成",
                "双十一会员半价\nhttps://example.com/article/1", "2026-11-02 10:15:00", "18个", "9币")));
        List<String> sending = texts(list.getChildAt(1));
        // The second order is still sending and carries a mini-program page path as its ad.
        assertTrue(sending.toString(), sending.containsAll(Arrays.asList("发送中", "pages/shop/index")));
        // For the third order the third text in the row is empty.
        assertEquals("", texts(list.getChildAt(2)).get(2));

        // The tap target is the row's function area, which opens the detail for that order.
        list.getChildAt(0).findViewById(R.id.order_functionLy).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        List<String> shown = texts(detail.findViewById(R.id.detail_name).getRootView());
        // Detail labels prefix each value with its field name, while the title text stays bare.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "下单时间：2026-11-02 10:15:00",
                "发送群数：18个", "花费：9币", "状态：已完成", "双十一会员半价")));
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnOrdersAd() {
        // Template for one order. The first %s is AdType and the second is the photo URL. User
        // data is left empty, and the content and link are fixed.
        String ad = "{\"WxGroup_UserVM\":{},\"WxGroup_OrderVM\":{\"AdType\":\"%s\"},"
                + "\"WxGroup_AdVM\":{\"Content\":\"新品\",\"PhotoUrl\":\"%s\",\"ArticleLink\":\"https://example.com/a\"}}";
        // Three orders parsed through Gson, as the app would receive them: AdType 2 with no photo,
        // 1 with a photo, and 0 with no photo.
        List<orderInfo> orders = new Gson().fromJson("[" + String.format(ad, "2", "") + "," + String.format(ad, "1", "file:///ad.png")
                + "," + String.format(ad, "0", "") + "]", new TypeToken<List<orderInfo>>() {}.getType());
        Context context = RuntimeEnvironment.getApplication();
        ordersAdapter adapter = new ordersAdapter(context, orders);
        // A single holder is reused for all three binds, as a RecyclerView does on scroll.
        ordersAdapter.NormalHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        // AdType 2 shows text: content, newline, link.
        assertEquals("新品\nhttps://example.com/a", row._contentTv.getText().toString());
        adapter.onBindViewHolder(row, 1);
        // AdType 1 must clear the text left by the previous bind and show the image.
        assertEquals("", row._contentTv.getText().toString());
        assertEquals(View.VISIBLE, row._ImageView.getVisibility());
        adapter.onBindViewHolder(row, 2);
        // AdType 0 hides the image that the previous bind made visible.
        assertEquals(View.GONE, row._ImageView.getVisibility());
    }
}
