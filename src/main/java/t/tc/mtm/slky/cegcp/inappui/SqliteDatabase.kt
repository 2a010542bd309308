/*
 * Declares a closable database handle contract that mirrors Android SQLite operations:
 * transactions, statement compilation, execution, queries with optional cancellation,
 * attached-database listing and updates. Its method set follows the begin,
 * setTransactionSuccessful and end pattern of Android's SQLite transaction API.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

interface SqliteDatabase : Closeable {
    val isOpen: Boolean
    val path: String?
    fun beginTransaction()
    fun beginTransactionNonExclusive()
    fun compileStatement(sql: String?): SupportSQLiteStatement?
    fun endTransaction()
    @Throws(SQLException::class)
    fun execSQL(sql: String?)
    @Throws(SQLException::class)
    fun execSQLWithArgs(sql: String?, obs: Array<Object?>?)
    fun getAttachedDatabases(): List<Pair<String, String>>?
    fun isDbLockedByCurrentThread(): Boolean
    fun isReadOnly(): Boolean
    fun query(query: SupportSQLiteQuery): Cursor?
    fun queryWithSignal(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor?
    fun rawQuery(sql: String?): Cursor?
    fun setTransactionSuccessful()
    fun update(
        table: String?,
        conflictAlgorithm: Int,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<Object?>?
    ): Int
}
