package com.sydevan.me.data.api;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.PickupLocation;

import java.util.List;

import app.shared.b35;
import app.shared.ct4;
import app.shared.e45;
import app.shared.e74;
import app.shared.j45;
import app.shared.m25;
import app.shared.t35;
import app.shared.u35;
import app.shared.w35;

/**
 * Each method here takes its address in url or a path template, instead of a fixed service path
 * like ApiClient.
 */
public interface BlobApiClient {
    @t35
    m25<HomeUIDataModel> getHomeDataByLanguage(@j45 String url);

    @t35
    m25<StoreMenuDbDto> getMenu(@j45 String url);
    @t35
    ct4<b35<StoreMenuDbDto>> getObservableMenu(@j45 String url);

    @t35
    ct4<b35<HomeUIDataModel>> getObservableHomeDataByLanguage(@j45 String url);

    @t35
    m25<List<PickupLocation>> fetchPickupLocation(@j45 String url);

    @t35
    m25<e74> getLottieJson(@j45 String url);

    /**
     * Builds the file name from three values. For example, country "ae", menuId 3 and language
     * "en" give "kfc_ae_3_en.json". The response body is Void, so only status and headers are
     * used.
     */
    @u35("kfc_{country}_{menuId}_{language}.json")
    m25<Void> checkConfigEtag(
            @e45("country") String country,
            @e45("menuId") int menuId,
            @e45("language") String language,
            @w35("If-None-Match") String etag
    );

    /**
     * Sends If-None-Match and if-modified-since. Under HTTP a matching validator gives 304 with no
     * body; header names are case-insensitive.
     */
    @u35
    m25<Void> checkMenuEtag(@j45 String url,
                            @w35("If-None-Match") String etag,
                            @w35("if-modified-since") String lastmodified
    );

    @u35
    m25<Void> checkHomeEtag(@j45 String url,
                            @w35("If-None-Match") String etag,
                            @w35("if-modified-since") String lastmodified
    );

    @u35
    m25<Void> checkPickupLocationEtag(@j45 String url,
                                      @w35("If-None-Match") String etag,
                                      @w35("if-modified-since") String lastmodified
    );

}
