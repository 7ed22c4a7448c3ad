/*
 * Builds each backend URL by appending a fixed path to baseUrl. Init must run before any other
 * method; until then each method returns the path without the base.
 */
package wisdom.washe.aiautomatortest.utils;

import android.content.Context;

import wisdom.washe.aiautomatortest.R;

/**
 * The backend's endpoint addresses, under the base URL of the base_url setting.
 */
public class ClientSDK {
    private static String baseUrl = "";

    public static void Init(Context context) {
        // base_url must end with a slash, because the paths are appended with no separator.
        baseUrl = context.getString(R.string.base_url);
    }

    public static String refreshToken() {
        return baseUrl + "api/token/refresh";
    }

    public static String sendCaptcha() {
        return baseUrl + "api/captcha";
    }

    public static String login() {
        return baseUrl + "api/login";
    }

    public static String wxLogin() {
        return baseUrl + "api/wxlogin";
    }

    public static String userGet() {
        return baseUrl + "api/user";
    }

    /**
     * pageNo goes in unchanged as the page query value; for example, 2 gives api/orders?page=2
     * after the base.
     */
    public static String flowMasterList(int pageNo) {
        return baseUrl + "api/orders?page=" + pageNo;
    }

    public static String vipTcList(int pageNo) {
        return baseUrl + "api/vip?page=" + pageNo;
    }
}
