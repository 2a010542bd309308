package com.solmeno.domain.model.response

/**
 * Answer of unlinking the partner account; callers only check that it came.
 */
class DeleteResponse
