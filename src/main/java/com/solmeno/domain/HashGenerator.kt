/*
 * Builds a Base64 SHA-512 hash from the stored device ID, the timestamp and the salt key, then
 * saves it back through SolmeNoPrefManager. generateHash serializes a HashKeyModel to JSON,
 * createHash removes any "encoding" key, cmiString joins the remaining values with pipes, and the
 * salt is appended last.
 */
package com.solmeno.domain

import android.util.Base64
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.HashKeyModel
import com.google.gson.Gson
import org.json.JSONObject
import java.security.MessageDigest

object HashGenerator {
    // Joins the trimmed values, ordered by lower-cased key, with "|"; nested objects are flattened recursively.
    private fun cmiString(jsonObject: JSONObject): String {
        return jsonObject.keys().asSequence()
            .sortedBy { key -> key.lowercase() }
            .map { key ->
                val value = jsonObject.get(key)
                if (value is JSONObject) cmiString(value) else value.toString().trim()
            }
            .joinToString("|")
    }

    private fun createHash(jsonObject: JSONObject, storeKey: String): String {
        jsonObject.remove("encoding")
        val hashVal = "${cmiString(jsonObject)}|$storeKey"
        return hashToBase64(hashVal)
    }

    private fun hashToBase64(text: String): String {
        val md = MessageDigest.getInstance("SHA-512")
        val hashedBytes = md.digest(text.toByteArray())
        return Base64.encodeToString(hashedBytes, Base64.NO_WRAP)
    }

    fun generateHash() {
        // Without a device ID, no hash is made and the saved hash is not overwritten.
        if (SolmeNoPrefManager.getDeviceId().isEmpty()) return
        val hashRequest = HashKeyModel().apply {
            timeStamp = SolmeNoPrefManager.getTimeStamp()
            deviceId = SolmeNoPrefManager.getDeviceId()
        }
        // Gson writes the keys "t" and "deviceid", so sorting gives "<deviceid>|<t>|<salt>". Gson
        // omits null fields by default, which drops that value from the string.
        val jsonObject = JSONObject(Gson().toJson(hashRequest))

        val generatedFinalHash = createHash(jsonObject, SolmeNoPrefManager.getSaltKey())
        SolmeNoPrefManager.saveHashKey(generatedFinalHash)
    }
}
