/*
 * Builds the launcher screen. Two RecyclerViews get fixed menus of functionList rows, each a label
 * and a glyph that the icon font draws. The VIP entry is wired to open VipActivity. The lists only
 * receive their data here, and no row click is handled in this class.
 */
package wisdom.washe.aiautomatortest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import wisdom.washe.aiautomatortest.adapter.functionAdapter;
import wisdom.washe.aiautomatortest.adapter.function_me_Adapter;
import wisdom.washe.aiautomatortest.entity.functionList;
import wisdom.washe.aiautomatortest.view.VipActivity;

/**
 * Launcher: the home list of sending modes, the "me" list, and the VIP centre entry.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because findViewById returns null until it is.
        setContentView(R.layout.activity_main);
        ((RecyclerView) findViewById(R.id.homeList)).setAdapter(new functionAdapter(this, Arrays.asList(
                new functionList("高效群发", "\u2709"),
                new functionList("逐个好友群发", "\u263A"),
                new functionList("分批群发好友", "\u2630"))));
        ((RecyclerView) findViewById(R.id.meList)).setAdapter(new function_me_Adapter(this, Arrays.asList(
                new functionList("设置", "\u2699"),
                new functionList("我的订单", "\u2630"),
                new functionList("客服", "\u260E"),
                new functionList("意见反馈", "\u270E"))));
        // Only the VIP entry gets a click listener in this class.
        findViewById(R.id.vip_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VipActivity.class));
            }
        });
    }
}
