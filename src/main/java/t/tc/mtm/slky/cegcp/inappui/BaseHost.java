package t.tc.mtm.slky.cegcp.inappui;

/**
 * Base of the interfaces through which fragments reach the activity that hosts them.
 */
public interface BaseHost {
}
