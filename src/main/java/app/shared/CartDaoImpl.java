/*
 * Stores shopping-cart rows in the t_cart table and reads them back in three forms: plain cart
 * items, cart items paired with their matching t_product_menu row, and running totals. The
 * constructor builds each write adapter and shared statement once, and every write reuses them
 * inside its own transaction on the shared database handle. The paired reads make two passes over
 * the cart rows. The first pass collects the distinct langMenuIdProductId keys, the products are
 * then fetched with one IN query per batch of keys, and the second pass joins them to the rows in
 * memory. The paired list and the totals are also offered as LiveData, which the database's
 * invalidation tracker recomputes when a watched table changes.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements CartDao on top of a single RoomDatabase. Every query and write below goes through
 * __db, and the statement holders created in the constructor live as long as this instance.
 */
public final class CartDaoImpl implements CartDao {
  /**
   * Database handle shared by all calls. It owns the transactions, the connection every cursor
   * comes from, and the invalidation tracker that drives the LiveData queries.
   */
  public final RoomDatabase __db;

  /**
   * Binds all fifteen CartItem columns for an insert-or-replace. insert and insertAll both use it,
   * so one item and a list of items are stored the same way.
   */
  public final EntityInsertionAdapter<CartItem> __insertAdapterOfCartItem;

  /**
   * Deletes by cart_id only, so every other field of the item passed to delete is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<CartItem> __deleteAdapterOfCartItem;

  /**
   * Rewrites every column of the row whose cart_id equals the item's own cart id.
   */
  public final EntityDeletionOrUpdateAdapter<CartItem> __updateAdapterOfCartItem;

  /**
   * Holds the delete-by-cart-id SQL. Each acquire must be paired with a release so the compiled
   * statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCartId;

  /**
   * Holds the delete that matches on the cartTableProductId column; removeByProductId is its only
   * user.
   */
  public final SharedSQLiteStatement __preparedStmtOfRemoveByProductId;

