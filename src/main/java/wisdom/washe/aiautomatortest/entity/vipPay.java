package wisdom.washe.aiautomatortest.entity;

/**
 * Payment information for a VIP purchase, tied to the chosen package.
 */
public class vipPay {
    /**
     * The package id is sent as text, the same key that LaunchMiniProgram puts in the pay page
     * path.
     */
    private String vipRuleId;

    public void setVipRuleId(String vipRuleId) {
        this.vipRuleId = vipRuleId;
    }
}
