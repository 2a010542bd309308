package com.solmeno.domain.model

import app.core.shared.runtime.lib.inappui.JsonExpose
import app.core.shared.runtime.lib.inappui.JsonName

/**
 * Holds the two values that HashGenerator.generateHash hashes. Either may be null.
 */
class HashKeyModel {
    @JsonExpose
    @JsonName("t")
    var t: String? = null

    @JsonExpose
    @JsonName("deviceid")
    var deviceId: String? = null
}
