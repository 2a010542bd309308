package app.shared;

/**
 * Resolves an inbox message's label text: blank text gives null, so the label is hidden.
 */
public final class InboxBinder {
    public String resolve(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }
}
