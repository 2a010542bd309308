/*
 * The same four widget kinds as AppInboxWidgetType, here each carrying a string type name instead
 * of an integer. getAll returns a fresh array in declaration order.
 */
package com.torlevex.notificationcenter.enums;

public enum CTAppInboxWidgetType {
    SIMPLE("SimpleMessage"),
    MESSAGE_ICON("IconMessage"),
    CAROUSEL("CarouselMessage"),
    CAROUSEL_IMAGE_ONLY("CarouselImageMessage");

    public final String type;

    CTAppInboxWidgetType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static final CTAppInboxWidgetType[] getAll() {
        return new CTAppInboxWidgetType[]{SIMPLE, MESSAGE_ICON, CAROUSEL, CAROUSEL_IMAGE_ONLY};
    }
}
