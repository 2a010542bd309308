package com.solmeno.domain.model.response

/**
 * Answer of the partner's single-sign-on info call; callers only check that it came.
 */
class SSOInfoResponse
