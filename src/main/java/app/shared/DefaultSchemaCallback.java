/*
 * Shared singleton schema callback that applies the database schema by handing the given database
 * to DatabaseSchema.applySchema.
 */
package app.shared;

import android.database.sqlite.SQLiteDatabase;

public final class DefaultSchemaCallback implements DatabaseSchema.SchemaCallback {
    public final static DefaultSchemaCallback instance = new DefaultSchemaCallback();

    public static DatabaseSchema.SchemaCallback getInstance() {
        return instance;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        DatabaseSchema.applySchema(db);
    }
}
