/*
 * Runs the address queries against the t_address table through a RoomDatabase. Writes go through
 * adapters and shared statements built once in the constructor and reused, and each write runs in
 * its own transaction. Reads fill Address records column by column through readAddresses, and the
 * two LiveData reads rerun their query whenever t_address changes. Recent entries live in the same
 * table as saved ones, told apart by position (1 or 2) and tied to a user through landmark.
 */
package app.support;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AddressDaoImpl implements AddressDao {
  /**
   * The database every statement and query below runs on; all adapters are created against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  /**
   * Shared statements are handed out by acquire, and each use must release them so the next call
   * can reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCountry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only creates the statement holders; none of them touches the database until it is first used.
   */
  public AddressDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that clashes with an existing one on a primary or unique key is
        // deleted and the new one written in its place, so insert also acts as an upsert.
        return "INSERT OR REPLACE INTO `t_address` (`addressId`,`description`,`flatNumber`,`floorNumber`,`buildingName`,`streetName`,`villaName`,`latitude`,`locationId`,`longitude`,`moreListSize`,`tag`,`addressType`,`storeId`,`areaId`,`cityId`,`menuId`,`menuTemplateId`,`howToReach`,`addressSubType`,`position`,`timestamp`,`landmark`,`country`,`syncStatus`,`createdTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Address entity) {
        // Placeholders are numbered from 1 in the column order of the INSERT; moving a column
        // means renumbering every bind after it.
        bindString(statement, 1, entity.addressId);
        bindString(statement, 2, entity.description);
        bindString(statement, 3, entity.flatNumber);
        bindString(statement, 4, entity.floorNumber);
        bindString(statement, 5, entity.buildingName);
        bindString(statement, 6, entity.streetName);
        bindString(statement, 7, entity.villaName);
        // Numeric fields are bound directly; only strings go through bindString's null check.
        statement.bindDouble(8, entity.latitude);
        bindString(statement, 9, entity.locationId);
        statement.bindDouble(10, entity.longitude);
        statement.bindLong(11, entity.moreListSize);
        bindString(statement, 12, entity.tag);
        bindString(statement, 13, entity.addressType);
        statement.bindLong(14, entity.storeId);
        statement.bindLong(15, entity.areaId);
        statement.bindLong(16, entity.cityId);
        statement.bindLong(17, entity.menuId);
        statement.bindLong(18, entity.menuTemplateId);
        bindString(statement, 19, entity.howToReach);
        bindString(statement, 20, entity.addressSubType);
        statement.bindLong(21, entity.position);
        statement.bindLong(22, entity.timestamp);
        bindString(statement, 23, entity.landmark);
        bindString(statement, 24, entity.country);
        statement.bindLong(25, entity.syncStatus);
        statement.bindLong(26, entity.createdTime);
      }
    };
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure undoes this statement and throws. The row is found by
        // addressId, and the same id is written back, so update cannot change an address's id.
        return "UPDATE OR ABORT `t_address` SET `addressId` = ?,`description` = ?,`flatNumber` = ?,`floorNumber` = ?,`buildingName` = ?,`streetName` = ?,`villaName` = ?,`latitude` = ?,`locationId` = ?,`longitude` = ?,`moreListSize` = ?,`tag` = ?,`addressType` = ?,`storeId` = ?,`areaId` = ?,`cityId` = ?,`menuId` = ?,`menuTemplateId` = ?,`howToReach` = ?,`addressSubType` = ?,`position` = ?,`timestamp` = ?,`landmark` = ?,`country` = ?,`syncStatus` = ?,`createdTime` = ? WHERE `addressId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Address entity) {
        bindString(statement, 1, entity.addressId);
        bindString(statement, 2, entity.description);
        bindString(statement, 3, entity.flatNumber);
        bindString(statement, 4, entity.floorNumber);
        bindString(statement, 5, entity.buildingName);
        bindString(statement, 6, entity.streetName);
        bindString(statement, 7, entity.villaName);
        statement.bindDouble(8, entity.latitude);
        bindString(statement, 9, entity.locationId);
        statement.bindDouble(10, entity.longitude);
        statement.bindLong(11, entity.moreListSize);
        bindString(statement, 12, entity.tag);
        bindString(statement, 13, entity.addressType);
        statement.bindLong(14, entity.storeId);
        statement.bindLong(15, entity.areaId);
        statement.bindLong(16, entity.cityId);
        statement.bindLong(17, entity.menuId);
        statement.bindLong(18, entity.menuTemplateId);
        bindString(statement, 19, entity.howToReach);
        bindString(statement, 20, entity.addressSubType);
        statement.bindLong(21, entity.position);
        statement.bindLong(22, entity.timestamp);
        bindString(statement, 23, entity.landmark);
        bindString(statement, 24, entity.country);
        statement.bindLong(25, entity.syncStatus);
        statement.bindLong(26, entity.createdTime);
        // The 27th placeholder is the WHERE clause's addressId; an id with no matching row updates
        // nothing and raises no error.
        bindString(statement, 27, entity.addressId);
      }
    };
    this.__preparedStmtOfDeleteByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_address WHERE country = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_address";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This delete matches on locationId, not on the addressId that update uses.
        return "DELETE FROM t_address WHERE locationId = ?";
      }
    };
  }

  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    // Null strings are stored as SQL NULL through bindNull rather than passed to bindString.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /** The rows of a SELECT * FROM t_address, as Address records. */
  private static List<Address> readAddresses(final Cursor _cursor) {
    final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Address _item = new Address();
      // Columns are looked up by name, so the query's column order does not matter, but a missing
      // column throws.
      _item.addressId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "addressId"));
      _item.description = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description"));
      _item.flatNumber = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "flatNumber"));
      _item.floorNumber = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "floorNumber"));
      _item.buildingName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName"));
      _item.streetName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "streetName"));
      _item.villaName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "villaName"));
      _item.latitude = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude"));
      _item.locationId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "locationId"));
      _item.longitude = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude"));
      _item.moreListSize = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "moreListSize"));
      _item.tag = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tag"));
      _item.addressType = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "addressType"));
      _item.storeId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "storeId"));
      _item.areaId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "areaId"));
      _item.cityId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "cityId"));
      _item.menuId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "menuId"));
      _item.menuTemplateId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "menuTemplateId"));
      _item.howToReach = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach"));
      _item.addressSubType = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType"));
      _item.position = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "position"));
      // timestamp and createdTime are read as long, the other whole numbers as int.
      _item.timestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"));
      _item.landmark = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "landmark"));
      _item.country = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country"));
      _item.syncStatus = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus"));
      _item.createdTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime"));
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public void insert(final Address address) {
    // Room checks that this blocking call is not made inside a suspending transaction and throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddress.insert(address);
      // Marked successful only after the insert returns; if the insert throws, endTransaction
      // rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Address address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; the count of changed rows is not passed back
      // to the caller.
      __updateAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Address> getAddressesByCountry(final String country) {
    // Rows come back by ascending position; rows with equal position have no defined order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE country = ? ORDER BY position", 1);
    // A null country binds NULL, which equality never matches, so the result is an empty list.
    bindString(_statement, 1, country);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAddresses(_cursor);
    } finally {
      // The cursor is closed and the query object released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getAddressCount(final String country) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_address WHERE country = ?", 1);
    bindString(_statement, 1, country);
    // The count reruns whenever any write touches t_address, not only when rows of this country
    // change.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_address"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT always yields one row; the 0 fallback covers only an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query has to outlive every rerun, so it is released only when the callable is
        // garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByCountry(final String country) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, and released in the
    // finally block after it ends, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountry.acquire();
    bindString(_stmt, 1, country);
    __db.beginTransaction();
    try {
      // Removes every row whose country matches; a null country binds NULL, and country = NULL
      // matches no row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCountry.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause, every row is removed, saved and recent alike, for all users and
      // countries.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Address>> observeRecent(final String userKey) {
    // Unlike getAddressCount, each rerun goes through getRecentAddresses, so every change to
    // t_address builds and releases a fresh query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_address"}, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // Only the recent addresses (position 1) are observed; recent places have no LiveData
        // form.
        return getRecentAddresses(userKey);
      }
    });
  }

  @Override
  public List<Address> getRecentAddresses(final String userKey) {
    return queryRecent(userKey, 1);
  }

  @Override
  public List<Address> getRecentPlaces(final String userKey) {
    return queryRecent(userKey, 2);
  }

  private List<Address> queryRecent(final String userKey, final int position) {
    // For getRecentPlaces("u1"): the rows with landmark 'u1' and position 2, highest timestamp
    // first; a user with none gets an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE landmark = ? AND position = ? ORDER BY timestamp DESC", 2);
    bindString(_statement, 1, userKey);
    _statement.bindLong(2, position);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAddresses(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String locationId) {
    // Deletes every row that has this locationId; a match on no row is not an error.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    bindString(_stmt, 1, locationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
