/*
 * Implements CustomizationDao over Room for t_customization. insert and update share bindRow for
 * the four columns. The three deletes each reuse one prepared SharedSQLiteStatement, acquired per
 * call and released afterwards. Every write runs in its own transaction and asserts it is not
 * inside a suspending one. getAll reads the table once, without LiveData.
 */
package app.shared;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CustomizationDaoImpl implements CustomizationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartCustomization> __insertionAdapterOfCartCustomization;

  /**
   * Updates match on customization_id, so a customization that was never inserted changes no row.
   */
  private final EntityDeletionOrUpdateAdapter<CartCustomization> __updateAdapterOfCartCustomization;

  /**
   * Each SharedSQLiteStatement compiles its query once and hands the same statement to later
   * calls. It must be released after each use before another caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CustomizationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartCustomization = new EntityInsertionAdapter<CartCustomization>(__db) {
      @Override
      public String createQuery() {
        // A customization_id of 0 lets SQLite assign the next id.
        return "INSERT OR REPLACE INTO `t_customization` (`customizationTableProductId`,`customization_id`,`isAddOnAdded`,`customizationUiDtoV1`) VALUES (?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CartCustomization entity) {
        bindRow(statement, entity);
      }
    };
    this.__updateAdapterOfCartCustomization = new EntityDeletionOrUpdateAdapter<CartCustomization>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched. Placeholder 5 gets the current id, so the row keeps its
        // id.
        return "UPDATE OR ABORT `t_customization` SET `customizationTableProductId` = ?,`customization_id` = ?,`isAddOnAdded` = ?,`customizationUiDtoV1` = ? WHERE `customization_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CartCustomization entity) {
        bindRow(statement, entity);
        // Placeholders 1 to 4 are filled by bindRow, and this adds the id for the WHERE clause.
        statement.bindLong(5, entity.getCustomizationId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_customization WHERE customization_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_customization WHERE customizationTableProductId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_customization";
      }
    };
  }

  /**
   * The binding order must match the column lists of both the INSERT and the UPDATE: product id,
   * customization id, add-on flag, then the customization JSON.
   */
  private static void bindRow(final SupportSQLiteStatement statement, final CartCustomization entity) {
    statement.bindLong(1, entity.getCustomizationTableProductId());
    statement.bindLong(2, entity.getCustomizationId());
    statement.bindLong(3, entity.getIsAddOnAdded());
    // A null customization is stored as NULL, and getAll turns it back into null.
    final String _tmp = Converters.fromCustomizationUiDto(entity.getCustomization());
    if (_tmp == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, _tmp);
    }
  }

  @Override
  public void insert(final CartCustomization customization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartCustomization.insert(customization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CartCustomization customization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity. Leaving the transaction without success rolls
      // the change back if it throws.
      __updateAdapterOfCartCustomization.handle(customization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CartCustomization> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_customization", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws rather than reading the wrong
      // value.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTableProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customization_id");
      final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnAdded");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationUiDtoV1");
      // The list is sized to the row count up front, and an empty table gives an empty list, never
      // null.
      final List<CartCustomization> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CartCustomization _item = new CartCustomization();
        _item.setCustomizationTableProductId(_cursor.getInt(_cursorIndexOfProductId));
        _item.setCustomizationId(_cursor.getInt(_cursorIndexOfId));
        _item.setIsAddOnAdded(_cursor.getInt(_cursorIndexOfIsAddOnAdded));
        // A NULL JSON column is passed on as null rather than read as a string.
        _item.setCustomization(Converters.toCustomizationUiDto(_cursor.isNull(_cursorIndexOfCustomization) ? null : _cursor.getString(_cursorIndexOfCustomization)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool. The finally block does this even when a
      // row fails to convert.
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int customizationId) {
    // Deleting an id that is not present changes nothing and does not throw.
    execute(__preparedStmtOfDeleteById, customizationId);
  }

  @Override
  public void deleteByProductId(final int productId) {
    execute(__preparedStmtOfDeleteByProductId, productId);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and given back in finally, so it
    // returns to the shared pool even when the delete fails.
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

  /**
   * Binds the single argument at placeholder 1, which both single-key DELETE queries use, then
   * runs the statement in its own transaction.
   */
  private void execute(final SharedSQLiteStatement statement, final int arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, arg);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }
}
