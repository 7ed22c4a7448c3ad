/*
 * Holds one order as Gson builds it from the server's JSON. The field names match the JSON keys,
 * so renaming a field stops it from being filled. Every value stays as text, counts and amounts
 * included.
 */
package wisdom.washe.aiautomatortest.entity;

/**
 * One group-sending order as the server lists it, with its sender, order and ad parts.
 */
public class orderInfo {
    private GroupUser WxGroup_UserVM;
    private GroupOrder WxGroup_OrderVM;
    private GroupAd WxGroup_AdVM;
    private String SendCount;
    private String Amount;
    /**
     * OrderDetailActivity shows a null or empty IsDone as 发送中.
     */
    private String IsDone;
    private String CreateDate;

    public GroupUser getWxGroup_UserVM() {
        return WxGroup_UserVM;
    }

    public GroupOrder getWxGroup_OrderVM() {
        return WxGroup_OrderVM;
    }

    public GroupAd getWxGroup_AdVM() {
        return WxGroup_AdVM;
    }

    public String getSendCount() {
        return SendCount;
    }

    public String getAmount() {
        return Amount;
    }

    public String getIsDone() {
        return IsDone;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
