/*
 * Runs CartSyncTask2's background step on the seeded database and checks how saved customizations
 * are re-priced from the stored menu. Setup fixes the preferences, opens a fresh DbHelper and
 * waits for the 18 menu products. One row names a product on the menu and one does not, so both
 * the update and the skip are covered.
 */
package app.shared;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CustomizationUiDto;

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

/** After a menu change, the saved customizations take the stored menu's prices (CartSyncTask2). */
@RunWith(RobolectricTestRunner.class)
public class SavedCustomizationSyncTest {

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

    /**
     * Builds a "simple" customization with equal original and selling prices; the product id is
     * what the sync matches against the menu.
     */
    private static CartCustomization saved(int productId, float price) {
        CustomizationUiDto details = new CustomizationUiDto();
        details.setTypeId("simple");
        details.setOriginalPrice(price);
        details.setSellingPrice(price);
        CartCustomization customization = new CartCustomization();
        customization.setCustomizationTableProductId(productId);
        customization.setCustomization(details);
        return customization;
    }

    @Test
    public void savedCustomizationTakesTheMenuPrice() throws Exception {
        List<CartCustomization> rows = onDb(() -> {
            db.getCustomizationDao().insert(saved(201, 15f)); // Chicken Tenders, 18.0 on the menu
            db.getCustomizationDao().insert(saved(999, 5f));  // not on the menu: left as it is
            // Called directly on io after both inserts, so the sync sees both rows and the read
            // waits until it ends.
            new CartSyncTask2().doInBackground();
            return db.getCustomizationDao().getAll();
        });

        // The indexes below assume getAll returns rows in insert order.
        assertEquals(2, rows.size());
        // The first row's 15 is replaced by the menu's 18. The second keeps its 5, since product
        // 999 has no menu row.
        assertEquals(18f, rows.get(0).getCustomization().getSellingPrice(), 0.001f);
        assertEquals(5f, rows.get(1).getCustomization().getSellingPrice(), 0.001f);
    }
}
