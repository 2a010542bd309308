/*
 * Calls onStart() on the lifecycle owner when its source reports ready; source errors are ignored.
 */
package app.shared;

public class LifecycleStartObserver implements SourceListener {

    @Override
    public void onSourceReady(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.onStart();
    }

    @Override
    public void onSourceError(LifecycleOwner lifecycleOwner) {
        // Ignored.
    }
}
