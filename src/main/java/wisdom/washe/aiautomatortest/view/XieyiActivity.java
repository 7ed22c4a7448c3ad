/*
 * Shows the registration agreement and privacy policy by inflating activity_xieyi and setting the
 * title, with no other logic.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 注册协议和隐私政策; the text is the xieyi string of activity_xieyi.
 */
public class XieyiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        Config.setTitle(this, "注册协议和隐私政策");
    }
}
