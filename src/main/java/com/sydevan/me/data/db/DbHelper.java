/*
 * Builds and holds the single Room database, exposes its DAOs, upgrades older schemas to version
 * 70, and seeds a brand-new database from bundled JSON assets. Callers must run init once with a
 * Context before getInstance. The first open of a new database fires onCreate, which parses the
 * config, home and menu assets in English and then Arabic, and hands each model to a background
 * save task on the shared AsyncTask thread pool. Upgrades from 18, 19 or 69 add columns and
 * rebuild the home table; versions 1 to 17 are wiped and rebuilt instead.
 */
package com.sydevan.me.data.db;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeUIDataModel;

import java.io.IOException;
import java.io.InputStream;

import app.support.AddressDao;
import app.shared.AppContainer;
import app.shared.CartDao;
import app.shared.CategoryMenuDao;
import app.shared.ConfigDao;
import app.shared.ConfigHolder;
import app.support.CountryFieldDao;
import app.support.CountryRuleDao;
import app.support.FavAddonDao;
import app.support.FavAddonsGroupDao;
import app.support.FavoritesDao;
import app.shared.CustomizationDao;
import app.shared.EtagDao;
import app.shared.HomeDao;
import app.shared.PickupLocationDao;
import app.shared.RatingFeedbackDao;
import app.shared.MenuDao;
import app.shared.PrevOrderedDao;
import app.shared.LanguageConfig;
import app.shared.Logger;
import app.shared.PendingOrderDao;
import app.shared.ProductMenuDao;
import app.support.ProductMenuDefaultsDao;
import app.support.SaveConfigAsyncTask;
import app.shared.SaveHomeAsyncTask;
import app.shared.SaveMenuDataTask;
import app.shared.HomeWidgetsDao;
import app.shared.StoreMenuDao;
import app.support.TempComplexDao;
import app.support.TempHouseDao;
import app.support.TempNeighbourhoodDao;
import app.support.TempStreetDao;

public abstract class DbHelper extends RoomDatabase {

    /**
     * Set once by init and never reset; callers may read it directly, but getInstance adds the
     * null check.
     */
    public static DbHelper instance;

    /**
     * Room generates the implementation of each abstract DAO getter when it builds the concrete
     * database class.
     */
    public abstract CategoryMenuDao getCategoryMenuDao();
    public abstract FavoritesDao getFavoritesDao();
    public abstract ProductMenuDao getProductMenuDao();
    public abstract PendingOrderDao getPendingOrderDao();
    public abstract CartDao getCartDao();

    public abstract FavAddonDao getFavAddonDao();

    public abstract AddressDao getAddressDao();

    public abstract CountryRuleDao getCountryRuleDao();

    public abstract HomeDao getHomeDao();
    public abstract HomeWidgetsDao getHomeWidgetsDao();
    public abstract ConfigDao getConfigDao();

    public abstract TempHouseDao getTempHouseDao();
    public abstract TempNeighbourhoodDao getTempNeighbourhoodDao();
    public abstract TempComplexDao getTempComplexDao();
    public abstract TempStreetDao getTempStreetDao();
    public abstract StoreMenuDao getStoreMenuDao();
    public abstract FavAddonsGroupDao getFavAddonsGroupDao();
    public abstract CountryFieldDao getCountryFieldDao();
    public abstract ProductMenuDefaultsDao getProductMenuDefaultsDao();
    public abstract MenuDao getMenuDao();
    public abstract PrevOrderedDao getPrevOrderedDao();
    public abstract CustomizationDao getCustomizationDao();
    public abstract EtagDao getEtagDao();
    public abstract RatingFeedbackDao getRatingFeedbackDao();
    public abstract PickupLocationDao getPickupLocationDao();


