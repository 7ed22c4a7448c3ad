/*
 * WeChat-authorised login screen. The login button calls WXEntryActivity.loginWeixin only once the
 * agreement box is checked, and passes mHandler so the result comes back as a message. A 202
 * message shows a success toast and closes the screen, and tapping the agreement text opens
 * XieyiActivity.
 */
package wisdom.washe.aiautomatortest.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.wxapi.WXEntryActivity;

public class AuthLoginActivity extends AppCompatActivity {
    Context _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        _context = this;
        Config.setTitle(this, "登录");
        // Config.saveUserInfo is called with false and empty strings each time the screen is
        // created, before any login attempt.
        Config.saveUserInfo(_context, false, "", "");
        initView();
    }

    private void initView() {
        String html = "我已阅读并同意<font color='#6C9BD1'>《注册协议》</font>和<font color='#6C9BD1'>《隐私政策》</font>";
        TextView register_tv = findViewById(R.id.register_tv);
        register_tv.setText(Html.fromHtml(html));
        register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_context, XieyiActivity.class));
            }
        });

        // Declared final so the click listener below can read its checked state at tap time.
        final CheckBox checkBox = findViewById(R.id.CheckBox);

        findViewById(R.id.wxAuth_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    Config.ToastUtils(_context, "请同意注册协议和隐私政策后登录！");
                } else {
                    Log.d("请求方式 获取Code", "loginWeixin");
                    WXEntryActivity.loginWeixin(_context, mHandler);
                }
            }
        });

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread's looper. Only a what value of 202 has any effect.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 202:
                    Toast.makeText(_context, "登录成功！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only logs the result type; nothing in this class starts an activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("请求方式 获取onActivityResult", "resultCode");
        Log.d("请求方式 获取onActivityResult", data.getType());

    }
}
