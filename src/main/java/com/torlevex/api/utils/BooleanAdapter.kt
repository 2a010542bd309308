/*
 * Reads loosely typed JSON values as a Boolean for Gson, so that real booleans, numbers and
 * yes-style strings all deserialize. Anything it cannot read, including null, becomes false
 * instead of null or an exception.
 */
package com.torlevex.api.utils

import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class BooleanAdapter : JsonDeserializer<Boolean?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Boolean? {
        // A missing element makes the safe call yield null, which is not false, so a missing
        // element and a JSON null both return false.
        if (json?.isJsonNull() != false) return false
        return try {
            if (json?.isJsonPrimitive() == true) {
                val jsonPrimitive = json.getAsJsonPrimitive()
                when {
                    jsonPrimitive.isBoolean() -> {
                        jsonPrimitive.getAsBoolean()
                    }
                    jsonPrimitive.isNumber() -> {
                        // getAsInt truncates, so 0.5 reads as 0 and gives false, while 2 or -1
                        // give true.
                        jsonPrimitive.getAsInt() != 0
                    }
                    jsonPrimitive.isString() -> {
                        // Only these four words count as true after trimming and lower-casing, so
                        // " YES " is true and "on" or "2" is false.
                        when (jsonPrimitive.getAsString().trim().lowercase()) {
                            "true", "yes", "1", "y" -> true
                            else -> false
                        }
                    }
                    else -> false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            // Any error from the getters is turned into false here instead of failing the whole
            // parse.
            false
        }
    }
}
