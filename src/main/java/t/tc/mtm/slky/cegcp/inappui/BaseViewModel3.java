package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;

/**
 * Base of the view models built on a repository; the repository is kept for the model's
 * lifetime. Failed calls reach the screen through failureResponseLiveData.
 */
public class BaseViewModel3<R> extends ViewModel {

    public final R baseRepository;

    public final MutableLiveData<Event<FailureResponse>> failureResponseLiveData = new MutableLiveData<>();

    public BaseViewModel3(R repository) {
        this.baseRepository = repository;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureResponseLiveData() {
        return failureResponseLiveData;
    }
}
