/*
 * Supplies a display label for an ExoPlayer Format.
 */
package app.shared;

import com.google.android.exoplayer2.Format;

public interface FormatLabeler {
    String getLabel(Format format);
}
