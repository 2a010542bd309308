/*
 * Runs one shared compiled update or delete statement for a single entity or many, with subclasses
 * binding each entity's values. Every call acquires the statement, binds, executes and releases it
 * in finally, so it is returned even when binding or execution throws.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityUpdateStatement<T>(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {

    abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun bindAndExecute(entity: T): Int {
        val stmt = acquire()
        return try {
            bind(stmt, entity)
            stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    fun bindAndExecuteAll(entities: Iterable<T>): Int {
        val stmt = acquire()
        var affected = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                // Rows affected are summed over all entities; an empty iterable returns 0.
                affected += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return affected
    }
}
