/*
 * Declares the Retrofit call for a directions request: one GET on the "directions/json" path,
 * resolved against the base URL of the Retrofit instance that creates it, with the JSON body
 * converted into Direction.
 */
package com.sydevan.gms.googledirection.network;

import com.sydevan.gms.googledirection.model.Direction;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface DirectionService {
    @GET("directions/json")
    Call<Direction> getDirection(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("waypoints") String waypoints,
            @Query("mode") String mode,
            @Query("departure_time") String departureTime,
            @Query("language") String language,
            @Query("units") String units,
            @Query("avoid") String avoid,
            @Query("transit_mode") String transitMode,
            @Query("traffic_model") String trafficModel,
            @Query("transit_routing_preference") String transitRoutingPreference,
            @Query("alternatives") boolean alternatives,
            @Query("key") String key,
            @Header("X-Android-Package") String packageName,
            @Header("X-Android-Cert") String packageSHA1);
}
