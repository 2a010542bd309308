/*
 * Measures how many bytes a Graph request body takes by writing it into a sink that only counts.
 * setCurrentRequest picks the request that later writes are charged to. recordBytes adds each
 * write to that request's RequestProgress maximum and to the running total.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Handler
import com.facebook.GraphRequest
import com.facebook.RequestProgress
import java.io.OutputStream

/**
 * Discards written data and only counts the bytes, keeping a progress entry per request.
 */
class RequestOutputStream(private val callbackHandler: Handler?) : OutputStream(), ProgressListener {
    private var currentRequest: GraphRequest? = null
    private var currentProgress: RequestProgress? = null
    val progressMap: MutableMap<GraphRequest, RequestProgress> = HashMap()
    var bytesWritten = 0
        private set

    override fun write(buffer: ByteArray) {
        recordBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        // Only the length counts; the offset and the contents are ignored.
        recordBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        recordBytes(1)
    }

    override fun setCurrentRequest(request: GraphRequest?) {
        currentRequest = request
        // Switching back to a request resumes its existing entry instead of creating a new one.
        currentProgress = if (request != null) progressMap[request] else null
    }

    fun recordBytes(size: Long) {
        // With no current request, bytes are counted nowhere, not even in bytesWritten.
        val request = currentRequest ?: return
        // The entry is created on the first write for a request.
        if (currentProgress == null) {
            val progress = RequestProgress(callbackHandler, request)
            currentProgress = progress
            progressMap[request] = progress
        }
        currentProgress?.addToMax(size)
        bytesWritten += size.toInt()
    }
}
