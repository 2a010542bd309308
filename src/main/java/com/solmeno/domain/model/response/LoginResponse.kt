package com.solmeno.domain.model.response

/**
 * Answer of the partner login; callers only check that it came.
 */
class LoginResponse
