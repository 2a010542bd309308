package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.torlevex.api.model.static_page.StaticPageData;

import java.util.List;

public class DealsViewModel extends BaseViewModel3 {

    public EventLiveData<Event<List<Datum>>> dealsLiveData = new EventLiveData<>();
    public MutableData<String> messageLiveData = new MutableData<>();
    public EventLiveData<Result<StaticPageData>> staticPageLiveData = new EventLiveData<>();

    public DealsRepository repository;


    public DealsViewModel(DealsRepository dealsRepository) {
        super(dealsRepository);

        this.repository = dealsRepository;
    }

    public void loadDeals() {
        // Each result from the repository is routed through onResultReceived rather than passed
        // straight to observers.
        dealsLiveData.addSource(repository.getDatumList(),this::onResultReceived);

    }

    public EventLiveData<Event<List<Datum>>> getDealsLiveData() {
        return dealsLiveData;
    }


    public final void onResultReceived(Result result) {
        // Only successes reach dealsLiveData. Failures go to the failure live data inherited from
        // BaseViewModel3, so deal-list observers never receive an error.
        if (result.isSuccessful()) {
            dealsLiveData.setValue(new Event<>((List) result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

}
