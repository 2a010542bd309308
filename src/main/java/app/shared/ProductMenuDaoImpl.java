/*
 * Stores and reads rows of the t_product_menu table through one RoomDatabase, turning each row's
 * 43 columns into a ProductDbDto and back. Writes use statement holders built once in the
 * constructor, and each write runs in a transaction that is marked successful only after its
 * statement returns. Several reads return ProductItem objects. They scan the cursor once to gather
 * keys, fill four side maps with loadCustomizations, loadCartItems, loadFavorites and
 * loadPrevOrdered, then rewind and build each item from the row plus its map entries. The LiveData
 * variants rerun that same work whenever the invalidation tracker reports a change in any of five
 * tables. getProduct and getDefaultProduct first pick a langMenuId with a small query, then
 * delegate to getByIdAndLangMenuId.
 */
package app.shared;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds only the database and three reusable statement holders, all final and assigned in the
 * constructor. Query methods keep nothing in fields. Each one acquires its own RoomSQLiteQuery,
 * binds it and releases it. The synchronous methods release in their own finally block; the
 * LiveData methods release only when the callable they hand to the invalidation tracker is
 * finalized.
 */
public final class ProductMenuDaoImpl implements ProductMenuDao {
  /**
   * The one RoomDatabase every method runs against. Transactions, raw queries through
   * DBUtil.query, the invalidation tracker behind the LiveData results and the three statement
   * holders below are all tied to it, so every read and write in this class goes through the same
   * connection handling.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE statement that insertAll runs once per element. Its
   * bind method fills the 43 placeholders in the same order as the column list in createQuery.
   * Adding, removing or moving a column therefore means changing the query text and every later
   * bind index together. Otherwise values land in the wrong columns without any error.
   */
  public final EntityInsertionAdapter<ProductDbDto> insertionAdapter;

  /**
   * Holder for the single-placeholder delete used by deleteByLangMenuId. acquire hands out the
   * compiled statement and release returns it, so later calls reuse it instead of compiling the
   * same SQL again. The argument is bound fresh on each call, between acquire and the transaction.
   */
  public final SharedSQLiteStatement deleteByLangMenuIdStatement;

