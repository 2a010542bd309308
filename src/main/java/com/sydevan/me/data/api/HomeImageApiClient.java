package com.sydevan.me.data.api;

import retrofit2.http.Path;
import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Header;

/**
 * imageTitle fills the whole relative path and is marked encoded, as in ImageApiClient's version.
 */
public interface HomeImageApiClient {
    @HEAD("{imageTitle}")
    Call<Void> checkImageEtag(
            @Path(value = "imageTitle", encoded = true) String imageTitle,
            @Header("If-None-Match") String etag,
            @Header("if-modified-since") String lastmodified
    );
}
