/*
 * Fills every entry of the given probability table with 1024.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.Arrays;

public abstract class ProbabilityUtils {
    public static final void initProbabilities(short[] probabilities) {
        Arrays.fill(probabilities, (short) 1024);
    }
}
