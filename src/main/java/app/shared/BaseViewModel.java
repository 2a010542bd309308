package app.shared;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models that work through a repository; the repository is kept for the
 * model's lifetime.
 */
public class BaseViewModel<R> extends ViewModel {

    public final R baseRepository;

    public BaseViewModel() {
        this(null);
    }

    public BaseViewModel(R repository) {
        this.baseRepository = repository;
    }
}
