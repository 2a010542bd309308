/*
 * Three event service choices. getAll returns a new array of all three in declaration order.
 */
package com.torlevex.notificationcenter.enums;

public enum EventServiceType {
    FIREBASE(1),
    CLEVER_TAP(2),
    ALL(3);

    EventServiceType(int code) {

    }

    public static final EventServiceType[] getAll() {
        return new EventServiceType[]{FIREBASE, CLEVER_TAP, ALL};
    }
}
