/*
 * Wraps display features with value semantics: equality and hash code depend only on the list, and
 * toString joins the features with commas inside a labelled frame.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.window.layout.DisplayFeature

public class WindowLayoutInfo(
    public val displayFeatures: List<DisplayFeature>,
) {
    override fun equals(other: Any?): Boolean {
        return other is WindowLayoutInfo &&
            displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        return displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
    }
}
