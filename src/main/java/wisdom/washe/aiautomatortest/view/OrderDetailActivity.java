/*
 * Shows one order on a detail screen. It rebuilds the orderInfo with Gson from the JSON string in
 * the orderInfo intent extra. It then copies the sender's nickname, date, group count, cost, state
 * and ad content into labelled text views.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.entity.orderInfo;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 订单详情: the order that ordersAdapter passed as JSON in the "orderInfo" extra.
 */
public class OrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Config.setTitle(this, "订单详情");
        // The extra must hold order JSON that includes both the user part and the ad part, because
        // their getters are dereferenced below; Gson returns null for a null string.
        orderInfo order = new Gson().fromJson(getIntent().getStringExtra("orderInfo"), orderInfo.class);
        ((TextView) findViewById(R.id.detail_name)).setText(order.getWxGroup_UserVM().getNickName());
        ((TextView) findViewById(R.id.detail_date)).setText("下单时间：" + order.getCreateDate());
        ((TextView) findViewById(R.id.detail_count)).setText("发送群数：" + order.getSendCount() + "个");
        ((TextView) findViewById(R.id.detail_amount)).setText("花费：" + order.getAmount() + "币");
        // A null or empty IsDone shows 发送中; any other value is shown exactly as the server sent
        // it.
        String isDone = order.getIsDone();
        ((TextView) findViewById(R.id.detail_state)).setText("状态：" + (Config.IsNullOrEmpty(isDone) ? "发送中" : isDone));
        ((TextView) findViewById(R.id.detail_content)).setText(order.getWxGroup_AdVM().getContent());
    }
}
