/*
 * Reads a downloaded image stream for the CleverTap bitmap pipeline. When the connection's
 * Content-Encoding mentions gzip, the body is fully inflated into memory and decoded with
 * BitmapFactory, with elapsed time measured from downloadStartTime. Any other encoding, including
 * none, is passed to the base BitmapInputStreamDecoder unchanged.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.graphics.BitmapFactory
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.Utils
import com.clevertap.android.sdk.network.DownloadedBitmap
import com.clevertap.android.sdk.network.DownloadedBitmapFactory
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPInputStream
import com.clevertap.android.sdk.bitmap.BitmapInputStreamDecoder

class GzipBitmapInputStreamReader(
    useLruCache: Boolean = false,
    logger: Logger? = null,
) : BitmapInputStreamDecoder(useLruCache, logger = logger) {

    override fun readInputStream(inputStream: InputStream, connection: HttpURLConnection, downloadStartTime: Long): DownloadedBitmap {
        Logger.v("reading bitmap input stream in GzipBitmapInputStreamReader....")

        val contentEncoding = connection.contentEncoding
        // A null header also takes the base path, because the comparison is against true.
        if (contentEncoding?.contains("gzip") != true) {
            return super.readInputStream(inputStream, connection, downloadStartTime)
        }

        val zipStream = GZIPInputStream(inputStream)
        // Reads in 16 KB chunks. The loop ends when read returns -1 at the end of the gzip stream.
        val buffer = ByteArray(1024 * 16)
        var len: Int
        val decompressedOutputStream = ByteArrayOutputStream()
        while (zipStream.read(buffer).also { len = it } != -1) {
            decompressedOutputStream.write(buffer, 0, len)
        }
        logger?.verbose("Total decompressed download size for bitmap from output stream = ${decompressedOutputStream.size()}")
        return decodeBitmap(decompressedOutputStream, downloadStartTime)
    }

    fun decodeBitmap(
        outputStream: ByteArrayOutputStream,
        downloadStartTime: Long,
    ): DownloadedBitmap {
        val decompressedBytes = outputStream.toByteArray()
        // The whole decompressed array is decoded at once, from offset 0.
        val bitmap = BitmapFactory.decodeByteArray(decompressedBytes, 0, decompressedBytes.size)
        return DownloadedBitmapFactory.successBitmap(bitmap!!, Utils.getNowInMillis() - downloadStartTime)
    }
}
