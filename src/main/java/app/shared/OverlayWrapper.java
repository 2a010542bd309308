/*
 * Adapts a View's overlay to the DrawableOverlay interface. Drawables added through it are drawn
 * over that view's content.
 */
package app.shared;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class OverlayWrapper implements DrawableOverlay {
    public final ViewOverlay overlay;

    public OverlayWrapper(View view) {
        // The overlay is taken once here, so every later add and remove acts on this view's
        // overlay.
        this.overlay = view.getOverlay();
    }

    @Override
    public void addDrawable(Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void removeDrawable(Drawable drawable) {
        this.overlay.remove(drawable);
    }

}
