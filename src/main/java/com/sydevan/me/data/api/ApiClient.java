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
import com.sydevan.me.ui.user_feedback.model.userfeedback.Userfeedback;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.HashMap;
import java.util.List;

import app.shared.a45;
import app.shared.b35;
import app.shared.ct4;
import app.shared.e45;
import app.shared.f45;
import app.shared.m25;
import app.shared.p35;
import app.shared.q35;
import app.shared.t35;
import app.shared.z35;

/**
 * Endpoint paths here are relative and carry their own service name and version. The same path
 * often appears under several methods, told apart only by annotation, parameters or body type.
 */
public interface ApiClient {
    @t35("menu-service/v3/menu")
    m25<BaseResponse<StoreMenuDbDto>> guestMenu();

    /**
     * Shares this path with hitEditProfileAPI. Only the body type differs, so a change to one
     * endpoint's contract affects both.
     */
    @z35("user-service/v5/profile/edit")
    m25<BaseResponse<UserModel>> hitCheckoutEditProfileAPI(@p35 ProfileRequest profileRequest);

    /**
     * hitSocialCreateProfile posts to the same create path with a SocialProfileRequest body.
     */
    @z35("user-service/v5/profile/create")
    m25<BaseResponse<UserModel>> hitCreateProfileAPI(@p35 ProfileRequest profileRequest);

    @a45("user-service/v4/guest/checkout")
    m25<BaseResponse<UserModel>> hitCheckoutGuestProfileAPI(@p35 GuestCheckoutProfileRequest guestCheckoutProfileRequest);

    @z35("user-service/v5/profile/create")
    m25<BaseResponse<UserModel>> hitSocialCreateProfile(@p35 SocialProfileRequest socialLoginRequest);

    @t35("user-service/v3/privacy-policy")
    m25<BaseResponse<StaticDataModel>> getPrivacyPolicyData();

    @t35("user-service/terms-condition")
    m25<BaseResponse<StaticDataModel>> getTermsAndConditions();

    @t35("user-service/v3/firebase/token")
    m25<BaseResponse<String>> getFirebaseToken();

    @t35("user-service/v3/nutrition-information")
    m25<BaseResponse<StaticDataModel>> getNutritionInformation();

    /**
     * One address path serves fetch, delete (by addressId), edit, registerAddress and
     * registerStore, separated by annotation and body type.
     */
    @t35("user-service/v4/address")
    m25<BaseResponse<List<Address>>> fetchAddresses();

    @t35("/user-service/faq")
    m25<BaseResponse<List<Datum>>> faqList();

    @q35("user-service/v4/address")
    m25<BaseResponse<Void>> deleteSavedAddress(@f45("addressId") String addressId);

    @z35("user-service/v4/address")
    m25<BaseResponse<Address>> editSavedAddress(@p35 EditAddressRequest editAddressRequest);

    /**
     * Coordinates are float here but double in getNearestStore and validateLocation. Near 25
     * degrees a float steps about 0.0000019 degrees, roughly 0.2 m.
     */
    @t35("location-service/v3/location/pickup")
    m25<BaseResponse<List<PickupLocation>>> fetchPickupLocation(@f45("lat") float lat,
                                                                @f45("lng") float lng);

    @t35("payment-service/v4/payment/methods")
    m25<BaseResponse<PaymentOption>> getPaymentMethods(@f45("cartId") String cartId);

    /**
     * Same cartId lookup as the overload above, but on v5 with addressId and addressSubType also
     * sent.
     */
    @t35("payment-service/v5/payment/methods")
    m25<BaseResponse<PaymentOption>>  getPaymentMethods(@f45("cartId") String cartId,
                                                        @f45("addressId") String addressId,
                                                        @f45("addressSubType") String addressSubType);


    @z35("payment-service/v5/payment/card")
    m25<BaseResponse<List<SavedCard>>> changeLightningPayStatus(@p35 LightningPayCardStatus lightningPayCardStatus);

    @t35("user-service/v4/cards/")
    m25<BaseResponse<PaymentOption>> getSavedCardsList();

