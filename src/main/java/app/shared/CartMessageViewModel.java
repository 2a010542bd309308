package app.shared;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-wide holder of the cart's coupon message (the validated coupon's category text), set by
 * the cart and checkout screens.
 */
public class CartMessageViewModel extends ViewModel {

    public final MutableLiveData<String> message = new MutableLiveData<>();

    public void setMessage(String text) {
        message.setValue(text);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }
}
