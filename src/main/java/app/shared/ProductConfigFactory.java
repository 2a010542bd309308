/*
 * Assembles a CleverTap product-config controller. The profile's guid and a ConfigStorage built
 * from the context and config feed a ConfigStore. The controller receives the listeners, the
 * logger, the store and that same storage instance, so store and controller share one storage.
 */
package app.shared;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.product_config.CTProductConfigController;

public class ProductConfigFactory {

    public static CTProductConfigController createController(Context context, ProfileData2 profileData, CleverTapInstanceConfig config,
                                                     InitListener initListener, ProductConfigListener productConfigListener, ProductConfigLogger productConfigLogger) {

        // profileData must be non-null, because getGuid is called on it directly.
        String guid = profileData.getGuid();
        ConfigStorage configStorage = new ConfigStorage(context, config);
        ConfigStore configStore = new ConfigStore(guid, config, configStorage);
        return new CTProductConfigController(context, config, initListener, productConfigListener, productConfigLogger, configStore, configStorage);
    }
}
