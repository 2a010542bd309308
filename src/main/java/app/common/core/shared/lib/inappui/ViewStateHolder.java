package app.common.core.shared.lib.inappui;

/**
 * The view state a home banner holder keeps for itself; the holder only creates it.
 */
public class ViewStateHolder {
}
