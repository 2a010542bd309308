/*
 * Sits in a chain of CleverTap response handlers and reads three optional keys from each response
 * before passing it on. "g" replaces the device id through deviceInfo, and the long values under
 * "_i" and "_j" go to networkManager.setI and setJ together with the context. Each key is read in
 * its own try block, so a bad or missing value for one key does not stop the others. The same
 * response, query params and context are then always handed to nextHandler. The logger is taken
 * from config at construction.
 */
package app.core.main.shared.common.internal;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.DeviceInfo;
import com.clevertap.android.sdk.Logger;
import com.clevertap.android.sdk.network.NetworkManager;
import com.clevertap.android.sdk.response.CleverTapResponse;

import org.json.JSONObject;

public class CleverTapDeviceIdHandler extends CleverTapResponse
{
    public final CleverTapResponse nextHandler;

    public final CleverTapInstanceConfig config;

    public final Logger logger;

    public final DeviceInfo deviceInfo;

    public final NetworkManager networkManager;

    public CleverTapDeviceIdHandler(final CleverTapResponse nextHandler,
            final CleverTapInstanceConfig config,
            final DeviceInfo deviceInfo,
            final NetworkManager networkManager)
    {
        this.nextHandler = nextHandler;
        this.config = config;
        this.logger = config.getLogger();
        this.deviceInfo = deviceInfo;
        this.networkManager = networkManager;
    }

    @Override
    public void processResponse(final JSONObject response, final String queryParams, final Context context)
    {
        // Capture the g value if it exists in the response. This will be used
        // for our Device ID
        try
        {
            if (response.has("g"))
            {
                final String deviceId = response.getString("g");
                // The device id is overwritten whenever the key is present, even when it equals
                // the current id.
                deviceInfo.forceUpdateDeviceId(deviceId);
                logger.debug(config.getAccountId(), "Got a new device ID: " + deviceId);
            }
        }
        catch (final Throwable t)
        {
            // A failure is only logged, at verbose level, and processing continues with the next
            // key.
            logger.verbose(config.getAccountId(), "Failed to update device ID!", t);
        }

        // Extract first request timestamp.
        try
        {
            if (response.has("_i"))
            {
                final long firstTs = response.getLong("_i");
                networkManager.setI(context, firstTs);
            }
        }
        catch (final Throwable t)
        {
            // no-op
        }

        // Extract last request timestamp.
        try
        {
            if (response.has("_j"))
            {
                final long lastTs = response.getLong("_j");
                networkManager.setJ(context, lastTs);
            }
        }
        catch (final Throwable t)
        {
            // no-op
        }

        // Reached in every case, because every exception above is caught. The next handler
        // therefore sees the response even when no value could be read.
        nextHandler.processResponse(response, queryParams, context);
    }
}
