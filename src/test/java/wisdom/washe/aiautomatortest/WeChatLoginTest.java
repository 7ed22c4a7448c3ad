/*
 * Checks WeChat login on the auth screen reached through "my orders". playWeChat gives a list of
 * the requests the app sends to WeChat. WeChat's reply is played back by starting WXEntryActivity
 * with a SendAuth.Resp bundle. On success the code goes to the backend, the open id and token are
 * saved, and both activities finish. Missing agreement, missing WeChat and a cancelled login each
 * stop the flow with a toast. The agreement screen must open from both login screens.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.view.AuthLoginActivity;
import wisdom.washe.aiautomatortest.view.Login;
import wisdom.washe.aiautomatortest.view.XieyiActivity;
import wisdom.washe.aiautomatortest.wxapi.WXEntryActivity;

public class WeChatLoginTest extends AppHarness {

    /** WeChat's answer to the login request, as the intent it sends to WXEntryActivity. */
    private static WXEntryActivity answer(String code, int errCode) {
        // Builds the reply with its code and error code and packs it the way the SDK reads it back
        // from the intent extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle);
        // The entry activity is started directly with that intent, as if WeChat had sent it.
        return start(WXEntryActivity.class, intent).get();
    }

    @Test
    public void weChatLoginHandsTheCodeToTheBackendSavesTheUserAndCloses() throws Exception {
        server();
        List<BaseReq> sent = playWeChat();
        AuthLoginActivity auth = open("我的订单", AuthLoginActivity.class);
        ((CheckBox) auth.findViewById(R.id.CheckBox)).setChecked(true);
        click(auth, R.id.wxAuth_login);
        // The request asks for the user-info scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        // The entry activity finishes once it has handled the reply, and the auth screen follows
        // after the backend answers.
        assertTrue(answer("code-42", BaseResp.ErrCode.ERR_OK).isFinishing());
        waitFor(auth::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The test server turns code code-42 into the open id wx_code-42.
        assertEquals("wx_code-42", Config.getUserOpenId(auth));
        assertTrue(Config.getToken(auth).startsWith("Bearer "));
    }

    @Test
    public void weChatLoginNeedsTheAgreementAndWeChatAndStopsWhenRefused() throws Exception {
        AuthLoginActivity auth = open("我的订单", AuthLoginActivity.class);
        click(auth, R.id.wxAuth_login);
        assertEquals("请同意注册协议和隐私政策后登录！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) auth.findViewById(R.id.CheckBox)).setChecked(true);
        click(auth, R.id.wxAuth_login);
        // Before playWeChat, WeChat counts as not installed and no request is sent.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        List<BaseReq> sent = playWeChat();
        click(auth, R.id.wxAuth_login);
        // Once WeChat is available, one tap sends exactly one request.
        assertEquals(1, sent.size());
        assertTrue(answer("", BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("微信登录已取消！", ShadowToast.getTextOfLatestToast());
        // A cancelled login saves no token.
        assertTrue(Config.IsNullOrEmpty(Config.getToken(auth)));
    }

    @Test
    public void agreementOpensFromBothLoginScreens() throws Exception {
        AuthLoginActivity auth = open("我的订单", AuthLoginActivity.class);
        click(auth, R.id.register_tv);
        XieyiActivity xieyi = next(auth, XieyiActivity.class);
        assertTrue(texts(xieyi.getWindow().getDecorView()).contains(xieyi.getString(R.string.xieyi)));

        // The phone login is reached from settings, so it needs its own open through
        // PhoneLoginTest.
        Login login = PhoneLoginTest.openLogin();
        click(login, R.id.register_tv);
        next(login, XieyiActivity.class);
    }
}
