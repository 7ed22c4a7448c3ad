/*
 * Opens the 逐个好友群发 screen on the same activity_qf layout that QFActivity uses. Only the title is
 * set; no lists or listeners are wired here.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 逐个好友群发
 */
public class QFFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qf);
        Config.setTitle(this, "逐个好友群发");
    }
}
