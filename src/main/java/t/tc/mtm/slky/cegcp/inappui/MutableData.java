package t.tc.mtm.slky.cegcp.inappui;

/**
 * Makes the parent's n and q public; both only call the parent.
 */
public class MutableData<T> extends androidx.lifecycle.l<T> {

    public MutableData(T value) {
        super(value);
    }
    public MutableData() {
        super();
    }
    @Override
    public void n(T value) {
        super.n(value);
    }

    @Override
    public void q(T value) {
        super.q(value);
    }


}
