/*
 * Builds the app's Retrofit clients over four OkHttp configurations and wraps their endpoints in
 * one shared object. At construction, field initializers create the OkHttp builders and then the
 * main and maps clients, reading base URLs from AppPreferences; the blob, image and home-image
 * clients stay null until their init or set methods are called with a base URL. The main client
 * runs each request through an interceptor that adds a bearer token and device, locale and country
 * headers, and through an authenticator bound to refreshToken. Most public methods forward to one
 * client and return its Call or Observable unexecuted, for the caller to run. The blob methods
 * first build a file URL from the country key, menu ids, version, locale and a SAS token.
 */
package app.shared;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.api.BlobApiClient;
import com.sydevan.me.data.api.HomeImageApiClient;
import com.sydevan.me.data.api.ImageApiClient;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.GetSmsRequest;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.NoonPayCancelIdModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ato_bsp.NoonpayRetryData;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.data.model.savedcards.LightningPayCardStatus;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostResponse;
import com.sydevan.me.ui.user_feedback.model.FeedBackConfigResponse;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import t.tc.mtm.slky.cegcp.inappui.DeviceInfo;

public class ApiManager {
    /**
     * Holds the one shared instance; getInstance fills it on first use and resetInstance clears
     * it, so the next getInstance builds a fresh manager.
     */
    public static ApiManager instance;

    /* ================= Cache ================= */

    public ImageApiClient imageApiClient;
    /**
     * Null until setHomeImageBaseUrl runs; until then checkHomeImageEtag returns null.
     */
    public HomeImageApiClient homeImageApiClient;
    /**
     * Assigned by both createMainApiClient and createMapsApiClient; the maps client is built after
     * the main one during construction, so this ends up holding the maps builder.
     */
    public Retrofit.Builder retrofitBuilder;
    /** Where the calls' callbacks run: the main thread, Retrofit's own default on a phone (it picks it only when the VM is Android's). */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    /**
     * Null until initBlobClient runs; the menu, home, pickup and lottie methods dereference it
     * without a check, so calling them before initBlobClient throws a NullPointerException.
     */
    public BlobApiClient blobApiClient;

    /* ================= Builders ================= */

    public final OkHttpClient.Builder blobClientBuilder = createBlobClientBuilder();
    public final OkHttpClient.Builder imageClientBuilder = createImageClientBuilder();
    public final OkHttpClient.Builder defaultClientBuilder = createDefaultClientBuilder();
    /**
     * Unlike the other builders, this one sets no connect timeout, so OkHttp's default applies;
     * the bound reference to refreshToken reads apiClient each time it is invoked, not when it is
     * created.
     */
    public final OkHttpClient.Builder authClientBuilder = createAuthClientBuilder();

    /* ================= API Clients (NO MUTABLE) ================= */

    public final ApiClient apiClient = createMainApiClient();
    public final ApiClient mapsApiClient = createMapsApiClient();

    /* ================= Singleton ================= */

    public synchronized static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Drops the reference only; clients already handed out keep their old base URLs and
     * configuration.
     */
    public static void resetInstance() {
        instance = null;
    }

    /* ================= Client Builders ================= */

    public final OkHttpClient.Builder createDefaultClientBuilder() {
        // Shared by the maps client and the home-image client: 5 s connect timeout, 30 s read and
        // write, no auth headers.
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
    }

    public final OkHttpClient.Builder createAuthClientBuilder() {
        // Interceptors run in the order added, so the auth interceptor's headers are already on
        // the request when the logging interceptor sees it; read and write are capped at 30 s.
        return new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator(this::refreshToken))
                .addInterceptor(createAuthInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Same timeouts as the default builder; used only by createImageClient.
     */
    public final OkHttpClient.Builder createImageClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Backs both the blob client and the custom client, with the same 5 s and 30 s timeouts as the
     * default builder.
     */
    public final OkHttpClient.Builder createBlobClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
    }

    /* ================= Interceptors ================= */

    public final Interceptor createAuthInterceptor() {
        // Runs for every call made through authClientBuilder and reads AppPreferences on each
        // request, so a new token, locale or country takes effect on the next call without
        // rebuilding the client.
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = addRetryHeader(request);

            // set refresh token or accessToken
            if (request.url().url().getPath().contains("refresh-token")) {
                builder.header("Authorization", "Bearer " + AppPreferences.getInstance().getRefreshToken());
            } else {
                builder.header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken());
            }

