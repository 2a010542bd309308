package com.sydevan.gms.googledirection.network;

import com.sydevan.gms.googledirection.model.Direction;

import app.shared.ApiCall;
import app.shared.GetRequest;
import app.shared.HeaderParam;
import app.shared.QueryParam;

/**
 * Each argument is sent as the query parameter or header named in its annotation. Waypoints travel
 * as one string, so several points must be joined by the caller. Alternatives is a primitive
 * boolean and is always sent.
 */
public interface DirectionService {
    @GetRequest("directions/json")
    ApiCall<Direction> getDirection(
            @QueryParam("origin") String origin,
            @QueryParam("destination") String destination,
            @QueryParam("waypoints") String waypoints,
            @QueryParam("mode") String mode,
            @QueryParam("departure_time") String departureTime,
            @QueryParam("language") String language,
            @QueryParam("units") String units,
            @QueryParam("avoid") String avoid,
            @QueryParam("transit_mode") String transitMode,
            @QueryParam("traffic_model") String trafficModel,
            @QueryParam("transit_routing_preference") String transitRoutingPreference,
            @QueryParam("alternatives") boolean alternatives,
            @QueryParam("key") String key,
            @HeaderParam("X-Android-Package") String packageName,
            @HeaderParam("X-Android-Cert") String packageSHA1);
}
