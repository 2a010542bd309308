package app.shared;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Getter and setter pairs for the image tint list and tint mode.
 */
public interface ImageTintable
{
    ColorStateList getSupportImageTintList();

    void setSupportImageTintList(ColorStateList p0);

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintMode(PorterDuff.Mode p0);
}
