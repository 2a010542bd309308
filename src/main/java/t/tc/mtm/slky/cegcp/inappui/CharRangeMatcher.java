/*
 * Decides whether the characters from start to end of a sequence match; implementations set the
 * rule.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface CharRangeMatcher {
    boolean matches(CharSequence charSequence, int start, int end);
}
