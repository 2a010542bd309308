package app.shared;

import java.util.HashSet;

/**
 * A default implementation of 'mode.'
 *
 */
public abstract class DefaultModeBase extends ConstraintDelta {

    /**
     * The mode for this section.
     */
    public int mode = UNSET;

    @Override
    public void collectAttributeNames(HashSet<String> attrs) {
    }
}
