/*
 * Screen for sending to friends in batches. As shown, it only inflates its layout and sets its
 * title through Config.setTitle, with no behaviour of its own.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 分批群发好友
 */
public class BachFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qf);
        Config.setTitle(this, "分批群发好友");
    }
}
