/*
 * Exercises CacheManager's menu and cart LiveData against the real database. Setup fixes the
 * preferences the stored rows are keyed by, clears the DbHelper and CacheManager singletons so
 * each test gets a new database helper and cache, then polls until the seeded menu holds 18
 * product rows. Database work goes through a one-thread executor, and await idles the main looper
 * so LiveData values get delivered.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.DbHelper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored menu and cart as the menu and cart screens get them from CacheManager. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * A single worker thread, so every database call in a test runs in submit order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        AppPreferences.getInstance().setCountry("ae");
        AppPreferences.getInstance().setLanguage("En");
        AppPreferences.getInstance().setMenuId(1);
        AppPreferences.getInstance().setMenuTempId(1);
        // Nulling both fields before init keeps an earlier test's helper and cache in this JVM
        // from being reused.
        DbHelper.instance = null;
        CacheManager.instance = null;
        DbHelper.init(RuntimeEnvironment.getApplication());
        db = DbHelper.getInstance();
        // Polls every 50 ms for up to 30 s; on timeout the loop just ends and the asserts fail
        // instead.
        long end = System.currentTimeMillis() + 30000;
        while (onDb(() -> count("t_product_menu")) < 18 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        CacheManager.instance = null;
        db.close();
        io.shutdown();
    }

    private <T> T onDb(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    private int count(String table) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Lets the main looper run until the LiveData holds a value that is not empty. */
    private static <T> T await(LiveData<List<T>> data) throws InterruptedException {
        // Idling runs posted main-thread work such as LiveData delivery, and the sleep lets
        // background queries finish. After 30 s a null value fails the assert, but an empty list
        // gets past it and get(0) then throws.
        long end = System.currentTimeMillis() + 30000;
        while ((data.getValue() == null || data.getValue().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(data.getValue());
        return data.getValue().get(0);
    }

    @Test
    public void storedMenuReachesTheMenuData() throws Exception {
        CacheManager cache = AppContainer.getInstance().getCacheManager();

        CategoryEntry first = await(cache.getProductsData());

        assertEquals(4, cache.getProductsData().getValue().size());
        assertEquals("Burgers", first.getCategory().getName());
        assertEquals("Famous Star Burger", first.getProducts().get(0).getProduct().getName());
        assertEquals("AED", AppPreferences.getInstance().getCurrency());
    }

    @Test
    public void cartRowReachesTheCartData() throws Exception {
        CartItem item = new CartItem();
        item.setProductId(101);
        // Built from the values setUp stores: language En, the two menu ids 1 and 1, product 101
        // and the country in upper case.
        item.setLangMenuIdProductId("En#1#1#101#AE");
        item.setQuantity(2);
        // Inserted through io before the cache is fetched; await then waits until the cart
        // LiveData shows the line.
        onDb(() -> {
            db.getCartDao().insert(item);
            return null;
        });
        CacheManager cache = AppContainer.getInstance().getCacheManager();

        CartEntry line = await(cache.getCategoriesData());

        assertEquals(2, line.getCartItem().getQuantity());
        assertEquals("Famous Star Burger", line.getProduct().getName());
    }
}
