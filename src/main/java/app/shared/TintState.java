/*
 * Mutable holder for a tint color list and a blend mode, each with a flag; reset clears all four
 * fields.
 */
package app.shared;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintState {
    public ColorStateList tintList = null;
    public boolean hasTintMode = false;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTint = false;

    public void reset() {
        tintList = null;
        hasTintMode = false;
        tintMode = null;
        hasTint = false;
    }
}
