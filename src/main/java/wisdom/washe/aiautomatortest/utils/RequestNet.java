/*
 * Wraps each backend call. It fills a form map, takes the URL from ClientSDK and passes a Reply to
 * TApplication.Volley. On success, the body is forwarded to the handler under a fixed what code,
 * except that the two sign-ins first store the token. WxLogin then chains into UserGet, so its
 * caller hears 202 rather than 200. Every failure goes through Reply.ResponError.
 */
package wisdom.washe.aiautomatortest.utils;

import android.content.Context;
import android.os.Handler;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.connect.VolleyInterface;

/**
 * Backend calls through TApplication.Volley. Each reply goes to the caller's Handler with the reply
 * text as obj: 200 login, 201 captcha sent, 202 user info, 203 orders, 204 VIP packages. A failure
 * toasts the server's message and sends 404.
 */
public class RequestNet {

    public static void SendCaptcha(String mobile, Context context, Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // reply builds the plain forwarder, here using code 201 with the reply text as obj.
        TApplication.Volley.postRequest(ClientSDK.sendCaptcha(), map, reply(context, handler, 201));
    }

    public static void Login(String mobile, String captcha, final Context context, final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", captcha);
        // The token is saved before 200 is sent, so a handler reacting to 200 already finds it in
        // the preferences.
        TApplication.Volley.postRequest(ClientSDK.login(), map, new Reply(context, handler) {
            @Override
            public void ResponseResult(String result) {
                saveToken(context, result);
                handler.obtainMessage(200, result).sendToTarget();
            }
        });
    }

    /**
     * Signs in with the code that WeChat's authorisation gave, then fetches the user, whose 202
     * goes to the handler.
     */
    public static void WxLogin(String code, final Context context, final Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // No 200 is sent for this sign-in; the handler's first success message is UserGet's 202.
        TApplication.Volley.postStrRequest(ClientSDK.wxLogin(), map, new Reply(context, handler) {
            @Override
            public void ResponseResult(String result) {
                saveToken(context, result);
                // Runs only after saveToken, so the user request goes out once the new token is
                // stored. If saveToken could not parse the reply, UserGet still runs.
                UserGet(context, handler);
            }
        });
    }

    public static void UserGet(final Context context, final Handler handler) {
        TApplication.Volley.getRequest(ClientSDK.userGet(), new Reply(context, handler) {
            @Override
            public void ResponseResult(String result) {
                // Stores the raw reply text under userInfo, which Config.getUserInfo parses with
                // Gson. Config.saveUserInfo with isLogin false removes it again.
                Config.getPreferences(context).edit().putString("userInfo", result).apply();
                handler.obtainMessage(202, result).sendToTarget();
            }
        });
    }

    public static void FlowMasterList(Context context, int pageNo, Handler handler) {
        TApplication.Volley.getRequest(ClientSDK.flowMasterList(pageNo), reply(context, handler, 203));
    }

    public static void VipTcList(Context context, int pageNo, Handler handler) {
        TApplication.Volley.getRequest(ClientSDK.vipTcList(pageNo), reply(context, handler, 204));
    }

    /**
     * Stores the token as token_type, a space, then access_token: token_type Bearer with
     * access_token abc gives "Bearer abc". If any of the three keys is missing, a JSONException is
     * thrown and only printed, so nothing is stored and the caller still gets its success message.
     */
    private static void saveToken(Context context, String result) {
        try {
            JSONObject json = new JSONObject(result);
            String token = json.getString("token_type") + " " + json.getString("access_token");
            Config.saveUserInfo(context, true, token, json.getString("refresh_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Reply whose success path only forwards the body under what; the context and
     * handler are kept for the failure path.
     */
    private static VolleyInterface reply(Context context, final Handler handler, final int what) {
        return new Reply(context, handler) {
            @Override
            public void ResponseResult(String result) {
                handler.obtainMessage(what, result).sendToTarget();
            }
        };
    }

    /**
     * Failure half of every reply: the server's Message, else Volley's own, as a toast and 404.
     */
    private abstract static class Reply implements VolleyInterface {
        private final Context context;
        private final Handler handler;

        Reply(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void ResponError(VolleyError error) {
            // This default is shown when there is no HTTP response (a timeout or no connection,
            // for example) or when the body has no Message key.
            String message = "网络连接失败！";
            Config.LogUtils("请求失败", error);
            if (error.networkResponse != null) {
                try {
                    // The body is decoded as UTF-8 and parsed as JSON. A body such as
                    // {"Message":"bad code"} shows "bad code"; a body that is not JSON throws and
                    // leaves the default.
                    message = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("Message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Config.ToastUtils(context, message);
            // Every failure reaches the handler as 404, whatever the HTTP status, with the shown
            // message as obj.
            handler.obtainMessage(404, message).sendToTarget();
        }
    }
}
