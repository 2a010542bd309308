/*
 * Stores and reads CategoryDbDto rows in t_category_menu through Room. An insertion adapter
 * upserts whole lists, two reusable prepared statements delete rows by langMenuId or clear the
 * table, and a one-off query looks up one row by category code and langMenuId. The prepared
 * statements are built once in the constructor; each use acquires one and hands it back in a
 * finally block. Entity getters map to columns by position. The DTO's title is stored in
 * langMenuId, its unique key in langMenuIdCatId, its child count in categoryTableMenuId and its
 * category id in id.
 */
package app.shared;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * Data access for t_category_menu. Each write calls assertNotSuspendingTransaction() and beginTransaction() before its work and endTransaction() in a
 * finally block, so endTransaction() runs even if the statement throws; setTransactionSuccessful() is reached only when the statement
 * succeeds.
 */
public final class CategoryMenuDaoImpl implements CategoryMenuDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE once per entity, binding that entity's fields through bind() below.
   */
  public final EntityInsertionAdapter<CategoryDbDto> __insertionAdapterOfCategoryDbDto;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLangMenuId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryMenuDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryDbDto = new EntityInsertionAdapter<CategoryDbDto>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders are filled by position in bind(), so the column order here
        // must match the indices used there; a row that conflicts on a unique constraint is
        // replaced rather than added twice.
        return "INSERT OR REPLACE INTO `t_category_menu` (`langMenuId`,`langMenuIdCatId`,`categoryTableMenuId`,`id`,`position`,`name`,`menuId`,`language`,`country`,`isHidden`,`isToggle`,`categoryCode`,`menuTempId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CategoryDbDto entity) {
        // Text columns bind SQL NULL when their getter returns null, while the numeric columns at
        // positions 3, 4, 5, 7, 11 and 13 go straight through bindLong.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getUniqueKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUniqueKey());
        }
        statement.bindLong(3, entity.getChildCount());
        statement.bindLong(4, entity.getCategoryId());
        statement.bindLong(5, entity.getPosition());
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        statement.bindLong(7, entity.getMenuId());
        if (entity.getLanguage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanguage());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountry());
        }
        // isHidden is written as text from getHidden(), whereas isToggle at position 11 is written
        // as an integer.
        if (entity.getHidden() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHidden());
        }
        statement.bindLong(11, entity.getToggle());
        if (entity.getCategoryCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCategoryCode());
        }
        statement.bindLong(13, entity.getMenuTempId());
      }
    };
    // acquire() hands out this compiled DELETE for reuse, and each caller must release() it when
    // done so later calls can reuse it.
    this.__preparedStmtOfDeleteByLangMenuId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_category_menu WHERE langMenuId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_category_menu";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CategoryDbDto> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements are written inside the one transaction, so a failure partway commits
      // none of them; an empty list commits with no rows written.
      __insertionAdapterOfCategoryDbDto.insert(categories);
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
    // A null langMenuId binds NULL, and because `langMenuId = NULL` is never true in SQL, the
    // delete then removes no rows.
    if (langMenuId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, langMenuId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction() in the same finally block, so it comes back even when
      // the delete throws.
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
  public CategoryDbDto findByCodeAndLangMenuId(final String code, final String langMenuId) {
    final String _sql = "SELECT * FROM t_category_menu WHERE categoryCode=? AND langMenuId = ?";
    // Pooled query sized for two arguments; it is released in the finally block after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null code or langMenuId binds NULL, which matches no row under '=', so the method then
    // returns null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name before any row is read, and getColumnIndexOrThrow
      // throws if a column is absent from the result.
      final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
      final int _cursorIndexOfChildCount = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTableMenuId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfIsToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "isToggle");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final CategoryDbDto _result;
      // Only the first row is read, so extra matching rows are ignored; an empty result gives
      // null.
      if (_cursor.moveToFirst()) {
        _result = new CategoryDbDto();
        // Columns are read back into the same setters that bind() read from, so langMenuId fills
        // the title and categoryTableMenuId fills the child count.
        _result.setTitle(_cursor.getString(_cursorIndexOfLangMenuId));
        _result.setUniqueKey(_cursor.getString(_cursorIndexOfUniqueKey));
        _result.setChildCount(_cursor.getInt(_cursorIndexOfChildCount));
        _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setHidden(_cursor.getString(_cursorIndexOfIsHidden));
        _result.setToggle(_cursor.getInt(_cursorIndexOfIsToggle));
        _result.setCategoryCode(_cursor.getString(_cursorIndexOfCategoryCode));
        _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here happens even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
