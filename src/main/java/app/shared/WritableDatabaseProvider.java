/*
 * Adapts a DatabaseSchema to DatabaseStore.Producer: produce returns its writable database on each
 * call, and create builds a new provider.
 */
package app.shared;

public final class WritableDatabaseProvider implements DatabaseStore.Producer {
  public final DatabaseSchema database;

  public WritableDatabaseProvider(DatabaseSchema database) {
    this.database = database;
  }

  @Override
  public Object produce() {
    return database.getWritableDatabase();
  }

  public static DatabaseStore.Producer create(DatabaseSchema database) {
    return new WritableDatabaseProvider(database);
  }
}
