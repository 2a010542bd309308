package app.shared;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.ui.home.menu.CustomOption;

/**
 * Activity-wide channel of the go-green option last picked (on the checkout screen), which the
 * cart screen observes to show the same choice.
 */
public class CustomOptionHandler extends ViewModel {

    public final MutableLiveData<CustomOption> customOption = new MutableLiveData<>();

    public void handle(CustomOption option) {
        customOption.setValue(option);
    }

    public MutableLiveData<CustomOption> getCustomOptionLiveData() {
        return customOption;
    }
}
