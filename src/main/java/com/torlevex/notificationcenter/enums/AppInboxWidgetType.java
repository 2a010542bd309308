/*
 * Four inbox widget kinds, each carrying an integer code from 1 to 4. getAll builds a new array of
 * them in declaration order on every call.
 */
package com.torlevex.notificationcenter.enums;

public enum AppInboxWidgetType {
    SIMPLE(1),
    MESSAGE_ICON(2),
    CAROUSEL(3),
    CAROUSEL_IMAGE_ONLY(4);

    public final int widgetType;

    AppInboxWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public final int getWidgetType() {
        return this.widgetType;
    }

    public static final AppInboxWidgetType[] getAll() {
        return new AppInboxWidgetType[]{SIMPLE, MESSAGE_ICON, CAROUSEL, CAROUSEL_IMAGE_ONLY};
    }
}
