package com.sydevan.me.data.api;

import app.shared.e45;
import app.shared.m25;
import app.shared.u35;
import app.shared.w35;

/**
 * Same request as HomeImageApiClient.checkImageEtag, except imageTitle is marked encoded. Both
 * send If-None-Match and if-modified-since.
 */
public interface ImageApiClient {
    @u35("{imageTitle}")
    m25<Void> checkImageEtag(
            @e45(encoded = true, value = "imageTitle") String imageTitle,
            @w35("If-None-Match") String etag,
            @w35("if-modified-since") String lastmodified
    );
}
