/*
 * Collects route parameters into one DirectionRequestParam and sends them as a single directions
 * request. The key is fixed at create. origin and destination return the builder for chaining,
 * while the other setters return nothing and need separate statements. execute builds a fresh
 * Retrofit client each time, turns both points into text and reports the parsed Direction or a
 * failure, so a builder can run again with its current parameters.
 */
package com.sydevan.gms.googledirection;

import android.content.Context;

import com.sydevan.gms.googledirection.model.Direction;
import com.sydevan.gms.googledirection.network.DirectionService;
import com.sydevan.gms.googledirection.request.DirectionRequestParam;
import com.sydevan.gms.map.LatLng;

import app.shared.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a directions request (a DirectionRequestParam) and runs it through DirectionService on
 * the maps host (AppPreferences' maps base URL), answering a DirectionCallback on the main thread.
 */
public class DirectionsBuilder {
    private final Context context;
    /**
     * Shared by every setter and read only in execute, so values set after execute apply to the
     * next run.
     */
    private final DirectionRequestParam param = new DirectionRequestParam();

    private DirectionsBuilder(Context context, String key) {
        this.context = context;
        param.key = key;
    }

    public static DirectionsBuilder create(Context context, String key) {
        return new DirectionsBuilder(context, key);
    }

    public DirectionsBuilder origin(LatLng origin) {
        param.setOriginLatLng(origin);
        return this;
    }

    public DirectionsBuilder destination(LatLng destination) {
        param.setDestinationLatLng(destination);
        return this;
    }

    public void setMode(String mode) {
        param.setMode(mode);
    }

    public void setAlternatives(boolean alternatives) {
        param.setAlternatives(alternatives);
    }

    public void setOptimize(boolean optimize) {
        param.setOptimize(optimize);
    }

    public void setDepartureTime(String departureTime) {
        param.setDepartureTime(departureTime);
    }

    public void setTrafficModel(String trafficModel) {
        param.trafficModel = trafficModel;
    }

    public void setAvoid(String avoid) {
        param.avoid = avoid;
    }

    public void execute(DirectionCallback callback) {
        // Retrofit needs a base URL ending in a slash. With a preference value that ends in one,
        // the service paths resolve under maps/api/.
        DirectionService service = new Retrofit.Builder()
                .baseUrl(AppPreferences.getInstance().getMapsBaseUrl() + "maps/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(DirectionService.class);
        // Arguments are positional and follow DirectionService.getDirection's parameter list, so
        // shifting one sends a value under the wrong name.
        service.getDirection(text(param.getOriginLatLng()), text(param.getDestinationLatLng()), null,
                param.getMode(), param.getDepartureTime(), param.getLanguage(), param.getUnits(),
                param.getAvoid(), param.getTransitMode(), param.getTrafficModel(),
                param.getTransitRoutingPreference(), param.isAlternatives(), param.getKey(),
                context.getPackageName(), null).enqueue(new Callback<Direction>() {
            @Override
            public void onResponse(Call<Direction> call, Response<Direction> response) {
                // An HTTP success is passed on even when the answer's own status is not OK, so
                // callers still need Direction.isOk. Other codes become an exception such as "HTTP
                // 404 Not Found".
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("HTTP " + response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<Direction> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    private static String text(LatLng latLng) {
        // LatLng(24.5, 54.3) becomes "24.5,54.3"; a missing point is sent as null.
        return latLng == null ? null : latLng.latitude + "," + latLng.longitude;
    }
}
