/*
 * Converts RiderOrderStatusEnum to and from its status id for Gson: deserialize reads the element
 * as a string and looks the enum up by that id, and serialize writes the enum's statusId back out
 * as a JSON primitive.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class OrderStatusTypeAdapter :
    JsonDeserializer<RiderOrderStatusEnum>,
    JsonSerializer<RiderOrderStatusEnum> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RiderOrderStatusEnum {
        // Falls back to status id "11" when the element or its value is missing
        val status = json?.asString ?: "11"
        return RiderOrderStatusEnum.fromStatusId(status)
    }

    override fun serialize(
        src: RiderOrderStatusEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Only the status id is written, so a round trip relies on fromStatusId accepting the
        // value that statusId produces.
        return JsonPrimitive(src?.statusId)
    }
}
