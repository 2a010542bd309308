/*
 * Implements ConfigDao over Room. insert writes one config row inside a transaction, with the
 * config model stored as JSON text through Converters. getConfig returns LiveData that re-runs its
 * query whenever t_config changes, so an observer sees each new insert for its name.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ConfigDaoImpl implements ConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfigHolder> __insertionAdapterOfConfigHolder;

  public ConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigHolder = new EntityInsertionAdapter<ConfigHolder>(__db) {
      @Override
      public String createQuery() {
        // A row whose name already exists is replaced, which keeps one row per name.
        return "INSERT OR REPLACE INTO `t_config` (`name`,`config`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ConfigHolder entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        // A null config model becomes a NULL column rather than the text "null".
        final String _tmp = Converters.fromConfigModel(entity.getConfigModel());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(final ConfigHolder configHolder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigHolder.insert(configHolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ConfigHolder> getConfig(final String name) {
    // The match ignores case, so asking for "EN" finds a row saved as "en".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_config WHERE name = ? COLLATE NOCASE", 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    // The false flag means the query runs outside a transaction. The callable runs again on every
    // change to t_config, so the statement is kept rather than released after one run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_config"}, false, new Callable<ConfigHolder>() {
      @Override
      public ConfigHolder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With no row for the name, observers receive null.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are read by position, with name at 0 and config at 1, so this depends on the
          // table's column order.
          return new ConfigHolder(Converters.toConfigModel(_cursor.getString(1)), _cursor.getString(0));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is collected, because the LiveData may
        // re-run it any number of times.
        _statement.release();
      }
    });
  }
}
