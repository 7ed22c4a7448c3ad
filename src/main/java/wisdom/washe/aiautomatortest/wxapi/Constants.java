/*
 * Shared string constants: the application ID, its secret, and the payment mini-program's original
 * ID.
 */
package wisdom.washe.aiautomatortest.wxapi;

public class Constants {
    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    // 支付小程序的原始id
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
}
