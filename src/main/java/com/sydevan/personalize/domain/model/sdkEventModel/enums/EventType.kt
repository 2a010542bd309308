package com.sydevan.personalize.domain.model.sdkEventModel.enums

/**
 * The kind of a personalisation event; its name is sent as the event's type.
 */
enum class EventType {
    VIEW,
    ADD,
    IDENTITY,
    CONFIRM;

    val eventValue: String
        get() = name
}
