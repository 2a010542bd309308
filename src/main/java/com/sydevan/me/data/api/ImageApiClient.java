package com.sydevan.me.data.api;

import retrofit2.http.Path;
import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Header;

/**
 * Same request as HomeImageApiClient.checkImageEtag; in both, imageTitle is marked encoded. Both
 * send If-None-Match and if-modified-since.
 */
public interface ImageApiClient {
    @HEAD("{imageTitle}")
    Call<Void> checkImageEtag(
            @Path(encoded = true, value = "imageTitle") String imageTitle,
            @Header("If-None-Match") String etag,
            @Header("if-modified-since") String lastmodified
    );
}