    /**
     * Shares the class lock with init, so a caller waiting here sees the finished database rather
     * than a half-built one; throws IllegalStateException until init has run.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must call init before getInstance()");
        }
        return instance;
    }

    /**
     * Repeat calls do nothing. The Context is captured by the callback so the seeding step can
     * open assets later, when the database file is first created.
     */
    public static synchronized void init(final Context context) {
        if (instance == null) {
            // A database at version 1 to 17 is dropped and rebuilt from the entities, while one at
            // 18, 19 or 69 jumps straight to 70 through a single migration; for example, version
            // 19 gets the cart columns and a fresh home table.
            instance = Room.databaseBuilder(context, DbHelper.class, "restaurant_db")
                    .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17)
                    .addMigrations(migration18,migration19,migration69)
                    .addCallback(new RoomDatabase.Callback() {
                        // Seeds the database with the bundled JSON assets
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            try {
                                loadConfigJson(context);
                                loadHomeJson();
                                loadMenuJson(context);


                            } catch (IOException e) {
                                // Each loader already logs read and parse failures for each
                                // language, so only an IOException from closing a stream reaches
                                // here; that exception also skips the loaders after the one that
                                // threw.
                                Logger.logError("DbHelper", e.getMessage(), e);
                            }

                        }
                    }).build();

        }
    }
    /**
     * Reads the English and Arabic config assets in two independent blocks, so a missing or
     * unreadable English file is logged and the Arabic one is still tried.
     */
    public static void loadConfigJson(Context context) throws IOException {
        InputStream is = null;
        try {
            Gson gson = new Gson();

            is = context.getAssets().open("config_en.json");
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8, and
            // Gson then maps the text onto ConfigModel.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            ConfigModel configModel = gson.fromJson(json, ConfigModel.class);
            // The save runs on the shared thread pool, so this method returns before anything is
            // written, and the English and Arabic saves may finish in either order; the
            // ConfigHolder tags the model with its language.
            new SaveConfigAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new ConfigHolder(configModel, LanguageConfig.Companion.getInstance().getEnglishLanguage()));
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            // Runs whether parsing succeeded or not; an IOException from close is not caught and
            // leaves the method, skipping the Arabic block.
            if(is != null)   is.close();
        }


        // Reuses the same stream variable for the Arabic asset; the block mirrors the English one,
        // with only the file name and language changed.
        try {
            Gson gson = new Gson();

            is = context.getAssets().open("config_ar.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            ConfigModel configModel = gson.fromJson(json, ConfigModel.class);
            new SaveConfigAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new ConfigHolder(configModel, LanguageConfig.Companion.getInstance().getArabicLanguage()));
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            if(is != null)  is.close();
        }
    }



    /**
     * Unlike the other two loaders, it takes no Context and opens assets through the application
     * context from App.
     */
    public static void loadHomeJson() throws IOException {
        InputStream is = null;
        try {
            Gson gson = new Gson();

            is = App.getAppContext().getAssets().open("home_en.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            HomeUIDataModel homeUIDataModel = gson.fromJson(json, HomeUIDataModel.class);
            // Each seeded home model gets the fixed etag "0", its language, and the country, menu
            // id and menu temp id read from the stored preferences.
            homeUIDataModel.setEtag("0");
            homeUIDataModel.setLanguage(LanguageConfig.Companion.getInstance().getEnglishLanguage());
            // The country is upper-cased before saving, so a stored "ae" is written as "AE".
            homeUIDataModel.setCountry(AppContainer.getInstance().getPreferences().getCountry().toUpperCase());
            homeUIDataModel.setMenuId(AppContainer.getInstance().getPreferences().getMenuId());
            homeUIDataModel.setMenuTempId(AppContainer.getInstance().getPreferences().getMenuTempId());
            new SaveHomeAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,homeUIDataModel);
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            if(is != null)   is.close();
        }


        try {
            Gson gson = new Gson();

            is = App.getAppContext().getAssets().open("home_ar.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            HomeUIDataModel homeUIDataModel = gson.fromJson(json, HomeUIDataModel.class);
            homeUIDataModel.setEtag("0");
            homeUIDataModel.setLanguage(LanguageConfig.Companion.getInstance().getArabicLanguage());
            homeUIDataModel.setCountry(AppContainer.getInstance().getPreferences().getCountry().toUpperCase());
            homeUIDataModel.setMenuId(AppContainer.getInstance().getPreferences().getMenuId());
            homeUIDataModel.setMenuTempId(AppContainer.getInstance().getPreferences().getMenuTempId());
            new SaveHomeAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,homeUIDataModel);
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            if(is != null)  is.close();
        }
    }

    /**
     * Seeds the store menu from the menu_1 assets; both languages are stamped with the same
     * upper-cased country from preferences.
     */
    public static void loadMenuJson(Context context) throws IOException {
        InputStream is = null;
        try {
            Gson gson = new Gson();

            is = context.getAssets().open("menu_1_en.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            StoreMenuDbDto storeMenuDbDto = gson.fromJson(json, StoreMenuDbDto.class);
            storeMenuDbDto.setCountry(AppContainer.getInstance().getPreferences().getCountry().toUpperCase());
            // Both seeded menus are flagged isFromConfig true, and no language is set on them
            // here, unlike in the config and home loaders.
            storeMenuDbDto.setIsFromConfig(true);
            new SaveMenuDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,storeMenuDbDto);
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            if(is != null)   is.close();
        }


        try {
            Gson gson = new Gson();
            is = context.getAssets().open("menu_1_ar.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            StoreMenuDbDto storeMenuDbDto = gson.fromJson(json, StoreMenuDbDto.class);
            storeMenuDbDto.setCountry(AppContainer.getInstance().getPreferences().getCountry().toUpperCase());
            storeMenuDbDto.setIsFromConfig(true);
            new SaveMenuDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,storeMenuDbDto);
        } catch (IOException ex) {
            Logger.logError("DbHelper", ex.getMessage(), ex);
        }finally {
            if(is != null)  is.close();
        }
    }

    /**
     * Each Migration targets 70 directly, so Room takes a single step from the start version
     * instead of chaining. This one adds the address columns and the cart columns, then rebuilds
     * the home table, in that order.
     */
    public static final Migration migration18 = new Migration(18, 70) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            runAddressMigration(database);
            runCartMigration(database);
            runHomeMigration(database);

        }
    };

    /**
     * From 19 only the cart columns and the home table change; the address step is left out.
     */
    public static final Migration migration19 = new Migration(19, 70) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            runCartMigration(database);
            runHomeMigration(database);

        }
    };

    /**
     * From 69 only the home table is rebuilt.
     */
    public static final Migration migration69 = new Migration(69, 70) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            runHomeMigration(database);

        }
    };
    /**
     * SQLite rejects a NOT NULL column added without a non-null default, so each column gets
     * DEFAULT 0, and existing address rows read 0 for storeId, cityId and areaId. Each ALTER adds
     * one column because SQLite allows only one per statement.
     */
    public static void addAddressColumns(SupportSQLiteDatabase database) {

        String sb = "ALTER TABLE `t_address` ADD COLUMN `storeId` INTEGER NOT NULL DEFAULT 0 ";
        database.execSQL(sb);

        sb = "ALTER TABLE `t_address` ADD COLUMN `cityId` INTEGER NOT NULL DEFAULT 0 ";
        database.execSQL(sb);

        sb = "ALTER TABLE `t_address` ADD COLUMN `areaId` INTEGER NOT NULL DEFAULT 0 ";
        database.execSQL(sb);

    }

    public static void runAddressMigration(SupportSQLiteDatabase database) {
        addAddressColumns(database);
    }

    /**
     * Existing cart rows read isDiscountItem 0 and discount 0.0 afterwards. This must run only
     * once per table, because ALTER fails when the column already exists.
     */
    public static void addCartColumns(SupportSQLiteDatabase database) {

        String sb = "ALTER TABLE `t_cart` ADD COLUMN `isDiscountItem` INTEGER NOT NULL DEFAULT 0 ";
        database.execSQL(sb);

        sb = "ALTER TABLE `t_cart` ADD COLUMN `discount` FLOAT NOT NULL DEFAULT 0.0 ";
        database.execSQL(sb);

    }

    public static void runCartMigration(SupportSQLiteDatabase database) {
        addCartColumns(database);
    }

    /**
     * Drops t_home and creates it again, so every stored home row is lost and must be saved again.
     * The new definition must match what Room expects for the home entity, since Room checks the
     * table after migration and fails the open on a mismatch.
     */
    public static void recreateHomeTable(SupportSQLiteDatabase database) {

        String sb = "DROP TABLE  `t_home`";
        database.execSQL(sb);

        // homeId is an autoincrement key, and language, eTag, menuId and menuTempId are NOT NULL,
        // while lastModified, country and langCountry may be null.
        sb = "CREATE TABLE IF NOT EXISTS `t_home` ("
                + "`homeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`language` TEXT NOT NULL, "
                + "`eTag` TEXT NOT NULL, "
                + "`lastModified` TEXT, "
                + "`country` TEXT, "
                + "`langCountry` TEXT, "
                + "`menuId` INTEGER NOT NULL, "
                + "`menuTempId` INTEGER NOT NULL)";
        database.execSQL(sb);

    }

    /**
     * The migrations call the run methods, which each delegate to one schema step, so a step can
     * be reused across start versions.
     */
    public static void runHomeMigration(SupportSQLiteDatabase database) {
        recreateHomeTable(database);
    }
}
