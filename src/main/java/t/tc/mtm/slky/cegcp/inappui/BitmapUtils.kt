/*
 * Converts between bitmaps, PNG bytes and files through function-typed values that wrap private
 * helpers; a null input yields null rather than an exception.
 */
@file:JvmName("BitmapUtils")

package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream
import java.io.File

val bitmapToBytes: (Bitmap?) -> ByteArray? = { bitmap -> encodeBitmap(bitmap) }
/**
 * Returns null when the bytes cannot be decoded as an image.
 */
val bytesToBitmap: (ByteArray) -> Bitmap? = { it.decodeBitmap() }
val fileToBytes: (File?) -> ByteArray? = { it?.let { it1 -> FileIO.readBytes(it1) } }
val fileToBitmap: (File?) -> Bitmap? = { it?.loadBitmapFile() }


/**
 * Always encodes as PNG, which is lossless, so the quality argument does not change the output.
 */
private fun encodeBitmap(bitmap: Bitmap?) = bitmap?.let {
    ByteArrayOutputStream().apply {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
    }.toByteArray()
}

private fun ByteArray.decodeBitmap() = BitmapFactory.decodeByteArray(this, 0, this.size)


private fun File?.loadBitmapFile(): Bitmap? = when {
    this != null && FileValidator.isValid(this) -> BitmapFactory.decodeFile(this.absolutePath)
    else -> null
}