  /**
   * Holder for the unfiltered delete used by deleteAll. The SQL takes no arguments, so nothing is
   * bound between acquire and release, and every call executes the same statement.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only creates the three statement holders; no SQL runs here. Each holder supplies its text
   * through createQuery when the statement is needed, so the table and all named columns must
   * exist by the time a write method is first called.
   */
  public ProductMenuDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ProductDbDto>(database) {
      @Override
      public String createQuery() {
        // Positions 1 to 43 in this column list are the bind indexes used in bind below. OR
        // REPLACE means that a row colliding with an existing one on a primary or unique key
        // replaces it instead of failing the insert, so re-inserting a product with the same key
        // overwrites every column of the stored row. The column named isAddOnData receives the
        // converted add-on data map at position 41.
        return "INSERT OR REPLACE INTO `t_product_menu` (`langMenuIdCatId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`langMenuId`,`id`,`position`,`name`,`description`,`inSide`,`strikeOutPrice`,`finalPrice`,`specialPrice`,`sellingPrice`,`orignalPrice`,`typeId`,`metaKeyword`,`bundleProductOptions`,`selectedItem`,`configurableProductOptions`,`itemsList`,`sku`,`imageSmall`,`imageThumbnail`,`image`,`taxClassId`,`virtualGroup`,`visibility`,`associative`,`catId`,`Qty`,`viewIdentifier`,`menuId`,`language`,`originalTypeId`,`sdmId`,`promoId`,`isFromLocalDb`,`country`,`menuTempId`,`services`,`isAddOnData`,`limitedOffer`,`displayDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ProductDbDto entity) {
        // Positions 1 to 4 hold the composite key strings. They are read back by name later.
        // langMenuIdProductId, at position 3, is the key that links a menu row to its t_cart rows
        // in loadCartItems. langMenuId, at position 4, is what deleteByLangMenuId and most queries
        // filter on.
        if (entity.getLangMenuIdCatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLangMenuIdCatId());
        }
        if (entity.getLangMenuIdCatIdProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLangMenuIdCatIdProductId());
        }
        if (entity.getLangMenuIdProductId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLangMenuIdProductId());
        }
        if (entity.getLangMenuId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLangMenuId());
        }
        // id and position are bound as longs. id is the key that loadCustomizations, loadFavorites
        // and loadPrevOrdered match against their own product-id columns, and the column that the
        // IN lists of the id-based queries test.
        statement.bindLong(5, entity.getId());
        statement.bindLong(6, entity.getPosition());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        statement.bindLong(9, entity.getInSide());
        // The five prices go in through bindDouble, and every reader in this class takes them out
        // with getFloat. A stored price therefore comes back at float precision, whatever
        // precision the getter supplied when writing.
        statement.bindDouble(10, entity.getStrikeOutPrice());
        statement.bindDouble(11, entity.getFinalPrice());
        statement.bindDouble(12, entity.getSpecialPrice());
        statement.bindDouble(13, entity.getSellingPrice());
        statement.bindDouble(14, entity.getOrignalPrice());
        if (entity.getTypeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTypeId());
        }
        // Structured fields are turned into text by Converters before binding, and the column gets
        // NULL when the converter returns null. The readers pass the stored text back through the
        // matching Converters.to method, so each from/to pair must stay in step for a value to
        // survive a write and a read.
        final String _tmp = Converters.fromMetaKeyword(entity.getMetaKeyword());
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp);
        }
        final String _tmp_1 = Converters.fromBundleProductOptions(entity.getBundleProductOptions());
        if (_tmp_1 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_1);
        }
        // selectedItem sits between the converted option columns at position 18 and is bound
        // directly as a number. It is read back with getInt.
        statement.bindLong(18, entity.getSelectedItem());
        final String _tmp_2 = Converters.fromConfigurableProductOptions(entity.getConfigurableProductOptions());
        if (_tmp_2 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_2);
        }
        // itemsList at position 20 follows the same convert-then-null-check pattern; on read it is
        // restored through Converters.toItemsList.
        final String _tmp_3 = Converters.fromItemsList(entity.getItemsList());
        if (_tmp_3 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_3);
        }
        statement.bindLong(21, entity.getSku());
        if (entity.getImageSmall() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getImageSmall());
        }
        if (entity.getImageThumbnail() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImageThumbnail());
        }
        if (entity.getImage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getImage());
        }
        // Positions 25 through 32 are all numeric and bound without null checks. catId, at 29, is
        // the column that getByIdsCatIdLikeLive and getByCatIdAndIds filter on with an equality
        // test on the bound category.
        statement.bindLong(25, entity.getTaxClassId());
        statement.bindLong(26, entity.getVirtualGroup());
        statement.bindLong(27, entity.getVisibility());
        statement.bindLong(28, entity.getAssociative());
        statement.bindLong(29, entity.getCatId());
        statement.bindLong(30, entity.getQty());
        statement.bindLong(31, entity.getViewIdentifier());
        statement.bindLong(32, entity.getMenuId());
        // language, at position 33, is filtered on by getProduct and getByLanguageAndId. Binding
        // NULL here leaves a row that their language = ? tests can never match, since equality
        // with NULL is never true in SQL.
        if (entity.getLanguage() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getLanguage());
        }
        if (entity.getOriginalTypeId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getOriginalTypeId());
        }
        // sdmId, promoId and isFromLocalDb at positions 35 to 37 are numeric and always bound, so
        // a row never stores NULL in them through this adapter.
        statement.bindLong(35, entity.getSdmId());
        statement.bindLong(36, entity.getPromoId());
        statement.bindLong(37, entity.getIsFromLocalDb());
        if (entity.getCountry() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getCountry());
        }
        statement.bindLong(39, entity.getMenuTempId());
        // The services value at position 40 goes through Converters.fromServices like the other
        // structured fields, and a null result stores NULL.
        final String _tmp_4 = Converters.fromServices(entity.getServices());
        if (_tmp_4 == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, _tmp_4);
        }
        // The add-on data map is written into the column named isAddOnData. Every reader in this
        // class looks that column up by the same name and hands its text to
        // Converters.toAddOnDataMap, so the two ends agree even though the column name differs
        // from the field.
        final String _tmp_5 = Converters.fromAddOnDataMap(entity.getAddOnDataMap());
        if (_tmp_5 == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, _tmp_5);
        }
        statement.bindLong(42, entity.getLimitedOffer());
        // displayDay fills position 43, the last placeholder. The number of question marks in
        // createQuery must equal the highest index bound here, or executing the insert fails on a
        // missing or unbound parameter.
        final String _tmp_6 = Converters.fromDisplayDay(entity.getDisplayDay());
        if (_tmp_6 == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, _tmp_6);
        }
      }
    };
    // Used only by deleteByLangMenuId; the one placeholder is bound anew on every call before the
    // statement executes.
    this.deleteByLangMenuIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With equality, a NULL argument matches no row, because NULL = NULL is not true in SQL.
        // deleteByLangMenuId(null) therefore deletes nothing, even when rows hold a NULL
        // langMenuId.
        final String _query = "DELETE FROM t_product_menu WHERE langMenuId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, whatever its language, category or menu.
        final String _query = "DELETE FROM t_product_menu";
        return _query;
      }
    };
  }

  /**
   * Removes every row of t_product_menu. The statement is acquired before database.beginTransaction() and
   * released after database.endTransaction() in the finally, so it is returned on both the normal and the
   * failing path. setTransactionSuccessful() is reached only when the delete returns without throwing.
   */
  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of proceeding. It runs before the statement is acquired, so a rejected call
    // never holds the shared statement.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the value is dropped, so
      // callers cannot tell an empty table from a cleared one.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByLangMenuId(final String langMenuId) {
    // Same guard as in deleteAll, placed before acquire so that a call that is refused never takes
    // the shared statement.
    database.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens. Binding touches no table, so only the
    // delete itself runs between begin and end.
    final SupportSQLiteStatement _stmt = deleteByLangMenuIdStatement.acquire();
    int _argIndex = 1;
    // A null goes through bindNull and, by the equality test, removes no rows. Any other value
    // removes every row with exactly that langMenuId, compared case-sensitively under SQLite's
    // default collation. For example, "AB" does not remove a row stored as "ab".
    if (langMenuId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, langMenuId);
    }
    database.beginTransaction();
    try {
      // Takes effect only if setTransactionSuccessful is reached afterwards. An exception thrown
      // here skips that call, so the rows stay in place once endTransaction runs in the finally.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction, so the statement stays with this call until its
      // transaction has closed.
      deleteByLangMenuIdStatement.release(_stmt);
    }
  }

  /**
   * Writes the whole list through one insert call between database.beginTransaction() and database.endTransaction(). If
   * inserting any row throws, setTransactionSuccessful() is skipped, and endTransaction() still runs from the finally.
   */
  @Override
  public void insertAll(final List<ProductDbDto> products) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insert walks the list in order and runs the INSERT OR REPLACE once per element. If two
      // elements collide on a key, the later one wins because it replaces the row the earlier one
      // wrote. An empty list inserts nothing, and the empty transaction still commits.
      insertionAdapter.insert(products);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Live list of ProductItem for the given ids within one category, matched to langMenuId with
   * LIKE and sorted by id ascending. All binding happens here, once, when the method is called.
   * The callable below only reruns the already-bound statement, so later changes to the ids list
   * or to the arguments do not reach the query.
   */
  @Override
  public LiveData<List<ProductItem>> getByIdsCatIdLikeLive(final List<Integer> ids,
      final int categoryId, final String langMenuId) {
    // Worked example: ids [7, 9, 12] build SELECT * FROM t_product_menu WHERE id IN ( ?,?,? ) AND
    // catId =? AND langMenuId LIKE ? order by id ASC. That text has three placeholders for ids,
    // then one for the category and one for the pattern, five in all.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM t_product_menu WHERE id IN ( ");
    // ids must be a non-null list, since size() is called on it directly. An empty list puts no
    // placeholders inside IN ( ), which SQLite treats as an empty set, so the LiveData then yields
    // an empty list.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) AND catId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND langMenuId LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by id ASC");
    final String _sql = _stringBuilder.toString();
    // One placeholder per id plus catId and langMenuId. For three ids the count is 1 + 3 + 1 = 5,
    // which must equal the number of question marks in the text, or binding past the end fails.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind to indexes 1 through size in list order. A null element binds NULL, and id IN
    // (NULL) never matches, so null entries drop out silently. A duplicate id only repeats a
    // placeholder and does not duplicate result rows.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The catId index is recomputed from the list size instead of relying on the loop counter.
    // With three ids it lands on 4, and the langMenuId pattern then lands on 5.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 1 + _inputSize + 1;
    // LIKE treats % and _ in langMenuId as wildcards and ignores ASCII case, so a value such as
    // "ab%" matches every langMenuId that starts with ab in any case. A null langMenuId gives LIKE
    // NULL, which matches nothing, and the LiveData yields an empty list.
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    // The invalidation tracker reruns the callable whenever any of these five tables changes while
    // the LiveData is observed. Edits to cart, customization, favorite or previous-order rows
    // therefore refresh the items, not only edits to the menu table.
    return database.getInvalidationTracker().createLiveData(new String[] {"t_customization",
        "t_cart",
        "t_fav_products",
        "t_prev_ordered_products",
        "t_product_menu"}, true, new Callable<List<ProductItem>>() {
      @Override
      public List<ProductItem> call() throws Exception {
        // Runs each time the LiveData recomputes. The main query and the four relation loads all
        // happen inside this one transaction, so they read the same database state, and the outer
        // finally ends it even when mapping throws.
        database.beginTransaction();
        try {
          // Passing true allows DBUtil.query to return an in-memory copy of the result instead of
          // the live cursor. This cursor is walked, rewound after four further queries, and walked
          // again.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // getColumnIndexOrThrow makes a missing column a hard error here. The load helpers
            // instead use getColumnIndex and skip columns that come back as -1.
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
            final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
            final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
            // Four lookup tables for the related data: three keyed by the numeric product id and
            // one keyed by the langMenuIdProductId string. The first pass below only creates keys;
            // the load helpers then fill in the values.
            final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
            final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
            final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
            final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
            // First pass collects the relation keys, the relations are then loaded in bulk.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // Putting a null placeholder records the key, and repeated ids collapse into one
                // entry. Rows with ids 5, 5 and 8 leave two keys, so loadCustomizations binds two
                // placeholders, not three.
                _collectionCustomization.put(_tmpKey, null);
              }
              // Cart items are keyed by the langMenuIdProductId string, not by the numeric id. A
              // fresh empty list is created only the first time a key is seen, so later rows with
              // the same key share that one list object when items are built.
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
                if (_tmpCartItemsCollection == null) {
                  _tmpCartItemsCollection = new ArrayList<CartItem>();
                  _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
                }
              }
              // Favorites and previous orders reuse the same numeric id as their key. The null
              // checks only guard against a NULL id column, which would produce no key and so no
              // lookup for that row.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _collectionFavorite.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _collectionPrevOrdered.put(_tmpKey_3, null);
              }
            }
            // Rewinds to before the first row so that the second moveToNext loop starts at row
            // one. Without it, that loop would find the cursor already past the end and return an
            // empty list.
            _cursor.moveToPosition(-1);
            // Each helper runs its own IN query against its table inside the transaction opened in
            // call. The three LongSparseArray helpers replace null placeholders in place, while
            // loadCartItems appends rows into the lists created above.
            loadCustomizations(_collectionCustomization);
            loadCartItems(_collectionCartList);
            loadFavorites(_collectionFavorite);
            loadPrevOrdered(_collectionPrevOrdered);
            // Sized from the row count, since every row becomes exactly one ProductItem, whether
            // or not its relations were found.
            final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ProductItem _item_1;
              final ProductDbDto _tmpProductDbDto;
              // The product is null only when all 43 columns are NULL. A single non-null column
              // builds a full ProductDbDto, in which NULL text reads as null and NULL numbers read
              // as 0 through Android's SQLite cursor.
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay)) {
                _tmpProductDbDto = null;
              } else {
                _tmpProductDbDto = new ProductDbDto();
                _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
                _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
                _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                // Prices are taken with getFloat, matching every other reader here; the insert
                // adapter wrote them with bindDouble.
                _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                // Text from the column is handed to the matching Converters.to method. When the
                // column is NULL the converter receives null and decides what to return.
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
                _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
                _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
                _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
                _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
                final String _tmp_5;
                // The add-on map comes from the column named isAddOnData, the same column the
                // insert adapter writes it to.
                _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
                _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
                _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
                _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
              }
              final CartCustomization _tmpCustomizationCollection;
              // Customization comes from the map filled by loadCustomizations. It stays null when
              // no t_customization row carries this id, or when the id column itself is NULL.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
              } else {
                _tmpCustomizationCollection = null;
              }
              final ArrayList<CartItem> _tmpCartListCollection;
              // Looks up the list the first pass created for this langMenuIdProductId. It may be
              // empty when t_cart has no matching rows, but it is never missing for a non-null
              // key.
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
              } else {
                _tmpCartListCollection = null;
              }
              ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
              // Only a NULL langMenuIdProductId reaches this fallback, and it gets a new empty
              // list. cartItems is therefore never null, unlike the other three relations.
              if (_tmpCartListCollection_1 == null) {
                _tmpCartListCollection_1 = new ArrayList<CartItem>();
              }
              final FavoriteProductEntity _tmpFavoriteCollection;
              // The favorite is null unless t_fav_products has a row whose
              // favoriteProductTableProductId equals this id.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
              } else {
                _tmpFavoriteCollection = null;
              }
              final PrevOrderedProductEntity _tmpPrevOrderedCollection;
              // Null unless t_prev_ordered_products has a row whose prevOrderProductId equals this
              // id.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
              } else {
                _tmpPrevOrderedCollection = null;
              }
              // Combines the row and its four relations into one item. List order follows the
              // cursor, which for this query is ascending id.
              _item_1 = new ProductItem();
              _item_1.product = _tmpProductDbDto;
              _item_1.customization = _tmpCustomizationCollection;
              _item_1.cartItems = _tmpCartListCollection_1;
              _item_1.favorite = _tmpFavoriteCollection;
              _item_1.prevOrdered = _tmpPrevOrderedCollection;
              _result.add(_item_1);
            }
            // setTransactionSuccessful() comes after every row is mapped, so an exception while mapping any row skips it.
            // endTransaction() in the outer finally runs either way, after the cursor is closed.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Called when the callable becomes unreachable and is finalized. Only then is the pooled
      // query returned, because call may run many times over the LiveData's life and needs the
      // statement still bound each time.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous lookup of one row by id and langMenuIdCatIdProductId, without relations. Returns
   * null when nothing matches, including when langMenuIdCatIdProductId is null, since equality
   * with NULL never holds.
   */
  @Override
  public ProductDbDto getByIdAndCatIdProductId(final int id,
      final String langMenuIdCatIdProductId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuIdCatIdProductId = ?";
    // acquire takes a query object from Room's shared pool for two arguments. The inner finally
    // returns it with release after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuIdCatIdProductId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuIdCatIdProductId);
    }
    database.assertNotSuspendingTransaction();
    // Even this single read is wrapped in a transaction. Success is marked only after the row is
    // mapped, and endTransaction runs in the outer finally either way.
    database.beginTransaction();
    try {
      // false here: the cursor is read once from the front, so no copy is requested.
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final ProductDbDto _result;
        // Only the first row is mapped. The query has no ORDER BY, so if several rows share both
        // values, which one comes first is not fixed. An empty result yields null.
        if (_cursor.moveToFirst()) {
          _result = new ProductDbDto();
          _result.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
          _result.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
          _result.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
          _result.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
          _result.setId(_cursor.getInt(_cursorIndexOfId));
          _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          _result.setName(_cursor.getString(_cursorIndexOfName));
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _result.setInSide(_cursor.getInt(_cursorIndexOfInSide));
          _result.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
          _result.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
          _result.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
          _result.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
          _result.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
          _result.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          _result.setMetaKeyword(Converters.toMetaKeyword(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          _result.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
          _result.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          _result.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          _result.setItemsList(Converters.toItemsList(_tmp_3));
          _result.setSku(_cursor.getInt(_cursorIndexOfSku));
          _result.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
          _result.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
          _result.setImage(_cursor.getString(_cursorIndexOfImage));
          _result.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
          _result.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
          _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
          _result.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
          _result.setCatId(_cursor.getInt(_cursorIndexOfCatId));
          _result.setQty(_cursor.getInt(_cursorIndexOfQty));
          _result.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
          _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
          _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
          _result.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
          _result.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
          _result.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
          _result.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
          _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
          _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          _result.setServices(Converters.toServices(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          _result.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
          _result.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          _result.setDisplayDay(Converters.toDisplayDay(_tmp_6));
        } else {
          _result = null;
        }
        // Marked successful only after mapping. An exception in a converter skips this call, and
        // the outer finally still ends the transaction.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before endTransaction runs in the outer
        // finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns plain ProductDbDto rows in one category and langMenuId whose id is in the list. Unlike
   * the live variant, it matches langMenuId with = and has no ORDER BY, and no relations are
   * loaded.
   */
  @Override
  public List<ProductDbDto> getByCatIdAndIds(final int categoryId, final List<Integer> ids,
      final String langMenuId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Worked example: categoryId 3, langMenuId "x" and ids [4, 6] give WHERE catId=? AND
    // langMenuId = ? AND t_product_menu.id IN (?,?). The bindings are 3 at index 1, "x" at 2, 4 at
    // 3 and 6 at 4.
    _stringBuilder.append(" FROM t_product_menu WHERE catId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND langMenuId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND t_product_menu.id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The scalar arguments come first here, so the list starts at index 3. For two ids the total
    // is 1 + 1 + 2 = 4.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // A null langMenuId binds NULL, and langMenuId = NULL is never true, so the method returns an
    // empty list.
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    _argIndex = 3;
    // The index starts at 3 and advances once per element. Null elements bind NULL and match
    // nothing, and an empty ids list makes the IN set empty and the result empty.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        // Result order is whatever SQLite returns, since the query has no ORDER BY; each row
        // becomes one ProductDbDto.
        final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductDbDto _item_1;
          _item_1 = new ProductDbDto();
          _item_1.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
          _item_1.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
          _item_1.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
          _item_1.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
          _item_1.setId(_cursor.getInt(_cursorIndexOfId));
          _item_1.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          _item_1.setName(_cursor.getString(_cursorIndexOfName));
          _item_1.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item_1.setInSide(_cursor.getInt(_cursorIndexOfInSide));
          _item_1.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
          _item_1.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
          _item_1.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
          _item_1.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
          _item_1.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
          _item_1.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          _item_1.setMetaKeyword(Converters.toMetaKeyword(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          _item_1.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
          _item_1.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          _item_1.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          _item_1.setItemsList(Converters.toItemsList(_tmp_3));
          _item_1.setSku(_cursor.getInt(_cursorIndexOfSku));
          _item_1.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
          _item_1.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
          _item_1.setImage(_cursor.getString(_cursorIndexOfImage));
          _item_1.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
          _item_1.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
          _item_1.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
          _item_1.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
          _item_1.setCatId(_cursor.getInt(_cursorIndexOfCatId));
          _item_1.setQty(_cursor.getInt(_cursorIndexOfQty));
          _item_1.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
          _item_1.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
          _item_1.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
          _item_1.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
          _item_1.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
          _item_1.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
          _item_1.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
          _item_1.setCountry(_cursor.getString(_cursorIndexOfCountry));
          _item_1.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          _item_1.setServices(Converters.toServices(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          _item_1.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
          _item_1.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          _item_1.setDisplayDay(Converters.toDisplayDay(_tmp_6));
          _result.add(_item_1);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Synchronous counterpart of getDetailsByIdAndLangMenuLive. It runs the same query and relation
   * loading once on the calling thread and returns the result directly, or null when no row
   * matches.
   */
  @Override
  public ProductItem getDetailsByIdAndLangMenu(final int id, final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // true again, because this cursor is walked, rewound and read a second time after the
      // relation queries.
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
        final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
        final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
        final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
        // The key-gathering pass runs over every matching row, even though only the first row
        // becomes the result.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionCustomization.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
            if (_tmpCartItemsCollection == null) {
              _tmpCartItemsCollection = new ArrayList<CartItem>();
              _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _collectionFavorite.put(_tmpKey_2, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _collectionPrevOrdered.put(_tmpKey_3, null);
          }
        }
        _cursor.moveToPosition(-1);
        // Relation queries run for every key gathered above, inside the transaction opened before
        // the main query.
        loadCustomizations(_collectionCustomization);
        loadCartItems(_collectionCartList);
        loadFavorites(_collectionFavorite);
        loadPrevOrdered(_collectionPrevOrdered);
        final ProductItem _result;
        // Only the first row becomes a ProductItem. With no rows the result is null, even though
        // the relation helpers have already run, on empty maps that return at once.
        if (_cursor.moveToFirst()) {
          final ProductDbDto _tmpProductDbDto;
          // Same all-null rule as the list variants: a product is built unless all 43 columns are
          // NULL.
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay)) {
            _tmpProductDbDto = null;
          } else {
            _tmpProductDbDto = new ProductDbDto();
            _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
            _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
            _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
            _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
            _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
            _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
            _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
            _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
            _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
            _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
            _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
            _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
            _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
            _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
            _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
            _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
            _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
            _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
            _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
            _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
            _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
            _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
            _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
            _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
            _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
            _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
            _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
            _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
            _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
            _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
            _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
            _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
            _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
            _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
            _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfServices);
            _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
            _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
            _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
            _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
          }
          final CartCustomization _tmpCustomizationCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
          } else {
            _tmpCustomizationCollection = null;
          }
          final ArrayList<CartItem> _tmpCartListCollection;
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
          } else {
            _tmpCartListCollection = null;
          }
          ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
          // Keeps cartItems non-null when langMenuIdProductId is NULL.
          if (_tmpCartListCollection_1 == null) {
            _tmpCartListCollection_1 = new ArrayList<CartItem>();
          }
          final FavoriteProductEntity _tmpFavoriteCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
          } else {
            _tmpFavoriteCollection = null;
          }
          final PrevOrderedProductEntity _tmpPrevOrderedCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
          } else {
            _tmpPrevOrderedCollection = null;
          }
          _result = new ProductItem();
          _result.product = _tmpProductDbDto;
          _result.customization = _tmpCustomizationCollection;
          _result.cartItems = _tmpCartListCollection_1;
          _result.favorite = _tmpFavoriteCollection;
          _result.prevOrdered = _tmpPrevOrderedCollection;
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row for a product id in one language, one per menu the product appears in. It
   * matches on the language column, not langMenuId, and loads no relations.
   */
  @Override
  public List<ProductDbDto> getByLanguageAndId(final String language, final int id) {
    final String _sql = "SELECT * FROM t_product_menu WHERE language = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null language binds NULL and matches no row, so the list comes back empty.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        // getCount sizes the list; rows are mapped in cursor order with no ORDER BY.
        final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductDbDto _item;
          _item = new ProductDbDto();
          _item.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
          _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
          _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
          _item.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          _item.setName(_cursor.getString(_cursorIndexOfName));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setInSide(_cursor.getInt(_cursorIndexOfInSide));
          _item.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
          _item.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
          _item.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
          _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
          _item.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
          _item.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          _item.setMetaKeyword(Converters.toMetaKeyword(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          _item.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
          _item.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          _item.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          _item.setItemsList(Converters.toItemsList(_tmp_3));
          _item.setSku(_cursor.getInt(_cursorIndexOfSku));
          _item.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
          _item.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
          _item.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
          _item.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
          _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
          _item.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
          _item.setCatId(_cursor.getInt(_cursorIndexOfCatId));
          _item.setQty(_cursor.getInt(_cursorIndexOfQty));
          _item.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
          _item.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
          _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
          _item.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
          _item.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
          _item.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
          _item.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
          _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
          _item.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          _item.setServices(Converters.toServices(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          _item.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
          _item.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          _item.setDisplayDay(Converters.toDisplayDay(_tmp_6));
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Live list of ProductItem for a set of ids under one langMenuId pattern. There is no category
   * filter and no ORDER BY, so result order is left to SQLite. It recomputes whenever one of the
   * five observed tables changes.
   */
  @Override
  public LiveData<List<ProductItem>> getDetailsByIdsLive(final List<Integer> ids,
      final String langMenuId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Worked example: ids [1, 2] produce WHERE id IN ( ?,? ) AND langMenuId LIKE ?, with 1 and 2
    // at indexes 1 and 2 and the pattern at 3.
    _stringBuilder.append(" FROM t_product_menu WHERE id IN ( ");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) AND langMenuId LIKE ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder per id plus the LIKE pattern. For two ids the count is 1 + 2 = 3, and for an
    // empty list it is 1, with IN matching nothing.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reset to 1 + size so that the pattern lands after the ids, whatever the loop left in the
    // index.
    _argIndex = 1 + _inputSize;
    // LIKE works as in getByIdsCatIdLikeLive: % and _ in langMenuId widen the match, ASCII case is
    // ignored, and null matches nothing.
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    // Same five tables as the other live queries, so edits to cart, customization, favorite or
    // previous-order rows recompute these items too.
    return database.getInvalidationTracker().createLiveData(new String[] {"t_customization",
        "t_cart",
        "t_fav_products",
        "t_prev_ordered_products",
        "t_product_menu"}, true, new Callable<List<ProductItem>>() {
      @Override
      public List<ProductItem> call() throws Exception {
        // The main query and the relation loads share this transaction, giving them one consistent
        // view for each recomputation.
        database.beginTransaction();
        try {
          // The copy flag is set because the cursor is walked twice with four queries in between.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
            final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
            final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
            final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
            final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
            final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
            final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
            // First pass: collect the id and langMenuIdProductId keys for the relation helpers,
            // collapsing duplicates.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                _collectionCustomization.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
                if (_tmpCartItemsCollection == null) {
                  _tmpCartItemsCollection = new ArrayList<CartItem>();
                  _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _collectionFavorite.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _collectionPrevOrdered.put(_tmpKey_3, null);
              }
            }
            // Rewind so that the building pass starts at the first row again.
            _cursor.moveToPosition(-1);
            loadCustomizations(_collectionCustomization);
            loadCartItems(_collectionCartList);
            loadFavorites(_collectionFavorite);
            loadPrevOrdered(_collectionPrevOrdered);
            final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ProductItem _item_1;
              final ProductDbDto _tmpProductDbDto;
              // The product is null only if every column is NULL; otherwise NULL text becomes null
              // and NULL numbers become 0.
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay)) {
                _tmpProductDbDto = null;
              } else {
                _tmpProductDbDto = new ProductDbDto();
                _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
                _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
                _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
                _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
                _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
                _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
                _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
                _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
                _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
                _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
              }
              final CartCustomization _tmpCustomizationCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
              } else {
                _tmpCustomizationCollection = null;
              }
              final ArrayList<CartItem> _tmpCartListCollection;
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
              } else {
                _tmpCartListCollection = null;
              }
              ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
              // An empty list stands in when langMenuIdProductId is NULL, so cartItems is never
              // null.
              if (_tmpCartListCollection_1 == null) {
                _tmpCartListCollection_1 = new ArrayList<CartItem>();
              }
              final FavoriteProductEntity _tmpFavoriteCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
              } else {
                _tmpFavoriteCollection = null;
              }
              final PrevOrderedProductEntity _tmpPrevOrderedCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
              } else {
                _tmpPrevOrderedCollection = null;
              }
              _item_1 = new ProductItem();
              _item_1.product = _tmpProductDbDto;
              _item_1.customization = _tmpCustomizationCollection;
              _item_1.cartItems = _tmpCartListCollection_1;
              _item_1.favorite = _tmpFavoriteCollection;
              _item_1.prevOrdered = _tmpPrevOrderedCollection;
              _result.add(_item_1);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled statement only once the LiveData's callable is finalized, since every
        // recomputation reuses the bound statement.
        _statement.release();
      }
    });
  }

  /**
   * LiveData of one ProductItem for an exact id and langMenuId. It emits null while no row
   * matches, and a fresh item after each change to the five observed tables.
   */
  @Override
  public LiveData<ProductItem> getDetailsByIdAndLangMenuLive(final int id,
      final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null langMenuId can never satisfy the equality, so the LiveData then only ever emits null.
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"t_customization",
        "t_cart",
        "t_fav_products",
        "t_prev_ordered_products",
        "t_product_menu"}, true, new Callable<ProductItem>() {
      @Override
      public ProductItem call() throws Exception {
        database.beginTransaction();
        try {
          // Copy flag set for the two passes over the cursor.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
            final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
            final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
            final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
            final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
            final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
            final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
            // Keys are collected from every row even though a single item is returned, so relation
            // queries may cover rows that are never used.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                _collectionCustomization.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
                if (_tmpCartItemsCollection == null) {
                  _tmpCartItemsCollection = new ArrayList<CartItem>();
                  _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _collectionFavorite.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _collectionPrevOrdered.put(_tmpKey_3, null);
              }
            }
            _cursor.moveToPosition(-1);
            loadCustomizations(_collectionCustomization);
            loadCartItems(_collectionCartList);
            loadFavorites(_collectionFavorite);
            loadPrevOrdered(_collectionPrevOrdered);
            final ProductItem _result;
            // Only the first row becomes the emitted item; an empty result emits null.
            if (_cursor.moveToFirst()) {
              final ProductDbDto _tmpProductDbDto;
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay)) {
                _tmpProductDbDto = null;
              } else {
                _tmpProductDbDto = new ProductDbDto();
                _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
                _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
                _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
                _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
                _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
                _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
                _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
                _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
                _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
                _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
              }
              final CartCustomization _tmpCustomizationCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
              } else {
                _tmpCustomizationCollection = null;
              }
              final ArrayList<CartItem> _tmpCartListCollection;
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
              } else {
                _tmpCartListCollection = null;
              }
              ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
              if (_tmpCartListCollection_1 == null) {
                _tmpCartListCollection_1 = new ArrayList<CartItem>();
              }
              final FavoriteProductEntity _tmpFavoriteCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
              } else {
                _tmpFavoriteCollection = null;
              }
              final PrevOrderedProductEntity _tmpPrevOrderedCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
              } else {
                _tmpPrevOrderedCollection = null;
              }
              _result = new ProductItem();
              _result.product = _tmpProductDbDto;
              _result.customization = _tmpCustomizationCollection;
              _result.cartItems = _tmpCartListCollection_1;
              _result.favorite = _tmpFavoriteCollection;
              _result.prevOrdered = _tmpPrevOrderedCollection;
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared query only when the callable is finalized, because each
        // recomputation needs it still bound.
        _statement.release();
      }
    });
  }

  /**
   * Favorites in one langMenuId: the implicit join keeps only menu rows whose id also appears in
   * t_fav_products. Each favorite row with that id yields its own result row, so one product with
   * two favorite rows appears twice in the list.
   */
  @Override
  public List<ProductItem> getFavoriteDetails(final String langMenuId) {
    // SELECT * over both tables returns the menu columns and the favorite columns together. The
    // join condition makes the two id columns equal on every returned row.
    final String _sql = "SELECT * FROM t_product_menu , t_fav_products WHERE t_product_menu.id=t_fav_products.id AND t_product_menu.langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Copy flag set, since the cursor is rewound and read again after the relation queries.
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        // Looks up the name id a second time. Whichever of the two id columns it resolves to, the
        // join has made their values equal.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
        final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
        final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
        final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionCustomization.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
            if (_tmpCartItemsCollection == null) {
              _tmpCartItemsCollection = new ArrayList<CartItem>();
              _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _collectionFavorite.put(_tmpKey_2, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _collectionPrevOrdered.put(_tmpKey_3, null);
          }
        }
        _cursor.moveToPosition(-1);
        loadCustomizations(_collectionCustomization);
        loadCartItems(_collectionCartList);
        loadFavorites(_collectionFavorite);
        loadPrevOrdered(_collectionPrevOrdered);
        final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductItem _item;
          final ProductDbDto _tmpProductDbDto;
          // The all-null branch also requires this second id lookup to be NULL. A row with a NULL
          // id cannot satisfy the join's equality, so for rows returned here the product is always
          // built.
          if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay) && _cursor.isNull(_cursorIndexOfId_1)) {
            _tmpProductDbDto = null;
          } else {
            _tmpProductDbDto = new ProductDbDto();
            _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
            _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
            _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
            _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
            _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
            _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
            _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
            _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
            _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
            _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
            _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
            _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
            _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
            _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
            _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
            _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
            _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
            _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
            _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
            _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
            _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
            _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
            _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
            _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
            _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
            _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
            _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
            _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
            _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
            _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
            _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
            _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
            _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
            _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
            _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfServices);
            _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
            _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
            _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
            _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
            // Sets id a second time from the second lookup. The join condition makes both values
            // equal, so the id set earlier keeps its value.
            _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId_1));
          }
          final CartCustomization _tmpCustomizationCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            // Relation keys still come from the menu id column, which equals the favorite id in
            // every joined row.
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
          } else {
            _tmpCustomizationCollection = null;
          }
          final ArrayList<CartItem> _tmpCartListCollection;
          if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
            _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
          } else {
            _tmpCartListCollection = null;
          }
          ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
          if (_tmpCartListCollection_1 == null) {
            _tmpCartListCollection_1 = new ArrayList<CartItem>();
          }
          final FavoriteProductEntity _tmpFavoriteCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            // loadFavorites fills this map by favoriteProductTableProductId, not by the
            // t_fav_products.id used in the join. The favorite attached here is therefore the row
            // found by that column, and it is null when no row carries this id there.
            _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
          } else {
            _tmpFavoriteCollection = null;
          }
          final PrevOrderedProductEntity _tmpPrevOrderedCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
          } else {
            _tmpPrevOrderedCollection = null;
          }
          _item = new ProductItem();
          _item.product = _tmpProductDbDto;
          _item.customization = _tmpCustomizationCollection;
          _item.cartItems = _tmpCartListCollection_1;
          _item.favorite = _tmpFavoriteCollection;
          _item.prevOrdered = _tmpPrevOrderedCollection;
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Finds one row for the product in a language, preferring the row whose langMenuId equals the
   * current cache key from AppPreferences. It then loads that full row through
   * getByIdAndLangMenuId. Returns null when the product has no row in that language, or when
   * language is null.
   */
  @Override
  public ProductDbDto getProduct(final int id, final String language) {
    // The cache key is read on every call, so a change to it affects the very next lookup.
    final String _current = AppPreferences.getInstance().getFullCacheKey();
    // ORDER BY langMenuId = ? DESC sorts first the row whose langMenuId equals the key, since the
    // comparison yields 1 for it and 0 for the others. For example, rows "m1" and "m2" with key
    // "m2" give 0 and 1, so "m2" is picked. With no equal row, any matching row may come first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT langMenuId FROM t_product_menu WHERE id = ? AND language = ? ORDER BY langMenuId = ? DESC LIMIT 1", 3);
    _statement.bindLong(1, id);
    if (language == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, language);
    }
    _statement.bindString(3, _current);
    database.assertNotSuspendingTransaction();
    final String _langMenuId;
    // This first lookup runs without beginTransaction. The second read happens in
    // getByIdAndLangMenuId inside its own transaction.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column 0 is the only selected column, langMenuId. No row means null, and the method then
      // returns null without a second query.
      _langMenuId = _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
    // The second query fetches the full row by the exact id and the langMenuId found above.
    return _langMenuId == null ? null : getByIdAndLangMenuId(id, _langMenuId);
  }

  /**
   * Picks any row of the product whose langMenuId starts with the given prefix followed by '#',
   * then loads it in full through getByIdAndLangMenuId. Returns null when no such row exists.
   */
  @Override
  public ProductDbDto getDefaultProduct(final int id, final String langMenuIdPrefix) {
    // The pattern is the prefix concatenated with '#%'. For prefix "en" it becomes en#%, which
    // matches en#5 but not en5. LIMIT 1 without ORDER BY leaves the choice among several matches
    // to SQLite. A null prefix makes the pattern NULL, so nothing matches, and % or _ inside the
    // prefix act as wildcards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT langMenuId FROM t_product_menu WHERE id = ? AND langMenuId LIKE ? || '#%' LIMIT 1", 2);
    _statement.bindLong(1, id);
    if (langMenuIdPrefix == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, langMenuIdPrefix);
    }
    database.assertNotSuspendingTransaction();
    final String _langMenuId;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // langMenuId comes from the only selected column, and is null when no row matched.
      _langMenuId = _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
    // The langMenuId passed on came from a row with this id, so the exact lookup finds that row
    // unless it changed in between.
    return _langMenuId == null ? null : getByIdAndLangMenuId(id, _langMenuId);
  }

  /**
   * Exact match on id and langMenuId, returning one ProductDbDto without relations. It is the
   * shared last step of getProduct and getDefaultProduct, and runs in its own transaction whenever
   * they call it.
   */
  @Override
  public ProductDbDto getByIdAndLangMenuId(final int id, final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE id=? AND langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        final ProductDbDto _result;
        // First row only. No row gives null, which getProduct and getDefaultProduct pass straight
        // back to their callers.
        if (_cursor.moveToFirst()) {
          _result = new ProductDbDto();
          _result.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
          _result.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
          _result.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
          _result.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
          _result.setId(_cursor.getInt(_cursorIndexOfId));
          _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          _result.setName(_cursor.getString(_cursorIndexOfName));
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _result.setInSide(_cursor.getInt(_cursorIndexOfInSide));
          _result.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
          _result.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
          _result.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
          _result.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
          _result.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
          _result.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          _result.setMetaKeyword(Converters.toMetaKeyword(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          _result.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
          _result.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          _result.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          _result.setItemsList(Converters.toItemsList(_tmp_3));
          _result.setSku(_cursor.getInt(_cursorIndexOfSku));
          _result.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
          _result.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
          _result.setImage(_cursor.getString(_cursorIndexOfImage));
          _result.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
          _result.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
          _result.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
          _result.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
          _result.setCatId(_cursor.getInt(_cursorIndexOfCatId));
          _result.setQty(_cursor.getInt(_cursorIndexOfQty));
          _result.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
          _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
          _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
          _result.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
          _result.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
          _result.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
          _result.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
          _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
          _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          _result.setServices(Converters.toServices(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          _result.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
          _result.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          _result.setDisplayDay(Converters.toDisplayDay(_tmp_6));
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * All menu rows sharing one langMenuIdProductId, the same key that links rows to t_cart in
   * loadCartItems. No relations are loaded.
   */
  @Override
  public List<ProductDbDto> getByLangMenuIdProductId(final String langMenuIdProductId) {
    final String _sql = "SELECT * FROM t_product_menu WHERE langMenuIdProductId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and matches nothing, giving an empty list.
    if (langMenuIdProductId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuIdProductId);
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
        final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
        final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
        final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
        final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
        final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
        final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
        final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
        final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
        final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
        final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
        final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
        final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
        final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
        final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
        final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
        final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
        final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
        final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
        final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
        final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
        final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
        final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
        final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
        final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
        final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
        final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
        final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
        // Sized from the row count; rows come back in whatever order SQLite returns them.
        final List<ProductDbDto> _result = new ArrayList<ProductDbDto>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductDbDto _item;
          _item = new ProductDbDto();
          _item.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
          _item.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
          _item.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
          _item.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
          _item.setName(_cursor.getString(_cursorIndexOfName));
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
          _item.setInSide(_cursor.getInt(_cursorIndexOfInSide));
          _item.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
          _item.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
          _item.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
          _item.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
          _item.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
          _item.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
          _item.setMetaKeyword(Converters.toMetaKeyword(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
          _item.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
          _item.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
          _item.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
          _item.setItemsList(Converters.toItemsList(_tmp_3));
          _item.setSku(_cursor.getInt(_cursorIndexOfSku));
          _item.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
          _item.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
          _item.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
          _item.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
          _item.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
          _item.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
          _item.setCatId(_cursor.getInt(_cursorIndexOfCatId));
          _item.setQty(_cursor.getInt(_cursorIndexOfQty));
          _item.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
          _item.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
          _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
          _item.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
          _item.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
          _item.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
          _item.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
          _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
          _item.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfServices);
          _item.setServices(Converters.toServices(_tmp_4));
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
          _item.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
          _item.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
          _item.setDisplayDay(Converters.toDisplayDay(_tmp_6));
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Live form of getFavoriteDetails. Because t_fav_products is among the observed tables, adding
   * or removing a favorite reruns the join and emits a new list.
   */
  @Override
  public LiveData<List<ProductItem>> getFavoriteDetailsLive(final String langMenuId) {
    final String _sql = "SELECT * FROM t_product_menu , t_fav_products WHERE t_product_menu.id=t_fav_products.id AND t_product_menu.langMenuId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (langMenuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langMenuId);
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"t_customization",
        "t_cart",
        "t_fav_products",
        "t_prev_ordered_products",
        "t_product_menu"}, true, new Callable<List<ProductItem>>() {
      @Override
      public List<ProductItem> call() throws Exception {
        database.beginTransaction();
        try {
          // Copy flag set because the cursor is rewound after the relation queries and read again.
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfLangMenuIdCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatId");
            final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdCatIdProductId");
            final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuIdProductId");
            final int _cursorIndexOfLangMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "langMenuId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfInSide = CursorUtil.getColumnIndexOrThrow(_cursor, "inSide");
            final int _cursorIndexOfStrikeOutPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikeOutPrice");
            final int _cursorIndexOfFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "finalPrice");
            final int _cursorIndexOfSpecialPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "specialPrice");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
            final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "orignalPrice");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfMetaKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "metaKeyword");
            final int _cursorIndexOfBundleProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleProductOptions");
            final int _cursorIndexOfSelectedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItem");
            final int _cursorIndexOfConfigurableProductOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "configurableProductOptions");
            final int _cursorIndexOfItemsList = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsList");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSmall");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnail");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfTaxClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxClassId");
            final int _cursorIndexOfVirtualGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualGroup");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssociative = CursorUtil.getColumnIndexOrThrow(_cursor, "associative");
            final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
            final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
            final int _cursorIndexOfViewIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "viewIdentifier");
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfOriginalTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTypeId");
            final int _cursorIndexOfSdmId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdmId");
            final int _cursorIndexOfPromoId = CursorUtil.getColumnIndexOrThrow(_cursor, "promoId");
            final int _cursorIndexOfIsFromLocalDb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromLocalDb");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
            final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
            final int _cursorIndexOfIsAddOnData = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnData");
            final int _cursorIndexOfLimitedOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedOffer");
            final int _cursorIndexOfDisplayDay = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDay");
            // Second lookup of the name id; the join's equality makes its value the same as the
            // first id column.
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LongSparseArray<CartCustomization> _collectionCustomization = new LongSparseArray<CartCustomization>();
            final ArrayMap<String, ArrayList<CartItem>> _collectionCartList = new ArrayMap<String, ArrayList<CartItem>>();
            final LongSparseArray<FavoriteProductEntity> _collectionFavorite = new LongSparseArray<FavoriteProductEntity>();
            final LongSparseArray<PrevOrderedProductEntity> _collectionPrevOrdered = new LongSparseArray<PrevOrderedProductEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                _collectionCustomization.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                ArrayList<CartItem> _tmpCartItemsCollection = _collectionCartList.get(_tmpKey_1);
                if (_tmpCartItemsCollection == null) {
                  _tmpCartItemsCollection = new ArrayList<CartItem>();
                  _collectionCartList.put(_tmpKey_1, _tmpCartItemsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _collectionFavorite.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _collectionPrevOrdered.put(_tmpKey_3, null);
              }
            }
            _cursor.moveToPosition(-1);
            loadCustomizations(_collectionCustomization);
            loadCartItems(_collectionCartList);
            loadFavorites(_collectionFavorite);
            loadPrevOrdered(_collectionPrevOrdered);
            final List<ProductItem> _result = new ArrayList<ProductItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ProductItem _item;
              final ProductDbDto _tmpProductDbDto;
              // The extra NULL test on the second id cannot pass for joined rows, since a NULL id
              // fails the join condition, so the product is always built here.
              if (_cursor.isNull(_cursorIndexOfLangMenuIdCatId) && _cursor.isNull(_cursorIndexOfLangMenuIdCatIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuIdProductId) && _cursor.isNull(_cursorIndexOfLangMenuId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfInSide) && _cursor.isNull(_cursorIndexOfStrikeOutPrice) && _cursor.isNull(_cursorIndexOfFinalPrice) && _cursor.isNull(_cursorIndexOfSpecialPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfOrignalPrice) && _cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfMetaKeyword) && _cursor.isNull(_cursorIndexOfBundleProductOptions) && _cursor.isNull(_cursorIndexOfSelectedItem) && _cursor.isNull(_cursorIndexOfConfigurableProductOptions) && _cursor.isNull(_cursorIndexOfItemsList) && _cursor.isNull(_cursorIndexOfSku) && _cursor.isNull(_cursorIndexOfImageSmall) && _cursor.isNull(_cursorIndexOfImageThumbnail) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfTaxClassId) && _cursor.isNull(_cursorIndexOfVirtualGroup) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfAssociative) && _cursor.isNull(_cursorIndexOfCatId) && _cursor.isNull(_cursorIndexOfQty) && _cursor.isNull(_cursorIndexOfViewIdentifier) && _cursor.isNull(_cursorIndexOfMenuId) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfOriginalTypeId) && _cursor.isNull(_cursorIndexOfSdmId) && _cursor.isNull(_cursorIndexOfPromoId) && _cursor.isNull(_cursorIndexOfIsFromLocalDb) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfMenuTempId) && _cursor.isNull(_cursorIndexOfServices) && _cursor.isNull(_cursorIndexOfIsAddOnData) && _cursor.isNull(_cursorIndexOfLimitedOffer) && _cursor.isNull(_cursorIndexOfDisplayDay) && _cursor.isNull(_cursorIndexOfId_1)) {
                _tmpProductDbDto = null;
              } else {
                _tmpProductDbDto = new ProductDbDto();
                _tmpProductDbDto.setLangMenuIdCatId(_cursor.getString(_cursorIndexOfLangMenuIdCatId));
                _tmpProductDbDto.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
                _tmpProductDbDto.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
                _tmpProductDbDto.setLangMenuId(_cursor.getString(_cursorIndexOfLangMenuId));
                _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId));
                _tmpProductDbDto.setPosition(_cursor.getInt(_cursorIndexOfPosition));
                _tmpProductDbDto.setName(_cursor.getString(_cursorIndexOfName));
                _tmpProductDbDto.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _tmpProductDbDto.setInSide(_cursor.getInt(_cursorIndexOfInSide));
                _tmpProductDbDto.setStrikeOutPrice(_cursor.getFloat(_cursorIndexOfStrikeOutPrice));
                _tmpProductDbDto.setFinalPrice(_cursor.getFloat(_cursorIndexOfFinalPrice));
                _tmpProductDbDto.setSpecialPrice(_cursor.getFloat(_cursorIndexOfSpecialPrice));
                _tmpProductDbDto.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
                _tmpProductDbDto.setOrignalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
                _tmpProductDbDto.setTypeId(_cursor.getString(_cursorIndexOfTypeId));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfMetaKeyword);
                _tmpProductDbDto.setMetaKeyword(Converters.toMetaKeyword(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBundleProductOptions);
                _tmpProductDbDto.setBundleProductOptions(Converters.toBundleProductOptions(_tmp_1));
                _tmpProductDbDto.setSelectedItem(_cursor.getInt(_cursorIndexOfSelectedItem));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfConfigurableProductOptions);
                _tmpProductDbDto.setConfigurableProductOptions(Converters.toConfigurableProductOptions(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfItemsList);
                _tmpProductDbDto.setItemsList(Converters.toItemsList(_tmp_3));
                _tmpProductDbDto.setSku(_cursor.getInt(_cursorIndexOfSku));
                _tmpProductDbDto.setImageSmall(_cursor.getString(_cursorIndexOfImageSmall));
                _tmpProductDbDto.setImageThumbnail(_cursor.getString(_cursorIndexOfImageThumbnail));
                _tmpProductDbDto.setImage(_cursor.getString(_cursorIndexOfImage));
                _tmpProductDbDto.setTaxClassId(_cursor.getInt(_cursorIndexOfTaxClassId));
                _tmpProductDbDto.setVirtualGroup(_cursor.getInt(_cursorIndexOfVirtualGroup));
                _tmpProductDbDto.setVisibility(_cursor.getInt(_cursorIndexOfVisibility));
                _tmpProductDbDto.setAssociative(_cursor.getInt(_cursorIndexOfAssociative));
                _tmpProductDbDto.setCatId(_cursor.getInt(_cursorIndexOfCatId));
                _tmpProductDbDto.setQty(_cursor.getInt(_cursorIndexOfQty));
                _tmpProductDbDto.setViewIdentifier(_cursor.getInt(_cursorIndexOfViewIdentifier));
                _tmpProductDbDto.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
                _tmpProductDbDto.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _tmpProductDbDto.setOriginalTypeId(_cursor.getString(_cursorIndexOfOriginalTypeId));
                _tmpProductDbDto.setSdmId(_cursor.getInt(_cursorIndexOfSdmId));
                _tmpProductDbDto.setPromoId(_cursor.getInt(_cursorIndexOfPromoId));
                _tmpProductDbDto.setIsFromLocalDb(_cursor.getInt(_cursorIndexOfIsFromLocalDb));
                _tmpProductDbDto.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _tmpProductDbDto.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfServices);
                _tmpProductDbDto.setServices(Converters.toServices(_tmp_4));
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfIsAddOnData);
                _tmpProductDbDto.setAddOnDataMap(Converters.toAddOnDataMap(_tmp_5));
                _tmpProductDbDto.setLimitedOffer(_cursor.getInt(_cursorIndexOfLimitedOffer));
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfDisplayDay);
                _tmpProductDbDto.setDisplayDay(Converters.toDisplayDay(_tmp_6));
                // Overwrites id with the second lookup, which holds the same value because of the
                // join.
                _tmpProductDbDto.setId(_cursor.getInt(_cursorIndexOfId_1));
              }
              final CartCustomization _tmpCustomizationCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpCustomizationCollection = _collectionCustomization.get(_tmpKey_4);
              } else {
                _tmpCustomizationCollection = null;
              }
              final ArrayList<CartItem> _tmpCartListCollection;
              if (!_cursor.isNull(_cursorIndexOfLangMenuIdProductId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLangMenuIdProductId);
                _tmpCartListCollection = _collectionCartList.get(_tmpKey_5);
              } else {
                _tmpCartListCollection = null;
              }
              ArrayList<CartItem> _tmpCartListCollection_1 = _tmpCartListCollection;
              if (_tmpCartListCollection_1 == null) {
                _tmpCartListCollection_1 = new ArrayList<CartItem>();
              }
              final FavoriteProductEntity _tmpFavoriteCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                // Looked up in the map filled by favoriteProductTableProductId; it can be null
                // even though the row was joined on t_fav_products.id.
                _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_6);
              } else {
                _tmpFavoriteCollection = null;
              }
              final PrevOrderedProductEntity _tmpPrevOrderedCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                _tmpPrevOrderedCollection = _collectionPrevOrdered.get(_tmpKey_7);
              } else {
                _tmpPrevOrderedCollection = null;
              }
              _item = new ProductItem();
              _item.product = _tmpProductDbDto;
              _item.customization = _tmpCustomizationCollection;
              _item.cartItems = _tmpCartListCollection_1;
              _item.favorite = _tmpFavoriteCollection;
              _item.prevOrdered = _tmpPrevOrderedCollection;
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the bound query to the pool only when the callable is finalized, since it is
        // reused for every recomputation.
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in map with the t_cart rows whose langMenuIdProductId equals its key. Callers
   * seed every key with an empty list before calling. Rows are appended to those lists, and a key
   * with no cart rows keeps its empty list. A null key binds NULL, which IN never matches. Every
   * caller in this class runs it between database.beginTransaction() and database.endTransaction(), and it has no such pair of
   * its own.
   */
  public final void loadCartItems(final ArrayMap<String, ArrayList<CartItem>> map) {
    // The key set is a view of the map. It supplies both the number of placeholders and the values
    // bound to them, so count and order come from the same iteration.
    final Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split into batches of 999 and loaded recursively.
    if (map.size() > 999) {
      ArrayMap<String, ArrayList<CartItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
      int _tmpInnerMapCount = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the ArrayMap by index, so each key goes into exactly one batch
        // along with its list.
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpInnerMapCount++;
        // A full batch is loaded at once and replaced by a fresh map, resetting the count for the
        // next 999 keys.
        if (_tmpInnerMapCount == 999) {
          loadCartItems(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CartItem>>(999);
          _tmpInnerMapCount = 0;
        }
      }
      // The last partial batch, 502 keys in the example, is loaded after the loop ends.
      if (_tmpInnerMapCount > 0) {
        loadCartItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the t_cart columns a CartItem is built from. orignalPrice keeps that column spelling
    // and is passed to setOriginalPrice below.
    _stringBuilder.append("SELECT `notAvailable`,`customization`,`cart_id`,`productId`,`langMenuIdCatIdProductId`,`langMenuIdProductId`,`cartTableProductId`,`prodId`,`product_json`,`quantity`,`orignalPrice`,`sellingPrice`,`isFromReorder`,`isDiscountItem`,`discount` FROM `t_cart` WHERE `langMenuIdProductId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder per key, at most 999 after the batching above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No database.beginTransaction() and endTransaction() pair appears here; the query runs inside the bracket of the calling
    // method.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without the key column no row can be
      // matched, so the method returns and leaves every list as it was; the finally still closes
      // the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each remaining column is optional. An index of -1 leaves that CartItem field at whatever
      // the CartItem constructor sets.
      final int _cursorIndexOfNotAvailable = CursorUtil.getColumnIndex(_cursor, "notAvailable");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndex(_cursor, "customization");
      final int _cursorIndexOfCartId = CursorUtil.getColumnIndex(_cursor, "cart_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "productId");
      final int _cursorIndexOfLangMenuIdCatIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdCatIdProductId");
      final int _cursorIndexOfLangMenuIdProductId = CursorUtil.getColumnIndex(_cursor, "langMenuIdProductId");
      final int _cursorIndexOfCartTableProductId = CursorUtil.getColumnIndex(_cursor, "cartTableProductId");
      final int _cursorIndexOfProdId = CursorUtil.getColumnIndex(_cursor, "prodId");
      final int _cursorIndexOfProductJson = CursorUtil.getColumnIndex(_cursor, "product_json");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
      final int _cursorIndexOfOrignalPrice = CursorUtil.getColumnIndex(_cursor, "orignalPrice");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndex(_cursor, "sellingPrice");
      final int _cursorIndexOfIsFromReorder = CursorUtil.getColumnIndex(_cursor, "isFromReorder");
      final int _cursorIndexOfIsDiscountItem = CursorUtil.getColumnIndex(_cursor, "isDiscountItem");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      while (_cursor.moveToNext()) {
        // Rows with a NULL key are skipped and never become items.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // map.get compares the strings exactly. A row whose key is not in this batch gets no
          // list and is skipped.
          final ArrayList<CartItem> _tmpRelation = map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CartItem _item_1 = new CartItem();
            if (_cursorIndexOfNotAvailable != -1) {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfNotAvailable);
              // Stored as an integer: any non-zero value, for example 2, becomes true, and 0
              // becomes false. A NULL column reads as 0 and so as false.
              _item_1.notAvailable = _tmp != 0;
            }
            if (_cursorIndexOfCustomization != -1) {
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfCustomization);
              // JSON text from the customization column goes through
              // Converters.customizationFromJson into the public field.
              _item_1.customization = Converters.customizationFromJson(_tmp_1);
            }
            if (_cursorIndexOfCartId != -1) {
              _item_1.setCartId(_cursor.getInt(_cursorIndexOfCartId));
            }
            if (_cursorIndexOfProductId != -1) {
              _item_1.setProductId(_cursor.getInt(_cursorIndexOfProductId));
            }
            if (_cursorIndexOfLangMenuIdCatIdProductId != -1) {
              _item_1.setLangMenuIdCatIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdCatIdProductId));
            }
            if (_cursorIndexOfLangMenuIdProductId != -1) {
              _item_1.setLangMenuIdProductId(_cursor.getString(_cursorIndexOfLangMenuIdProductId));
            }
            if (_cursorIndexOfCartTableProductId != -1) {
              _item_1.setCartTableProductId(_cursor.getInt(_cursorIndexOfCartTableProductId));
            }
            if (_cursorIndexOfProdId != -1) {
              _item_1.setProdId(_cursor.getInt(_cursorIndexOfProdId));
            }
            if (_cursorIndexOfProductJson != -1) {
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfProductJson);
              // The product_json text becomes the CartItem's product through
              // Converters.productFromJson.
              _item_1.setProduct(Converters.productFromJson(_tmp_2));
            }
            if (_cursorIndexOfQuantity != -1) {
              _item_1.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
            }
            if (_cursorIndexOfOrignalPrice != -1) {
              _item_1.setOriginalPrice(_cursor.getFloat(_cursorIndexOfOrignalPrice));
            }
            if (_cursorIndexOfSellingPrice != -1) {
              _item_1.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
            }
            if (_cursorIndexOfIsFromReorder != -1) {
              _item_1.setFromReorder(_cursor.getInt(_cursorIndexOfIsFromReorder));
            }
            if (_cursorIndexOfIsDiscountItem != -1) {
              _item_1.setDiscountItem(_cursor.getInt(_cursorIndexOfIsDiscountItem));
            }
            if (_cursorIndexOfDiscount != -1) {
              _item_1.setDiscount(_cursor.getFloat(_cursorIndexOfDiscount));
            }
            // Appended in cursor order. Several t_cart rows with the same key all land in one
            // list, and none replaces another.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each placeholder entry of map with the t_customization row whose
   * customizationTableProductId equals the key; keys with no row keep null. Like loadCartItems, it
   * opens no transaction and runs inside the caller's.
   */
  public final void loadCustomizations(final LongSparseArray<CartCustomization> map) {
    // For an empty map there is nothing to load, and no query runs.
    if (map.isEmpty()) {
      return;
    }
    // Unlike loadCartItems, each batch here copies only keys, with null values, so every loaded
    // batch is merged back into map with putAll. Example: 1500 keys give batches of 999 and 501.
    if (map.size() > 999) {
      LongSparseArray<CartCustomization> _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
      int _tmpInnerMapCount = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        // Batch values start as null; putAll later overwrites the caller's entries for these keys.
        _tmpInnerMap.put(map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpInnerMapCount++;
        if (_tmpInnerMapCount == 999) {
          loadCustomizations(_tmpInnerMap);
          // Copies the batch results back into the caller's map, including nulls for keys without
          // a row.
          map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<CartCustomization>(999);
          _tmpInnerMapCount = 0;
        }
      }
      if (_tmpInnerMapCount > 0) {
        loadCustomizations(_tmpInnerMap);
        map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only rows for the requested product ids come back.
    _stringBuilder.append("SELECT `customizationTableProductId`,`customization_id`,`isAddOnAdded`,`customizationUiDtoV1` FROM `t_customization` WHERE `customizationTableProductId` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so placeholders are bound in ascending key order.
    // Each key is a long, so no null branch is needed.
    for (int _i = 0; _i < map.size(); _i++) {
      _stmt.bindLong(_argIndex, map.keyAt(_i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Without the key column no row can be matched, so the method returns and all values stay
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The same column is looked up again for the field setter, and both indexes are equal.
      final int _cursorIndexOfCustomizationTableProductId = CursorUtil.getColumnIndex(_cursor, "customizationTableProductId");
      final int _cursorIndexOfCustomizationId = CursorUtil.getColumnIndex(_cursor, "customization_id");
      final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndex(_cursor, "isAddOnAdded");
      final int _cursorIndexOfCustomizationUiDtoV1 = CursorUtil.getColumnIndex(_cursor, "customizationUiDtoV1");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Skips rows whose key was not requested in this batch.
          if (map.containsKey(_tmpKey)) {
            final CartCustomization _item_1;
            _item_1 = new CartCustomization();
            if (_cursorIndexOfCustomizationTableProductId != -1) {
              _item_1.setCustomizationTableProductId(_cursor.getInt(_cursorIndexOfCustomizationTableProductId));
            }
            if (_cursorIndexOfCustomizationId != -1) {
              _item_1.setCustomizationId(_cursor.getInt(_cursorIndexOfCustomizationId));
            }
            if (_cursorIndexOfIsAddOnAdded != -1) {
              _item_1.setIsAddOnAdded(_cursor.getInt(_cursorIndexOfIsAddOnAdded));
            }
            if (_cursorIndexOfCustomizationUiDtoV1 != -1) {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCustomizationUiDtoV1);
              _item_1.setCustomization(Converters.toCustomizationUiDto(_tmp));
            }
            // Replaces the null placeholder. If t_customization holds several rows for one key,
            // the last one read wins.
            map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills map with the t_fav_products rows whose favoriteProductTableProductId equals each key;
   * keys without a row keep null. Batching and merge-back work as in loadCustomizations.
   */
  public final void loadFavorites(final LongSparseArray<FavoriteProductEntity> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      LongSparseArray<FavoriteProductEntity> _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
      int _tmpInnerMapCount = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpInnerMapCount++;
        if (_tmpInnerMapCount == 999) {
          loadFavorites(_tmpInnerMap);
          map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<FavoriteProductEntity>(999);
          _tmpInnerMapCount = 0;
        }
      }
      if (_tmpInnerMapCount > 0) {
        loadFavorites(_tmpInnerMap);
        map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four columns. The two id columns and productsV1 feed the constructor, and createdAt is set
    // afterwards.
    _stringBuilder.append("SELECT `favoriteProductTableProductId`,`id`,`createdAt`,`productsV1` FROM `t_fav_products` WHERE `favoriteProductTableProductId` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < map.size(); _i++) {
      _stmt.bindLong(_argIndex, map.keyAt(_i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFavoriteProductTableProductId = CursorUtil.getColumnIndex(_cursor, "favoriteProductTableProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
      final int _cursorIndexOfProductsV1 = CursorUtil.getColumnIndex(_cursor, "productsV1");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (map.containsKey(_tmpKey)) {
            final int _tmpFirstId;
            // A missing column yields 0 instead of being skipped, because the constructor needs a
            // value for every argument.
            if (_cursorIndexOfFavoriteProductTableProductId == -1) {
              _tmpFirstId = 0;
            }  else {
              _tmpFirstId = _cursor.getInt(_cursorIndexOfFavoriteProductTableProductId);
            }
            final int _tmpSecondId;
            if (_cursorIndexOfId == -1) {
              _tmpSecondId = 0;
            }  else {
              _tmpSecondId = _cursor.getInt(_cursorIndexOfId);
            }
            // The productsV1 text goes through Converters.productFromJson. When the column is
            // absent, null is passed instead.
            final ProductDbDto _tmpProductsV1;
            if (_cursorIndexOfProductsV1 == -1) {
              _tmpProductsV1 = null;
            }  else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfProductsV1);
              _tmpProductsV1 = Converters.productFromJson(_tmp);
            }
            // Arguments in order: the product-id column, the id column, then the converted
            // product.
            final FavoriteProductEntity _item_1 = new FavoriteProductEntity(_tmpFirstId, _tmpSecondId, _tmpProductsV1);
            // createdAt is read as a long and set only when the column is present.
            if (_cursorIndexOfCreatedAt != -1) {
              _item_1.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
            }
            // Replaces the null placeholder; with several rows for one key, the last one read
            // wins.
            map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills map with the t_prev_ordered_products rows whose prevOrderProductId equals each key;
   * unmatched keys keep null. Batching and merge-back work as in loadCustomizations.
   */
  public final void loadPrevOrdered(
      final LongSparseArray<PrevOrderedProductEntity> map) {
    if (map.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      LongSparseArray<PrevOrderedProductEntity> _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
      int _tmpInnerMapCount = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpInnerMapCount++;
        if (_tmpInnerMapCount == 999) {
          loadPrevOrdered(_tmpInnerMap);
          map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PrevOrderedProductEntity>(999);
          _tmpInnerMapCount = 0;
        }
      }
      if (_tmpInnerMapCount > 0) {
        loadPrevOrdered(_tmpInnerMap);
        map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three columns: the product key, the row's own id and updatedAt.
    _stringBuilder.append("SELECT `prevOrderProductId`,`id`,`updatedAt` FROM `t_prev_ordered_products` WHERE `prevOrderProductId` IN (");
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < map.size(); _i++) {
      _stmt.bindLong(_argIndex, map.keyAt(_i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPrevOrderProductId = CursorUtil.getColumnIndex(_cursor, "prevOrderProductId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (map.containsKey(_tmpKey)) {
            final PrevOrderedProductEntity _item_1;
            _item_1 = new PrevOrderedProductEntity();
            // Each field is set only when its column index is not -1; otherwise it keeps the
            // constructor's default.
            if (_cursorIndexOfPrevOrderProductId != -1) {
              _item_1.setPrevOrderProductId(_cursor.getInt(_cursorIndexOfPrevOrderProductId));
            }
            if (_cursorIndexOfId != -1) {
              _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              _item_1.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            }
            // Replaces the null placeholder; the last row read for a key wins.
            map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
