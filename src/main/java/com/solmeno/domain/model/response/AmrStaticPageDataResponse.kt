package com.solmeno.domain.model.response

/**
 * A partner page (terms, privacy): its address and whether it is HTML or a PDF.
 */
data class AmrStaticPageDataResponse(
    val url: String? = null,
    val type: String? = null
)
