package wisdom.washe.aiautomatortest.entity;

/**
 * One menu row: its label and the icon glyph that FontTextView draws.
 */
public class functionList {
    private String name;
    private String iconRes;

    /**
     * iconRes holds glyph text drawn with the icon font, not a resource id.
     */
    public functionList(String name, String iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getIconRes() {
        return iconRes;
    }
}
