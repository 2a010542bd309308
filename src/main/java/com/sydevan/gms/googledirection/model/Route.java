package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One route of a directions answer, as its legs between the waypoints.
 */
public class Route {
    @SerializedName("legs")
    private List<RouteLeg> legList;

    public List<RouteLeg> getLegList() {
        return legList;
    }
}
