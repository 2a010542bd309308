/*
 * Opens and manages the app's local SQLite database through Room. createOpenHelper wires a
 * delegate that creates all fifteen tables on a new file and drops them for a destructive
 * migration. On each open the delegate stores the connection and starts the invalidation tracker,
 * then runs the registered callbacks. TABLES is the one list of table names that dropping,
 * clearing and change tracking share. Most DAO getters build their implementation lazily under a
 * lock on the database object, while the rest hand out instances made with it.
 */
package com.sydevan.me.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.shared.CartDao;
import app.shared.CartDaoImpl;
import app.shared.CategoryMenuDao;
import app.shared.CategoryMenuDaoImpl;
import app.shared.ConfigDao;
import app.shared.ConfigDaoImpl;
import app.shared.CustomizationDao;
import app.shared.CustomizationDaoImpl;
import app.shared.EtagDao;
import app.shared.EtagDaoImpl;
import app.shared.HomeDao;
import app.shared.PickupLocationDao;
import app.shared.PickupLocationDaoImpl;
import app.shared.RatingFeedbackDao;
import app.shared.RatingFeedbackDaoImpl;
import app.shared.MenuDao;
import app.shared.MenuDaoImpl;
import app.shared.PrevOrderedDao;
import app.shared.PrevOrderedDaoImpl;
import app.shared.HomeWidgetsDao;
import app.shared.HomeWidgetsDaoImpl;
import app.shared.PendingOrderDao;
import app.shared.PendingOrderDaoImpl;
import app.shared.ProductMenuDao;
import app.shared.ProductMenuDaoImpl;
import app.shared.StoreMenuDao;
import app.shared.StoreMenuDaoImpl;
import app.support.AddressDao;
import app.support.AddressDaoImpl;
import app.support.CountryFieldDao;
import app.support.CountryRuleDao;
import app.support.FavAddonDao;
import app.support.FavAddonsGroupDao;
import app.support.FavoritesDao;
import app.support.FavoritesDaoImpl;
import app.support.ProductMenuDefaultsDao;
import app.support.TempComplexDao;
import app.support.TempHouseDao;
import app.support.TempNeighbourhoodDao;
import app.support.TempStreetDao;

/**
 * The implementation of DbHelper that Room's annotation processor generates: the schema of version
 * 70, the invalidation tracker over its tables and one DAO of each kind, made on first use.
 */
public final class DbHelper_Impl extends DbHelper {

    /**
     * Every table here is dropped by dropAllTables, emptied by clearAllTables and watched by the
     * invalidation tracker. A table created in createAllTables but left out of this list would
     * survive both and never notify observers. The fifteen names match the fifteen CREATE
     * statements.
     */
    private static final String[] TABLES = {"t_store_menu", "t_category_menu", "t_product_menu", "t_cart",
            "t_customization", "t_fav_products", "t_prev_ordered_products", "t_home", "t_home_widgets",
            "t_address", "t_pending_order", "t_config", "t_etag", "t_rating_feedback", "t_pickup_locations"};

