/*
 * Room data access for previously ordered products. insert adds or replaces one row in a
 * transaction, and getAll reads every row into new entities. deleteAll empties the table in a
 * transaction through a shared prepared statement.
 */
package app.shared;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PrevOrderedDaoImpl implements PrevOrderedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrevOrderedProductEntity> __insertionAdapterOfPrevOrderedProductEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrevOrderedDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrevOrderedProductEntity = new EntityInsertionAdapter<PrevOrderedProductEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced. The three values are bound in this
        // column order.
        return "INSERT OR REPLACE INTO `t_prev_ordered_products` (`prevOrderProductId`,`id`,`updatedAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PrevOrderedProductEntity entity) {
        statement.bindLong(1, entity.getPrevOrderProductId());
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_prev_ordered_products";
      }
    };
  }

  @Override
  public void insert(final PrevOrderedProductEntity product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrevOrderedProductEntity.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PrevOrderedProductEntity> getAll() {
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_prev_ordered_products", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name; a missing column makes getColumnIndexOrThrow throw instead of
      // reading the wrong column.
      final int _cursorIndexOfPrevOrderProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "prevOrderProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      // The list is sized by the cursor's row count, and an empty table gives an empty list.
      final List<PrevOrderedProductEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrevOrderedProductEntity _item = new PrevOrderedProductEntity();
        _item.setPrevOrderProductId(_cursor.getInt(_cursorIndexOfPrevOrderProductId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws, and the statement goes back to Room's pool only
      // after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and handed back in finally, so the next
    // call can reuse the shared statement.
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
