package app.shared;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * This a class helper for providing a shared query statement
 *
 * @property inUse it AtomicBoolean values, marks whether the cached statement is taken
 * @property statement it SQLite statement instance, used for running the SQL queries
 * @property database the RoomDatabase reference used for creating statements
 *
 * @param database the database
 */
public abstract class SharedStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    /**
     * Created lazily on the first successful acquire. Volatile so the cached instance is visible
     * across threads.
     */
    public volatile SupportSQLiteStatement statement;

    /**
     * Instantiates a new Shared statement
     *
     * @param database the database of the RoomDatabase
     */
    public SharedStatement(@NonNull RoomDatabase database) {
        super();
        this.database = database;
    }


    /**
     * This method returns the statement, reusing the cached one when it is not in use
     *
     * @return the statement
     */
    @NonNull public SupportSQLiteStatement acquire() {
        // The database check runs before any statement is handed out, including the fresh ones.
        assertDatabaseAccess();
        // Only the caller that flips inUse from false to true gets the cached statement. Callers
        // during that time each get a new one.
        return obtain(inUse.compareAndSet(false, true));
    }

    /**
     * This method will is used to check the DataBase access
     *
     */
    public void assertDatabaseAccess() {
        database.assertNotMainThread();
    }

    /**
     * This method creates a new statement from {@link #createSql()}
     *
     * @return the created statement
     */
    @NonNull public final SupportSQLiteStatement createStatement() {
        String query = createSql();
        return database.compileStatement(query);
    }

    /**
     * This returns the cached statement when it may be used, otherwise a new one
     *
     * @param canUseCached the can use cached
     * @return the statement
     */
    @NonNull public final SupportSQLiteStatement obtain(boolean canUseCached) {
        // Only the caller that won the flag reaches this branch, so the lazy creation has no
        // competing writer.
        if (canUseCached) {
            if (statement == null) {
                statement = createStatement();
            }
            return statement;
        } else {
            return createStatement();
        }
    }

    /**
     * This method marks the cached statement as free again when it is the given one
     *
     * @param statement the statement to release
     */
    public void release(@NonNull SupportSQLiteStatement statement) {
        // Identity comparison: releasing a fresh statement leaves the flag untouched, so only the
        // cached instance frees the slot.
        if (statement == this.statement) {
            inUse.set(false);
        }
    }


    /**
     * Create sql string.
     *
     * @return the string
     */
    @NonNull
    public abstract String createSql();
}
