package app.shared;

/**
 * Handed to the inbox adapter along with the messages; the adapter shows every message it gets.
 */
public final class MessageFilter {
}
