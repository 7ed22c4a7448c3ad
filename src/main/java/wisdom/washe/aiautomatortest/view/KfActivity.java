/*
 * Customer-service screen whose call button opens the phone dialer with a fixed number.
 */
package wisdom.washe.aiautomatortest.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

public class KfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        Config.setTitle(this, "客服专员");
        findViewById(R.id.call_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("010-12345678");
            }
        });
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call, so no call permission is needed here. The number is appended unchanged after the tel:
     * scheme.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
