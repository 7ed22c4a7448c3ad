/*
 * Shows the about screen: it sets the title, then fills the logo name and version views from
 * Config's application name and version, with a label in front of the version.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 关于我们
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Config.setTitle(this, "关于我们");
        TextView appName = findViewById(R.id.logo_name);
        appName.setText(Config.getApplicationName(this));
        TextView appVer = findViewById(R.id.logo_ver);
        appVer.setText("版本号：" + Config.getVersion(this));
    }
}
