/*
 * Runs the config-to-menu path against the local server: fetch the config, save it through
 * AppContainer, wait for ApiManager's blob client, then download the menu and replay its
 * validators. Setup points preferences at the server, clears the ApiManager, DbHelper and
 * CacheManager singletons, and waits for the two seeded config rows before the test saves its own.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.ConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * The server's config, once saved, names the CDN the menu JSON comes from (CacheManager builds the
 * client); the menu is revalidated by its ETag.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuEtagTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setBaseUrl(server.baseUrl());
        prefs.setCountry("uae");
        prefs.setLanguage("en");
        ApiManager.resetInstance();
        DbHelper.instance = null;
        CacheManager.instance = null;
        DbHelper.init(RuntimeEnvironment.getApplication());
        // the first open seeds both languages' configs on the AsyncTask pool; the server's config
        // is saved after them, or a late seed would replace it
        ExecutorService io = Executors.newSingleThreadExecutor();
        Callable<Integer> configs = () -> {
            try (Cursor c = DbHelper.getInstance().query("SELECT count(*) FROM t_config", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        };
        // Polls every 50 ms for up to 10 s until two config rows exist; a timeout ends the wait
        // without failing.
        long end = System.currentTimeMillis() + 10000;
        while (io.submit(configs).get() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        io.shutdown();
    }

    @After
    public void tearDown() {
        CacheManager.instance = null;
        DbHelper.getInstance().close();
        ApiManager.resetInstance();
        server.stop();
    }

    @Test
    public void savedConfigBuildsTheBlobClientAndTheMenuIsRevalidatedByItsEtag() throws Exception {
        ConfigModel config = ApiManager.getInstance().getConfig().execute().body().getData();
        // Created before saveConfig, so the saved config finds a cache manager already in place.
        AppContainer.getInstance().getCacheManager();
        AppContainer.getInstance().saveConfig(config, "En", true);
        ApiManager api = ApiManager.getInstance();
        long end = System.currentTimeMillis() + 30000;
        // The client only appears after main-looper work runs, so each pass idles the looper, for
        // up to 30 s.
        while (api.getBlobClient() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(api.getBlobClient());
        AppPreferences prefs = AppPreferences.getInstance();

        // The blob URL and token are read from preferences after saveConfig has run.
        Response<StoreMenuDbDto> menu = api.getMenu(prefs.getBlobStorageApi(), prefs.getBlobSasToken(), 1, 1).execute();
        String etag = menu.headers().get("ETag");
        String lastModified = menu.headers().get("last-modified");

        assertFalse(menu.body().getCategories().isEmpty());
        // Sending back the same ETag and last-modified is a conditional request the server answers
        // with 304. With the ETag replaced by "0" nothing matches, and the full 200 answer
        // returns.
        assertEquals(304, api.verifyMenuEtag(prefs.getBlobStorageApi(), prefs.getBlobSasToken(), 1, 1, etag, lastModified).execute().code());
        assertEquals(200, api.verifyMenuEtag(prefs.getBlobStorageApi(), prefs.getBlobSasToken(), 1, 1, "0", lastModified).execute().code());
    }
}
