/*
 * Implements ContainerCallbacks by adding and removing drawables on the ViewOverlay of the view
 * given to the constructor, fetched once and kept.
 */
package app.shared;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class ViewDrawableOverlay implements ContainerCallbacks{
    public final ViewOverlay overlay;

    public ViewDrawableOverlay(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
	    overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
	    overlay.remove(drawable);
    }
}
