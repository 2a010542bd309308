/*
 * Exposes the stored device ID through a read-only content provider. query answers with a
 * one-column, one-row cursor holding SolmeNoPrefManager.getDeviceId(), and every write operation
 * throws.
 */
package com.sydevan.me.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.solmeno.common.preference.SolmeNoPrefManager

class DeviceIdContentProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    /**
     * The URI, projection, selection and sort order are ignored, so every query returns the same
     * single row under the column "device_id".
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val deviceId = SolmeNoPrefManager.getDeviceId()
        val cursor = MatrixCursor(arrayOf("device_id"))
        cursor.addRow(arrayOf<Any?>(deviceId))
        return cursor
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Insert, delete and update all throw UnsupportedOperationException, so callers cannot change
     * the value.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert operation is not supported.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Delete operation is not supported.")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Update operation is not supported.")
    }
}
