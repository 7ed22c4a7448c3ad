package wisdom.washe.aiautomatortest.entity;

/**
 * The logged-in user as the server returns it; vipEndTime is "yyyy-MM-dd HH:mm:ss".
 */
public class userInfo {
    /**
     * Gson fills these by name. isVip is a real boolean, while vipEndTime stays text until vipDay
     * parses it.
     */
    private String nickname;
    private String headimgurl;
    private String openid;
    private boolean isVip;
    private String vipEndTime;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public boolean isVip() {
        return isVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}
