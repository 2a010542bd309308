package com.sydevan.personalize.domain.model.sdkEventModel.enums

/**
 * The kind of id an identity event carries.
 */
enum class IdentityEventProvider {
    USER_ID
}