            // header replaces any existing value with the same name, so these fixed headers
            // overwrite whatever a Retrofit annotation had set.
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            builder.header("language", AppPreferences.getInstance().getLocaleKey() == null ? "En" : AppPreferences.getInstance().getLocaleKey());
            builder.header("appversion", "7.4.1");
            builder.header("devicemodel", DeviceInfo.getDeviceModel());
            builder.header("devicetype", "ANDROID");
            builder.header("osversion", String.valueOf(Build.VERSION.SDK_INT));
            // Whatever case the stored key has, the header is upper case; for example ae becomes
            // AE.
            builder.header("country", AppPreferences.getInstance().getCountryKeyLower().toUpperCase());
            builder.header("deviceid", DeviceInfo.getDeviceId(App.getAppContext()));
            builder.header("brand", "HRD");
            builder.header("timezone", DeviceInfo.getTimeZone());
            builder.header("channel", "hrdapp");
            builder.header("appbundle", "com.hardees.uae");
            // Always the literal UAE, independent of the country preference used for the country
            // header.
            builder.header("truecountry",
                    "uae".toUpperCase());

            return chain.proceed(builder.build());
        };
    }

    // Copies the request and increments its "retrycount" header, starting at 1
    public final Request.Builder addRetryHeader(Request request) {
        // For example, a missing or empty header gives 1 and retrycount 2 gives 3; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException inside the interceptor.
        int retryCount = !TextUtils.isEmpty(request.header("retrycount"))
                ? 1 + Integer.parseInt(request.header("retrycount"))
                : 1;
        // The rebuilt request keeps the original method and body; header replaces rather than
        // appends, so only one retrycount value is sent.
        return request.newBuilder()
                .method(request.method(), request.body())
                .header("retrycount", String.valueOf(retryCount));
    }

    public final HttpLoggingInterceptor createLoggingInterceptor() {
        // At level NONE the interceptor passes requests through without logging anything, and
        // every builder here uses it.
        return new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    /* ================= Retrofit Factory Methods ================= */

    public final BlobApiClient createBlobClient(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        // Only the blob and main clients register the RxJava2 adapter; Observable-returning
        // methods such as getObservableMenu need it, and Retrofit throws when such a method is
        // called without one.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Each build() returns a new OkHttpClient from the shared builder, so calling this again
        // makes another client rather than reusing the last one.
        builder.client(blobClientBuilder.build());

        return builder.build().create(BlobApiClient.class);
    }

    public final HomeImageApiClient createHomeImageClient(String baseUrl) {
        // No call adapter is added, so HomeImageApiClient methods can return only the types
        // Retrofit supports by default, such as Call.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(defaultClientBuilder.build());

        return builder.build().create(HomeImageApiClient.class);
    }

    public final ImageApiClient createImageClient(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(imageClientBuilder.build());

        return builder.build().create(ImageApiClient.class);
    }

    public final ApiClient createMainApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        // The base URL is read once here; Retrofit requires a base URL that has a path to end in
        // /, or build() throws.
        builder.baseUrl(AppPreferences.getInstance().getBaseUrl());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        retrofitBuilder = builder;
        builder.client(authClientBuilder.build());

        // Retrofit validates service methods lazily by default, so a bad method signature in
        // ApiClient surfaces when that method is first called, not here.
        return builder.build().create(ApiClient.class);
    }

    /**
     * The geocoding host comes from the maps base URL setting. Requests go through
     * defaultClientBuilder, without the auth interceptor or authenticator.
     */
    public final ApiClient createMapsApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        builder.baseUrl(AppPreferences.getInstance().getMapsBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        // Overwrites the builder saved by createMainApiClient.
        retrofitBuilder = builder;
        builder.client(defaultClientBuilder.build());

        return builder.build().create(ApiClient.class);
    }

    /**
     * Returns a new CustomApiClient on each call, backed by a client from blobClientBuilder.
     */
    public final CustomApiClient createCustomApiClient(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callbackExecutor(MAIN_THREAD);
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(blobClientBuilder.build());

        return builder.build().create(CustomApiClient.class);
    }

    /* ================= Cache Initializers ================= */

    public synchronized void initBlobClient(String baseUrl) {
        blobApiClient = createBlobClient(baseUrl);
    }

    /**
     * Replaces the home-image client, so checkHomeImageEtag uses the new base URL from then on.
     */
    public void setHomeImageBaseUrl(String baseUrl) {
        homeImageApiClient = createHomeImageClient(baseUrl);
    }

    /**
     * Replaces the image client; until this runs, checkImageEtag and checkEtagByType with type 1
     * return null.
     */
    public void setImageBaseUrl(String baseUrl) {
        imageApiClient = createImageClient(baseUrl);
    }

    public void buildCustomClient(String baseUrl) {
        createCustomApiClient(baseUrl);
    }


    /* ================= API Calls ================= */
    public Call<BaseResponse<Void>> refreshToken() {
        return apiClient.refreshToken();
    }

    public Call<BaseResponse<UserModel>> switchCountry(SwitchCountryModel model) {
        return apiClient.switchCountry(model);
    }

    public Call<BaseResponse<UserModel>> verifyOtp(OTPVerificationRequestModel requestModel) {
        return apiClient.verifyOtp(requestModel);
    }

    public Call<BaseResponse<UserModel>> guestLogin() {
        return apiClient.guestLogin();
    }

    public Call<BaseResponse<UserModel>> socialLogin(SocialLoginRequest socialLoginRequest) {
        return this.apiClient.hitSocialLoginAPI(socialLoginRequest);
    }

    public Call<BaseResponse<ConfigModel>> getConfig() {
        return this.apiClient.hitConfigAPI();
    }

    public Call<BaseResponse<UserModel>> createProfile(ProfileRequest profileRequest) {
        return this.apiClient.hitCreateProfileAPI(profileRequest);
    }

    public Call<BaseResponse<UserModel>> editProfile(EditProfileRequest editProfileRequest) {
        return this.apiClient.hitEditProfileAPI(editProfileRequest);
    }

    public Call<BaseResponse<OptionalGoGreenConfig>> fetchOptionalGoGreen(HashMap<String, Object> map) {
        return this.apiClient.getOptionalGoGreenConfig(map);
    }

    public Call<StoreMenuDbDto> getMenu(
            String baseUrl,
            String sasToken,
            int currentMenuId,
            int version) {
        // Logs the file URL without sasToken, then requests the same URL with the token appended.
        Log.e("MenuApi", baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json");
        // Example: base B, country key AE, menu 12, version 3 and locale en give B +
        // v1/hrd_ae_12_3_en.json + sasToken; the token follows .json directly, so it has to begin
        // with its own ? to form a query string.
        return this.blobApiClient.getMenu(
                baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken);

    }

    public Call<Void> verifyMenuEtag(
            String baseUrl,
            String sasToken,
            int currentMenuId,
            int version,
            String etag,
            String ifNoneMatch) {
        // Same URL as getMenu; etag and ifNoneMatch are passed to checkMenuEtag unchanged.
        Logger.debug("TAG", baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json");
        return this.blobApiClient.checkMenuEtag(
                baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
                , etag,
                ifNoneMatch);
    }

    public Call<Void> checkImageEtag(
            String url,
            String etag,
            String ifNoneMatch) {
        // Returns null, not a failed Call, while setImageBaseUrl has not run, so callers must
        // null-check before running it.
        if (imageApiClient != null) {
            return imageApiClient.checkImageEtag(url, etag,
                    ifNoneMatch);
        }
        return null;

    }

    public Call<Void> verifyHomeEtag(
            String baseUrl,
            String sasToken,
            String currentMenuId,
            String ifNoneMatch) {
        // TextUtils.isEmpty is true for null or empty, so the version segment appears only when a
        // home version is stored.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getHomeVersion())) {
            // The ids in the path come from getMenuIdCurrent and getMenuTempId2, not from the
            // arguments, and currentMenuId is passed where the other etag checks pass their etag.
            // Example: ids 12 and 4, home version 7 and locale en give v3/home_ae_12_4_7_en.json
            // plus sasToken.
            return blobApiClient.checkHomeEtag(
                    baseUrl + "v3/home_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + AppPreferences.getInstance().getMenuIdCurrent() + "_" + AppPreferences.getInstance().getMenuTempId2() + "_" + AppPreferences.getInstance().getHomeVersion() + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
                    , currentMenuId,
                    ifNoneMatch);
        } else {
            // Same path without the version segment, for example v3/home_ae_12_4_en.json.
            return blobApiClient.checkHomeEtag(
                    baseUrl + "v3/home_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + AppPreferences.getInstance().getMenuIdCurrent() + "_" + AppPreferences.getInstance().getMenuTempId2() + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
                    , currentMenuId,
                    ifNoneMatch);
        }

    }

    public Call<HomeUIDataModel> getHomeData(
            String baseUrl,
            String sasToken,
            int currentMenuId,
            int version) {
        // Unlike getHomeObservable, this path never includes the stored home version; for example
        // menu 12, version 3 and locale en give v3/home_ae_12_3_en.json.
        return this.blobApiClient.getHomeDataByLanguage(
                baseUrl + "v3/home_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
        );
    }

    public Observable<Response<HomeUIDataModel>> getHomeObservable(
            String baseUrl,
            String sasToken,
            int currentMenuId,
            int version) {
        // With a stored home version 7, menu 12, version 3 and locale en, the path becomes
        // v3/home_ae_12_3_7_en.json; with none stored it is v3/home_ae_12_3_en.json.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getHomeVersion())) {
            return this.blobApiClient.getObservableHomeDataByLanguage(
                    baseUrl + "v3/home_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getHomeVersion() + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
            );
        } else {
            return this.blobApiClient.getObservableHomeDataByLanguage(
                    baseUrl + "v3/home_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken
            );
        }

    }

    public Observable<Response<BaseResponse<ServerDateTime>>> getServerUtcTime() {
        // Returning an Observable works because createMainApiClient registers the RxJava2 adapter.
        return apiClient.getSeverUTCTime();
    }

    public Call<BaseResponse<Void>> logout() {
        return apiClient.logUserOut();
    }

    public Call<BaseResponse<List<SlotResponse>>> getFutureSlots(
            String storeNo,
            String locationId) {
        return apiClient.getFutureSlotsForAddress(
                storeNo,
                locationId
        );
    }

    public Call<BaseResponse<List<UserModel>>> getProfile() {
        return apiClient.getProfileData();
    }

    public Call<BaseResponse<Void>> addOrderFavorite(String orderId) {
        return apiClient.orderAddFavorite(orderId);
    }

    public Call<BaseResponse<OtpResponseData>> sendOtp(OTPRequestModel otpRequestModel) {
        return apiClient.sendOTP(otpRequestModel);
    }

    public Call<BaseResponse<OtpResponseData>> sendOtpWithCountry(OTPRequestModel otpRequestModel) {
        return apiClient.sendOtpWithCountry(otpRequestModel);
    }

    public Call<BaseResponse<OtpResponseData>> addNumber(AddNumberRequest addNumberRequest) {
        return apiClient.addNumber(addNumberRequest);
    }

    /**
     * Lets callers check for the blob client before calling the methods that dereference it.
     */
    public boolean isBlobClientNull() {
        return blobApiClient == null;
    }

    public Call<Void> checkHomeImageEtag(
            String url,
            String etag,
            String ifNoneMatch) {
        // Like checkImageEtag, this returns null until setHomeImageBaseUrl has run.
        if (homeImageApiClient != null) {
            return homeImageApiClient.checkImageEtag(url, etag,
                    ifNoneMatch);
        }
        return null;

    }

    public BlobApiClient getBlobClient() {
        return blobApiClient;
    }

    public Call<Void> checkEtagByType(
            int type,
            String url,
            String etag,
            String ifNoneMatch) {
        // Type 0 routes to the home-image client and 1 to the image client; any other value, or an
        // unset client, yields null.
        if (type == 0) {
            return checkHomeImageEtag(url, etag, ifNoneMatch);
        } else if (type == 1) {
            return checkImageEtag(url, etag, ifNoneMatch);
        }
        return null;
    }

    public Call<BaseResponse<String>> getFirebaseToken() {
        return apiClient.getFirebaseToken();
    }

    public Call<BaseResponse<NearestStore>> getNearestStore(double latitude, double longitude) {
        return apiClient.getNearestStore(latitude, longitude);
    }

    public Call<BaseResponse<String>> getDeepLinkUrl(String url) {
        return apiClient.getDeepLinkUrl(url);
    }

    public Call<BaseResponse<OrderInfo>> getOrderDetails(String orderId) {
        return apiClient.getOrderInfo(orderId);
    }

    public Call<BaseResponse<OrderInfo>> trackOrderStatus(String orderId, String latitude, String longitude) {
        return apiClient.trackOrderStatus(orderId, longitude, latitude);
    }

    public Call<BaseResponse<OrderSatusModel>> getOrderStatus(String orderId) {
        return apiClient.getLatestOrderStatus(orderId);
    }

    public Call<JsonObject> fetchLottieJson() {
        // The URL is the country image base URL with the lottie file name appended directly, so
        // any separator must already be in one of the two values.
        return blobApiClient.getLottieJson(
                AppPreferences.getInstance().getImageBaseUrlForCountry() + AppPreferences.getInstance().getLottieFileName()
        );
    }

    public Call<BaseResponse> submitRating(RatingModel ratingModel) {
        return apiClient.submitRating(ratingModel);
    }

    public Call<BaseResponse<OrderListModel>> getOrderFeedbackList(int page, int limit, String status) {
        return apiClient.getOrderFeedbackList(page, limit, status);
    }

    public Call<BaseResponse<OrderListModel>> getOrderList(int page, int limit, int type) {
        return apiClient.getOrderList(page, limit, type);
    }

    public Call<BaseResponse<Deal>> getPromotionDetails(String promoCode) {
        return apiClient.getPromotionDetails(promoCode);
    }

    public Call<BaseResponse<List<Datum>>> getFaqList() {
        return apiClient.faqList();
    }

    public Call<BaseResponse<List<Address>>> getAddresses() {
        return apiClient.fetchAddresses();
    }

    public Call<BaseResponse<Address>> registerAddress(RegisterAddressRequest registerAddressRequest) {
        return apiClient.registerAddress(registerAddressRequest);
    }

    public Call<BaseResponse<PaymentOption>> getPaymentOption(String latitude, String longitude, String orderType) {
        return apiClient.getPaymentMethods(latitude, longitude, orderType);
    }

    public Call<BaseResponse<PromotionModel>> getPromotions(int page) {
        return apiClient.getPromotions(page);
    }

    public Call<BaseResponse<LocationValidator>> validateDeliveryLocation(
            double longitude,
            double latitude, String type, String orderId) {
        // Same validateLocation endpoint as validatePickupLocation but without paging arguments;
        // longitude comes before latitude, matching this method's own parameter order.
        return apiClient.validateLocation(
                longitude,
                latitude,
                type,
                orderId
        );
    }

    public Call<BaseResponse<LocationValidator>> validatePickupLocation(
            double longitude,
            double latitude,
            String type,
            String orderId,
            int page,
            int size) {
        // Adds page and size for paged results; the arguments keep the longitude-first order.
        return apiClient.validateLocation(
                longitude,
                latitude,
                type,
                orderId,
                page,
                size
        );
    }

    public Call<BaseResponse<Void>> cancelCardPayment(String id) {
        return apiClient.userCancelCardPayment(new NoonPayCancelIdModel(id));
    }

    public Call<BaseResponse> deleteAccount() {
        return apiClient.hitDeleteAccountApi();
    }

    public Call<BaseResponse> preCheckAccountDelete() {
        return apiClient.hitPreCheckAccountDeleteApi();
    }


    public Call<BaseResponse<Void>> applyCoupon(
            String orderType,
            String address,
            int postCode,
            String contactNo,
            int city,
            long storeNo,
            String langLong,
            int continueOrder,
            String pMethod,
            String storeNonce
    ) {
        // Forwards all ten arguments in the same order to preCheckAddressForGooglePay.
        return apiClient.preCheckAddressForGooglePay(
                orderType,
                address,
                postCode,
                contactNo,
                city,
                storeNo,
                langLong,
                continueOrder,
                pMethod,
                storeNonce
        );
    }

    public Call<BaseResponse<NoonpayRetryData>> getNoonpayRetry(String linkId) {
        return apiClient.hitNoonpayRetryApi(linkId);
    }

    public Call<BaseResponse<Address>> editAddress(EditAddressRequest editAddressRequest) {
        return apiClient.editSavedAddress(editAddressRequest);
    }

    public Call<BaseResponse<Void>> deleteSavedAddress(String addressId) {
        return apiClient.deleteSavedAddress(addressId);
    }

    public Call<BaseResponse<List<SavedCard>>> getSavedCards(int active, String id) {
        // Builds an (active, id) status body and returns the Call for the card list from
        // changeLightningPayStatus.
        LightningPayCardStatus lightningPayCardStatus = new LightningPayCardStatus(active, id);
        return apiClient.changeLightningPayStatus(lightningPayCardStatus);
    }

    public Call<BaseResponse<Boolean>> deleteSavedCard(String cardId) {
        return apiClient.deleteSaveCard(cardId);
    }

    public Observable<Response<StoreMenuDbDto>> getMenuObservable(
            String baseUrl,
            String sasToken,
            int currentMenuId,
            int version) {
        // Same URL as getMenu, but returns an Observable, which the blob client supports through
        // its RxJava2 adapter.
        Logger.debug("MenuApi", baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json");
        return this.blobApiClient.getObservableMenu(
                baseUrl + "v1/hrd_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + "_" + currentMenuId + "_" + version + "_" + AppPreferences.getInstance().getLocaleKey() + ".json" + sasToken

        );
    }

    public Call<BaseResponse<Store>> getStoreByIdOrNo(String storeNo, boolean id, String lang) {
        // When id is true, storeNo is looked up as a store id; otherwise it is looked up as a
        // store number.
        if (id) {
            return apiClient.getStoreById(storeNo, lang);
        } else {
            return apiClient.getStoreByNo(storeNo, lang);
        }
    }

    public Call<List<PickupLocation>> getPickupLocations(String baseUrl, String userSas) {
        // Example: country key AE gives B + v3/pickup_ae.json + userSas; the file is per country,
        // with no locale or version.
        return blobApiClient.fetchPickupLocation(baseUrl + "v3/pickup_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + ".json" + userSas);
    }

    public Call<Void> checkPickupLocations(String baseUrl, String userSas, String etag, String ifNoneMatch) {
        // Same pickup URL; etag and ifNoneMatch are passed to checkPickupLocationEtag unchanged.
        return blobApiClient.checkPickupLocationEtag(baseUrl + "v3/pickup_" + AppPreferences.getInstance().getCountryKeyLower().toLowerCase() + ".json" + userSas, etag, ifNoneMatch);
    }


    public Call<Result<CartValidationResModel>> fetchCart(String capiKey, long timestamp) {
        return apiClient.syncCartFromServer(capiKey, timestamp);
    }

    public Call<GeoCoderAddress> reverseGeocode(String latlng, String lang) {
        // Goes through the maps client, so no bearer or device headers are sent; the API key is
        // read from preferences on every call.
        return mapsApiClient.getAddressFromLatLng(latlng, AppPreferences.getInstance().getGooglePlaceApiKey(), lang);
    }

    public Call<Result<List<Integer>>> fetchAddOnSuggestions(int salesChannelId, String postal, int itemId) {
        return apiClient.getUpsell(salesChannelId, postal, itemId);
    }

    public Call<BaseResponse<FeedBackConfigResponse>> getFeedbackConfig() {
        return apiClient.getUserFeedbackConfig();
    }

    public Call<BaseResponse> submitUserFeedback(Userfeedback userfeedback) {
        return apiClient.postUserFeedback(userfeedback);
    }

    public Call<BaseResponse<MarketingConsentResponse>> updateMarketingConsentStatus(MarketingConsentStatus request) {
        return apiClient.updateMarketingConsentStatus(request);
    }

    public Call<BaseResponse<PaymentOption>> getSavedCardsList() {
        return apiClient.getSavedCardsList();
    }

    public Call<BaseResponse<CartValidationResModel>> validateCart(CartValidateModel cartValidateModel) {
        return apiClient.callCartValidateApi(cartValidateModel);
    }

    public Call<BaseResponse<Void>> sendSms(GetSmsRequest number) {
        return apiClient.getOrderStatusSms(number);
    }

    public Call<BaseResponse<DiscountItemResponse>> fetchDiscountItem(String discountType) {
        return apiClient.getDiscountedProducts(discountType);
    }

    public Call<BaseResponse<Data>> checkoutOrder(CartValidateForCheckoutModel request) {
        return apiClient.callOrderAPI(request);
    }

    public Call<BaseResponse<LuckyDrawPostResponse>> getLuckyDrawPost(LuckyDrawPostRequest request) {
        return apiClient.getLuckyDrawPostApi(request);
    }

    public Call<BaseResponse<Address>> registerStore(StoreRegisterRequest storeRegisterRequest) {
        return apiClient.registerStore(storeRegisterRequest);
    }
}
