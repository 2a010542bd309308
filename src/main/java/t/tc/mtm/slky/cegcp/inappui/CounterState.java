package t.tc.mtm.slky.cegcp.inappui;

public class CounterState {
    /**
     * Boxed Boolean, so flag can be null, unlike active.
     */
    public Boolean flag;
    public int count;
    public boolean active;

    public CounterState(Boolean flag, int count, boolean active) {
        this.flag = flag;
        this.count = count;
        this.active = active;
    }

    public int getCount() {
        return count;
    }

    public Boolean getFlag() {
        return flag;
    }

    public boolean getActive() {
        return active;
    }

    /** The menu load has ended (the inverse of flag, null while flag is). */
    public Boolean isMenuLoaded() { return flag == null ? null : !flag; }

    /**
     * count is the only field with a setter.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
