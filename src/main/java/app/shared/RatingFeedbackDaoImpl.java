/*
 * Room's data access for t_rating_feedback, all run against the RoomDatabase passed in. insert
 * writes one row through an INSERT OR REPLACE adapter inside a transaction. getRatingState returns
 * a LiveData whose query reruns whenever the table is invalidated. deleteAll empties the table
 * with a shared prepared statement that is released after each use.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.client.modules.shared.components.inappui.RatingState;

public final class RatingFeedbackDaoImpl implements RatingFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RatingState> __insertionAdapterOfRatingState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RatingFeedbackDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatingState = new EntityInsertionAdapter<RatingState>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that violates a uniqueness constraint replaces the existing row
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `t_rating_feedback` (`orderId`,`rated`,`feedbackGiven`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RatingState entity) {
        // A null order id is bound as SQL NULL rather than making bindString throw.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOrderId());
        }
        statement.bindLong(2, entity.getRated());
        statement.bindLong(3, entity.getFeedbackGiven());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_rating_feedback";
      }
    };
  }

  @Override
  public void insert(final RatingState state) {
    // Room's check that this blocking call is not being made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRatingState.insert(state);
      // The transaction is marked successful only if the insert did not throw. Otherwise
      // endTransaction in the finally block rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<RatingState> getRatingState(final String orderId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT orderId, rated, feedbackGiven FROM t_rating_feedback WHERE orderId = ?", 1);
    // An order id of NULL never satisfies "orderId = ?" in SQL, so the LiveData then only ever
    // yields null.
    if (orderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, orderId);
    }
    // The same bound statement is rerun on each invalidation of t_rating_feedback. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_rating_feedback"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // If no row exists for the order, the LiveData emits null rather than an empty
        // RatingState.
        if (!_cursor.moveToFirst()) {
          return null;
        }
        final RatingState _item = new RatingState();
        // Column indexes follow the SELECT order: 0 is orderId, 1 is rated and 2 is feedbackGiven.
        _item.setOrderId(_cursor.getString(0));
        _item.setRated(_cursor.getInt(1));
        _item.setFeedbackGiven(_cursor.getInt(2));
        return _item;
      } finally {
        _cursor.close();
      }
    });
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
      // The statement is released in finally, so it returns for reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
