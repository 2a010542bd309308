package com.pelrolia.sdk.domain.model.member.request

/**
 * Enrols the signed-in user in the loyalty programme.
 */
class LoyaltyMemberRegisterRequestModel