    @q35("user-service/v3/cards")
    m25<BaseResponse<Boolean>> deleteSaveCard(@f45("token") String token);

    @z35("user-service/v5/profile/edit")
    m25<BaseResponse<UserModel>> hitEditProfileAPI(@p35 EditProfileRequest editProfileRequest);

    @t35("user-service/v5/profile")
    m25<BaseResponse<List<UserModel>>> getProfileData();

    @a45("order-service/v3/cart")
    m25<BaseResponse<CartValidationResModel>> callCartValidateApi(@p35 CartValidateModel cartValidateModel);

    /**
     * callOrderAPI, getOrderList and getOrderFeedbackList share this path. The lists differ only
     * in sending isFavorite or context.
     */
    @a45("order-service/v3/order")
    m25<BaseResponse<Data>> callOrderAPI(@p35  CartValidateForCheckoutModel cartValidateForCheckoutModel);

    /**
     * isActive and isFavorite go out as ints, not booleans.
     */
    @t35("order-service/v3/order")
    m25<BaseResponse<OrderListModel>> getOrderList(@f45("page") int page,
                                                   @f45("isActive") int isActive,
                                                   @f45("isFavorite") int isFavorite);

    @t35("order-service/v3/order")
    m25<BaseResponse<OrderListModel>> getOrderFeedbackList(@f45("page") int page,
                                                           @f45("isActive") int isActive,
                                                           @f45("context") String context);

    @t35("order-service/v3/order/detail")
    m25<BaseResponse<OrderInfo>> getOrderInfo(@f45("orderId") String orderId);

    /**
     * Same endpoint as getStoreByNo. This one looks the store up by storeId, that one by
     * sdmStoreNo; both pass type.
     */
    @t35("location-service/v3/store/detail")
    m25<BaseResponse<Store>> getStoreById(@f45("storeId") String storeId,
                                          @f45("type") String type);

    @t35("location-service/v3/store/detail")
    m25<BaseResponse<Store>> getStoreByNo(@f45("sdmStoreNo") String sdmStoreNo,
                                          @f45("type") String type);

    @t35("order-service/v3/order/status")
    m25<BaseResponse<OrderSatusModel>> getLatestOrderStatus(@f45("orderId") String orderId);


    @a45("user-service/v4/guest/login")
    m25<BaseResponse<UserModel>> guestLogin();

    @t35("user-service/v11/config")
    m25<BaseResponse<ConfigModel>> hitConfigAPI();

    @a45("user-service/v4/address")
    m25<BaseResponse<Address>> registerAddress(@p35 RegisterAddressRequest registerAddressRequest);

    @a45("user-service/v4/address")
    m25<BaseResponse<Address>> registerStore(@p35 StoreRegisterRequest registerAddressRequest);

    @a45("user-service/v4/user/refresh-token")
    m25<BaseResponse<Void>> refreshToken();

    @t35("order-service/v3/order/favorite")
    m25<BaseResponse<Void>> orderAddFavorite(@f45("orderId") String orderId);

    /**
     * The path segment "sloat" must match the server exactly as written.
     */
    @t35("order-service/v3/order/advance/sloat")
    m25<BaseResponse<List<SlotResponse>>> getFutureSlotsForAddress(@f45("addressId") String addressId,
                                                                   @f45("orderType") String orderType);

    /**
     * field and value fill only filterGroups[0].filters[0], so this call can send a single filter.
     * This endpoint returns a SuggestionModel that is not wrapped in BaseResponse.
     */
    @t35("rest/V3/products")
    m25<SuggestionModel> getSuggestedItems(@f45("searchCriteria[filterGroups][0][filters][0][field]") String field,
                                           @f45("searchCriteria[filterGroups][0][filters][0][value]") int value);

    @a45("order-service/v3/feedback")
    m25<BaseResponse> submitRating(@p35 RatingModel ratingModel);

