package com.torlevex.api.model.nutritionalModel

import vendor.lib.json.shaded.core.inappui.JsonKey

/**
 * Both fields are nullable, so callers must handle missing values.
 */
class NutritionModel(@JsonKey("url") val url: String?, @JsonKey("type") val type: String?) {
}
