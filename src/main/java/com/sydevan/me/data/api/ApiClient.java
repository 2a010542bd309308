/*
 * Declares the Retrofit endpoints of the app's backend: user, address, payment, order, cart,
 * location, promotion, feedback, deeplink and menu catalogue services, each reached by a path
 * resolved against the base URL of the Retrofit instance that creates it. Most methods return a
 * Call whose body is wrapped in BaseResponse, and a Call sends nothing until it is executed or
 * enqueued. The price and catalogue reads return RxJava Observables, which start a request on each
 * subscription. Several methods share one path and differ only in query values or body type, and
 * some names are overloaded, so the argument types pick the request that is built.
 */
package com.sydevan.me.data.api;

import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.CartValRequest;
import com.sydevan.me.data.model.CartValidationData;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.GetSmsRequest;
import com.sydevan.me.data.model.GuestCheckoutProfileRequest;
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
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.nutritionalModel.NutritionModel;
import com.sydevan.me.data.model.SocialProfileRequest;
import com.sydevan.me.data.model.StaticDataModel;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ato_bsp.NoonpayRetryData;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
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
import com.sydevan.me.data.model.suggestion.SuggestionModel;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostResponse;
import com.sydevan.me.ui.user_feedback.model.FeedBackConfigResponse;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.Response;
import io.reactivex.Observable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;
import com.torlevex.api.model.search.SearchResponse;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface ApiClient {
    /**
     * Takes no parameters at all, unlike the catalogue calls, which name brand, language and menu
     * configuration.
     */
    @GET("menu-service/v3/menu")
    Call<BaseResponse<StoreMenuDbDto>> guestMenu();

    /**
     * Same PUT path as hitEditProfileAPI; only the body type differs, ProfileRequest here and
     * EditProfileRequest there, so the JSON sent follows whichever class the caller builds.
     */
    @PUT("user-service/v5/profile/edit")
    Call<BaseResponse<UserModel>> hitCheckoutEditProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Shares its PUT path with hitSocialCreateProfile, which sends a SocialProfileRequest instead.
     */
    @PUT("user-service/v5/profile/create")
    Call<BaseResponse<UserModel>> hitCreateProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Posts the guest's checkout details and, like the profile calls, answers with a UserModel.
     */
    @POST("user-service/v4/guest/checkout")
    Call<BaseResponse<UserModel>> hitCheckoutGuestProfileAPI(@Body GuestCheckoutProfileRequest guestCheckoutProfileRequest);

    @PUT("user-service/v5/profile/create")
    Call<BaseResponse<UserModel>> hitSocialCreateProfile(@Body SocialProfileRequest socialLoginRequest);

    @GET("user-service/v3/privacy-policy")
    Call<BaseResponse<StaticDataModel>> getPrivacyPolicyData();

    @GET("user-service/terms-condition")
    Call<BaseResponse<StaticDataModel>> getTermsAndConditions();

    /**
     * The token arrives as a plain String inside the BaseResponse wrapper.
     */
    @GET("user-service/v3/firebase/token")
    Call<BaseResponse<String>> getFirebaseToken();

    @GET("user-service/v3/nutrition-information")
    Call<BaseResponse<StaticDataModel>> getNutritionInformation();

    /**
     * GET on the address path. The same path is used with DELETE, PUT and POST further down, so
     * the HTTP method alone decides whether addresses are listed, deleted, edited or registered.
     */
    @GET("user-service/v4/address")
    Call<BaseResponse<List<Address>>> fetchAddresses();

    /**
     * This is the only path here with a leading slash. Retrofit resolves it from the host root, so
     * any path segment in the base URL is dropped for this request, unlike the relative paths
     * elsewhere.
     */
    @GET("/user-service/faq")
    Call<BaseResponse<List<Datum>>> faqList();

    /**
     * The id goes in the query string, not the path; a null id leaves the parameter out entirely.
     */
    @DELETE("user-service/v4/address")
    Call<BaseResponse<Void>> deleteSavedAddress(@Query("addressId") String addressId);

    @PUT("user-service/v4/address")
    Call<BaseResponse<Address>> editSavedAddress(@Body EditAddressRequest editAddressRequest);

    /**
     * lat and lng are float, which carries about seven significant digits. For a latitude near 25
     * the float step is roughly 0.000002 degrees, whereas getNearestStore and validateLocation
     * send double.
     */
    @GET("location-service/v3/location/pickup")
    Call<BaseResponse<List<PickupLocation>>> fetchPickupLocation(@Query("lat") float lat,
                                                                @Query("lng") float lng);

    /**
     * Two overloads on different versions. This one sends only cartId to v4, while the
     * three-String one sends cartId, addressId and addressSubType to v5, so the number of
     * arguments chooses the endpoint.
     */
    @GET("payment-service/v4/payment/methods")
    Call<BaseResponse<PaymentOption>> getPaymentMethods(@Query("cartId") String cartId);

    @GET("payment-service/v5/payment/methods")
    Call<BaseResponse<PaymentOption>>  getPaymentMethods(@Query("cartId") String cartId,
                                                        @Query("addressId") String addressId,
                                                        @Query("addressSubType") String addressSubType);


    /**
     * Sends the new status and gets a list of SavedCard back, so the caller receives the card list
     * as it stands after the change.
     */
    @PUT("payment-service/v5/payment/card")
    Call<BaseResponse<List<SavedCard>>> changeLightningPayStatus(@Body LightningPayCardStatus lightningPayCardStatus);

    /**
     * The trailing slash stays in the request path. Cards are read from v4 but deleted through v3,
     * and deletion takes a token rather than an id.
     */
    @GET("user-service/v4/cards/")
    Call<BaseResponse<PaymentOption>> getSavedCardsList();

    @DELETE("user-service/v3/cards")
    Call<BaseResponse<Boolean>> deleteSaveCard(@Query("token") String token);

    @PUT("user-service/v5/profile/edit")
    Call<BaseResponse<UserModel>> hitEditProfileAPI(@Body EditProfileRequest editProfileRequest);

    /**
     * The profile comes back as a list of UserModel rather than a single object.
     */
    @GET("user-service/v5/profile")
    Call<BaseResponse<List<UserModel>>> getProfileData();

    /**
     * POST on the cart path. syncCartFromServer reads the same path with GET and a Result wrapper,
     * while validateCart posts to the separate cart/validate path.
     */
    @POST("order-service/v3/cart")
    Call<BaseResponse<CartValidationResModel>> callCartValidateApi(@Body CartValidateModel cartValidateModel);

    /**
     * POST on the order path with the checkout model. The GETs on the same path list orders
     * instead.
     */
    @POST("order-service/v3/order")
    Call<BaseResponse<Data>> callOrderAPI(@Body  CartValidateForCheckoutModel cartValidateForCheckoutModel);

    /**
     * All three ints are always sent. getOrderFeedbackList and getOrderHistory use the same GET
     * path, replacing isFavorite with a context string or dropping it, and each maps the reply to
     * its own type.
     */
    @GET("order-service/v3/order")
    Call<BaseResponse<OrderListModel>> getOrderList(@Query("page") int page,
                                                   @Query("isActive") int isActive,
                                                   @Query("isFavorite") int isFavorite);

    @GET("order-service/v3/order")
    Call<BaseResponse<OrderListModel>> getOrderFeedbackList(@Query("page") int page,
                                                           @Query("isActive") int isActive,
                                                           @Query("context") String context);

    /** The order list read as the home's order history (FirstOrderRepo): active orders with isActive 1. */
    @GET("order-service/v3/order")
    Call<BaseResponse<OrderHistoryResponse>> getOrderHistory(@Query("page") int page, @Query("isActive") int isActive);

    /** Marks an order of the home's list as seen (path chosen here; the real one is unknown). */
    @POST("order-service/v3/order/seen")
    Call<BaseResponse<Void>> updateOrderHistoryStatus(@Body UpdateOrderHistoryListItemStatusRequest request);

    /** Login with a phone number already verified at the brand, without an OTP (path chosen here). */
    @POST("user-service/v3/login/verify-at-brand")
    Call<BaseResponse<UserModel>> verifyAtBrand(@Body VerifyAtBrandRequest request);

    @GET("order-service/v3/order/detail")
    Call<BaseResponse<OrderInfo>> getOrderInfo(@Query("orderId") String orderId);

    /**
     * getStoreById and getStoreByNo share this path. Each sends one key, storeId or sdmStoreNo,
     * together with type, and a null type is omitted.
     */
    @GET("location-service/v3/store/detail")
    Call<BaseResponse<Store>> getStoreById(@Query("storeId") String storeId,
                                          @Query("type") String type);

    @GET("location-service/v3/store/detail")
    Call<BaseResponse<Store>> getStoreByNo(@Query("sdmStoreNo") String sdmStoreNo,
                                          @Query("type") String type);

    @GET("order-service/v3/order/status")
    Call<BaseResponse<OrderSatusModel>> getLatestOrderStatus(@Query("orderId") String orderId);


    /**
     * Posts with no parameters and no body, as do refreshToken, logUserOut and
     * hitPreCheckAccountDeleteApi.
     */
    @POST("user-service/v4/guest/login")
    Call<BaseResponse<UserModel>> guestLogin();

    /**
     * Reads the v11 config; hietCongifAPIForEtag reads the v3 config path into the same
     * ConfigModel type.
     */
    @GET("user-service/v11/config")
    Call<BaseResponse<ConfigModel>> hitConfigAPI();

    /**
     * registerAddress and registerStore post to one path with different body types, so the server
     * sees only the JSON fields each request class writes.
     */
    @POST("user-service/v4/address")
    Call<BaseResponse<Address>> registerAddress(@Body RegisterAddressRequest registerAddressRequest);

    @POST("user-service/v4/address")
    Call<BaseResponse<Address>> registerStore(@Body StoreRegisterRequest registerAddressRequest);

    @POST("user-service/v4/user/refresh-token")
    Call<BaseResponse<Void>> refreshToken();

    /**
     * A GET that takes an order id and returns no data beyond the BaseResponse wrapper.
     */
    @GET("order-service/v3/order/favorite")
    Call<BaseResponse<Void>> orderAddFavorite(@Query("orderId") String orderId);

    /**
     * Both parameters are Strings, so either may be null, and it is then left out of the query.
     */
    @GET("order-service/v3/order/advance/sloat")
    Call<BaseResponse<List<SlotResponse>>> getFutureSlotsForAddress(@Query("addressId") String addressId,
                                                                   @Query("orderType") String orderType);

    /**
     * Answers with a bare SuggestionModel rather than a BaseResponse, from a rest/V3 path with no
     * service prefix. The two query keys build one filter in the first filter group: a field name
     * and an int value.
     */
    @GET("rest/V3/products")
    Call<SuggestionModel> getSuggestedItems(@Query("searchCriteria[filterGroups][0][filters][0][field]") String field,
                                           @Query("searchCriteria[filterGroups][0][filters][0][value]") int value);

    /**
     * Uses the raw BaseResponse type, so no data type is declared for the reply. postUserFeedback
     * and the account-delete calls do the same.
     */
    @POST("order-service/v3/feedback")
    Call<BaseResponse> submitRating(@Body RatingModel ratingModel);

    /**
     * Sends ten query values. The four ints and the long are always present, while a null String
     * such as couponCode, hash or couponSource is dropped from the URL.
     */
    @GET("order-service/v3/order/pre-check")
    Call<BaseResponse<Void>> preCheckAddressForGooglePay(@Query("addressId") String addressId,
                                                        @Query("orderType") String orderType,
                                                        @Query("paymentMethodId") int paymentMethodId,
                                                        @Query("cartId") String cartId,
                                                        @Query("curMenuId") int curMenuId,
                                                        @Query("menuUpdatedAt") long menuUpdatedAt,
                                                        @Query("couponCode") String couponCode,
                                                        @Query("createNewOrder") int createNewOrder,
                                                        @Query("hash") String hash,
                                                        @Query("couponSource") String couponSource);


    /**
     * encoded = true keeps the url exactly as given, without escaping. The caller must
     * percent-encode it first, otherwise an & or # inside it would split or end the query string.
     * getDeepLinkUrl follows the same rule.
     */
    @GET("deeplink-service/v3/mapper")
    Call<BaseResponse<DeeplinkAction>> getDeeplinkAction(@Query(encoded = true, value = "url") String url);

    @GET("deeplink-service/v4/deeplink-url")
    Call<BaseResponse<String>> getDeepLinkUrl(@Query(encoded = true, value = "url") String url);

    @GET("location-service/v3/store/nearest")
    Call<BaseResponse<NearestStore>> getNearestStore(@Query("lat") double lat,
                                                    @Query("lng") double lng);

    /**
     * Two overloads on one path. This one sends four values; the other adds storeId and areaId,
     * which are ints and so are always sent once that overload is chosen.
     */
    @GET("location-service/v3/location/validate")
    Call<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double lat,
                                                          @Query("lng") double lng,
                                                          @Query("screen") String screenName,
                                                          @Query("addressSubType") String addressSubType);

    @GET("location-service/v3/location/validate")
    Call<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double lat,
                                                          @Query("lng") double lng,
                                                          @Query("screen") String screenName,
                                                          @Query("addressSubType") String addressSubType,
                                                          @Query("storeId") int preSelectedStoreId,
                                                          @Query("areaId") int preSelectedStoreAreaId);

    /**
     * page is an int and is always sent, so there is no call without it.
     */
    @GET("promotion-service/v3/promotion")
    Call<BaseResponse<PromotionModel>> getPromotions(@Query("page") int page);

    @GET("menu-service/v3/discountItems")
    Call<BaseResponse<DiscountItemResponse>> getDiscountedProducts(@Query("categoryId") String categoryId);

    /**
     * Returns GeoCoderAddress directly, without the BaseResponse wrapper. latlng is one string
     * holding both coordinates, and key travels in the URL query like any other parameter.
     */
    @GET("maps/api/geocode/json")
    Call<GeoCoderAddress> getAddressFromLatLng(@Query("latlng") String latlng,
                                              @Query("key") String key,
                                              @Query("language") String language);


    /**
     * encoded = true puts the coupon into the path unescaped. A coupon containing a slash would
     * add a path segment, so the caller must encode it.
     */
    @GET("promotion-service/v3/promotion/code/{coupon}")
    Call<BaseResponse<Deal>> getPromotionDetails(@Path(encoded = true, value = "coupon") String coupon);

    /**
     * This is the only method here with the Observable<Response<...>> return type. It sits under v11 config,
     * beside hitConfigAPI.
     */
    @GET("user-service/v11/config/serverTime")
    Observable<Response<BaseResponse<ServerDateTime>>> getSeverUTCTime();

    /**
     * Reads the v3 config into the same ConfigModel type as hitConfigAPI's v11 call.
     */
    @GET("user-service/v3/config")
    Call<BaseResponse<ConfigModel>> hietCongifAPIForEtag();

    /**
     * sendOTP and both sendOtpWithCountry overloads post to this one path, and the overload is
     * chosen by body type, OTPRequestModel or AddNumberRequest. addNumber posts an
     * AddNumberRequest to the profile path instead.
     */
    @POST("user-service/v5/login/send-otp")
    Call<BaseResponse<OtpResponseData>> sendOTP(@Body OTPRequestModel model);

    @POST("user-service/v4/user/logout")
    Call<BaseResponse<Void>> logUserOut();

    @POST("user-service/v4/user/switch-country")
    Call<BaseResponse<UserModel>> switchCountry(@Body SwitchCountryModel switchCountryModel);

    @POST("user-service/v5/login/send-otp")
    Call<BaseResponse<OtpResponseData>> sendOtpWithCountry(@Body OTPRequestModel model);

    @POST("user-service/v5/login/send-otp")
    Call<BaseResponse<OtpResponseData>> sendOtpWithCountry(@Body AddNumberRequest model);

    @POST("user-service/v5/profile/add-number")
    Call<BaseResponse<OtpResponseData>> addNumber(@Body AddNumberRequest model);

    /**
     * Answers with a UserModel, like the login and profile calls.
     */
    @POST("user-service/v5/login/verify-otp")
    Call<BaseResponse<UserModel>> verifyOtp(@Body OTPVerificationRequestModel model);

    /**
     * GET on the cart path; cartUpdatedAt is a long and is always sent. The reply is parsed into
     * Result, not BaseResponse, so its wrapper differs from callCartValidateApi's.
     */
    @GET("order-service/v3/cart")
    public Call<Result<CartValidationResModel>> syncCartFromServer(@Query("cartId") String cartId,
                                                                  @Query("cartUpdatedAt") long cartUpdatedAt);

    /**
     * Overloads the catalogue getUpsell. This one takes ints and one String and returns a Call of
     * ids; the other takes seven Strings and returns an Observable, so the argument types pick the
     * endpoint.
     */
    @GET("menu-service/v3/upsell")
    public Call<Result<List<Integer>>> getUpsell(@Query("menuId") int menuId, @Query("menuVersion") String menuVersion,
                                                @Query("curMenuTemplateId") int curMenuTemplateId);

    @POST("feedback-service/v3/feedback")
    Call<BaseResponse> postUserFeedback(@Body Userfeedback feedback);

    @POST("user-service/v5/profile/delete/pre-check")
    Call<BaseResponse> hitPreCheckAccountDeleteApi();

    @POST("user-service/v5/login/social-validate")
    Call<BaseResponse<UserModel>> hitSocialLoginAPI(@Body SocialLoginRequest socialLoginRequest);

    /**
     * DELETE on the profile path with no parameters; the pre-check is a separate POST path.
     */
    @DELETE("user-service/v5/profile")
    Call<BaseResponse> hitDeleteAccountApi();

    @GET("feedback-service/v3/feedback/config")
    Call<BaseResponse<FeedBackConfigResponse>> getUserFeedbackConfig();

    @PUT("user-service/v5/consents/marketing")
    Call<BaseResponse<MarketingConsentResponse>> updateMarketingConsentStatus(@Body MarketingConsentStatus marketingConsentStatus);

    /**
     * Returns the same OrderInfo as getOrderInfo, but the lookup adds a country code and phone
     * number to the order id. A null String among them is dropped from the query.
     */
    @GET("order-service/v3/order/track")
    Call<BaseResponse<OrderInfo>> trackOrderStatus(@Query("orderId") String orderId,
                                                  @Query("cCode") String cCode,
                                                  @Query("phnNo") String phnNo);

    /**
     * This is a POST despite the get prefix. The request travels in a GetSmsRequest body, and
     * nothing comes back beyond the wrapper.
     */
    @POST("order-service/v3/order/order-status-notify")
    Call<BaseResponse<Void>> getOrderStatusSms(@Body GetSmsRequest getSmsRequest);

    /**
     * The order status screen's advance-order calls (paths chosen here; the real ones are unknown):
     * move a scheduled order to another slot, prepare it now, and mark its actions as shown.
     */
    @POST("order-service/v3/order/advance/reschedule")
    Call<BaseResponse<RescheduleOrderResponse>> rescheduleOrder(@Body Map<String, String> body);

    /**
     * The Map bodies of the advance-order calls are written as a JSON object of the caller's keys
     * and values; this interface fixes no key.
     */
    @POST("order-service/v3/order/advance/prepare-now")
    Call<BaseResponse<OrderInfo>> prepareOrderNow(@Body Map<String, String> body);

    @POST("order-service/v3/order/advance/flag")
    Call<BaseResponse<Void>> setAdvanceOrderFlag(@Body Map<String, String> body);

    /**
     * Posts to cart/validate, a path apart from callCartValidateApi's cart POST, and reads
     * CartValidationData.
     */
    @POST("order-service/v3/cart/validate")
    Call<BaseResponse<CartValidationData>> validateCart(@Body CartValRequest cartValRequest);

    /**
     * Home content comes back as a list of HomeJsonData.
     */
    @GET("home-service/v3/home")
    Call<BaseResponse<List<HomeJsonData>>> hitHomeDataAPI();

    @GET("order-service/v3/order/firestore_status")
    Call<BaseResponse<NoonpayRetryData>> hitNoonpayRetryApi(@Query("orderId") String orderId);

    /**
     * Reads configuration with a POST, sending its parameters as a JSON object built from the map.
     */
    @POST("menu-service/v3/gogreen/config")
    Call<BaseResponse<OptionalGoGreenConfig>> getOptionalGoGreenConfig(@Body HashMap<String,Object> param);

    @POST("order-service/v3/luckydraw")
    Call<BaseResponse<LuckyDrawPostResponse>> getLuckyDrawPostApi(@Body LuckyDrawPostRequest luckyDrawPostRequest);

    /**
     * Sends the id model as the body and reads no data back.
     */
    @POST("order-service/v3/order/cancel")
    Call<BaseResponse<Void>> userCancelCardPayment(@Body NoonPayCancelIdModel noonPayCancelIdModel);

    /**
     * The menu configuration a store serves for an order type; a new id means the stored menu is
     * out of date.
     */
    @GET("menu-service/v3/menu/config")
    Call<BaseResponse<MenuConfigModel>> getMenuConfigDetail(@Query("storeId") int storeId, @Query("orderType") int orderType);

    /**
     * The price configuration a store serves for an order type.
     */
    @GET("menu-service/v3/price/config")
    Call<BaseResponse<PriceConfigModel>> getPriceConfig(@Query("storeId") int storeId, @Query("orderType") int orderType);

    /**
     * The prices of a price configuration for one category's products (MenuConfigFetcher).
     */
    @GET("menu-service/v3/price/category")
    Observable<Result<List<MenuPriceModel>>> getCategoryPrices(@Query("priceConfig") String priceConfig, @Query("categoryId") int categoryId);

    /**
     * The prices of a price configuration for one product of a category.
     */
    @GET("menu-service/v3/price/product")
    Observable<Result<List<MenuPriceModel>>> getProductPrices(@Query("priceConfig") String priceConfig, @Query("categoryId") int categoryId,
                                                             @Query("productId") int productId);

    /**
     * The prices of a price configuration for the items with the given menu keys (comma-separated).
     */
    @GET("menu-service/v3/price/items")
    Observable<Result<List<MenuPriceModel>>> getPricesByKeys(@Query("priceConfig") String priceConfig, @Query("itemKeys") String itemKeys);

    /**
     * A config entry by its type (NUTRITION_INFO: where the nutrition sheet is).
     */
    @GET("user-service/v3/config/{type}")
    Call<BaseResponse<NutritionModel>> getConfigByType(@Path("type") String type);

    /**
     * The menu catalogue (MenuADPRepo): the category list with its tags for a brand, country and
     * language.
     */
    @GET("menu-service/v3/catalogue/categories")
    Call<BaseResponse<CategoryAndTagModel>> getCategoryList(@Query("brand") String brand, @Query("country") String country,
                                                            @Query("language") String language);

    /**
     * One category of the menu catalogue with its products.
     */
    @GET("menu-service/v3/catalogue/category")
    Observable<Result<CategoryModel>> getCategoryDetail(@Query("brand") String brand, @Query("language") String language,
                                                        @Query("menuConfigId") String menuConfigId, @Query("categoryId") int categoryId);

    /**
     * One product of the menu catalogue, with its customisation options.
     */
    @GET("menu-service/v3/catalogue/product")
    Observable<Result<ProductDbDto>> getProductDetail(@Query("productId") int productId, @Query("categoryId") int categoryId,
                                                     @Query("brand") String brand, @Query("language") String language,
                                                     @Query("menuConfigId") String menuConfigId, @Query("menuVersion") int menuVersion);

    /**
     * The catalogue products with the given ids (comma-separated).
     */
    @GET("menu-service/v3/catalogue/products")
    Observable<Result<SearchResponse>> getFavProductListObservable(@Query("ids") String ids, @Query("brand") String brand,
                                                                   @Query("country") String country, @Query("language") String language,
                                                                   @Query("channel") String channel, @Query("menuConfigId") String menuConfigId,
                                                                   @Query("version") String version);

    /**
     * A page of the catalogue products matching a search text.
     */
    @GET("menu-service/v3/catalogue/search")
    Call<BaseResponse<SearchResponse>> getSearchItemList(@Query("priceConfig") String priceConfig, @Query("menuConfigId") String menuConfigId,
                                                         @Query("language") String language, @Query("brand") String brand,
                                                         @Query("country") String country, @Query("channel") String channel,
                                                         @Query("version") String version, @Query("query") String query,
                                                         @Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The upgrade and upsell offers for one product (UpgradeUpsellRequest.toQueryMap).
     */
    @GET("menu-service/v3/catalogue/upgrade-upsell")
    Call<BaseResponse<UpgradeUpsellResponse>> getUpgradeUpsellProducts(@QueryMap Map<String, String> query);

    /**
     * The catalogue's upsell products for a service mode.
     */
    @GET("menu-service/v3/catalogue/upsell")
    Observable<Result<SearchResponse>> getUpsell(@Query("brand") String brand, @Query("country") String country,
                                                 @Query("language") String language, @Query("channel") String channel,
                                                 @Query("service") String service, @Query("menuConfigId") String menuConfigId,
                                                 @Query("version") String version);
}
