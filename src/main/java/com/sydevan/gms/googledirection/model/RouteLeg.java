package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

/**
 * One leg of a route, with its distance.
 */
public class RouteLeg {
    @SerializedName("distance")
    private Info distance;

    public Info getDistance() {
        return distance;
    }
}
