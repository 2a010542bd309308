package com.sydevan.personalize.data.model.response

import androidx.annotation.Keep
import t.tc.mtm.slky.cegcp.inappui.JsonElement2
import shaded.vendor.lib.common.core.inappui.JsonFieldName

/**
 * Each section is held as JsonElement2 and stays null when its key is absent.
 */
@Keep
data class PersonalizeHomeDC(
    @JsonFieldName("hero_banner") val heroBanner: JsonElement2? = null,
    @JsonFieldName("category") val category: JsonElement2? = null,
    @JsonFieldName("bestsellers") val bestSellers: JsonElement2? = null,
)
