package com.solmeno.domain.model.request

import app.core.shared.runtime.lib.inappui.JsonName

/**
 * Request body for the delete call, carrying only the brand.
 */
data class DeleteRequest(
    @JsonName("brand") val brand: String
)
