/*
 * Exposes the repository's datum list as Event-wrapped LiveData. loadDatums attaches the
 * repository result as a mediator source. After that, each successful result is posted to
 * datumsLiveData, and each failure goes to the failure LiveData inherited from
 * InstructionsViewModel.
 */
package app.shared;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class DatumListViewModel extends InstructionsViewModel {

 public FaqRepository repository;
    public MediatorLiveData<Event<List<Datum>>> datumsLiveData = new MediatorLiveData<>();

    public DatumListViewModel(FaqRepository mMenuRepository) {
        super(mMenuRepository);
        new MutableLiveData<>();
        new MediatorLiveData<>();
        repository = mMenuRepository;
    }

    public void loadDatums() {
        // The mediator observes this source only while datumsLiveData has an active observer.
        // postValue hands each result to the main thread rather than setting it synchronously.
        datumsLiveData.addSource(repository.getDatums(),datums ->{
            if (datums.isSuccessful()) {
                datumsLiveData.postValue(new Event<>(datums.getData()));

            }else {
                getFailureResponseLiveData().postValue(new Event<>(datums.getFailureResponse()));
            }
        });
    }

    public MediatorLiveData<Event<List<Datum>>> getDatumsLiveData() {
        return datumsLiveData;
    }

}
