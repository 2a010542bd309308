package app.shared;

import com.clevertap.android.sdk.inbox.CTInboxMessageType;

/**
 * An inbox message's style name (SimpleMessage, IconMessage, CarouselMessage,
 * CarouselImageMessage), as CTAppInboxWidgetType names them; null for no type.
 */
public final class InboxStyleResolver {
    public String resolveStyle(CTInboxMessageType type) {
        return type == null ? null : type.name();
    }
}
