/*
 * Room data access for cached pickup locations. insert writes one PickupLocationsCache in a
 * transaction and replaces any row that clashes on a unique key. observeByKey returns a LiveData
 * that reruns its query on every change to t_pickup_locations.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PickupLocationDaoImpl implements PickupLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PickupLocationsCache> __insertionAdapterOfPickupLocationsCache;

  public PickupLocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPickupLocationsCache = new EntityInsertionAdapter<PickupLocationsCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_pickup_locations` (`key`,`eTag`,`lastModified`,`locations`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PickupLocationsCache entity) {
        // Null strings bind as SQL NULL, and the location list is first turned into text by
        // Converters.
        bind(statement, 1, entity.getKey());
        bind(statement, 2, entity.getETag());
        bind(statement, 3, entity.getLastModified());
        bind(statement, 4, Converters.fromPickupLocations(entity.getLocations()));
      }

      private void bind(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
          statement.bindNull(index);
        } else {
          statement.bindString(index, value);
        }
      }
    };
  }

  @Override
  public void insert(final PickupLocationsCache locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPickupLocationsCache.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<PickupLocationsCache> observeByKey(final String key) {
    // The columns are listed in the order the PickupLocationsCache constructor takes them: eTag,
    // lastModified, locations, key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT eTag, lastModified, locations, `key` FROM t_pickup_locations WHERE `key` = ?", 1);
    if (key == null) {
      // A null key binds NULL, and `key` = NULL matches no row in SQL, so the LiveData then emits
      // null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_pickup_locations"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // When no row is stored for the key, the result is null rather than an empty cache.
        if (!_cursor.moveToFirst()) {
          return null;
        }
        return new PickupLocationsCache(_cursor.getString(0), _cursor.getString(1),
            Converters.toPickupLocations(_cursor.isNull(2) ? null : _cursor.getString(2)), _cursor.getString(3));
      } finally {
        _cursor.close();
      }
    });
  }
}