  /**
   * Holds the unconditional delete used by clearCart.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearCart;

  /**
   * Holds the delete for rows whose isDiscountItem flag equals 1.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteDiscountItems;

  /**
   * Only builds the statement holders. Their SQL is compiled lazily, when a statement is first
   * acquired or an adapter first runs, so constructing this class does not touch the database.
   */
  public CartDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CartItem entity) {
        // SQLite has no boolean type, so notAvailable is stored as 1 or 0, and the read side turns
        // any nonzero value back into true.
        final int _tmp = entity.notAvailable ? 1 : 0;
        statement.bindLong(1, _tmp);
        // Converters turns customization into JSON text. A null result is bound explicitly as SQL
        // NULL, because bindString rejects null.
        final String _tmp_1 = Converters.customizationToJson(entity.customization);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // This value fills the nullif(?, 0) slot, so a cart id of 0 is written as NULL rather than
        // 0. If cart_id is an integer primary key, SQLite then gives the row a fresh id. Any other
        // value is written as given.
        statement.bindLong(3, entity.getCartId());
        statement.bindLong(4, entity.getProductId());
        // Both string ids may be null, so each is bound either as NULL or as text. Position 6,
        // langMenuIdProductId, is the key the paired reads later use to find the t_product_menu
        // row.
        if (entity.getLangMenuIdCatIdProductId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLangMenuIdCatIdProductId());
        }
        if (entity.getLangMenuIdProductId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLangMenuIdProductId());
        }
        // Stored as a plain int; removeByProductId deletes rows by this column.
        statement.bindLong(7, entity.getCartTableProductId());
        statement.bindLong(8, entity.getProdId());
        // The whole product object is kept as JSON in product_json. This copy is separate from the
        // t_product_menu row that the paired reads attach.
        final String _tmp_2 = Converters.productToJson(entity.getProduct());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        statement.bindLong(10, entity.getQuantity());
        // Prices are bound as doubles, but every read below uses getFloat, so they come back
        // narrowed to float precision.
        statement.bindDouble(11, entity.getOriginalPrice());
        statement.bindDouble(12, entity.getSellingPrice());
        // The reorder and discount flags are ints. deleteDiscountItems and getDiscountedProduct
        // test the discount flag for exactly 1.
        statement.bindLong(13, entity.getFromReorder());
        statement.bindLong(14, entity.getDiscountItem());
        statement.bindDouble(15, entity.getDiscount());
      }

      @Override
      public String createQuery() {
        // The column list must follow bind positions 1 to 15 above. With OR REPLACE, a row that
        // clashes on a unique constraint is deleted and the new row inserted, so the insert does
        // not fail.
        return "INSERT OR REPLACE INTO `t_cart` (`notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`,`isDiscountItem`,`discount`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CartItem entity) {
        // Binds only the key. delete() throws away the count of removed rows, so a missing row
        // goes unnoticed.
        statement.bindLong(1, entity.getCartId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `t_cart` WHERE `cart_id` = ?";
      }
    };
    this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CartItem entity) {
        // Positions 1 to 15 mirror the insert adapter one for one. When a column is added, both
        // binders and both column lists must change together.
        final int _tmp = entity.notAvailable ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.customizationToJson(entity.customization);
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        statement.bindLong(3, entity.getCartId());
        statement.bindLong(4, entity.getProductId());
        if (entity.getLangMenuIdCatIdProductId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLangMenuIdCatIdProductId());
        }
        if (entity.getLangMenuIdProductId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLangMenuIdProductId());
        }
        statement.bindLong(7, entity.getCartTableProductId());
        statement.bindLong(8, entity.getProdId());
        final String _tmp_2 = Converters.productToJson(entity.getProduct());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        statement.bindLong(10, entity.getQuantity());
        statement.bindDouble(11, entity.getOriginalPrice());
        statement.bindDouble(12, entity.getSellingPrice());
        statement.bindLong(13, entity.getFromReorder());
        statement.bindLong(14, entity.getDiscountItem());
        statement.bindDouble(15, entity.getDiscount());
        // Position 16 fills the WHERE clause. The row is found by the item's current cart_id, and
        // its cart_id column is rewritten with that same value.
        statement.bindLong(16, entity.getCartId());
      }

      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation cancels this statement and throws. In update()
        // that skips setTransactionSuccessful, so the whole transaction rolls back.
        return "UPDATE OR ABORT `t_cart` SET `notAvailable` = ?,`customization` = ?,`cart_id` = ?,`productId` = ?,`langMenuIdCatIdProductId` = ?,`langMenuIdProductId` = ?,`cartTableProductId` = ?,`prodId` = ?,`product_json` = ?,`quantity` = ?,`orignalPrice` = ?,`sellingPrice` = ?,`isFromReorder` = ?,`isDiscountItem` = ?,`discount` = ? WHERE `cart_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByCartId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, nothing is deleted and no error is raised.
        final String _query = "DELETE FROM t_cart WHERE cart_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveByProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on cartTableProductId. Every row that shares the bound value is removed in one
        // statement.
        final String _query = "DELETE FROM t_cart WHERE cartTableProductId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row in t_cart in one statement, discount rows included.
        final String _query = "DELETE FROM t_cart";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE t_cart SET quantity = ? WHERE cart_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDiscountItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose flag equals exactly 1. Rows with 0 or any other value stay.
        final String _query = "DELETE FROM t_cart WHERE isDiscountItem = 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CartItem cartItem) {
    // Fails fast if this blocking call is made inside a suspending transaction, which blocking DAO
    // calls must not join.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached.
    // Any exception from the insert rolls the write back.
    __db.beginTransaction();
    try {
      // Runs INSERT OR REPLACE with the bindings from the adapter above. The row id it returns is
      // not passed on to the caller.
      __insertAdapterOfCartItem.insert(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<CartItem> cartItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure part-way rolls back every item. An
      // empty list commits with no rows written.
      __insertAdapterOfCartItem.insert(cartItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CartItem cartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only cart_id, so an item whose id matches no row deletes nothing and still
      // commits.
      __deleteAdapterOfCartItem.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CartItem cartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Finds the row by cart_id. If none matches, zero rows change and the transaction still
      // commits.
      __updateAdapterOfCartItem.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCartId(final int cartId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction, so no
    // other caller gets it while it is executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCartId.acquire();
    int _argIndex = 1;
    // If the shared statement is already in use, acquire hands out a separate one. Concurrent
    // calls therefore never overwrite each other's bindings.
    _stmt.bindLong(_argIndex, cartId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, since the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCartId.release(_stmt);
    }
  }

  @Override
  public void removeByProductId(final int productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByProductId.acquire();
    int _argIndex = 1;
    // The productId argument is compared with the cartTableProductId column, not the productId
    // column.
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveByProductId.release(_stmt);
    }
  }

  @Override
  public void clearCart() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound, so the same compiled DELETE is reused unchanged on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCart.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCart.release(_stmt);
    }
  }

  @Override
  public void deleteDiscountItems() {
    __db.assertNotSuspendingTransaction();
    // Acquired and released around the transaction in the same order as the other shared-statement
    // deletes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscountItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDiscountItems.release(_stmt);
    }
  }

  @Override
  public List<CartEntry> getCartItemsWithProducts() {
    // Returns one CartEntry per cart row, in cursor order. Each entry pairs the row's CartItem
    // with the t_product_menu product found by langMenuIdProductId.
    final String _sql = "SELECT * FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reading the cart and fetching the products are two separate queries. The transaction makes
    // both see the same state of the database.
    __db.beginTransaction();
    try {
      // Passing true lets DBUtil copy the result into memory when it needs to, so the cursor can
      // be rewound for the second pass.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up by name once. A renamed column therefore throws here
        // instead of silently reading the wrong data.
        final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
        final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
        final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
        final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
        final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
        final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
        final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
        final int _cursorIndexOfDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
        // Each key starts mapped to null until the fetch fills it. ArrayMap collapses duplicates,
        // so rows with keys "a", "a" and "b" lead to only two lookups.
        final ArrayMap<String, ProductDbDto> _productCollection = new ArrayMap<String, ProductDbDto>();
        while (_cursor.moveToNext()) {
          // Rows whose key is NULL add nothing here, and in the second pass they get a null
          // product.
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            _productCollection.put(_tmpKey, null);
          }
        }
        // Moves the cursor back to before the first row, so the next loop visits every row again
        // from the start.
        _cursor.moveToPosition(-1);
        // Fills the map's values in place. Keys with no matching product row stay mapped to null.
        __fetchRelationshipt_productMenuAsProductDbDto(_productCollection);
        // Sized to the row count, because every row yields exactly one entry even when its item or
        // product is null.
        final List<CartEntry> _result = new ArrayList<CartEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CartItem _item;
          // A row whose cart columns are all null has no cart item.
          if (_cursor.isNull(_cursorIndexOfNotAvailable) && _cursor.isNull(_cursorIndexOfCustomization) && _cursor.isNull(_cursorIndexOfCartId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfCartTableProductId) && _cursor.isNull(_cursorIndexOfProdId) && _cursor.isNull(_cursorIndexOfProduct) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfOriginalPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfFromReorder) && _cursor.isNull(_cursorIndexOfDiscountItem) && _cursor.isNull(_cursorIndexOfDiscount)) {
            _item = null;
          } else {
            // notAvailable and customization are public fields set directly, and the other columns
            // go through setters. This mapping must match the insert bindings column for column.
            _item = new CartItem();
            final boolean _tmpNotAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
            _tmpNotAvailable = _tmp != 0;
            _item.notAvailable = _tmpNotAvailable;
            // customization and the embedded product are rebuilt from the JSON text that the
            // adapters wrote.
            _item.customization = Converters.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
            _item.setCartId(_cursor.getInt(_cursorIndexOfCartId));
            _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
            _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
            _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
            _item.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
            _item.setProdId(_cursor.getInt(_cursorIndexOfProdId));
            _item.setProduct(Converters.productFromJson(_cursor.getString(_cursorIndexOfProduct)));
            _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
            // Prices stored as doubles are read as floats, so a stored 9.99 comes back as the
            // nearest float value.
            _item.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOriginalPrice));
            _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
            _item.setFromReorder(_cursor.getInt(_cursorIndexOfFromReorder));
            _item.setDiscountItem(_cursor.getInt(_cursorIndexOfDiscountItem));
            _item.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
          }
          // The attached product comes from t_product_menu through the map. It is independent of
          // the product JSON kept inside the item itself.
          final ProductDbDto _item_1;
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            // A key that exists in the cart but not in t_product_menu yields null here.
            _item_1 = _productCollection.get(_tmpKey_1);
          } else {
            _item_1 = null;
          }
          // Entries are filled through their public fields, cartItem first and then product.
          final CartEntry _tmpCartEntry = new CartEntry();
          _tmpCartEntry.cartItem = _item;
          _tmpCartEntry.product = _item_1;
          _result.add(_tmpCartEntry);
        }
        // Success is marked before returning so that endTransaction commits. An exception during
        // mapping rolls back a transaction that only read data.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled statement are freed before endTransaction runs in the outer
        // finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CartItem> getCartItems() {
    // Maps every cart row straight to a CartItem, with no transaction and no product lookup. An
    // empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means no copy is made, since the cursor is read once from front to back.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
      final int _cursorIndexOfDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      // Unlike the paired read, every row becomes a new CartItem here; there is no all-NULL check.
      while (_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final boolean _tmpNotAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
        _tmpNotAvailable = _tmp != 0;
        _item.notAvailable = _tmpNotAvailable;
        _item.customization = Converters.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
        _item.setCartId(_cursor.getInt(_cursorIndexOfCartId));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
        _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
        _item.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
        _item.setProdId(_cursor.getInt(_cursorIndexOfProdId));
        _item.setProduct(Converters.productFromJson(_cursor.getString(_cursorIndexOfProduct)));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOriginalPrice));
        _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
        _item.setFromReorder(_cursor.getInt(_cursorIndexOfFromReorder));
        _item.setDiscountItem(_cursor.getInt(_cursorIndexOfDiscountItem));
        _item.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to its pool, so it is done in the finally block even
      // when a column lookup throws.
      _statement.release();
    }
  }

  @Override
  public List<CartItem> getAllCartItems() {
    // Uses the same query and mapping as getCartItems. Both return a fresh list on every call.
    final String _sql = "SELECT * FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
      final int _cursorIndexOfDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final boolean _tmpNotAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
        _tmpNotAvailable = _tmp != 0;
        _item.notAvailable = _tmpNotAvailable;
        _item.customization = Converters.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
        _item.setCartId(_cursor.getInt(_cursorIndexOfCartId));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
        _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
        _item.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
        _item.setProdId(_cursor.getInt(_cursorIndexOfProdId));
        _item.setProduct(Converters.productFromJson(_cursor.getString(_cursorIndexOfProduct)));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOriginalPrice));
        _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
        _item.setFromReorder(_cursor.getInt(_cursorIndexOfFromReorder));
        _item.setDiscountItem(_cursor.getInt(_cursorIndexOfDiscountItem));
        _item.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CartEntry>> getCartItemsLive() {
    final String _sql = "SELECT * FROM t_cart";
    // The statement is acquired once here and reused by every recomputation. It is released only
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched because a change to either can alter the result: cart rows add or
    // drop entries, and menu rows change the attached products. The true flag marks the callable
    // as running in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_product_menu",
        "t_cart"}, true, new Callable<List<CartEntry>>() {
      @Override
      public List<CartEntry> call() throws Exception {
        // Opens the transaction that the flag above promises, so the cart read and the product
        // fetch share one snapshot.
        __db.beginTransaction();
        try {
          // The same RoomSQLiteQuery can be run again on each recomputation because it has no
          // bound arguments.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
            final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
            final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
            final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
            final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
            final int _cursorIndexOfDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
            final ArrayMap<String, ProductDbDto> _productCollection = new ArrayMap<String, ProductDbDto>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _productCollection.put(_tmpKey, null);
              }
            }
            // Rewinding is needed here as in the blocking version; without it the second loop
            // would see no rows.
            _cursor.moveToPosition(-1);
            // The fetch uses the same __db and batching rules as the blocking version.
            __fetchRelationshipt_productMenuAsProductDbDto(_productCollection);
            final List<CartEntry> _result = new ArrayList<CartEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CartItem _item;
              // A row whose cart columns are all null has no cart item.
              if (_cursor.isNull(_cursorIndexOfNotAvailable) && _cursor.isNull(_cursorIndexOfCustomization) && _cursor.isNull(_cursorIndexOfCartId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfCartTableProductId) && _cursor.isNull(_cursorIndexOfProdId) && _cursor.isNull(_cursorIndexOfProduct) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfOriginalPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfFromReorder) && _cursor.isNull(_cursorIndexOfDiscountItem) && _cursor.isNull(_cursorIndexOfDiscount)) {
                _item = null;
              } else {
                _item = new CartItem();
                final boolean _tmpNotAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
                _tmpNotAvailable = _tmp != 0;
                _item.notAvailable = _tmpNotAvailable;
                _item.customization = Converters.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
                _item.setCartId(_cursor.getInt(_cursorIndexOfCartId));
                _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
                _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _item.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
                _item.setProdId(_cursor.getInt(_cursorIndexOfProdId));
                _item.setProduct(Converters.productFromJson(_cursor.getString(_cursorIndexOfProduct)));
                _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
                _item.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOriginalPrice));
                _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _item.setFromReorder(_cursor.getInt(_cursorIndexOfFromReorder));
                _item.setDiscountItem(_cursor.getInt(_cursorIndexOfDiscountItem));
                _item.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
              }
              final ProductDbDto _item_1;
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _item_1 = _productCollection.get(_tmpKey_1);
              } else {
                _item_1 = null;
              }
              final CartEntry _tmpCartEntry = new CartEntry();
              _tmpCartEntry.cartItem = _item;
              _tmpCartEntry.product = _item_1;
              _result.add(_tmpCartEntry);
            }
            // Marks success before returning so the snapshot's transaction commits cleanly.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // No caller ever holds this statement to release it. It is released when the callable itself
      // is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CartItem> getCartItemsByProductId(final int productId) {
    // Filters on productId, whereas removeByProductId matches cartTableProductId. No matching rows
    // gives an empty list.
    final String _sql = "SELECT * FROM t_cart WHERE productId = ?";
    // The argument count of 1 must match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "notAvailable");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cartTableProductId");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product_json");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfFromReorder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromReorder");
      final int _cursorIndexOfDiscountItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CartItem _item;
        _item = new CartItem();
        final boolean _tmpNotAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
        _tmpNotAvailable = _tmp != 0;
        _item.notAvailable = _tmpNotAvailable;
        _item.customization = Converters.customizationFromJson(_cursor.getString(_cursorIndexOfCustomization));
        _item.setCartId(_cursor.getInt(_cursorIndexOfCartId));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
        _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
        _item.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
        _item.setProdId(_cursor.getInt(_cursorIndexOfProdId));
        _item.setProduct(Converters.productFromJson(_cursor.getString(_cursorIndexOfProduct)));
        _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
        _item.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOriginalPrice));
        _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
        _item.setFromReorder(_cursor.getInt(_cursorIndexOfFromReorder));
        _item.setDiscountItem(_cursor.getInt(_cursorIndexOfDiscountItem));
        _item.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProductDbDto getLastProduct() {
    // Picks the row with the highest cart_id, so "last" means the largest id, not the most
    // recently changed row. An empty cart returns null.
    final String _sql = "SELECT product_json FROM t_cart ORDER BY cart_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ProductDbDto _result;
      // Only column 0 exists, because the query selects nothing but product_json.
      if (_cursor.moveToFirst()) {
        _result = Converters.productFromJson(_cursor.getString(0));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProductDbDto getDiscountedProduct() {
    // The product JSON of a discount line (isDiscountItem = 1), or null when the cart has none.
    final String _sql = "SELECT product_json FROM t_cart WHERE isDiscountItem = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query has no ORDER BY, so when several rows carry the flag, SQLite may return any one
      // of them.
      return _cursor.moveToFirst() ? Converters.productFromJson(_cursor.getString(0)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Float> getTotalSaving() {
    // Each row's prices count once, not weighted by quantity: rows (original 10, selling 8) and
    // (5, 5) give 15 - 13 = 2. On an empty table both SUMs are NULL, so the emitted value is null,
    // not 0.
    final String _sql = "SELECT SUM (orignalPrice) - SUM (sellingPrice) FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only t_cart is watched, and false means no transaction is opened around the read.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_cart"}, false, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        // Runs on each invalidation and reuses the statement acquired above, which has no
        // arguments to rebind.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          // An aggregate query always returns one row, so the else branch only guards against an
          // empty cursor. The empty-cart case arrives through isNull below.
          if (_cursor.moveToFirst()) {
            final Float _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getFloat(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled statement when the callable is garbage collected, as in the other
        // LiveData queries.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Float> getTotalSellingPrice() {
    // SUM over no rows is NULL, so an empty cart emits null rather than 0.
    final String _sql = "SELECT SUM(sellingPrice) FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Recomputed only when t_cart changes; changes to the menu tables do not trigger it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_cart"}, false, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          if (_cursor.moveToFirst()) {
            final Float _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getFloat(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getTotalQuantity() {
    // Emits null for an empty cart. Otherwise the summed quantity is read back as an int.
    final String _sql = "SELECT SUM(quantity) FROM t_cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other totals, this watches only t_cart and reads without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_cart"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * For each key in the given map, fills in the t_product_menu row whose langMenuIdProductId
   * equals that key. Keys without a match stay mapped to null. Callers pass maps whose values are
   * all null.
   */
  public final void __fetchRelationshipt_productMenuAsProductDbDto(
      final ArrayMap<String, ProductDbDto> _map) {
    // With no keys there is nothing to query, so the map is left as it is.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are looked up in batches that stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch is a fresh map of at most MAX_BIND_PARAMETER_CNT keys. With a limit of 999 and
      // 2100 keys, the batches hold 999, 999 and 102 keys.
      ArrayMap<String, ProductDbDto> _tmpInnerMap = new ArrayMap<String, ProductDbDto>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied with null values. keyAt walks the outer map by index, so every key lands
        // in exactly one batch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The batch fits within the limit, so the recursive call takes the single-query path.
          // putAll then copies its results back over the outer map's nulls.
          __fetchRelationshipt_productMenuAsProductDbDto(_tmpInnerMap);
          _map.putAll((Map<String, ProductDbDto>) _tmpInnerMap);
          // A fresh map starts the next batch, so keys already fetched are never sent again.
          _tmpInnerMap = new ArrayMap<String, ProductDbDto>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch, such as the final 102 keys in the example above. It is
      // skipped when the key count is an exact multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipt_productMenuAsProductDbDto(_tmpInnerMap);
        _map.putAll((Map<String, ProductDbDto>) _tmpInnerMap);
      }
      // Returns here so the oversized map itself is never bound as one query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names every t_product_menu column explicitly. The IN list gets one placeholder per key.
    _stringBuilder.append("SELECT `langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`strikeOutPrice`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`isAddOnData`,`limitedOffer`,`displayDay` FROM `t_product_menu` WHERE `langMenuIdProductId` IN (");
    final int _inputSize = _map.size();
    // Appends comma-separated placeholders, so three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bind argument per key and no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are bound in the map's iteration order. A null key is bound as NULL, which
    // matches no row under IN.
    for (String _item : _map.keySet()) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means no copy is made, since this cursor is read only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If the key column is missing, the method
      // returns with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other column is optional too, and each is copied below only when its index is not
      // -1.
      final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndex(_cursor, "langMenuId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfInSide = CursorUtil.getColumnIndex(_cursor, "inSide");
      final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndex(_cursor, "strikeOutPrice");
      final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndex(_cursor, "finalPrice");
      final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndex(_cursor, "specialPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
      final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndex(_cursor, "typeId");
      final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndex(_cursor, "metaKeyword");
      final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndex(_cursor, "bundleProductOptions");
      final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndex(_cursor, "selectedItem");
      final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndex(_cursor, "configurableProductOptions");
      final int _cursorIndexOfItemsList = CursorUtil.getColumnIndex(_cursor, "itemsList");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndex(_cursor, "sku");
      final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndex(_cursor, "imageSmall");
      final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndex(_cursor, "imageThumbnail");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
      final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndex(_cursor, "taxClassId");
      final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndex(_cursor, "virtualGroup");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndex(_cursor, "visibility");
      final int _cursorIndexOfAssociative = CursorUtil.getColumnIndex(_cursor, "associative");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(_cursor, "catId");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndex(_cursor, "Qty");
      final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndex(_cursor, "viewIdentifier");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndex(_cursor, "originalTypeId");
      final int _cursorIndexOfSdmId = CursorUtil.getColumnIndex(_cursor, "sdmId");
      final int _cursorIndexOfPromoId = CursorUtil.getColumnIndex(_cursor, "promoId");
      final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndex(_cursor, "isFromLocalDb");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndex(_cursor, "services");
      final int _cursorIndexOfAddOnDataMap = CursorUtil.getColumnIndex(_cursor, "isAddOnData");
      final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndex(_cursor, "limitedOffer");
      final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndex(_cursor, "displayDay");
      while (_cursor.moveToNext()) {
        // A row with a NULL key cannot match any entry in the map, so it is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only requested keys are filled. If several product rows share a key, the last one read
          // wins, because put overwrites.
          if (_map.containsKey(_tmpKey)) {
            final ProductDbDto _item_1;
            _item_1 = new ProductDbDto();
            // Text columns are checked for NULL first, so a NULL column stays null on the product.
            if (_cursorIndexOfLangMenuIdCatId != -1) {
              final String _tmpLangMenuIdCatId;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId)) {
                _tmpLangMenuIdCatId = null;
              } else {
                _tmpLangMenuIdCatId = _cursor.getString(_cursorIndexOfLangMenuIdCatId);
              }
              _item_1.setLangMenuIdCatId(_tmpLangMenuIdCatId);
            }
            if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
              final String _tmpLangMenuIdCatIdProductId;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId)) {
                _tmpLangMenuIdCatIdProductId = null;
              } else {
                _tmpLangMenuIdCatIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId);
              }
              _item_1.setLangMenuIdCatIdProductId(_tmpLangMenuIdCatIdProductId);
            }
            if (_cursorIndexOfLangMenuIdProductId != -1) {
              final String _tmpLangMenuIdProductId;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                _tmpLangMenuIdProductId = null;
              } else {
                _tmpLangMenuIdProductId = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
              }
              _item_1.setLangMenuIdProductId(_tmpLangMenuIdProductId);
            }
            if (_cursorIndexOfLangMenuId != -1) {
              final String _tmpLangMenuId;
              if (_cursor.isNull(_cursorIndexOfLangMenuId)) {
                _tmpLangMenuId = null;
              } else {
                _tmpLangMenuId = _cursor.getString(_cursorIndexOfLangMenuId);
              }
              _item_1.setLangMenuId(_tmpLangMenuId);
            }
            // Numeric columns are read with getInt or getFloat directly, with no NULL check.
            if (_cursorIndexOfId != -1) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfPosition != -1) {
              final int _tmpPosition;
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              _item_1.setPosition(_tmpPosition);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfDescription != -1) {
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              _item_1.setDescription(_tmpDescription);
            }
            if (_cursorIndexOfInSide != -1) {
              final int _tmpInSide;
              _tmpInSide = _cursor.getInt(_cursorIndexOfInSide);
              _item_1.setInSide(_tmpInSide);
            }
            if (_cursorIndexOfStrikeOutPrice != -1) {
              final float _tmpStrikeOutPrice;
              // The four price columns are read as floats, matching the float setters on the
              // product.
              _tmpStrikeOutPrice = _cursor.getFloat(_cursorIndexOfStrikeOutPrice);
              _item_1.setStrikeOutPrice(_tmpStrikeOutPrice);
            }
            if (_cursorIndexOfFinalPrice != -1) {
              final float _tmpFinalPrice;
              _tmpFinalPrice = _cursor.getFloat(_cursorIndexOfFinalPrice);
              _item_1.setFinalPrice(_tmpFinalPrice);
            }
            if (_cursorIndexOfSpecialPrice != -1) {
              final float _tmpSpecialPrice;
              _tmpSpecialPrice = _cursor.getFloat(_cursorIndexOfSpecialPrice);
              _item_1.setSpecialPrice(_tmpSpecialPrice);
            }
            if (_cursorIndexOfSellingPrice != -1) {
              final float _tmpSellingPrice;
              _tmpSellingPrice = _cursor.getFloat(_cursorIndexOfSellingPrice);
              _item_1.setSellingPrice(_tmpSellingPrice);
            }
            if (_cursorIndexOfOrignalPrice != -1) {
              final float _tmpOrignalPrice;
              _tmpOrignalPrice = _cursor.getFloat(_cursorIndexOfOrignalPrice);
              _item_1.setOrignalPrice(_tmpOrignalPrice);
            }
            if (_cursorIndexOfTypeId != -1) {
              final String _tmpTypeId;
              if (_cursor.isNull(_cursorIndexOfTypeId)) {
                _tmpTypeId = null;
              } else {
                _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
              }
              _item_1.setTypeId(_tmpTypeId);
            }
            if (_cursorIndexOfMetaKeyword != -1) {
              final String _tmpMetaKeyword;
              if (_cursor.isNull(_cursorIndexOfMetaKeyword)) {
                _tmpMetaKeyword = null;
              } else {
                _tmpMetaKeyword = _cursor.getString(_cursorIndexOfMetaKeyword);
              }
              // metaKeyword, the bundle and configurable options, the items list, services, add-on
              // data and display day are stored as text and rebuilt into objects by Converters.
              _item_1.setMetaKeyword(Converters.toMetaKeyword(_tmpMetaKeyword));
            }
            if (_cursorIndexOfBundleProductOptions != -1) {
              final String _tmpBundleProductOptions;
              if (_cursor.isNull(_cursorIndexOfBundleProductOptions)) {
                _tmpBundleProductOptions = null;
              } else {
                _tmpBundleProductOptions = _cursor.getString(_cursorIndexOfBundleProductOptions);
              }
              _item_1.setBundleProductOptions(Converters.toBundleProductOptions(_tmpBundleProductOptions));
            }
            if (_cursorIndexOfSelectedItem != -1) {
              final int _tmpSelectedItem;
              _tmpSelectedItem = _cursor.getInt(_cursorIndexOfSelectedItem);
              _item_1.setSelectedItem(_tmpSelectedItem);
            }
            if (_cursorIndexOfConfigurableProductOptions != -1) {
              final String _tmpConfigurableProductOptions;
              if (_cursor.isNull(_cursorIndexOfConfigurableProductOptions)) {
                _tmpConfigurableProductOptions = null;
              } else {
                _tmpConfigurableProductOptions = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
              }
              _item_1.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmpConfigurableProductOptions));
            }
            if (_cursorIndexOfItemsList != -1) {
              final String _tmpItemsList;
              if (_cursor.isNull(_cursorIndexOfItemsList)) {
                _tmpItemsList = null;
              } else {
                _tmpItemsList = _cursor.getString(_cursorIndexOfItemsList);
              }
              _item_1.setItemsList(Converters.toItemsList(_tmpItemsList));
            }
            if (_cursorIndexOfSku != -1) {
              final int _tmpSku;
              _tmpSku = _cursor.getInt(_cursorIndexOfSku);
              _item_1.setSku(_tmpSku);
            }
            if (_cursorIndexOfImageSmall != -1) {
              final String _tmpImageSmall;
              if (_cursor.isNull(_cursorIndexOfImageSmall)) {
                _tmpImageSmall = null;
              } else {
                _tmpImageSmall = _cursor.getString(_cursorIndexOfImageSmall);
              }
              _item_1.setImageSmall(_tmpImageSmall);
            }
            if (_cursorIndexOfImageThumbnail != -1) {
              final String _tmpImageThumbnail;
              if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
                _tmpImageThumbnail = null;
              } else {
                _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
              }
              _item_1.setImageThumbnail(_tmpImageThumbnail);
            }
            if (_cursorIndexOfImage != -1) {
              final String _tmpImage;
              if (_cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
              }
              _item_1.setImage(_tmpImage);
            }
            if (_cursorIndexOfTaxClassId != -1) {
              final int _tmpTaxClassId;
              _tmpTaxClassId = _cursor.getInt(_cursorIndexOfTaxClassId);
              _item_1.setTaxClassId(_tmpTaxClassId);
            }
            if (_cursorIndexOfVirtualGroup != -1) {
              final int _tmpVirtualGroup;
              _tmpVirtualGroup = _cursor.getInt(_cursorIndexOfVirtualGroup);
              _item_1.setVirtualGroup(_tmpVirtualGroup);
            }
            if (_cursorIndexOfVisibility != -1) {
              final int _tmpVisibility;
              _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
              _item_1.setVisibility(_tmpVisibility);
            }
            if (_cursorIndexOfAssociative != -1) {
              final int _tmpAssociative;
              _tmpAssociative = _cursor.getInt(_cursorIndexOfAssociative);
              _item_1.setAssociative(_tmpAssociative);
            }
            if (_cursorIndexOfCatId != -1) {
              final int _tmpCatId;
              _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
              _item_1.setCatId(_tmpCatId);
            }
            if (_cursorIndexOfQty != -1) {
              final int _tmpQty;
              _tmpQty = _cursor.getInt(_cursorIndexOfQty);
              _item_1.setQty(_tmpQty);
            }
            if (_cursorIndexOfViewIdentifier != -1) {
              final int _tmpViewIdentifier;
              _tmpViewIdentifier = _cursor.getInt(_cursorIndexOfViewIdentifier);
              _item_1.setViewIdentifier(_tmpViewIdentifier);
            }
            if (_cursorIndexOfMenuId != -1) {
              final int _tmpMenuId;
              _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
              _item_1.setMenuId(_tmpMenuId);
            }
            if (_cursorIndexOfLanguage != -1) {
              final String _tmpLanguage;
              if (_cursor.isNull(_cursorIndexOfLanguage)) {
                _tmpLanguage = null;
              } else {
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              }
              _item_1.setLanguage(_tmpLanguage);
            }
            if (_cursorIndexOfOriginalTypeId != -1) {
              final String _tmpOriginalTypeId;
              if (_cursor.isNull(_cursorIndexOfOriginalTypeId)) {
                _tmpOriginalTypeId = null;
              } else {
                _tmpOriginalTypeId = _cursor.getString(_cursorIndexOfOriginalTypeId);
              }
              _item_1.setOriginalTypeId(_tmpOriginalTypeId);
            }
            if (_cursorIndexOfSdmId != -1) {
              final int _tmpSdmId;
              _tmpSdmId = _cursor.getInt(_cursorIndexOfSdmId);
              _item_1.setSdmId(_tmpSdmId);
            }
            if (_cursorIndexOfPromoId != -1) {
              final int _tmpPromoId;
              _tmpPromoId = _cursor.getInt(_cursorIndexOfPromoId);
              _item_1.setPromoId(_tmpPromoId);
            }
            if (_cursorIndexOfIsFromLocalDb != -1) {
              final int _tmpIsFromLocalDb;
              _tmpIsFromLocalDb = _cursor.getInt(_cursorIndexOfIsFromLocalDb);
              _item_1.setIsFromLocalDb(_tmpIsFromLocalDb);
            }
            if (_cursorIndexOfCountry != -1) {
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              _item_1.setCountry(_tmpCountry);
            }
            if (_cursorIndexOfMenuTempId != -1) {
              final int _tmpMenuTempId;
              _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
              _item_1.setMenuTempId(_tmpMenuTempId);
            }
            if (_cursorIndexOfServices != -1) {
              final String _tmpServices;
              if (_cursor.isNull(_cursorIndexOfServices)) {
                _tmpServices = null;
              } else {
                _tmpServices = _cursor.getString(_cursorIndexOfServices);
              }
              _item_1.setServices(Converters.toServices(_tmpServices));
            }
            // The isAddOnData column feeds setAddOnDataMap through Converters.toAddOnDataMap.
            if (_cursorIndexOfAddOnDataMap != -1) {
              final String _tmpAddOnDataMap;
              if (_cursor.isNull(_cursorIndexOfAddOnDataMap)) {
                _tmpAddOnDataMap = null;
              } else {
                _tmpAddOnDataMap = _cursor.getString(_cursorIndexOfAddOnDataMap);
              }
              _item_1.setAddOnDataMap(Converters.toAddOnDataMap(_tmpAddOnDataMap));
            }
            if (_cursorIndexOfLimitedOffer != -1) {
              final int _tmpLimitedOffer;
              _tmpLimitedOffer = _cursor.getInt(_cursorIndexOfLimitedOffer);
              _item_1.setLimitedOffer(_tmpLimitedOffer);
            }
            if (_cursorIndexOfDisplayDay != -1) {
              final String _tmpDisplayDay;
              if (_cursor.isNull(_cursorIndexOfDisplayDay)) {
                _tmpDisplayDay = null;
              } else {
                _tmpDisplayDay = _cursor.getString(_cursorIndexOfDisplayDay);
              }
              _item_1.setDisplayDay(Converters.toDisplayDay(_tmpDisplayDay));
            }
            // Replaces the null placeholder for this key. The key already exists, so the map's
            // size does not change while it is being filled.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
