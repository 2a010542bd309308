package com.sydevan.personalize.domain.model.sdkEventModel

/**
 * An event sent to the personalisation service; each kind fills its own part of the request.
 */
open class PersonalizeBaseEvent
