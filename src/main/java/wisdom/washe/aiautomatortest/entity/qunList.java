package wisdom.washe.aiautomatortest.entity;

/**
 * One WeChat group: its name and its member count as WeChat shows it, for example "(25)".
 */
public class qunList {
    /**
     * Count keeps WeChat's text with its brackets, for example "(25)", not a number.
     */
    private String Name;
    private String Count;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
