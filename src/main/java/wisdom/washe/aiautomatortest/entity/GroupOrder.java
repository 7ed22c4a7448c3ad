package wisdom.washe.aiautomatortest.entity;

/**
 * The order part of an order: AdType is a comma list of ad types, for example "0,2".
 */
public class GroupOrder {
    /**
     * Gson fills this by name from the server's JSON key.
     */
    private String AdType;

    public String getAdType() {
        return AdType;
    }
}
