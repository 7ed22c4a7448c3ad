/*
 * Settings screen with two entries: one opens AboutUsActivity and the other opens Login. Nothing
 * is read or saved here, and each tap just starts the matching activity.
 */
package wisdom.washe.aiautomatortest.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 设置
 */
public class SetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        Config.setTitle(this, "设置");
        findViewById(R.id.set_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, AboutUsActivity.class));
            }
        });
        findViewById(R.id.set_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Login whether or not a token is already stored.
                startActivity(new Intent(SetActivity.this, Login.class));
            }
        });
    }
}
