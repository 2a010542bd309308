package com.sydevan.personalize.domain.model.sdkEventModel

import com.sydevan.personalize.domain.model.sdkEventModel.enums.IdentityEventProvider

/**
 * Who the user is, by the kind of id given.
 */
data class IdentityEventDC(
    val id: String?,
    val provider: IdentityEventProvider
) : PersonalizeBaseEvent()
