/*
 * getMenu returns LiveData from Room's invalidation tracker, which reruns the lambda when a listed
 * table changes. The lambda reads the menu row, returns null when there is none, and then loads
 * categories. For each category, products loads the product ids and delegates each one to
 * ProductMenuDao.getDetailsByIdAndLangMenu. The query helper builds every one-argument statement
 * these reads use.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu query as Room runs a relation: the t_store_menu row, then its categories by position,
 * then each category's products (with their cart, customization, favourite and previous-order rows)
 * by position, all in one transaction; it runs again whenever one of those tables changes.
 */
public final class MenuDaoImpl implements MenuDao {
  private final RoomDatabase __db;

  private final ProductMenuDao __productMenuDao;

  public MenuDaoImpl(final RoomDatabase __db, final ProductMenuDao productMenuDao) {
    this.__db = __db;
    this.__productMenuDao = productMenuDao;
  }

  @Override
  public LiveData<MenuSource> getMenu(final String langMenuId) {
    // A change to any of these seven tables rebuilds the whole MenuSource, not just the affected
    // part.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_store_menu", "t_category_menu",
        "t_product_menu", "t_cart", "t_customization", "t_fav_products", "t_prev_ordered_products"}, true, () -> {
      __db.beginTransaction();
      try {
        final Cursor _menuCursor = DBUtil.query(__db, query("SELECT * FROM t_store_menu WHERE langMenuId = ?", langMenuId), false, null);
        final MenuSource _result;
        try {
          // With no matching row, the LiveData gets null and no categories are queried. The
          // finally blocks still close the cursor and end the transaction.
          if (!_menuCursor.moveToFirst()) {
            return null;
          }
          _result = new MenuSource();
          _result.storeMenu = StoreMenuDaoImpl.readStoreMenu(_menuCursor);
        } finally {
          _menuCursor.close();
        }
        _result.categories = new ArrayList<>();
        // The columns are read by index below: 0 is langMenuIdCatId, 1 is id, 2 is name, 3 is
        // position and 4 is categoryCode. Reordering this SELECT breaks those reads.
        final Cursor _catCursor = DBUtil.query(__db, query("SELECT langMenuIdCatId, id, name, position, categoryCode FROM t_category_menu WHERE langMenuId = ? ORDER BY position", langMenuId), false, null);
        try {
          while (_catCursor.moveToNext()) {
            final CategoryEntry _entry = new CategoryEntry();
            _entry.categoryInfo = new CategoryModel();
            _entry.categoryInfo.setId(_catCursor.getInt(1));
            _entry.categoryInfo.setName(_catCursor.getString(2));
            _entry.categoryInfo.setPosition(_catCursor.getInt(3));
            _entry.categoryInfo.setCode(_catCursor.getString(4));
            // Products are keyed by the category's langMenuIdCatId, while langMenuId is passed on
            // for each product's details.
            _entry.products = products(_catCursor.getString(0), langMenuId);
            _result.categories.add(_entry);
          }
        } finally {
          _catCursor.close();
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs on every path, including the null return and exceptions. Only a run that reaches
        // setTransactionSuccessful is marked successful.
        __db.endTransaction();
      }
    });
  }

  private List<ProductItem> products(final String langMenuIdCatId, final String langMenuId) {
    final List<ProductItem> _products = new ArrayList<>();
    final Cursor _cursor = DBUtil.query(__db, query("SELECT id FROM t_product_menu WHERE langMenuIdCatId = ? ORDER BY position", langMenuIdCatId), false, null);
    try {
      while (_cursor.moveToNext()) {
        // Costs one extra lookup per product id. Null results are dropped, so the list can be
        // shorter than the number of product rows.
        final ProductItem _item = __productMenuDao.getDetailsByIdAndLangMenu(_cursor.getInt(0), langMenuId);
        if (_item != null) {
          _products.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
    return _products;
  }

  private static RoomSQLiteQuery query(final String sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // A null key is bound as SQL NULL, and "= NULL" matches no row, so getMenu(null) emits null.
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return _statement;
  }
}
