package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import t.tc.mtm.slky.cegcp.inappui.JsonElement2
import shaded.vendor.lib.common.core.inappui.JsonFieldName

/**
 * Lists default to empty rather than null but remain nullable, so callers must still handle null.
 */
@Keep
data class PersonalizeMenuDC(
    @JsonFieldName("categories") val categories: List<Int>? = emptyList(),
    @JsonFieldName("productSequence") val productSequence: List<ProductSequenceDC>? = emptyList(),
    @JsonFieldName("recommendedProducts") val recommendedProducts: JsonElement2? = null,
)
