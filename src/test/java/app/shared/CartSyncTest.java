/*
 * Runs CartSyncTask's background step directly against the seeded database and checks that a cart
 * line saved at an old price is rewritten from the menu. Setup fixes the preferences, opens a
 * fresh DbHelper and polls until the 18 menu products exist, so the menu row for the line's
 * product is present before the sync.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.sydevan.me.data.db.DbHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a menu change, the stored cart lines take the stored menu's prices (CartSyncTask). */
@RunWith(RobolectricTestRunner.class)
public class CartSyncTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        AppPreferences.getInstance().setCountry("ae");
        AppPreferences.getInstance().setLanguage("En");
        AppPreferences.getInstance().setMenuId(1);
        AppPreferences.getInstance().setMenuTempId(1);
        DbHelper.instance = null;
        DbHelper.init(RuntimeEnvironment.getApplication());
        db = DbHelper.getInstance();
        long end = System.currentTimeMillis() + 30000;
        // Polls every 50 ms for up to 30 s; a timeout ends the wait without failing here.
        while (onDb(this::productCount) < 18 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        db.close();
        io.shutdown();
    }

    private <T> T onDb(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    private int productCount() {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM t_product_menu")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void cartLineTakesTheMenuPrice() throws Exception {
        CartItem line = new CartItem();
        line.setProductId(201); // Chicken Tenders, 18.0 on the menu
        line.setLangMenuIdProductId("En#1#1#201#AE");
        line.setQuantity(2);
        line.setSellingPrice(30f);
        line.setOriginalPrice(30f);

        CartItem synced = onDb(() -> {
            db.getCartDao().insert(line);
            // Called directly on the io thread, so insert, sync and read run strictly in that
            // order on one thread.
            new CartSyncTask().doInBackground();
            return db.getCartDao().getCartItems().get(0);
        });

        // 36 is the menu price 18 times the quantity 2, so the stored prices are line totals and
        // the saved 30 is replaced in both fields.
        assertEquals(36f, synced.getSellingPrice(), 0.001f);
        assertEquals(36f, synced.getOriginalPrice(), 0.001f);
        assertFalse(synced.notAvailable);
    }
}
