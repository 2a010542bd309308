package t.tc.mtm.slky.cegcp.inappui;

/**
 * A MutableLiveData whose postValue and setValue only call the parent.
 */
public class MutableData<T> extends androidx.lifecycle.MutableLiveData<T> {

    public MutableData(T value) {
        super(value);
    }
    public MutableData() {
        super();
    }
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }


}
