/*
 * Implements EtagDao over the t_etag table with Room. The constructor prepares three reusable
 * statements against one RoomDatabase: the upsert, the timestamp update and the delete. Each write
 * method refuses to run inside a suspending transaction, then runs its statement in a transaction
 * of its own. loadEtagEntry builds its query when it is called, but the database is read only when
 * the returned Maybe is subscribed.
 */
package app.shared;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.lib.core.shared.common.inappui.EtagEntry;
import io.reactivex.Maybe;

public final class EtagDaoImpl implements EtagDao {
  private final RoomDatabase __db;

  /**
   * Writes whole entries with INSERT OR REPLACE, so a row that clashes on a unique key is replaced
   * instead of the insert failing.
   */
  private final EntityInsertionAdapter<EtagEntry> __insertionAdapterOfEtagEntry;

  private final SharedSQLiteStatement __preparedStmtOfSaveTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EtagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEtagEntry = new EntityInsertionAdapter<EtagEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_etag` (`url`,`etag`,`lastModified`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EtagEntry entity) {
        // A null getter result is bound as SQL NULL, because bindString is never given null.
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEtag());
        }
        if (entity.getLastModified() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLastModified());
        }
        statement.bindLong(4, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfSaveTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only changes an existing row: for a URL with no entry, nothing is written and no row is
        // created.
        return "UPDATE t_etag SET timestamp = ? WHERE url = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_etag";
      }
    };
  }

  @Override
  public Maybe<EtagEntry> loadEtagEntry(final String url) {
    // The query and its URL argument are bound now, on the calling thread; the read waits for a
    // subscriber.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT url, etag, lastModified, timestamp FROM t_etag WHERE url = ?", 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    return Maybe.fromCallable(new Callable<EtagEntry>() {
      @Override
      public EtagEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no row matches, this returns null, and Maybe.fromCallable then completes empty
          // instead of emitting a value.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final EtagEntry _item = new EtagEntry();
          // The column indexes follow the SELECT order: url, etag, lastModified, timestamp.
          _item.setUrl(_cursor.getString(0));
          _item.setEtag(_cursor.getString(1));
          _item.setLastModified(_cursor.getString(2));
          _item.setTimestamp(_cursor.getLong(3));
          return _item;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this callable is garbage-collected, so it
        // serves every subscription until then.
        _statement.release();
      }
    });
  }

  @Override
  public void saveEtag(final EtagEntry entry) {
    // Fails fast when called inside a suspending transaction, which this blocking write cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEtagEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction without setTransactionSuccessful rolls it back, so an exception
      // from insert leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void saveTimestamp(final String url, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts, and the finally block returns
    // it to its pool after the transaction ends, whether or not the update succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveTimestamp.acquire();
    _stmt.bindLong(1, timestamp);
    if (url == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveTimestamp.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every row; the table itself stays.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
