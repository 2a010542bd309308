/*
 * Room-style data access for the t_home table and its t_home_widgets rows, matched by langCountry.
 * The constructor prepares one insertion adapter and two shared delete statements, which the write
 * methods reuse inside transactions. Lookups bind langCountry to a pooled query and map the first
 * row onto a Home. observeByLangCountry hands a callable to the invalidation tracker. The callable
 * reads the home row, then fillWidgets loads the widget rows in IN queries of at most 999 keys
 * into lists keyed by langCountry, and both results are packed into a Menu2.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

public final class HomeDao implements HomeDataSource {
    /**
     * Compiles the insert once and binds a Home into it; insert wraps each use in a transaction.
     */
    public final EntityInsertionAdapter<Home> __insertionAdapterOfHome;
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByLangCountry;

    public HomeDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHome = new EntityInsertionAdapter<Home>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Home entity) {
                // Placeholders are filled in column order. Each nullable string is bound as SQL
                // NULL when absent, because bindString cannot take a Java null.
                statement.bindLong(1, entity.getHomeId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSubtitle());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImageUrl());
                }
                if (entity.getDeeplink() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDeeplink());
                }
                statement.bindLong(7, entity.getSortOrder());
                statement.bindLong(8, entity.getSpanCount());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores a homeId of 0 as NULL. OR REPLACE replaces any existing row
                // that conflicts on a unique key instead of failing the insert.
                return "INSERT OR REPLACE INTO `t_home` (`homeId`,`language`,`eTag`,`lastModified`,`country`,`langCountry`,`menuId`,`menuTempId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        // A SharedSQLiteStatement compiles its query once and hands the same statement back while
        // it is free, so every acquire must be paired with a release.
        this.__preparedStmtOfDeleteByLangCountry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM  T_HOME WHERE langCountry=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_home";
            }
        };

    }

    /**
     * Produces one Menu2 per run for observeByLangCountry. The same RoomSQLiteQuery is reused on
     * every rerun, which is why it is released only in finalize and not after each call.
     */
    public class HomeWithWidgetsCallable implements Callable<Menu2> {
        private final RoomSQLiteQuery statement;

        HomeWithWidgetsCallable(RoomSQLiteQuery roomQuery) {
            this.statement = roomQuery;
        }

        @Override
        public Menu2 call() throws Exception {
            Cursor _cursor = DBUtil.query(HomeDao.this.__db, this.statement, true, null);
            try {
                int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
                int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
                int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
                int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                int _cursorIndexOfLangCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "langCountry");
                int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
                int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
                // First pass: every distinct non-null langCountry in the result gets an empty
                // list, so fillWidgets knows which keys to load. A key seen twice keeps its first
                // list.
                ArrayMap<String, ArrayList<HomeWidgets>> _collectionWidgets = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfLangCountry)) {
                        String _tmpKey = _cursor.getString(_cursorIndexOfLangCountry);
                        ArrayList<HomeWidgets> _tmpRelation = _collectionWidgets.get(_tmpKey);
                        if (_tmpRelation == null) {
                            _collectionWidgets.put(_tmpKey, new ArrayList<>());
                        }
                    }
                }
                // Rewinds after the key scan so the cursor is at a known position before rows are
                // mapped.
                _cursor.moveToPosition(-1);
                HomeDao.this.fillWidgets(_collectionWidgets);
                Home _result;
                // Only the first row becomes the result. An empty cursor returns null, so
                // observers get null when no home matches the key.
                if (_cursor.moveToFirst()) {
                    // A row whose eight columns are all null yields a null home, but a Menu2 is
                    // still returned with whatever widgets matched.
                    if (_cursor.isNull(_cursorIndexOfHomeId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfLastModified) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLangCountry)
                        && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfMenuTempId)) {
                        _result = null;
                    } else {
                        _result = new Home();
                        _result.setHomeId(_cursor.getInt(_cursorIndexOfHomeId));
                        _result.setTitle(_cursor.getString(_cursorIndexOfLanguage));
                        _result.setSubtitle(_cursor.getString(_cursorIndexOfETag));
                        _result.setType(_cursor.getString(_cursorIndexOfLastModified));
                        _result.setImageUrl(_cursor.getString(_cursorIndexOfCountry));
                        _result.setDeeplink(_cursor.getString(_cursorIndexOfLangCountry));
                        _result.setSortOrder(_cursor.getInt(_cursorIndexOfMenuId));
                        _result.setSpanCount(_cursor.getInt(_cursorIndexOfMenuTempId));
                    }
                    // A null langCountry, or a key with no widget rows, gives an empty list, so
                    // widgets is never null in a returned Menu2.
                    ArrayList<HomeWidgets> _tmpWidgetsCollection = _cursor.isNull(_cursorIndexOfLangCountry) ? null : _collectionWidgets.get(_cursor.getString(_cursorIndexOfLangCountry));
                    if (_tmpWidgetsCollection == null) {
                        _tmpWidgetsCollection = new ArrayList<>();
                    }
                    Menu2 _menu = new Menu2();
                    _menu.home = _result;
                    _menu.widgets = _tmpWidgetsCollection;
                    return _menu;
                }
                return null;
            } finally {
                // Closed in finally so the cursor is freed even if mapping throws; the query
                // itself stays open for reruns.
                _cursor.close();
            }
        }

        public void finalize() {
            statement.release();
        }
    }

    @Override
    public void insert(Home home) {
        // Blocks the caller. The row is committed only if setTransactionSuccessful is reached;
        // otherwise endTransaction rolls the insert back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfHome.insert(home);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Home findByLangCountry(String langCountry) {
        Home _result = null;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        if (langCountry == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, langCountry);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails the call if the table lacks a column. fillWidgets
            // instead uses getColumnIndex, which lets columns be missing.
            int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeId");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
            int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfLangCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "langCountry");
            int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            if (_cursor.moveToFirst()) {
                _result = new Home();
                _result.setHomeId(_cursor.getInt(_cursorIndexOfHomeId));
                _result.setTitle(_cursor.getString(_cursorIndexOfLanguage));
                _result.setSubtitle(_cursor.getString(_cursorIndexOfETag));
                _result.setType(_cursor.getString(_cursorIndexOfLastModified));
                _result.setImageUrl(_cursor.getString(_cursorIndexOfCountry));
                _result.setDeeplink(_cursor.getString(_cursorIndexOfLangCountry));
                _result.setSortOrder(_cursor.getInt(_cursorIndexOfMenuId));
                _result.setSpanCount(_cursor.getInt(_cursorIndexOfMenuTempId));
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are given back even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByLangCountry(String langCountry) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens. It is released in finally
        // whether the delete commits or rolls back; a null key deletes no rows.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByLangCountry.acquire();
        if (langCountry == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, langCountry);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByLangCountry.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Removes every home row in one transaction; widget rows are not touched by this
        // statement.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<Menu2> observeByLangCountry(String langCountry) {
        // The query is bound now but not run; the callable owns it from here on.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        if (langCountry == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, langCountry);
        }
        // The LiveData runs the callable while observed and reruns it whenever t_home_widgets or
        // T_HOME is invalidated. The false flag means the callable is not wrapped in a
        // transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_home_widgets", "T_HOME"}, false, new HomeWithWidgetsCallable(_statement));
    }

    @Override
    public boolean existsByLangCountry(String langCountry) {
        // Reads the first column of the first matching row and reports true when it is nonzero.
        // With no match, the result stays false.
        boolean _result = false;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        if (langCountry == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, langCountry);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0) != 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills each list in _map with the widget rows whose langCountry equals its key. An empty map
     * issues no query, and keys with no rows keep their empty list.
     */
    public final void fillWidgets(ArrayMap<String, ArrayList<HomeWidgets>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are loaded in batches of at most 999 keys.
            if (_map.size() > 999) {
                // With 2500 keys, the loop flushes batches of 999 and 999, then the trailing 502
                // after the loop. Each inner map holds the same list objects as _map, so rows
                // added during the recursive calls land in the caller's lists.
                ArrayMap<String, ArrayList<HomeWidgets>> _tmpInnerMap = new ArrayMap<>(999);
                int _limit = _map.size();
                int _step = 0;
                int _maxIndex = 0;
                while (_maxIndex < _limit) {
                    _tmpInnerMap.put(_map.keyAt(_maxIndex), _map.valueAt(_maxIndex));
                    _maxIndex++;
                    _step++;
                    if (_step == 999) {
                        fillWidgets(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<>(999);
                        _step = 0;
                    }
                }
                if (_step > 0) {
                    fillWidgets(_tmpInnerMap);
                }
                // Returns so the oversized key set is not also queried in one piece.
                return;
            }
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("SELECT `id`,`homeId`,`sequence`,`homeWidget `,`language`,`langCountry`,`menuId`,`menuTempId`,`country` FROM `t_home_widgets` WHERE `langCountry` IN (");
            int _inputSize = __mapKeySet.size();
            // One placeholder per key; with 3 keys the clause ends IN (?,?,?) and _argCount is 3.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
            int _argIndex = 1;
            // Arguments are bound in key-set iteration order, starting at index 1.
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
            try {
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langCountry");
                // Without a langCountry column no row can be matched to a key, so nothing is
                // added; the finally block still closes the cursor.
                if (_itemKeyIndex == -1) {
                    return;
                }
                // The other columns are optional: a missing one has index -1, and its setter is
                // skipped, leaving that field at its default.
                int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                int _cursorIndexOfHomeId = CursorUtil.getColumnIndex(_cursor, "homeId");
                int _cursorIndexOfSequence = CursorUtil.getColumnIndex(_cursor, "sequence");
                int _cursorIndexOfHomeWidget = CursorUtil.getColumnIndex(_cursor, "homeWidget ");
                int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
                int _cursorIndexOfLangCountry = CursorUtil.getColumnIndex(_cursor, "langCountry");
                int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
                int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
                int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
                while (_cursor.moveToNext()) {
                    // Rows with a null key, or a key absent from _map, are skipped.
                    if (!_cursor.isNull(_itemKeyIndex)) {
                        ArrayList<HomeWidgets> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
                        if (_tmpRelation != null) {
                            HomeWidgets _item_1 = new HomeWidgets();
                            if (_cursorIndexOfId != -1) {
                                _item_1.setWidgetId(_cursor.getInt(_cursorIndexOfId));
                            }
                            if (_cursorIndexOfHomeId != -1) {
                                _item_1.setColumnCount(_cursor.getInt(_cursorIndexOfHomeId));
                            }
                            if (_cursorIndexOfSequence != -1) {
                                _item_1.setPriority(_cursor.getInt(_cursorIndexOfSequence));
                            }
                            if (_cursorIndexOfHomeWidget != -1) {
                                // The stored string is passed through Converters.toJsonData before
                                // being set on the widget.
                                _item_1.setJsonData(Converters.toJsonData(_cursor.getString(_cursorIndexOfHomeWidget)));
                            }
                            if (_cursorIndexOfLanguage != -1) {
                                _item_1.setHeading(_cursor.getString(_cursorIndexOfLanguage));
                            }
                            if (_cursorIndexOfLangCountry != -1) {
                                _item_1.setDeepLink(_cursor.getString(_cursorIndexOfLangCountry));
                            }
                            if (_cursorIndexOfMenuId != -1) {
                                _item_1.setVariant(_cursor.getInt(_cursorIndexOfMenuId));
                            }
                            if (_cursorIndexOfMenuTempId != -1) {
                                _item_1.setLayoutType(_cursor.getInt(_cursorIndexOfMenuTempId));
                            }
                            if (_cursorIndexOfCountry != -1) {
                                _item_1.setFooter(_cursor.getString(_cursorIndexOfCountry));
                            }
                            _tmpRelation.add(_item_1);
                        }
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }
}
