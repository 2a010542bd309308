/*
 * Implements HomeWidgetsDao with Room's runtime classes over the t_home_widgets table: it writes
 * HomeWidgets rows, reads them back by the language column, and deletes them by langCountry or all
 * at once. The constructor builds one insertion adapter and two shared delete statements against
 * the same RoomDatabase. Every method first checks that it is not running inside a suspending
 * transaction. Writes and deletes each run in their own transaction. The read maps each cursor row
 * onto a new HomeWidgets using the same column-to-field pairing that the insert binds.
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

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of HomeWidgets stand for other columns: columnCount is homeId, priority sequence,
 * jsonData homeWidget, heading language, deepLink langCountry, variant menuId, layoutType menuTempId
 * and footer country (as HomeDao reads them).
 */
public final class HomeWidgetsDaoImpl implements HomeWidgetsDao {
  /**
   * Database shared by the adapter and both statements; every transaction and query in this class
   * runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds one HomeWidgets per row written.
   */
  private final EntityInsertionAdapter<HomeWidgets> __insertionAdapterOfHomeWidgets;

  /**
   * Reusable compiled delete-by-langCountry statement; it must be acquired before each use and
   * released afterwards, as deleteByKey does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeWidgetsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeWidgets = new EntityInsertionAdapter<HomeWidgets>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key overwrite it instead of
        // failing. nullif(?, 0) writes a widget id of 0 as NULL rather than 0. The column
        // `homeWidget ` ends with a space, and getByLanguage must read it under exactly that name.
        return "INSERT OR REPLACE INTO `t_home_widgets` (`id`,`homeId`,`sequence`,`homeWidget `,`language`,`langCountry`,`menuId`,`menuTempId`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final HomeWidgets entity) {
        // Positions 1 to 9 follow the column list in createQuery, so reordering either side alone
        // writes fields into the wrong columns.
        statement.bindLong(1, entity.getWidgetId());
        statement.bindLong(2, entity.getColumnCount());
        statement.bindLong(3, entity.getPriority());
        // A null from the converter binds NULL. bindString does not accept null, hence this check
        // and the same check for each nullable string below.
        final String _tmp = Converters.fromJsonData(entity.getJsonData());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getHeading() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHeading());
        }
        if (entity.getDeepLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDeepLink());
        }
        statement.bindLong(7, entity.getVariant());
        statement.bindLong(8, entity.getLayoutType());
        if (entity.getFooter() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFooter());
        }
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_home_widgets WHERE langCountry = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_home_widgets";
      }
    };
  }

  @Override
  public void insertWidgets(final List<HomeWidgets> widgets) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the whole list. An empty list commits nothing.
      __insertionAdapterOfHomeWidgets.insert(widgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HomeWidgets> getByLanguage(final String language) {
    // A pooled query with one argument; it must be released in the finally below and not used
    // afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_home_widgets WHERE language = ?", 1);
    if (language == null) {
      // A null language becomes language = NULL, which SQL never treats as true, so the result is
      // an empty list.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfHomeWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "homeWidget ");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfLangCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "langCountry");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      // Presized from the row count; a query with no rows returns an empty list, never null.
      final List<HomeWidgets> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeWidgets _item = new HomeWidgets();
        _item.setWidgetId(_cursor.getInt(_cursorIndexOfId));
        _item.setColumnCount(_cursor.getInt(_cursorIndexOfHomeId));
        _item.setPriority(_cursor.getInt(_cursorIndexOfSequence));
        _item.setJsonData(Converters.toJsonData(_cursor.getString(_cursorIndexOfHomeWidget)));
        _item.setHeading(_cursor.getString(_cursorIndexOfLanguage));
        _item.setDeepLink(_cursor.getString(_cursorIndexOfLangCountry));
        _item.setVariant(_cursor.getInt(_cursorIndexOfMenuId));
        _item.setLayoutType(_cursor.getInt(_cursorIndexOfMenuTempId));
        _item.setFooter(_cursor.getString(_cursorIndexOfCountry));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the return path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByKey(final String langCountry) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, binds it fresh on each call and hands it back in the
    // finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    if (langCountry == null) {
      // A null key matches no rows, so nothing is deleted.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, langCountry);
    }
    __db.beginTransaction();
    try {
      // Example: with two rows whose langCountry is X and one whose langCountry is Y,
      // deleteByKey("X") removes the two rows and leaves the third.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row whatever its language; this statement has no arguments to bind.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
