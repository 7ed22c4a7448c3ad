/*
 * Bridges WeChat sign-in. loginWeixin checks that WeChat is installed, keeps the caller's Handler
 * in a static field and sends an authorisation request. WeChat later starts this activity, and its
 * intent goes to handleIntent in onCreate or onNewIntent, which calls onReq or onResp. An accepted
 * auth response passes its code to RequestNet.WxLogin along with that Handler, and any request or
 * response closes the activity at once.
 */
package wisdom.washe.aiautomatortest.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.RequestNet;

/**
 * WeChat answers the app's requests with an intent to this activity; an accepted login's code is
 * signed in with the backend, and the user's 202 goes to the handler that loginWeixin was given.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so the handler survives while WeChat is in front. A later loginWeixin call replaces
     * it, so only the latest caller hears the result.
     */
    private static Handler loginHandler;

    public static IWXAPI initWeiXin(Context context) {
        // The true argument asks the SDK to check WeChat's app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        return api;
    }

    public static void loginWeixin(Context context, Handler handler) {
        if (!TApplication.wxApi.isWXAppInstalled()) {
            Config.ToastUtils(context, "您还未安装微信客户端！");
            // Returns before the handler is stored, so that caller hears nothing more.
            return;
        }
        loginHandler = handler;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        TApplication.wxApi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the running activity is reused for a new intent.
        setIntent(intent);
        TApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The application context is used because this activity finishes right away, while
                // the request's toast and preference writes happen later.
                RequestNet.WxLogin(((SendAuth.Resp) resp).code, getApplicationContext(), loginHandler);
            } else {
                Config.ToastUtils(this, "微信登录已取消！");
            }
        }
        // Finishes for every response type, returning the user to the screen that started the
        // login.
        finish();
    }
}
