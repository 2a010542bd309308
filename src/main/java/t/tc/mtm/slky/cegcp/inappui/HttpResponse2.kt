/*
 * Wraps an HTTP response's request, status code, headers and optional body stream; close shuts the
 * body reader and then runs the supplied closeDelegate.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.net.HttpURLConnection

class HttpResponse2(
    val request: RequestParams2,
    val statusCode: Int,
    val headers: Map<String, List<String>>,
    stream: InputStream?,
    private val closeDelegate: () -> Unit
) : Closeable {

    private val bodyReader: Reader? = stream?.bufferedReader()?.buffered()

    /**
     * Only status 200 counts as success; 201 or 204 give false.
     */
    val isSuccessful: Boolean
        get() = statusCode == HttpURLConnection.HTTP_OK

    /**
     * Returns the first value listed for the header, or null when it is absent or has no values.
     */
    fun getHeader(header: String): String? = headers[header]?.firstOrNull()

    fun readBody(): String? {
        // Null when there is no stream; reads all remaining text, so a second call returns an
        // empty string.
        return bodyReader?.readText()
    }

    @Throws(IOException::class)
    override fun close() {
        bodyReader?.close()
        closeDelegate()
    }
}