    /**
     * volatile lets the unlocked first check in each getter see a DAO only after its constructor
     * has finished, which the double-checked locking below relies on.
     */
    private volatile CategoryMenuDao _categoryMenuDao;
    private volatile FavoritesDao _favoritesDao;
    private volatile ProductMenuDao _productMenuDao;
    private volatile PendingOrderDao _pendingOrderDao;
    private volatile CartDao _cartDao;
    private volatile AddressDao _addressDao;
    private volatile HomeDao _homeDao;
    private volatile HomeWidgetsDao _homeWidgetsDao;
    private volatile ConfigDao _configDao;
    private volatile StoreMenuDao _storeMenuDao;
    private volatile MenuDao _menuDao;
    private volatile PrevOrderedDao _prevOrderedDao;
    private volatile CustomizationDao _customizationDao;
    private volatile EtagDao _etagDao;
    private volatile RatingFeedbackDao _ratingFeedbackDao;
    private volatile PickupLocationDao _pickupLocationDao;
    /**
     * These are built with the database object and never replaced, so their getters hand out the
     * same instance each time.
     */
    private final FavAddonDao _favAddonDao = new FavAddonDao() {
    };
    private final CountryRuleDao _countryRuleDao = new CountryRuleDao() {
    };
    private final TempHouseDao _tempHouseDao = new TempHouseDao() {
    };
    private final TempNeighbourhoodDao _tempNeighbourhoodDao = new TempNeighbourhoodDao() {
    };
    private final TempComplexDao _tempComplexDao = new TempComplexDao() {
    };
    private final TempStreetDao _tempStreetDao = new TempStreetDao() {
    };
    private final FavAddonsGroupDao _favAddonsGroupDao = new FavAddonsGroupDao() {
    };
    private final CountryFieldDao _countryFieldDao = new CountryFieldDao() {
    };
    private final ProductMenuDefaultsDao _productMenuDefaultsDao = new ProductMenuDefaultsDao() {
    };

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 70 is the schema version Room stores in the file. Opening a file with another version
        // makes Room run the configured migrations between the delegate's onPreMigrate and
        // onPostMigrate. When destructive fallback is allowed instead, Room runs dropAllTables and
        // then createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(70) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs on a new file and after a destructive drop. IF NOT EXISTS leaves an
                // existing table as it is, so a changed column list here takes effect only through
                // a version change and migration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_store_menu` (`id` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `conceptId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `currency` TEXT, `language` TEXT, `updatedAt` INTEGER NOT NULL, `langMenuId` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `promoId` INTEGER NOT NULL, `sdmId` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `country` TEXT, `isFromConfig` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`langMenuId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_category_menu` (`langMenuId` TEXT, `langMenuIdCatId` TEXT NOT NULL, `categoryTableMenuId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `menuId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isHidden` TEXT, `isToggle` INTEGER NOT NULL, `categoryCode` TEXT, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langMenuIdCatId`))");
                // Text keys such as langMenuIdCatIdProductId are the primary keys, so inserting a
                // row whose key is already stored is a conflict, handled as the DAO's insert
                // declares.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_product_menu` (`langMenuIdCatId` TEXT, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT, `langMenuId` TEXT, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `inSide` INTEGER NOT NULL, `strikeOutPrice` REAL NOT NULL, `finalPrice` REAL NOT NULL, `specialPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `orignalPrice` REAL NOT NULL, `typeId` TEXT, `metaKeyword` TEXT, `bundleProductOptions` TEXT, `selectedItem` INTEGER NOT NULL, `configurableProductOptions` TEXT, `itemsList` TEXT, `sku` INTEGER NOT NULL, `imageSmall` TEXT, `imageThumbnail` TEXT, `image` TEXT, `taxClassId` INTEGER NOT NULL, `virtualGroup` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `associative` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `Qty` INTEGER NOT NULL, `viewIdentifier` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `language` TEXT, `originalTypeId` TEXT, `sdmId` INTEGER NOT NULL, `promoId` INTEGER NOT NULL, `isFromLocalDb` INTEGER NOT NULL, `country` TEXT, `menuTempId` INTEGER NOT NULL, `services` TEXT, `isAddOnData` TEXT, `limitedOffer` INTEGER NOT NULL, `displayDay` TEXT, PRIMARY KEY(`langMenuIdCatIdProductId`))");
                // AUTOINCREMENT keeps cart_id from reusing ids of deleted rows: after rows up to
                // 12 are deleted, the next insert still gets 13.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_cart` (`notAvailable` INTEGER NOT NULL, `customization` TEXT, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `langMenuIdCatIdProductId` TEXT, `langMenuIdProductId` TEXT, `cartTableProductId` INTEGER NOT NULL, `prodId` INTEGER NOT NULL, `product_json` TEXT, `quantity` INTEGER NOT NULL, `orignalPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `isFromReorder` INTEGER NOT NULL, `isDiscountItem` INTEGER NOT NULL, `discount` REAL NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_customization` (`customizationTableProductId` INTEGER NOT NULL, `customization_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isAddOnAdded` INTEGER NOT NULL, `customizationUiDtoV1` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_fav_products` (`favoriteProductTableProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `productsV1` TEXT, PRIMARY KEY(`favoriteProductTableProductId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_prev_ordered_products` (`prevOrderProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`prevOrderProductId`))");
                // language and eTag are NOT NULL, so an insert with either missing fails with a
                // constraint error instead of storing a partial row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_home` (`homeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT NOT NULL, `eTag` TEXT NOT NULL, `lastModified` TEXT, `country` TEXT, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_home_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `homeWidget ` TEXT, `language` TEXT, `langCountry` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `country` TEXT)");
                // The key pairs addressId with position, so one addressId may sit at positions 0
                // and 1 as two rows, while the same pair twice is a conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_address` (`addressId` TEXT NOT NULL, `description` TEXT, `flatNumber` TEXT, `floorNumber` TEXT, `buildingName` TEXT, `streetName` TEXT, `villaName` TEXT, `latitude` REAL NOT NULL, `locationId` TEXT, `longitude` REAL NOT NULL, `moreListSize` INTEGER NOT NULL, `tag` TEXT, `addressType` TEXT, `storeId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `menuTemplateId` INTEGER NOT NULL, `howToReach` TEXT, `addressSubType` TEXT, `position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `landmark` TEXT, `country` TEXT, `syncStatus` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`addressId`, `position`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_pending_order` (`orderId` TEXT NOT NULL, `orderInfo` TEXT, `status` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `orderPlaced` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                // name is the key, so storing under an existing name conflicts instead of adding a
                // second copy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_config` (`name` TEXT NOT NULL, `config` TEXT, PRIMARY KEY(`name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_etag` (`url` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_rating_feedback` (`orderId` TEXT NOT NULL, `rated` INTEGER NOT NULL, `feedbackGiven` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_pickup_locations` (`key` TEXT NOT NULL, `eTag` TEXT, `lastModified` TEXT, `locations` TEXT, PRIMARY KEY(`key`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // DROP TABLE IF EXISTS lets the loop run on a file that lacks some of the tables.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // mCallbacks holds the callbacks given to the database builder. It is read once
                // into a local and may be null when none were added.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Runs after every table is dropped and before Room recreates them.
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Room calls this after createAllTables on a new file, so callbacks can seed rows
                // into tables that already exist.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The connection is stored first because the tracker setup and the callbacks after
                // it may query through the database object.
                mDatabase = db;
                // Sets up change tracking on this connection, so observed queries over TABLES
                // rerun after writes.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Removes Room's full-text sync triggers before migrations run; this schema
                // declares no full-text tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4f7a2c9e1b6d8a3f5c0e7b2d9a4f1c68", "a3c9e1f07b2d4c8e9f1a6b3d5e7c0f28");
        // The file name comes from the builder's configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The factory from the configuration builds the helper, by default over the framework
        // SQLite. Room opens the file later, on first access.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No full-text shadow tables and no views exist, so both maps stay empty and the tracker
        // watches exactly the names in TABLES.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers every DELETE, so a failure part way leaves all tables as they
            // were.
            super.beginTransaction();
            for (String table : TABLES) {
                // DELETE without WHERE empties the rows but keeps the tables and the AUTOINCREMENT
                // counters, so t_cart ids continue after the old maximum.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful has not run, endTransaction rolls back the deletes.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file, so the deleted data
            // leaves the log. The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when clearAllTables was called within an
            // outer one the space is not reclaimed.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The first check skips the lock once the DAO exists. The second check, under the lock on this
     * database, stops two threads that both saw null from building two DAOs. The remaining lazy
     * getters follow the same pattern.
     */
    @Override
    public CategoryMenuDao getCategoryMenuDao() {
        if (_categoryMenuDao != null) {
            return _categoryMenuDao;
        }
        synchronized (this) {
            if (_categoryMenuDao == null) {
                _categoryMenuDao = new CategoryMenuDaoImpl(this);
            }
            return _categoryMenuDao;
        }
    }

    @Override
    public FavoritesDao getFavoritesDao() {
        if (_favoritesDao != null) {
            return _favoritesDao;
        }
        synchronized (this) {
            if (_favoritesDao == null) {
                _favoritesDao = new FavoritesDaoImpl(this);
            }
            return _favoritesDao;
        }
    }

    @Override
    public ProductMenuDao getProductMenuDao() {
        if (_productMenuDao != null) {
            return _productMenuDao;
        }
        synchronized (this) {
            if (_productMenuDao == null) {
                _productMenuDao = new ProductMenuDaoImpl(this);
            }
            return _productMenuDao;
        }
    }

    @Override
    public PendingOrderDao getPendingOrderDao() {
        if (_pendingOrderDao != null) {
            return _pendingOrderDao;
        }
        synchronized (this) {
            if (_pendingOrderDao == null) {
                _pendingOrderDao = new PendingOrderDaoImpl(this);
            }
            return _pendingOrderDao;
        }
    }

    @Override
    public CartDao getCartDao() {
        if (_cartDao != null) {
            return _cartDao;
        }
        synchronized (this) {
            if (_cartDao == null) {
                _cartDao = new CartDaoImpl(this);
            }
            return _cartDao;
        }
    }

    @Override
    public FavAddonDao getFavAddonDao() {
        // A final field set when the database is built, so it is returned without locking.
        return _favAddonDao;
    }

    @Override
    public AddressDao getAddressDao() {
        if (_addressDao != null) {
            return _addressDao;
        }
        synchronized (this) {
            if (_addressDao == null) {
                _addressDao = new AddressDaoImpl(this);
            }
            return _addressDao;
        }
    }

    @Override
    public CountryRuleDao getCountryRuleDao() {
        return _countryRuleDao;
    }

    @Override
    public HomeDao getHomeDao() {
        if (_homeDao != null) {
            return _homeDao;
        }
        synchronized (this) {
            if (_homeDao == null) {
                _homeDao = new HomeDao(this);
            }
            return _homeDao;
        }
    }

    @Override
    public HomeWidgetsDao getHomeWidgetsDao() {
        if (_homeWidgetsDao != null) {
            return _homeWidgetsDao;
        }
        synchronized (this) {
            if (_homeWidgetsDao == null) {
                _homeWidgetsDao = new HomeWidgetsDaoImpl(this);
            }
            return _homeWidgetsDao;
        }
    }

    @Override
    public ConfigDao getConfigDao() {
        if (_configDao != null) {
            return _configDao;
        }
        synchronized (this) {
            if (_configDao == null) {
                _configDao = new ConfigDaoImpl(this);
            }
            return _configDao;
        }
    }

    @Override
    public TempHouseDao getTempHouseDao() {
        return _tempHouseDao;
    }

    @Override
    public TempNeighbourhoodDao getTempNeighbourhoodDao() {
        return _tempNeighbourhoodDao;
    }

    @Override
    public TempComplexDao getTempComplexDao() {
        return _tempComplexDao;
    }

    @Override
    public TempStreetDao getTempStreetDao() {
        return _tempStreetDao;
    }

    @Override
    public StoreMenuDao getStoreMenuDao() {
        if (_storeMenuDao != null) {
            return _storeMenuDao;
        }
        synchronized (this) {
            if (_storeMenuDao == null) {
                _storeMenuDao = new StoreMenuDaoImpl(this);
            }
            return _storeMenuDao;
        }
    }

    @Override
    public FavAddonsGroupDao getFavAddonsGroupDao() {
        return _favAddonsGroupDao;
    }

    @Override
    public CountryFieldDao getCountryFieldDao() {
        return _countryFieldDao;
    }

    @Override
    public ProductMenuDefaultsDao getProductMenuDefaultsDao() {
        return _productMenuDefaultsDao;
    }

    @Override
    public MenuDao getMenuDao() {
        if (_menuDao != null) {
            return _menuDao;
        }
        synchronized (this) {
            if (_menuDao == null) {
                // MenuDaoImpl gets the same ProductMenuDao that getProductMenuDao hands out. That
                // getter takes the same monitor, which Java lets the holding thread re-enter.
                _menuDao = new MenuDaoImpl(this, getProductMenuDao());
            }
            return _menuDao;
        }
    }

    @Override
    public PrevOrderedDao getPrevOrderedDao() {
        if (_prevOrderedDao != null) {
            return _prevOrderedDao;
        }
        synchronized (this) {
            if (_prevOrderedDao == null) {
                _prevOrderedDao = new PrevOrderedDaoImpl(this);
            }
            return _prevOrderedDao;
        }
    }

    @Override
    public CustomizationDao getCustomizationDao() {
        if (_customizationDao != null) {
            return _customizationDao;
        }
        synchronized (this) {
            if (_customizationDao == null) {
                _customizationDao = new CustomizationDaoImpl(this);
            }
            return _customizationDao;
        }
    }

    @Override
    public EtagDao getEtagDao() {
        if (_etagDao != null) {
            return _etagDao;
        }
        synchronized (this) {
            if (_etagDao == null) {
                _etagDao = new EtagDaoImpl(this);
            }
            return _etagDao;
        }
    }

    @Override
    public RatingFeedbackDao getRatingFeedbackDao() {
        if (_ratingFeedbackDao != null) {
            return _ratingFeedbackDao;
        }
        synchronized (this) {
            if (_ratingFeedbackDao == null) {
                _ratingFeedbackDao = new RatingFeedbackDaoImpl(this);
            }
            return _ratingFeedbackDao;
        }
    }

    @Override
    public PickupLocationDao getPickupLocationDao() {
        if (_pickupLocationDao != null) {
            return _pickupLocationDao;
        }
        synchronized (this) {
            if (_pickupLocationDao == null) {
                _pickupLocationDao = new PickupLocationDaoImpl(this);
            }
            return _pickupLocationDao;
        }
    }
}
