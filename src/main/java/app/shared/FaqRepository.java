/*
 * Serves the FAQ list by passing each request straight to FaqRemoteSource, and acts as the
 * ViewModelProvider factory that builds DatumListViewModel on this repository.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * The FAQ screens' data, and the factory of their view model.
 */
public class FaqRepository extends MenuCartRepository implements ViewModelProvider.Factory {

    public final FaqRemoteSource remoteSource;

    public FaqRepository(FaqRemoteSource remoteSource) {
        // The cart base class is built on the same AppContainer that the remote source holds.
        super(remoteSource.container);
        this.remoteSource = remoteSource;
    }

    public LiveData<Result<List<Datum>>> getDatums() {
        return remoteSource.getFaqList();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Builds a DatumListViewModel whatever class is requested; the cast to T is unchecked.
        return (T) new DatumListViewModel(this);
    }
}