    /**
     * All ten values go out as query parameters. menuUpdatedAt is a long and createNewOrder an
     * int, so keep their types in step with the server.
     */
    @t35("order-service/v3/order/pre-check")
    m25<BaseResponse<Void>> preCheckAddressForGooglePay(@f45("addressId") String addressId,
                                                        @f45("orderType") String orderType,
                                                        @f45("paymentMethodId") int paymentMethodId,
                                                        @f45("cartId") String cartId,
                                                        @f45("curMenuId") int curMenuId,
                                                        @f45("menuUpdatedAt") long menuUpdatedAt,
                                                        @f45("couponCode") String couponCode,
                                                        @f45("createNewOrder") int createNewOrder,
                                                        @f45("hash") String hash,
                                                        @f45("couponSource") String couponSource);


    /**
     * url is marked encoded here and in getDeepLinkUrl.
     */
    @t35("deeplink-service/v3/mapper")
    m25<BaseResponse<DeeplinkAction>> getDeeplinkAction(@f45(encoded = true, value = "url") String url);

    @t35("deeplink-service/v4/deeplink-url")
    m25<BaseResponse<String>> getDeepLinkUrl(@f45(encoded = true, value = "url") String url);

    @t35("location-service/v3/store/nearest")
    m25<BaseResponse<NearestStore>> getNearestStore(@f45("lat") double lat,
                                                    @f45("lng") double lng);

    /**
     * The second overload also sends storeId and areaId for a store chosen earlier. Both overloads
     * share screen and addressSubType.
     */
    @t35("location-service/v3/location/validate")
    m25<BaseResponse<LocationValidator>> validateLocation(@f45("lat") double lat,
                                                          @f45("lng") double lng,
                                                          @f45("screen") String screenName,
                                                          @f45("addressSubType") String addressSubType);

    @t35("location-service/v3/location/validate")
    m25<BaseResponse<LocationValidator>> validateLocation(@f45("lat") double lat,
                                                          @f45("lng") double lng,
                                                          @f45("screen") String screenName,
                                                          @f45("addressSubType") String addressSubType,
                                                          @f45("storeId") int preSelectedStoreId,
                                                          @f45("areaId") int preSelectedStoreAreaId);

    @t35("promotion-service/v3/promotion")
    m25<BaseResponse<PromotionModel>> getPromotions(@f45("page") int page);

    @t35("menu-service/v3/discountItems")
    m25<BaseResponse<DiscountItemResponse>> getDiscountedProducts(@f45("categoryId") String categoryId);

    /**
     * This is the Google Geocoding path, and the response is a bare GeoCoderAddress. latlng is one
     * comma-joined string such as "25.2,55.3"; key and language go with it.
     */
    @t35("maps/api/geocode/json")
    m25<GeoCoderAddress> getAddressFromLatLng(@f45("latlng") String latlng,
                                              @f45("key") String key,
                                              @f45("language") String language);


    /**
     * coupon fills the {coupon} path segment and is marked encoded.
     */
    @t35("promotion-service/v3/promotion/code/{coupon}")
    m25<BaseResponse<Deal>> getPromotionDetails(@e45(encoded = true, value = "coupon") String coupon);

    /**
     * This is the only method here with the ct4<b35<...>> return type. It sits under v11 config,
     * beside hitConfigAPI.
     */
    @t35("user-service/v11/config/serverTime")
    ct4<b35<BaseResponse<ServerDateTime>>> getSeverUTCTime();

    /**
     * This config call targets v3, while hitConfigAPI targets v11.
     */
    @t35("user-service/v3/config")
    m25<BaseResponse<ConfigModel>> hietCongifAPIForEtag();

    /**
     * sendOTP and both sendOtpWithCountry overloads post to the same send-otp path. Only the body
     * type differs: OTPRequestModel or AddNumberRequest.
     */
    @a45("user-service/v5/login/send-otp")
    m25<BaseResponse<OtpResponseData>> sendOTP(@p35 OTPRequestModel model);

    @a45("user-service/v4/user/logout")
    m25<BaseResponse<Void>> logUserOut();

