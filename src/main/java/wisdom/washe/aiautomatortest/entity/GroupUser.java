/*
 * Sender part of an orderInfo; Gson fills NickName and Photo from the JSON keys of the same names.
 */
package wisdom.washe.aiautomatortest.entity;

/**
 * The sender of an order.
 */
public class GroupUser {
    private String NickName;
    private String Photo;

    public String getNickName() {
        return NickName;
    }

    public String getPhoto() {
        return Photo;
    }
}
