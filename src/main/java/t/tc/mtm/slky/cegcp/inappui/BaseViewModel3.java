package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models built on a repository; the repository is kept for the model's
 * lifetime.
 */
public class BaseViewModel3<R> extends ViewModel {

    public final R baseRepository;

    public BaseViewModel3(R repository) {
        this.baseRepository = repository;
    }
}
