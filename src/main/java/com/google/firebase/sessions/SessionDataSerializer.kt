/*
 * Persists SessionData as JSON for a DataStore Serializer: readFrom and writeTo use the same
 * generated serializer, and defaultValue supplies a record when nothing is stored.
 */
package com.google.firebase.sessions

import androidx.datastore.core.CorruptionException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import app.common.internal.shared.core.inappui.Serializer
import app.common.internal.shared.core.inappui.SessionGenerator
import app.shared.StringUtils

internal class SessionDataSerializer(private val sessionGenerator: SessionGenerator) :
  Serializer<SessionData> {
  /**
   * This is a getter, so each access builds a new SessionData with a freshly generated session ID.
   */
  override val defaultValue: SessionData
    get() = SessionData(sessionId = sessionGenerator.generateSessionId(null))

  override suspend fun readFrom(stream: InputStream): SessionData {
    try {
      val json = Json.Default
      return json.decodeFromString(
        SessionData.serializer(),
        StringUtils.bytesToString(stream.readBytes())
      )
    } catch (exception: Exception) {
      // Any failure, from reading the stream to malformed JSON, becomes a CorruptionException,
      // which DataStore treats as corrupt data.
      throw CorruptionException("Cannot parse session data", exception)
    }
  }

  override suspend fun writeTo(data: SessionData, stream: OutputStream) {
    stream.write(StringUtils.stringToBytes(Json.Default.encodeToString(SessionData.serializer(), data)))
  }
}
