/*
 * Each test opens the app's Room database through a new DbHelper and waits for the seed that its
 * first open runs. The tests then check the seeded row counts and round trips through its DAOs:
 * cart insert, update and delete, addresses deleted by country, pending orders, and repeated menu
 * and ETag lookups. Room rejects queries on the main thread, so every query runs on one
 * single-thread executor. Maybe lookups are built on the test thread and only subscribed there by
 * blockingGet, so a Maybe can be read again after another lookup has been built.
 */
package com.sydevan.me.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lib.core.shared.common.inappui.EtagEntry;
import app.shared.AppPreferences;
import app.shared.CartItem;
import io.reactivex.Maybe;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        // The country is fixed before the database opens, so every test's first open starts from
        // the same preference.
        AppPreferences.getInstance().setCountry("ae");
        // Clearing the static instance makes init build a new DbHelper instead of reusing the one
        // closed in the previous tearDown.
        DbHelper.instance = null;
        DbHelper.init(RuntimeEnvironment.getApplication());
        db = DbHelper.getInstance();
        // the first open runs the seed; its saves finish on the AsyncTask pool
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms for up to 10 s until the three tables reach the counts that
        // firstOpenSeedsMenuHomeAndConfig expects. On timeout the loop just ends, and the tests'
        // own assertions report the shortfall.
        while ((count("t_product_menu") < 18 || count("t_home_widgets") < 8 || count("t_config") < 2)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        // Closing the database and stopping the executor after each test matters because the next
        // setUp builds both again.
        db.close();
        io.shutdown();
    }

    /** Room refuses queries on the main thread, so each runs on a worker as the app's do. */
    private <T> T onDb(Callable<T> call) throws Exception {
        // get blocks the test thread until the worker finishes; anything the callable throws comes
        // back wrapped in an ExecutionException.
        return io.submit(call).get();
    }

    private int count(String table) throws Exception {
        return onDb(() -> {
            // Raw SQL on the open helper counts rows without any DAO. The table name is
            // concatenated, and callers here pass only fixed literals.
            try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
                // COUNT(*) always yields one row, so the first column is the count, 0 for an empty
                // table.
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    @Test
    public void firstOpenSeedsMenuHomeAndConfig() throws Exception {
        assertEquals(2, count("t_store_menu"));
        assertEquals(8, count("t_category_menu"));
        assertEquals(18, count("t_product_menu"));
        assertEquals(2, count("t_home"));
        assertEquals(8, count("t_home_widgets"));
        assertEquals(2, count("t_config"));
        // Product 101 is seeded with this English name under that lang-menu id, and with exactly
        // one Arabic row.
        assertEquals("Famous Star Burger", onDb(() -> db.getProductMenuDao().getByIdAndLangMenuId(101, "En#1#1#AE").getName()));
        assertEquals(1, onDb(() -> db.getProductMenuDao().getByLanguageAndId("Ar", 101)).size());
    }

    @Test
    public void lookupReadAgainFindsItsOwnRow() throws Exception {
        // A stored menu's and an image's ETag lookup read again after another lookup of the same kind.
        Maybe<StoreMenuDbDto> english = db.getStoreMenuDao().getMenu("En#1#1#AE");
        assertEquals("En#1#1#AE", onDb(english::blockingGet).getLangMenuId());
        // The Arabic lookup is only built, never subscribed. Subscribing english again reruns its
        // own query, which must still return the English row.
        db.getStoreMenuDao().getMenu("Ar#1#1#AE");
        assertEquals("En#1#1#AE", onDb(english::blockingGet).getLangMenuId());

        onDb(() -> {
            db.getEtagDao().saveEtag(etag("https://cdn/a.png", "a"));
            db.getEtagDao().saveEtag(etag("https://cdn/b.png", "b"));
            return null;
        });
        // Both ETags are saved on the worker first, so the lookups below read committed rows.
        Maybe<EtagEntry> first = db.getEtagDao().loadEtagEntry("https://cdn/a.png");
        assertEquals("a", onDb(first::blockingGet).getEtag());
        db.getEtagDao().loadEtagEntry("https://cdn/b.png");
        assertEquals("a", onDb(first::blockingGet).getEtag());
    }

    private static EtagEntry etag(String url, String etag) {
        EtagEntry entry = new EtagEntry();
        entry.setUrl(url);
        entry.setEtag(etag);
        return entry;
    }

    @Test
    public void cartRowIsAddedChangedAndRemoved() throws Exception {
        CartItem item = new CartItem();
        item.setProductId(101);
        item.setQuantity(1);
        item.setSellingPrice(22f);
        onDb(() -> {
            db.getCartDao().insert(item);
            return null;
        });
        CartItem row = onDb(() -> db.getCartDao().getCartItems()).get(0);
        // A positive cartId shows the insert assigned an id; the update and delete then use row,
        // which carries that id.
        assertTrue(row.getCartId() > 0);

        row.setQuantity(3);
        row.setSellingPrice(66f);
        onDb(() -> {
            db.getCartDao().update(row);
            return null;
        });
        assertEquals(3, onDb(() -> db.getCartDao().getCartItems()).get(0).getQuantity());

        onDb(() -> {
            db.getCartDao().delete(row);
            return null;
        });
        assertTrue(onDb(() -> db.getCartDao().getCartItems()).isEmpty());
    }

    @Test
    public void addressesAreKeptPerCountryAndDeletedByCountry() throws Exception {
        onDb(() -> {
            db.getAddressDao().insert(address("a1", "AE"));
            db.getAddressDao().insert(address("a2", "AE"));
            db.getAddressDao().insert(address("s1", "SA"));
            // The delete runs in the same worker task after the three inserts, so only the SA row
            // should survive.
            db.getAddressDao().deleteByCountry("AE");
            return null;
        });
        assertTrue(onDb(() -> db.getAddressDao().getAddressesByCountry("AE")).isEmpty());
        List<Address> saudi = onDb(() -> db.getAddressDao().getAddressesByCountry("SA"));
        assertEquals(1, saudi.size());
        assertEquals("s1", saudi.get(0).getAddressId());
    }

    private static Address address(String id, String country) {
        Address address = new Address();
        address.addressId = id;
        address.setCountry(country);
        return address;
    }

    @Test
    public void pendingOrderIsSavedAndFound() throws Exception {
        onDb(() -> {
            db.getPendingOrderDao().insertOrder(order("1001", 1L));
            db.getPendingOrderDao().insertOrder(order("1002", 2L));
            return null;
        });
        PendingOrderUIDTO found = onDb(() -> db.getPendingOrderDao().findOrder("1001"));
        assertEquals(OrderInfo.OrderStatus.PENDING, found.getStatus());
        // Order 1002 is both inserted later and created later (2 against 1), so either ordering
        // gives the same latest order.
        assertEquals("1002", onDb(() -> db.getPendingOrderDao().getLatestOrder()).getOrderId());
        // An unknown order id comes back as null rather than an exception.
        assertNull(onDb(() -> db.getPendingOrderDao().findOrder("9999")));
    }

    private static PendingOrderUIDTO order(String orderId, long createdAt) {
        PendingOrderUIDTO order = new PendingOrderUIDTO();
        order.setOrderId(orderId);
        order.setStatus(OrderInfo.OrderStatus.PENDING);
        order.setCreatedAt(createdAt);
        return order;
    }
}
