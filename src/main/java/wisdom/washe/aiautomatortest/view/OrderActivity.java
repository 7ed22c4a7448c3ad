/*
 * Order list screen. On creation it binds the RecyclerView, then asks RequestNet.FlowMasterList
 * for page 1 with mHandler as the callback. A 203 reply carries JSON whose Data field Gson parses
 * into orderInfo objects, which are shown through ordersAdapter in a one-column vertical grid.
 */
package wisdom.washe.aiautomatortest.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.adapter.ordersAdapter;
import wisdom.washe.aiautomatortest.entity.orderInfo;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.RequestNet;

public class OrderActivity extends AppCompatActivity {
    Context _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Config.setTitle(this, "我的订单");
        _context = this;
        // Must run before the request so that _lvfunction is set when the reply arrives.
        initView();
        FlowMasterList();
    }

    private void initView() {
        _lvfunction = findViewById(R.id.orderList);
    }

    /**
     * Only page 1 is requested; nothing in this class changes this value.
     */
    private int pageNo = 1;

    private void FlowMasterList() {
        RequestNet.FlowMasterList(OrderActivity.this, pageNo, mHandler);
    }

    private RecyclerView _lvfunction = null;

    /**
     * msg.obj is read as text, with an empty string used when it is null. Parsing that empty text
     * throws JSONException, which is caught and logged, so the list is left without an adapter.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Gson gson = new Gson();
            String ret = "";
            if (msg.obj != null) {
                ret = msg.obj.toString();
            }
            switch (msg.what) {
                case 203: //拿到消息
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        // Data is read as a string holding a JSON array, which Gson then converts
                        // using a TypeToken for the generic List type.
                        String ordes = jsonObject.getString("Data");
                        List<orderInfo> _orderList = gson.fromJson(ordes, new TypeToken<List<orderInfo>>() {
                        }.getType());
                        ordersAdapter _orderAdapter = new ordersAdapter(_context, _orderList);
                        _lvfunction.setAdapter(_orderAdapter);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(_context, 1);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        _lvfunction.setLayoutManager(gridLayoutManager);
                        _lvfunction.setHasFixedSize(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
