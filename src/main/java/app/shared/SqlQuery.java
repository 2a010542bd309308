/*
 * Holds a SQL string plus positional arguments and binds them into a SupportSQLite statement on
 * request. bindTo walks the argument array and maps each Java value to a bind call chosen by its
 * runtime type.
 */
package app.shared;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SqlQuery implements SupportSQLiteQuery {
    public final Object[] bindArgs;
    public final String sql;

    /**
     * Integers of every width become long, Float and Double become double, Boolean becomes 1 or 0,
     * and null becomes SQL NULL; e.g. Short 7 binds as long 7 and true binds as 1.
     */
    public static void bindArg(SupportSQLiteProgram statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            statement.bindDouble(index, ((Float) arg).floatValue());
        } else if (arg instanceof Double) {
            statement.bindDouble(index, ((Double) arg).doubleValue());
        } else if (arg instanceof Long) {
            statement.bindLong(index, ((Long) arg).longValue());
        } else if (arg instanceof Integer) {
            statement.bindLong(index, (long) ((Integer) arg).intValue());
        } else if (arg instanceof Short) {
            statement.bindLong(index, (long) ((Short) arg).shortValue());
        } else if (arg instanceof Byte) {
            statement.bindLong(index, (long) ((Byte) arg).byteValue());
        } else if (arg instanceof String) {
            statement.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
        } else {
            // Any other type, such as Character or Date, is rejected with IllegalArgumentException
            // rather than converted.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    public static void bindArguments(SupportSQLiteProgram statement, Object[] bindArgs) {
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; i++) {
                // SQLite placeholders are 1-based, so array slot 0 binds to index 1; a null array
                // binds nothing.
                bindArg(statement, i + 1, bindArgs[i]);
            }
        }
    }

    public SqlQuery(String query) {
        this(query, null);
    }

    public SqlQuery(String query, Object[] bindArgs) {
        this.sql = query;
        this.bindArgs = bindArgs;
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        bindArguments(statement, this.bindArgs);
    }

    @Override
    public int getArgCount() {
        // A null argument array, as from the one-argument constructor, counts as zero arguments.
        return this.bindArgs == null ? 0 : this.bindArgs.length;
    }
}
