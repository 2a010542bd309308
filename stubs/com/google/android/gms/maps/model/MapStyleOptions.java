package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stands in for Google Maps' MapStyleOptions (play-services-maps is not served): a style's JSON text. */
public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed read gives IllegalArgumentException in this stub, but Google Maps throws
            // Resources.NotFoundException when the style cannot be read.
            throw new IllegalArgumentException(e);
        }
    }

    public String getJson() {
        return json;
    }
}
