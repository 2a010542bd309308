/*
 * Downloads whole JSON files (home data, menus, pickup locations and animations) from full URLs
 * given at each call, and uses HEAD requests to check whether they changed. The HEAD methods send
 * If-None-Match, and all but checkConfigEtag also send if-modified-since, so an unchanged file can
 * answer 304 with no body.
 */
package com.sydevan.me.data.api;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.PickupLocation;

import java.util.List;

import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.http.Path;
import com.google.gson.JsonObject;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;

public interface BlobApiClient {
    @GET
    Call<HomeUIDataModel> getHomeDataByLanguage(@Url String url);

    @GET
    Call<StoreMenuDbDto> getMenu(@Url String url);
    @GET
    Observable<Response<StoreMenuDbDto>> getObservableMenu(@Url String url);

    @GET
    Observable<Response<HomeUIDataModel>> getObservableHomeDataByLanguage(@Url String url);

    @GET
    Call<List<PickupLocation>> fetchPickupLocation(@Url String url);

    @GET
    Call<JsonObject> getLottieJson(@Url String url);

    /**
     * Unlike the other methods, this one builds its file name from country, menuId and language,
     * relative to the base URL, and sends no if-modified-since.
     */
    @HEAD("kfc_{country}_{menuId}_{language}.json")
    Call<Void> checkConfigEtag(
            @Path("country") String country,
            @Path("menuId") int menuId,
            @Path("language") String language,
            @Header("If-None-Match") String etag
    );

    @HEAD
    Call<Void> checkMenuEtag(@Url String url,
                            @Header("If-None-Match") String etag,
                            @Header("if-modified-since") String lastmodified
    );

    @HEAD
    Call<Void> checkHomeEtag(@Url String url,
                            @Header("If-None-Match") String etag,
                            @Header("if-modified-since") String lastmodified
    );

    @HEAD
    Call<Void> checkPickupLocationEtag(@Url String url,
                                      @Header("If-None-Match") String etag,
                                      @Header("if-modified-since") String lastmodified
    );

}
