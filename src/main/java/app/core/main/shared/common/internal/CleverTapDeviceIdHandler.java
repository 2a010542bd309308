package app.core.main.shared.common.internal;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import org.json.JSONObject;

/**
 * Response handler in a chain. It copies the device id and the first and last request timestamps
 * from the response, then always passes the response to the next handler.
 */
public class CleverTapDeviceIdHandler extends ChainedResponseHandler
{
    public final ResponseHandler nextHandler;

    public final CleverTapInstanceConfig config;

    public final CleverTapLogger logger;

    public final ProfileData2 profileData;

    public final SessionStore sessionStore;

    public CleverTapDeviceIdHandler(final ResponseHandler nextHandler,
            final CleverTapInstanceConfig config,
            final ProfileData2 profileData,
            final SessionStore sessionStore)
    {
        this.nextHandler = nextHandler;
        this.config = config;
        this.logger = config.l();
        this.profileData = profileData;
        this.sessionStore = sessionStore;
    }

    @Override
    public void handle(final JSONObject response, final String queryParams, final Context context)
    {
        // Capture the g value if it exists in the response. This will be used
        // for our Device ID
        try
        {
            // Each field is read inside its own try, so a bad value skips only that field. It
            // stops neither the others nor the chain.
            if (response.has("g"))
            {
                final String deviceId = response.getString("g");
                profileData.setDeviceId(deviceId);
                logger.debug(config.c(), "Got a new device ID: " + deviceId);
            }
        }
        catch (final Throwable t)
        {
            logger.error(config.c(), "Failed to update device ID!", t);
        }

        // Extract first request timestamp.
        try
        {
            if (response.has("_i"))
            {
                final long firstTs = response.getLong("_i");
                sessionStore.setFirstRequestTs(context, firstTs);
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
                sessionStore.setLastRequestTs(context, lastTs);
            }
        }
        catch (final Throwable t)
        {
            // no-op
        }

        // Always reached, because every failure above is caught.
        nextHandler.handle(response, queryParams, context);
    }
}
