package com.pelrolia.sdk.domain.model.onboarding.request

/**
 * Asks whether the signed-in user is a loyalty member.
 */
class AuthRequestModel
