package app.shared;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;

import java.util.List;

/**
 * Exposes the datum list loaded from the repository, wrapped in an Event.
 */
public class DatumListViewModel extends InstructionsViewModel {

 public MenuRepository repository;
    public yh<Event<List<Datum>>> datumsLiveData = new yh<>();

    public DatumListViewModel(MenuRepository mMenuRepository) {
        super(mMenuRepository);
        new ai<>();
        new yh<>();
        repository = mMenuRepository;
    }

    /**
     * Success data goes into datumsLiveData. Failures go to the inherited failure response stream,
     * so datumsLiveData never carries an error.
     */
    public void loadDatums() {
        datumsLiveData.q(repository.getDatums(),datums ->{
            if (datums.isSuccessful()) {
                datumsLiveData.p(new Event<>(datums.getData()));

            }else {
                getFailureResponseLiveData().p(new Event<>(datums.getFailureResponse()));
            }
        });
    }

    public yh<Event<List<Datum>>> getDatumsLiveData() {
        return datumsLiveData;
    }

}
