/*
 * Getter and setter pairs for an image tint color list and the PorterDuff mode that applies it.
 */
package app.shared;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ImageTintable
{
    ColorStateList getSupportImageTintList();

    void setSupportImageTintList(ColorStateList tint);

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
