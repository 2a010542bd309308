package com.sydevan.me.data.api;

import app.shared.e45;
import app.shared.m25;
import app.shared.u35;
import app.shared.w35;

/**
 * imageTitle fills the whole relative path and is not marked encoded. ImageApiClient's version is
 * marked encoded.
 */
public interface HomeImageApiClient {
    @u35("{imageTitle}")
    m25<Void> checkImageEtag(
            @e45("imageTitle") String imageTitle,
            @w35("If-None-Match") String etag,
            @w35("if-modified-since") String lastmodified
    );
}
