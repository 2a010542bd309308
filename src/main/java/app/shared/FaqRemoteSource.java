/*
 * Turns the backend's FAQ call into LiveData. Each getFaqList call starts a new asynchronous
 * request and returns a new holder, which receives the Result once the response arrives.
 */
package app.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Fetches the FAQ categories, each with its questions and answers, from the backend.
 */
public class FaqRemoteSource {

    public final AppContainer container;

    public FaqRemoteSource(AppContainer container) {
        this.container = container;
    }

    public LiveData<Result<List<Datum>>> getFaqList() {
        // Holds no value until onResponse runs, so observers see nothing before then.
        MutableLiveData<Result<List<Datum>>> faqs = new MutableLiveData<>();
        ApiManager.getInstance().getFaqList().enqueue(new NetworkCallback<List<Datum>>() {
            @Override
            public void onResponse(Result<List<Datum>> result) {
                // postValue can be called from any thread and delivers the value on the main
                // thread.
                faqs.postValue(result);
            }
        });
        return faqs;
    }
}
