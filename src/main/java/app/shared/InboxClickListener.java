package app.shared;

/**
 * What an inbox row reports to the inbox view: a deep link tapped, a message shown, a message
 * deleted at a list position.
 */
public interface InboxClickListener {
    void onDeeplinkClicked(String deeplink, String messageId);

    void onMessageViewed(String messageId, boolean shouldImplicitlyDelay);

    void onMessageDeleted(String messageId, int position);
}
