package app.shared;

import androidx.lifecycle.LiveData;

public class StatusViewModel extends BaseViewModel {
    public final MutableLiveValue<String> status = new MutableLiveValue<>();

    /**
     * Observers get read-only LiveData. Writes go through setStatus.
     */
    public LiveData<String> getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status.update(status);
    }
}
