/*
 * Drives the phone-number login screen reached from settings, against the test server. A full
 * login sends a captcha, gets the expected code from the harness, ticks the agreement and submits.
 * On success the screen finishes and the token and user info are saved through Config. Checks on
 * the input run in a fixed order and stop at the first failure. A wrong code must leave nothing
 * saved.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.view.Login;
import wisdom.washe.aiautomatortest.view.SetActivity;

public class PhoneLoginTest extends AppHarness {

    /**
     * The server is started before the screens are opened. WeChatLoginTest also uses this helper
     * to reach the login screen.
     */
    static Login openLogin() throws Exception {
        server();
        SetActivity set = open("设置", SetActivity.class);
        click(set, R.id.set_login);
        return next(set, Login.class);
    }

    private static void type(Login login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLoginSendsCaptchaCountsDownLogsInAndSavesUser() throws Exception {
        Login login = openLogin();
        type(login, R.id.input_mobile, "13800005678");
        click(login, R.id.getcapchar);
        // The captcha reply arrives asynchronously, so the test waits for its toast before
        // checking the button.
        waitFor(() -> "验证码发送成功！请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        Button getCapcha = login.findViewById(R.id.getcapchar);
        // After a send the captcha button stays disabled while the countdown runs.
        assertFalse(getCapcha.isEnabled());

        // captcha looks up the code issued for this number, so the login uses a valid code.
        type(login, R.id.input_capchar, captcha("13800005678"));
        ((CheckBox) login.findViewById(R.id.CheckBox)).setChecked(true);
        click(login, R.id.login_submit);
        // Success finishes the screen, and only after that are the saved values read.
        waitFor(login::isFinishing);
        assertTrue(Config.getToken(login).startsWith("Bearer "));
        // The nickname given to this user ends with the last four digits of the number: 5678 for
        // 13800005678.
        assertEquals("用户5678", Config.getUserInfo(login).getNickname());
    }

    /**
     * Order of checks: agreement, phone present, phone length, then captcha present.
     */
    @Test
    public void loginChecksAgreementPhoneAndCodeInOrder() throws Exception {
        Login login = openLogin();
        click(login, R.id.login_submit);
        assertEquals("请同意注册协议和隐私政策后登录！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.CheckBox)).setChecked(true);
        click(login, R.id.login_submit);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as malformed. The eleven digits set next pass and reach the
        // captcha check.
        type(login, R.id.input_mobile, "1380000");
        click(login, R.id.login_submit);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.input_mobile, "13800001111");
        click(login, R.id.login_submit);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCaptchaIsRefusedWithTheServersMessage() throws Exception {
        Login login = openLogin();
        type(login, R.id.input_mobile, "13800002222");
        click(login, R.id.getcapchar);
        waitFor(() -> "验证码发送成功！请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that differs from the issued one in every case. If the real code is 000000
        // it uses 000001, otherwise 000000.
        String wrong = captcha("13800002222").equals("000000") ? "000001" : "000000";
        type(login, R.id.input_capchar, wrong);
        ((CheckBox) login.findViewById(R.id.CheckBox)).setChecked(true);
        click(login, R.id.login_submit);
        waitFor(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the token empty and no user info saved.
        assertEquals("", Config.getToken(login));
        assertNull(Config.getUserInfo(login));
    }
}
