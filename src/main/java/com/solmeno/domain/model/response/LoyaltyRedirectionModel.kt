package com.solmeno.domain.model.response

/**
 * Answer of the partner's redirection check; callers only check that it came.
 */
class LoyaltyRedirectionModel
