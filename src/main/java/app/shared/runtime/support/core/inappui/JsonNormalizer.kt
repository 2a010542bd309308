package app.shared.runtime.support.core.inappui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The same JSON with every object's keys in sorted order, so equal requests give equal text.
 */
object JsonNormalizer {
    fun normalize(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.toSortedMap().mapValues { normalize(it.value) })
        is JsonArray -> JsonArray(element.map { normalize(it) })
        else -> element
    }
}
