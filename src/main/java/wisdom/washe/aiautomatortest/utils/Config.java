package wisdom.washe.aiautomatortest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.entity.userInfo;
import wisdom.washe.aiautomatortest.wxapi.Constants;

/**
 * Shared helpers; the login state lives in the "UserInfo" preferences that VolleyRequest reads.
 */
public class Config {
    /**
     * How long a token is used before VolleyRequest refreshes it.
     */
    private static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
    /**
     * One day in milliseconds, 86,400,000, the unit that vipDay counts in.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /**
     * Stores the token and refresh token; Timestamp is when the token expires, empty when logged
     * out. Logging out also drops the saved user.
     */
    public static void saveUserInfo(Context context, boolean isLogin, String token, String refreshToken) {
        // Stores local time now plus two hours: a login at 10:00:00 stores "... 12:00:00". Logging
        // out stores "".
        String timestamp = isLogin ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + TOKEN_LIFE)) : "";
        SharedPreferences.Editor editor = getPreferences(context).edit()
                .putString("userToken", token)
                .putString("RefreshToken", refreshToken)
                .putString("Timestamp", timestamp);
        // Without userInfo, getUserInfo returns null, so getUserOpenId gives "" and getUserIsVip
        // gives false.
        if (!isLogin) {
            editor.remove("userInfo");
        }
        // apply writes to disk later, but reads through the same preferences see the new values at
        // once.
        editor.apply();
    }

    public static void ToastUtils(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void LogUtils(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static boolean IsNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString("userToken", null);
    }

    /**
     * The user that RequestNet.UserGet saved, or null before that.
     */
    public static userInfo getUserInfo(Context context) {
        // Gson returns null for a null string, so a missing user reads as null rather than
        // throwing.
        return new Gson().fromJson(getPreferences(context).getString("userInfo", null), userInfo.class);
    }

    public static String getUserOpenId(Context context) {
        userInfo user = getUserInfo(context);
        return user == null ? "" : user.getOpenid();
    }

    public static boolean getUserIsVip(Context context) {
        userInfo user = getUserInfo(context);
        return user != null && user.isVip();
    }

    /**
     * Days left until the VIP end time, counting a started day as a whole one; 0 or less once it
     * has passed.
     */
    public static long vipDay(Context context) {
        try {
            // The pattern must match the format vipEndTime comes in. Text in any other format
            // gives 0.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getUserInfo(context).getVipEndTime());
            long left = end.getTime() - System.currentTimeMillis();
            // Rounds a started day up: 1 ms left gives 1, exactly one day gives 1, and one day
            // plus 1 ms gives 2.
            return left > 0 ? (left + DAY - 1) / DAY : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static void saveOrderId(Context context, String orderId) {
        getPreferences(context).edit().putString("orderId", orderId).apply();
    }

    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info gives an empty version instead of an exception.
            return "";
        }
    }

    /**
     * Asks WeChat to open the payment mini program on the page of the given VIP package.
     */
    public static void LaunchMiniProgram(Context context, String id) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Constants.MINI_PROGRAM_ID;
        // The package id becomes the pay page's vipRuleId parameter, so id 3 gives
        // "pages/pay/pay?vipRuleId=3".
        req.path = "pages/pay/pay?vipRuleId=" + id;
        // The release type opens the published mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        LogUtils("请求方式 打开小程序", req.path);
        TApplication.wxApi.sendReq(req);
    }
}
