package t.tc.mtm.slky.cegcp.inappui

import com.clevertap.android.sdk.network.DownloadedBitmap
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

/**
 * Has a single method, so a lambda can supply the download.
 */
fun interface BitmapDownloader {
    /**
     * @param connection from where the stream has come from
     */
    @Throws(IOException::class)
    fun download(ins: InputStream, connection: HttpURLConnection, contentLength: Long): DownloadedBitmap
}
