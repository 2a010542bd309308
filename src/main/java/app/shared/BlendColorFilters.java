package app.shared;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

/**
 * Creates a {@link BlendModeColorFilter} or, below API 29, a {@link PorterDuffColorFilter}.
 */
public class BlendColorFilters {

    /**
     * Creates a color filter that composes the specified color with a drawable
     * using the specified blend mode, or returns null if the mode is not supported.
     */
    public static ColorFilter createColorFilter(int srcColor,
            BlendModeCompat mode) {
        // BlendMode and BlendModeColorFilter exist only from API 29, so older devices use the
        // PorterDuff equivalent. If the mapper returns null for the mode, this returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendMode blendMode = BlendModeMapper.toBlendMode(mode);
            return blendMode != null ? new BlendModeColorFilter(srcColor, blendMode) : null;
        } else {
            PorterDuff.Mode result = BlendModeMapper.toPorterDuffMode(mode);
            return result != null ? new PorterDuffColorFilter(srcColor, result) : null;
        }
    }
}
