/*
 * Holds a status string in LiveData. setStatus uses setValue, so it must run on the main thread.
 */
package app.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class StatusViewModel extends BaseViewModel {
    public final MutableLiveData<String> status = new MutableLiveData<>();

    public LiveData<String> getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status.setValue(status);
    }
}
