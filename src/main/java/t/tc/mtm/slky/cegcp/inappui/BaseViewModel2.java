package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models that need no repository.
 */
public abstract class BaseViewModel2 extends ViewModel {
}