    @a45("user-service/v4/user/switch-country")
    m25<BaseResponse<UserModel>> switchCountry(@p35 SwitchCountryModel switchCountryModel);

    @a45("user-service/v5/login/send-otp")
    m25<BaseResponse<OtpResponseData>> sendOtpWithCountry(@p35 OTPRequestModel model);

    @a45("user-service/v5/login/send-otp")
    m25<BaseResponse<OtpResponseData>> sendOtpWithCountry(@p35 AddNumberRequest model);

    @a45("user-service/v5/profile/add-number")
    m25<BaseResponse<OtpResponseData>> addNumber(@p35 AddNumberRequest model);

    @a45("user-service/v5/login/verify-otp")
    m25<BaseResponse<UserModel>> verifyOtp(@p35 OTPVerificationRequestModel model);

    /**
     * This method and getUpsell return Result rather than BaseResponse, so they parse a different
     * response shape.
     */
    @t35("order-service/v3/cart")
    public m25<Result<CartValidationResModel>> syncCartFromServer(@f45("cartId") String cartId,
                                                                  @f45("cartUpdatedAt") long cartUpdatedAt);

    /**
     * Three query values: menuId and curMenuTemplateId as ints, menuVersion as a String.
     */
    @t35("menu-service/v3/upsell")
    public m25<Result<List<Integer>>> getUpsell(@f45("menuId") int menuId, @f45("menuVersion") String menuVersion,
                                                @f45("curMenuTemplateId") int curMenuTemplateId);

    @a45("feedback-service/v3/feedback")
    m25<BaseResponse> postUserFeedback(@p35 Userfeedback feedback);

    @a45("user-service/v5/profile/delete/pre-check")
    m25<BaseResponse> hitPreCheckAccountDeleteApi();

    @a45("user-service/v5/login/social-validate")
    m25<BaseResponse<UserModel>> hitSocialLoginAPI(@p35 SocialLoginRequest socialLoginRequest);

    @q35("user-service/v5/profile")
    m25<BaseResponse> hitDeleteAccountApi();

    @t35("feedback-service/v3/feedback/config")
    m25<BaseResponse<FeedBackConfigResponse>> getUserFeedbackConfig();

    @z35("user-service/v5/consents/marketing")
    m25<BaseResponse<MarketingConsentResponse>> updateMarketingConsentStatus(@p35 MarketingConsentStatus marketingConsentStatus);

    /**
     * Looks the order up by orderId together with cCode and phnNo.
     */
    @t35("order-service/v3/order/track")
    m25<BaseResponse<OrderInfo>> trackOrderStatus(@f45("orderId") String orderId,
                                                  @f45("cCode") String cCode,
                                                  @f45("phnNo") String phnNo);

    @a45("order-service/v3/order/order-status-notify")
    m25<BaseResponse<Void>> getOrderStatusSms(@p35 GetSmsRequest getSmsRequest);

    @a45("order-service/v3/cart/validate")
    m25<BaseResponse<CartValidationData>> validateCart(@p35 CartValRequest cartValRequest);

    @t35("home-service/v3/home")
    m25<BaseResponse<List<HomeJsonData>>> hitHomeDataAPI();

    @t35("order-service/v3/order/firestore_status")
    m25<BaseResponse<NoonpayRetryData>> hitNoonpayRetryApi(@f45("orderId") String orderId);

    /**
     * The body is a free-form map, so no type checks its keys or values.
     */
    @a45("menu-service/v3/gogreen/config")
    m25<BaseResponse<OptionalGoGreenConfig>> getOptionalGoGreenConfig(@p35 HashMap<String,Object> param);

    @a45("order-service/v3/luckydraw")
    m25<BaseResponse<LuckyDrawPostResponse>> getLuckyDrawPostApi(@p35 LuckyDrawPostRequest luckyDrawPostRequest);

    @a45("order-service/v3/order/cancel")
    m25<BaseResponse<Void>> userCancelCardPayment(@p35 NoonPayCancelIdModel noonPayCancelIdModel);
}
