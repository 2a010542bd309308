/*
 * Gson fills status and routes from the JSON fields of the same names. isOk compares with the
 * exact text OK, so a null or any other status reads false.
 */
package com.sydevan.gms.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A directions answer: its status and its routes.
 */
public class Direction {
    @SerializedName("status")
    private String status;
    @SerializedName("routes")
    private List<Route> routeList;

    public String getStatus() {
        return status;
    }

    public List<Route> getRouteList() {
        return routeList;
    }

    public boolean isOk() {
        return "OK".equals(status);
    }
}
