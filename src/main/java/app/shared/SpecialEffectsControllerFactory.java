package app.shared;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

/**
 * Creates a {@link SpecialEffectsController} for a given {@link ViewGroup}.
 */
public interface SpecialEffectsControllerFactory {

    /**
     * Creates a {@link SpecialEffectsController} for a given {@link ViewGroup}.
     *
     * @param container The container the controller is created for.
     */
    SpecialEffectsController createController(ViewGroup container);
}
