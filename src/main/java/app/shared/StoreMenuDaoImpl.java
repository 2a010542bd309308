/*
 * Stores and reads StoreMenuDbDto rows in t_store_menu through Room. insert upserts a single row,
 * and two reusable prepared statements delete rows by langMenuId or empty the table. getMenu
 * returns a lazy Maybe lookup, while hasMenu runs an immediate existence check. readStoreMenu is
 * the row mapper used by getMenu. Prepared statements are created once in the constructor; each
 * use acquires one and hands it back in a finally block after the transaction ends.
 */
package app.shared;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import io.reactivex.Maybe;
import java.util.concurrent.Callable;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

/**
 * Data access for t_store_menu. Writes call assertNotSuspendingTransaction() and beginTransaction() first and endTransaction() in a finally block, so endTransaction()
 * runs even if the write throws. setTransactionSuccessful() runs only after the statement succeeds.
 */
public final class StoreMenuDaoImpl implements StoreMenuDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StoreMenuDbDto> __insertionAdapterOfStoreMenuDbDto;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLangMenuId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreMenuDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreMenuDbDto = new EntityInsertionAdapter<StoreMenuDbDto>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders are filled by position in bind(), so this column list must stay
        // in step with those indices; a row conflicting on a unique constraint is replaced.
        return "INSERT OR REPLACE INTO `t_store_menu` (`id`,`menuTempId`,`conceptId`,`menuId`,`currency`,`language`,`updatedAt`,`langMenuId`,`etag`,`lastModified`,`promoId`,`sdmId`,`sku`,`country`,`isFromConfig`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final StoreMenuDbDto entity) {
        // The entity's store id goes into the id column. Numeric fields go through bindLong, and
        // text fields bind NULL when their getter returns null.
        statement.bindLong(1, entity.getStoreId());
        statement.bindLong(2, entity.getMenuTempId());
        statement.bindLong(3, entity.getConceptId());
        statement.bindLong(4, entity.getMenuId());
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLanguage());
        }
        statement.bindLong(7, entity.getUpdatedAt());
        if (entity.getLangMenuId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLangMenuId());
        }
        if (entity.getEtag() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEtag());
        }
        if (entity.getLastModified() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastModified());
        }
        statement.bindLong(11, entity.getPromoId());
        statement.bindLong(12, entity.getSdmId());
        statement.bindLong(13, entity.getSku());
        if (entity.getCountry() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCountry());
        }
        // The boolean is stored as the integer 1 or 0.
        final int _tmp = entity.getIsFromConfig() ? 1 : 0;
        statement.bindLong(15, _tmp);
        if (entity.getVersion() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVersion());
        }
      }
    };
    this.__preparedStmtOfDeleteByLangMenuId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_store_menu WHERE langMenuId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_store_menu";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StoreMenuDbDto storeMenu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single entity is written inside its own transaction, so it is committed only if the
      // insert succeeds.
      __insertionAdapterOfStoreMenuDbDto.insert(storeMenu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLangMenuId(final String langMenuId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLangMenuId.acquire();
    int _argIndex = 1;
    // A null langMenuId binds NULL, which `langMenuId = ?` never matches, so no rows are deleted.
    if (langMenuId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, langMenuId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction() even when the delete throws.
      __preparedStmtOfDeleteByLangMenuId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public Maybe<StoreMenuDbDto> getMenu(final String langMenuId) {
    // The query is acquired and bound as soon as getMenu is called, but it only runs when the
    // Maybe is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_store_menu WHERE langMenuId = ?", 1);
    if (langMenuId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, langMenuId);
    }
    // A null result completes the Maybe empty.
    return Maybe.fromCallable(new Callable<StoreMenuDbDto>() {
      @Override
      public StoreMenuDbDto call() throws Exception {
        // Each subscription runs the query again on the subscribing thread, using the same bound
        // argument.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is mapped; any further rows are ignored.
          return _cursor.moveToFirst() ? readStoreMenu(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is finalized by the garbage
        // collector, so it stays bound for every subscription until then.
        _statement.release();
      }
    });
  }

  @Override
  public boolean hasMenu(final String langMenuId) {
    // EXISTS produces one row holding 1 or 0, so the answer is read from column 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM t_store_menu WHERE langMenuId = ?)", 1);
    if (langMenuId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, langMenuId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // For example, a stored value of 1 gives true and 0 gives false; the moveToFirst guard makes
      // an empty cursor give false.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The t_store_menu row under the cursor. */
  public static StoreMenuDbDto readStoreMenu(final Cursor _cursor) {
    // Column indices are looked up by name on every call, so any cursor over this table's columns
    // works regardless of their order; a missing column throws.
    final StoreMenuDbDto _item = new StoreMenuDbDto();
    _item.setStoreId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    _item.setMenuTempId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId")));
    _item.setConceptId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "conceptId")));
    _item.setMenuId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "menuId")));
    _item.setCurrency(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "currency")));
    _item.setLanguage(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "language")));
    // updatedAt is the only column read as a long; the other numeric columns are read with getInt.
    _item.setUpdatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")));
    _item.setLangMenuId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId")));
    _item.setEtag(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "etag")));
    _item.setLastModified(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified")));
    _item.setPromoId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "promoId")));
    _item.setSdmId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId")));
    _item.setSku(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sku")));
    _item.setCountry(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")));
    // Any nonzero isFromConfig value maps back to true.
    _item.setIsFromConfig(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFromConfig")) != 0);
    _item.setVersion(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "version")));
    return _item;
  }
}
