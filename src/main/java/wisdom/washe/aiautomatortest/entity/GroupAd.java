package wisdom.washe.aiautomatortest.entity;

/**
 * The ad that an order sends: text, picture, article link or mini-program link.
 */
public class GroupAd {
    /**
     * Gson fills these fields by name from the server's JSON, so renaming one leaves it null.
     */
    private String Content;
    private String PhotoUrl;
    private String ArticleLink;
    private String MiniProUrl;

    public String getContent() {
        return Content;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getArticleLink() {
        return ArticleLink;
    }

    public String getMiniProUrl() {
        return MiniProUrl;
    }
}
