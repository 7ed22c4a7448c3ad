/*
 * Phone-number login screen driven by mHandler messages from RequestNet. Tapping the captcha
 * button sends a code request, and a 201 reply starts a countdown that disables the button.
 * login_submit sends the phone and code once the agreement box is ticked and the inputs pass their
 * checks. A 200 reply triggers RequestNet.UserGet, whose 202 reply closes the screen, so login
 * completes in two network steps. The countdown reuses mHandler to post its runnable once a
 * second.
 */
package wisdom.washe.aiautomatortest.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.RequestNet;

public class Login extends Activity {

    EditText _capchar;
    EditText _mobile;
    Button _getCapcha;
    Context _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        _context = this;
        Config.setTitle(this, "登录");
        // Called with false and empty strings on every creation, before the user logs in.
        Config.saveUserInfo(_context, false, "", "");
        innitView();
    }

    private void innitView() {
        _capchar = findViewById(R.id.input_capchar);
        _mobile = findViewById(R.id.input_mobile);
        _getCapcha = findViewById(R.id.getcapchar);
        TextView titleName = findViewById(R.id.loginTitle);
        CheckBox checkBox = findViewById(R.id.CheckBox);
        String appName = getResources().getString(R.string.app_name);
        titleName.setText("欢迎登录\n" + appName);
        String html = "我已阅读并同意<font color='#6C9BD1'>《注册协议》</font>和<font color='#6C9BD1'>《隐私政策》</font>";
        TextView register_tv = findViewById(R.id.register_tv);
        register_tv.setText(Html.fromHtml(html));
        register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_context, XieyiActivity.class));
            }
        });

        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    Config.ToastUtils(_context, "请同意注册协议和隐私政策后登录！");
                } else {
                    saveLogin();
                }
            }
        });
        _getCapcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCapchar();
            }
        });
    }

    private void sendCapchar() {
        Editable mobile = _mobile.getText();
        if (TextUtils.isEmpty(mobile)) {
            Config.ToastUtils(_context, "请输入手机号！");
        } else {
            RequestNet.SendCaptcha(mobile.toString(), this, mHandler);
        }
    }

    /**
     * Validates in order and stops at the first problem: missing phone, then phone shorter than 11
     * characters, then missing code. Only after all three pass is the login request sent.
     */
    private void saveLogin() {
        Editable mobile = _mobile.getText();
        Editable capchar = _capchar.getText();
        if (TextUtils.isEmpty(mobile)) {
            Config.ToastUtils(_context, "请输入手机号！");
        } else if (mobile.length() < 11) {
            Config.ToastUtils(_context, "请输入正确的手机号！");
        } else if (TextUtils.isEmpty(capchar)) {
            Config.ToastUtils(_context, "请输入验证码！");
        } else {
            RequestNet.Login(mobile.toString(), capchar.toString(), this, mHandler);
        }
    }

    /**
     * Chains the login steps: 200 does not close the screen but requests user info, and only the
     * 202 reply to that request closes it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201: //验证码发送成功
                    Config.ToastUtils(_context, "验证码发送成功！请注意查收！");
                    timeDown();
                    break;
                case 200: //登录成功
                    RequestNet.UserGet(_context, mHandler);
                    break;
                case 202: //获取到用户信息！
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private int handlerNum = 59;

    /**
     * Resets the counter to 59 each time, so a new send restarts the countdown. The button stays
     * disabled until the runnable re-enables it.
     */
    public void timeDown() {
        handlerNum = 59;
        _getCapcha.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Each run decrements first, so the first label, shown after one second, reads 58. Labels
     * count down to 2, and the run that reaches 1 re-enables the button and restores its text
     * instead of posting again, which gives about 58 seconds.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            handlerNum--;
            if (handlerNum > 1) {
                _getCapcha.setText(handlerNum + "秒后重取");
                mHandler.postDelayed(this, 1000);
            } else {
                _getCapcha.setEnabled(true);
                _getCapcha.setText("获取验证码");
            }
        }
    };

}
