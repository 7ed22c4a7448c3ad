package wisdom.washe.aiautomatortest.entity;

/**
 * One VIP package: its id, length in months, the label made from it, the price as text, and
 * whether it is the chosen one.
 */
public class vipFun {
    private int id;
    private String month;
    private String monthDs;
    private String amount;
    /**
     * setChenk changes only this package. Keeping just one package chosen is up to whoever calls
     * it.
     */
    private boolean chenk;

    public int getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthDs() {
        return monthDs;
    }

    public void setMonthDs(String monthDs) {
        this.monthDs = monthDs;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isChenk() {
        return chenk;
    }

    public void setChenk(boolean chenk) {
        this.chenk = chenk;
    }
}
