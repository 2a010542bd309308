/*
 * Abstract base for a constraint change matched to views by tag regex. It holds start and end
 * indices, which start as UNSET, and a map of custom attributes; subclasses load, collect and
 * apply the attributes.
 */
package app.shared;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.utils.ViewSpline;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintDelta {
    public static int UNSET = -1;
    public int startIndex = UNSET;
    public int endIndex = UNSET;

    public HashMap<String, ConstraintAttribute> customAttributes;

    public String tagPattern = null;

    /**
     * Returns false when either the pattern or the tag is null; otherwise the whole tag must match
     * the regex.
     */
    public boolean matchesTag(String tag) {
        if (tagPattern == null || tag == null) {
            return false;
        }
        return tag.matches(tagPattern);
    }

    public void applyDelta(HashMap<String, Integer> tagGroups) {}

    public abstract void collectAttributeNames(HashSet<String> attributes);

    public abstract void loadAttributes(Context context, AttributeSet attrs);

    public abstract void applyCustomAttributes(HashMap<String, ViewSpline> keyCycleMap);
}
