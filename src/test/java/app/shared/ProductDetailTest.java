/*
 * Drives the home activity through AppRun, which runs against a local server, and checks two ways
 * into MenuItemDetailFragment. The first does what a menu tap does for product 301, presses Add
 * and reads the cart table back. The second opens a meal's cart line that holds an empty
 * customisation and expects the meal's options. Product JSON is fetched from the server over HTTP
 * and read with Gson from its "data" field.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.net.URL;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;

/** A product tapped on the menu opens on the detail screen, and its Add puts it in the cart table at the menu's price. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ProductDetailTest {

    @Test
    public void addFromDetailReachesTheCart() throws Exception {
        AppRun app = new AppRun();
        try {
            // An empty cart, as on a fresh install (the database outlives a test in this JVM).
            Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
            HardeesHomeActivity home = (HardeesHomeActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
            app.run(2_000, null);
            String body = new String(new URL(app.server.baseUrl() + "menu-service/v3/catalogue/product?productId=301").openStream().readAllBytes());
            // Two ProductDbDto classes from different packages are in play: the imported one for
            // the menu view model, and the other named in full for the meal below.
            ProductDbDto fries = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), ProductDbDto.class);

            // What the menu list does on a product tap (MenuListFragment.onItemDetailsRequested).
            MenuViewModel menu = new ViewModelProvider(home, new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()))).get(MenuViewModel.class);
            menu.addToCartWithPrice(fries, null, null, "Sides", "Sides", 1);
            home.onProductConfigured(fries, null, null);
            app.run(1_000, null);

            // Looked up by the class's simple name, the tag the fragment is expected to be added
            // under.
            MenuItemDetailFragment detail = (MenuItemDetailFragment) home.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName());
            assertEquals("Fries", detail.product.getName());
            assertEquals(1, detail.adapter.getItemCount()); // the size choice
            AppRun.click(detail.getView().findViewById(R.id.tv_add_to_cart));
            app.run(2_000, null);

            // Read back on a separate thread; one line of 301 at quantity 1 priced 8 shows Add
            // stored the menu's price.
            List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
            assertEquals(1, cart.size());
            assertEquals(301, cart.get(0).getProductId());
            assertEquals(1, cart.get(0).getQuantity());
            assertEquals(8f, cart.get(0).getSellingPrice(), 0.001f);
        } finally {
            // stop runs even when an assert fails, so the server and app are shut down before the
            // next test.
            app.stop();
        }
    }

    @Test
    public void mealLineWithoutSavedOptionsOpensForEdit() throws Exception {
        AppRun app = new AppRun();
        try {
            HardeesHomeActivity home = (HardeesHomeActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
            app.run(2_000, null);
            String body = new String(new URL(app.server.baseUrl() + "menu-service/v3/catalogue/product?productId=103").openStream().readAllBytes());
            com.sydevan.me.data.db.entity.ProductDbDto meal = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), com.sydevan.me.data.db.entity.ProductDbDto.class);

            // A meal's cart line whose saved customisation holds no options, tapped on the cart screen (CartFragment.onBundleItemClick).
            CartItem line = new CartItem();
            line.setProductId(103);
            line.setProduct(meal);
            // An empty CartCustomization stands for a saved line with no options at all.
            line.setCustomization(new CartCustomization());
            home.openBundleDetails(true, line);
            app.run(1_000, null);

            MenuItemDetailFragment detail = (MenuItemDetailFragment) home.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName());
            assertEquals("Famous Star Meal", detail.product.getName());
            // Found by its text in the recycler view, so the options were built from the product
            // and not from the empty customisation.
            assertNotNull(AppRun.find(detail.recyclerView, "Choose your side")); // the meal's options
        } finally {
            app.stop();
        }
    }
}
