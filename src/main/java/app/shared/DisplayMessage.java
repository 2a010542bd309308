package app.shared;

/**
 * A message parsed from a CleverTap display unit (a native display message, a menu change...).
 */
public interface DisplayMessage {
}
