/*
 * Room data access for pending orders, giving single-row reads, live queries and writes. Each
 * write runs in its own transaction: inserts go through the insertion adapter, and deletes and
 * updates go through a shared prepared statement via execute. Reads build a pooled query with
 * query() and map rows through read(). readOne releases that query at once, while observe keeps it
 * for a LiveData that reruns on each change to t_pending_order.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for t_pending_order: the placed orders still followed, the latest first by createdAt.
 */
public final class PendingOrderDaoImpl implements PendingOrderDao {
  /**
   * Used by findOrder, getPendingOrder and getOrderInfo.
   */
  private static final String BY_ID = "SELECT * FROM t_pending_order WHERE orderId = ?";

  /**
   * Selects the newest row by createdAt; an empty table gives no row.
   */
  private static final String LATEST = "SELECT * FROM t_pending_order ORDER BY createdAt DESC LIMIT 1";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingOrderUIDTO> __insertionAdapterOfPendingOrderUIDTO;

  private final SharedSQLiteStatement __preparedStmtOfClearOrders;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public PendingOrderDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingOrderUIDTO = new EntityInsertionAdapter<PendingOrderUIDTO>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced, not rejected. This column order is the
        // order read() relies on by position.
        return "INSERT OR REPLACE INTO `t_pending_order` (`orderId`,`orderInfo`,`status`,`createdAt`,`updatedAt`,`orderPlaced`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PendingOrderUIDTO entity) {
        bindString(statement, 1, entity.getOrderId());
        // The order info is stored as text through Converters, and the status as its enum name or
        // NULL.
        bindString(statement, 2, Converters.fromOrderInfo(entity.getOrderInfo()));
        bindString(statement, 3, entity.getStatus() == null ? null : entity.getStatus().name());
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getUpdatedAt());
        statement.bindLong(6, entity.getOrderPlaced());
      }
    };
    this.__preparedStmtOfClearOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_pending_order";
      }
    };
    this.__preparedStmtOfDeleteOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_pending_order WHERE orderId = ?";
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE t_pending_order SET orderPlaced = 1 WHERE orderId = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null value instead of passing null to bindString.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static RoomSQLiteQuery query(final String sql, final String orderId) {
    // The argument count is 1 only when an id is given. LATEST and the list query have no
    // placeholder and pass null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, orderId == null ? 0 : 1);
    if (orderId != null) {
      _statement.bindString(1, orderId);
    }
    return _statement;
  }

  /**
   * Maps columns by position: 0 orderId, 1 orderInfo, 2 status, 3 createdAt, 4 updatedAt, 5
   * orderPlaced, so SELECT * must return the table's columns in that order. A status name not in
   * OrderInfo.OrderStatus makes valueOf throw. The cursor is closed even when mapping throws. The
   * query is not released here, because callers own it.
   */
  private List<PendingOrderUIDTO> read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PendingOrderUIDTO> _result = new ArrayList<PendingOrderUIDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingOrderUIDTO _item = new PendingOrderUIDTO();
        _item.setOrderId(_cursor.getString(0));
        _item.setOrderInfo(Converters.toOrderInfo(_cursor.getString(1)));
        _item.setStatus(_cursor.isNull(2) ? null : OrderInfo.OrderStatus.valueOf(_cursor.getString(2)));
        _item.setCreatedAt(_cursor.getLong(3));
        _item.setUpdatedAt(_cursor.getLong(4));
        _item.setOrderPlaced(_cursor.getInt(5));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private PendingOrderUIDTO readOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      final List<PendingOrderUIDTO> _rows = read(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      // Released once the single read is done, which returns it to Room's pool; the result is null
      // when nothing matched.
      _statement.release();
    }
  }

  /**
   * The LiveData recomputes on every change to t_pending_order by calling the callable again with
   * the same bound query. For that reason the query cannot be released after one run, and it is
   * released in finalize when the callable itself is collected.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery _statement, final Callable<T> callable) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_pending_order"}, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return callable.call();
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs a shared UPDATE or DELETE in a transaction. The id is bound only when given; clearOrders
   * leaves it null because its statement has no placeholder. The statement goes back to its
   * SharedSQLiteStatement in finally, so the next call can reuse it.
   */
  private void execute(final SharedSQLiteStatement statement, final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (orderId != null) {
      _stmt.bindString(1, orderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void insertOrder(final PendingOrderUIDTO orderUidto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingOrderUIDTO.insert(orderUidto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PendingOrderUIDTO getPendingOrder(final String orderId) {
    // Uses the same query as findOrder and gives the same result: the row for the id, or null.
    return readOne(query(BY_ID, orderId));
  }

  @Override
  public void clearOrders() {
    execute(__preparedStmtOfClearOrders, null);
  }

  @Override
  public PendingOrderUIDTO findOrder(final String orderId) {
    return readOne(query(BY_ID, orderId));
  }

  @Override
  public LiveData<PendingOrderUIDTO> getLatestOrderInfo() {
    final RoomSQLiteQuery _statement = query(LATEST, null);
    return observe(_statement, () -> {
      final List<PendingOrderUIDTO> _rows = read(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    });
  }

  @Override
  public LiveData<PendingOrderUIDTO> getOrderInfo(final String orderId) {
    final RoomSQLiteQuery _statement = query(BY_ID, orderId);
    return observe(_statement, () -> {
      final List<PendingOrderUIDTO> _rows = read(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    });
  }

  @Override
  public LiveData<List<PendingOrderUIDTO>> getAllPendingOrders() {
    final RoomSQLiteQuery _statement = query("SELECT * FROM t_pending_order ORDER BY createdAt DESC", null);
    return observe(_statement, () -> read(_statement));
  }

  @Override
  public PendingOrderUIDTO getLatestOrder() {
    return readOne(query(LATEST, null));
  }

  @Override
  public void deleteOrder(final String orderId) {
    execute(__preparedStmtOfDeleteOrder, orderId);
  }

  @Override
  public void updateStatus(final String orderId) {
    execute(__preparedStmtOfUpdateStatus, orderId);
  }
}
