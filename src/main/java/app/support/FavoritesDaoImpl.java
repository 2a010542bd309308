/*
 * Implements FavoritesDao with Room over t_fav_products. The constructor prepares an insertion
 * adapter and two reusable delete statements bound to the database. Each write runs its statement
 * in its own transaction. getAll maps every row into a FavoriteProductEntity, parsing productsV1
 * from the JSON that Converters wrote. Each method first asserts it is not inside a suspending
 * transaction.
 */
package app.support;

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

import app.shared.Converters;
import app.shared.FavoriteProductEntity;

public final class FavoritesDaoImpl implements FavoritesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteProductEntity> __insertionAdapterOfFavoriteProductEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FavoritesDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteProductEntity = new EntityInsertionAdapter<FavoriteProductEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a key or unique column overwrite the stored
        // row instead of failing.
        return "INSERT OR REPLACE INTO `t_fav_products` (`favoriteProductTableProductId`,`id`,`createdAt`,`productsV1`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FavoriteProductEntity entity) {
        statement.bindLong(1, entity.getFavoriteProductTableProductId());
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getCreatedAt());
        final String _tmp = Converters.productToJson(entity.getProductsV1());
        // A null JSON from the converter is stored as SQL NULL through bindNull; bindString only
        // ever gets non-null text.
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_fav_products";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches favoriteProductTableProductId, not id, and removing no rows is not an error.
        return "DELETE FROM t_fav_products WHERE favoriteProductTableProductId = ?";
      }
    };
  }

  @Override
  public void insert(final FavoriteProductEntity favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteProductEntity.insert(favorite);
      // endTransaction commits only when this mark was set; an exception skips it, so the insert
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteProductEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_fav_products", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFavoriteProductTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteProductTableProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productsV1");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<FavoriteProductEntity> _result = new ArrayList<FavoriteProductEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteProductEntity _item = new FavoriteProductEntity(_cursor.getInt(_cursorIndexOfFavoriteProductTableProductId),
            _cursor.getInt(_cursorIndexOfId), Converters.productFromJson(_cursor.getString(_cursorIndexOfProductsV1)));
        // createdAt is not a constructor parameter, so it is set afterwards; otherwise the stored
        // value would be lost.
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs in finally, so the cursor closes and the pooled query is released even when
      // getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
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
      // Released after endTransaction in finally, so the shared statement is returned for reuse
      // whether the delete committed or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final int productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // productId fills the query's only placeholder before the transaction opens.
    _stmt.bindLong(1, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
