/*
 * Checkout data access. It reads and writes user, cart, address, payment and config values through
 * the container's preferences, and starts requests through its API service. Each request method
 * creates a fresh LiveData or MutableData, returns it empty and fills it once from the callback.
 * Cart validation keeps one pending call in cartValidationCall. Its answer refreshes the stored
 * cart update time, which placeOrder's model and applyCoupon later send. A successful placeOrder
 * saves the order as a pending order through saveOrderInfoInDb and then publishes its id through
 * placedOrderId. The tracking methods forward to AnalyticsEvents and AnalyticsEvents2, adding the
 * saved address or cart session values where needed.
 */
package app.core.main.shared.common.internal;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppUtils2;
import app.shared.CartEntry;
import app.shared.CartItem;
import app.shared.CartSession;
import app.core.data.shared.common.repository.CartRepository;
import app.shared.Logger;
import app.shared.MenuCartRepository;
import app.shared.StringUtils;

import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.AdvanceOrderServiceStatus;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.ab_test.TestCases;
import com.sydevan.me.data.model.ato_bsp.NoonpayRetryData;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.googlepayment.PaymentDataModel;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import io.reactivex.schedulers.Schedulers;

public class CheckoutRepository extends MenuCartRepository {
  /**
   * The validation request started last. validateCart keeps it so that the next validation can
   * cancel it while it is still pending. It stays null until the first validation.
   */
  public Call<BaseResponse<CartValidationResModel>> cartValidationCall;
  public AppContainer       appContainer;
  /**
   * Set by verifyOtp from the saved address, taking the store's values before the address's. When
   * the saved address has neither, this field and addressType keep whatever they last held, which
   * is null before any assignment.
   */
  public String             storeId;
  public String             addressType;
  /** The id of the order placed last; the checkout screen watches its payment document. */
  public MutableData<String> placedOrderId = new MutableData<>();

  public CheckoutRepository(AppContainer appContainer) {
    super(appContainer);
    this.appContainer = appContainer;
  }

  @Override
  public AppContainer getDataManager() {
    return appContainer;
  }

  public SavedAddress getCurrentAddress() {
    return appContainer.getPreferences().getSavedAddress();
  }

  /**
   * Returns the amount of the first entry whose type equals "SHIPPING" ignoring case. For example,
   * [TAX 5, shipping 12.5] gives 12.5. Each entry's type must be non-null. A null list, or one
   * with no shipping entry, gives 0.
   */
  public float getShippingAmount(List<Amount> list) {
    if (list != null) for (int i = 0; i < list.size(); i++) if (list.get(i)
                                                                    .getType()
                                                                    .equalsIgnoreCase("SHIPPING")) return list.get(i)
                                                                                                              .getAmount();

    return 0;
  }

  //<editor-fold desc="Manual Checkout Related">
  public MutableLiveData<Result<OtpResponseData>> requestOtp(){
    // Returned empty. It gets exactly one value when the OTP request's callback runs, whether the
    // request succeeded or failed.
    MutableLiveData<Result<OtpResponseData>> data = new MutableLiveData<>();
    appContainer.getApiService().sendOtp(buildOtpRequest()).enqueue(new NetworkCallback<OtpResponseData>() {
      @Override
      public void onResponse(Result<OtpResponseData> response) {

        data.setValue(response);

      }
    });

    return data;
  }

  // Fills the request from the profile whose country matches the selected country.
  public final OTPRequestModel buildOtpRequest() {
    // The profile is matched by comparing each profile's country name with the preferences'
    // country name, ignoring case. The first match wins. With no profiles, or no match, the
    // request comes back with none of its fields set. Inside a match the logged-in user must be
    // non-null, because its medium is read directly. An empty medium sends "OTP", any other medium
    // "SOCIAL".
    OTPRequestModel request = new OTPRequestModel();
    List<MultiProfileData> multiProfiles = appContainer.getPreferences().getMultiProfiles();
    if (multiProfiles != null) {
      for (MultiProfileData data : multiProfiles) {
        if (data.getCountryName()
                .equalsIgnoreCase(appContainer.getPreferences().getCountryName())) {
          request.setPhnNo(data.getPhoneNumber());
          request.setCountry(data.getCountryName());
          request.setcCode(data.getCountryCode());
          request.setSendOtpVia(StringUtils.isEmpty(appContainer.getPreferences().getLoggedInUser().getMedium()) ?
            "OTP" :
            "SOCIAL");
          request.setOtpVia("PHONE");
          request.setEmail(appContainer.getPreferences().getEmail());
          request.setOtpId("");
          return request;
        }
      }
    }
    return request;
  }

  /**
   * Before the call, storeId and addressType are taken from the saved address: the store's id and
   * type when a store is saved, otherwise the address's. These values, together with the lowercase
   * country key, go into the verification request.
   */
  public MutableLiveData<Result<UserModel>> verifyOtp(String otp, String otpId,String phone) {
    MutableLiveData<Result<UserModel>> data = new MutableLiveData<>();
    SavedAddress savedAddress = AppPreferences.getInstance().getSavedAddress();
    if (savedAddress != null && savedAddress.getStore() != null) {
      storeId = savedAddress.getStore().getId();
      addressType = savedAddress.getStore().getAddressType();
    } else if (savedAddress != null && savedAddress.getAddress() != null) {
      storeId = savedAddress.getAddress().getId();
      addressType = savedAddress.getAddress().getAddressType();
    }

      appContainer.getApiService().verifyOtp(new OTPVerificationRequestModel(otp, 0,
        AppPreferences.getInstance().getCountryKeyLower(),
        0,
        otpId,phone,
        storeId,
        addressType)).enqueue(new NetworkCallback<UserModel>() {
      @Override
      public void onResponse(Result<UserModel> response) {
        // On success the verified user is saved to preferences before observers are notified. Code
        // reacting to the value therefore already reads the new user from preferences. A failed
        // result is published without saving anything.
        if (response.isSuccessful()){
          ArrayList<UserModel> userModels = new ArrayList<>();
          userModels.add(response.getData());
          appContainer.getPreferences().saveUser(userModels.get(0));
        }
        data.setValue(response);
      }
    });
    return data;

  }

  /**
   * Only the instructions held in preferences are refreshed. No other preference is touched here.
   */
  public void clearAllPreferences(){
    appContainer.getPreferences().refreshInstructions();
  }

  public void saveGoGreenOption(GoGreenOptions greenOptions,String selected){
    appContainer.getPreferences().saveGoGreenOption(greenOptions,selected);
  }



  public String getUserId() {
    return appContainer.getPreferences().getUserId();
  }

  public void clearPickUpTimeMsg() {
    appContainer.getPreferences().setPickUpTimeMsg("");
  }

  public String getPhone() {
    return appContainer.getPreferences().getUserPhone();
  }

  /**
   * "OTP" only when a user is logged in and its medium is empty. A null user, or any non-empty
   * medium, yields "SOCIAL".
   */
  public String getUserLoginType() {
    UserModel user = appContainer.getPreferences().getLoggedInUser();
    return user != null && StringUtils.isEmpty(user.getMedium()) ?
      "OTP" :
      "SOCIAL";
  }

  public void trackCheckoutProgress(List<CartEntry> cartEntries, String addressType, String couponCode, String cartValidationId) {
    AnalyticsEvents2.trackCheckoutProgress(cartEntries, addressType, couponCode, cartValidationId);
  }

  /**
   * The delivery type goes only to the checkout-option bundle, together with the cart session's
   * analytics source. The coupon id goes only to the AnalyticsEvents2 call.
   */
  public void trackCheckoutDetails(List<CartEntry> cartEntries, String addressType, String couponId, String deliveryType){
    AnalyticsEvents2.trackCheckoutDetails(cartEntries, addressType, couponId);
    AnalyticsEvents.buildCheckoutOptionBundle(cartEntries, CartSession.getInstance().getAnalyticsSource(), deliveryType);
  }

  public void trackShippingInfo(List<CartEntry> cartEntries, String coupon, String addressType, String paymentMethod, String extra, CartValidationResModel response){
    // The saved address is read here and sent along with the stored coupon code from preferences
    // and the cart session's analytics source.
    SavedAddress savedAddress = appContainer.getPreferences().getSavedAddress();
    AnalyticsEvents.trackAddShippingInfo(cartEntries, CartSession.getInstance().getAnalyticsSource(),
      AppPreferences.getInstance().getCouponCode(),paymentMethod,extra,response, savedAddress);
  }

  public void trackPaymentMethodClick (String cardType) {
    AnalyticsEvents.trackPaymentMethodClick(cardType);
  }

  public void trackPaymentAttempt(CartValidationResModel response,String status) {
    AnalyticsEvents.trackPaymentAttempt(response, appContainer.getPreferences().getSavedAddress(),status);
  }

  public void trackNotifyMe (String cartId) {
    // With no container, no event is sent.
    if (appContainer != null) {
      AnalyticsEvents2.trackNotifyMe(getSavedAddress(), appContainer.getPreferences().getCountryKeyLower(), cartId,appContainer.getPreferences().getLocaleKey());
    }
  }

  public void trackAddPaymentInfo(List<CartEntry> products, String cartId, CartValidationResModel response) {
    AnalyticsEvents.trackAddPaymentInfo(products,cartId,response, appContainer.getPreferences().getSavedAddress());
  }

  public MutableData<Result<CartValidationResModel>> validateCart(
    String coupon,
    List<CartEntry> cartEntries,
    String orderType,
    boolean wallet,
    int paymentType,
    String orderFrom) {
    // A new holder is created for every validation. An earlier caller's holder is separate and is
    // never reused for this request's answer.
    MutableData<Result<CartValidationResModel>> responseData = new MutableData<>();

    // Cancels the earlier request if one exists and is not already cancelled. This keeps at most
    // one validation pending at a time.
    if (cartValidationCall != null && !cartValidationCall.isCanceled()) {
      cartValidationCall.cancel();
    }

    // Besides the arguments, the request carries the free items selected in the cart session and
    // the coupon source stored in preferences.
    cartValidationCall = appContainer.getApiService().validateCart(
      getCartValidateData(CartSession.getInstance().getSelectedFreeItems(), coupon,
        cartEntries, orderType, wallet, paymentType, orderFrom,
        AppPreferences.getInstance().getCouponSource()));

    cartValidationCall.enqueue(new NetworkCallback<CartValidationResModel>() {
      @Override
      public void onResponse(Result<CartValidationResModel> response) {
        // On success the server's updatedAt becomes the stored cart update time.
        // buildValidationModel and applyCoupon read that value, so the next checkout or coupon
        // request matches the latest validation.
        if (response.isSuccessful() && response.getData() != null) {
          if (response.getData() != null) {
            appContainer.getPreferences().setCartUpdatedAt(response.getData().getUpdatedAt());
          }
        }
        // Failures are published too, so observers must check isSuccessful before reading the
        // data.
        responseData.setValue(response);
      }
    });
    return responseData;
  }


  public MutableData<Result<Data>> placeOrder(List<CartEntry> products, String coupon, String orderType, int walletPoints, String paymentMethodType, String paymentExtra, boolean singleClickCheckout, String googlePayUniqueId,
                                                  boolean wallet, PaymentDataModel paymentDataModel,String noonpayCategory,String noonpayIdentifier,String cardId,int isSaved,Long orderIdNoonPay , String merchantOrderIdNoonpay, String merchantAuthorizationKeyNoonpay) {
    MutableData<Result<Data>> responseData = new MutableData<>();
    // The coupon is stored for later events before the request is sent, whatever the outcome of
    // the order.
    appContainer.getPreferences().setCouponForEvent(coupon);

    // The noonpayCategory argument fills buildValidationModel's nextUrlFromNoonpay slot. When it
    // is null, the instructions text built from preferences is sent in that slot instead.
    appContainer.getApiService()
      .checkoutOrder(buildValidationModel(products, coupon, orderType, walletPoints, paymentMethodType, paymentExtra,
        singleClickCheckout, googlePayUniqueId, wallet, paymentDataModel,noonpayCategory,noonpayIdentifier,cardId,isSaved,orderIdNoonPay,merchantOrderIdNoonpay,merchantAuthorizationKeyNoonpay))
      .enqueue(new NetworkCallback<Data>() {
        @Override
        public void onResponse(Result<Data> response) {
          if (response.isSuccessful() &&
            response.getData() != null &&
            response.getData().getOrderPlaced() != null) {
            // saveOrderInfoInDb itself ignores a null order info or a null status, so only a
            // complete order becomes a pending order.
            saveOrderInfoInDb(response.getData().getOrderPlaced().getOrderInfo());
            if (response.getData().getOrderPlaced().getOrderInfo() != null) {
              // The placed order id is published before responseData. Observers of
              // getDeliveryTimeLiveData therefore receive the id first.
              placedOrderId.setValue(response.getData().getOrderPlaced().getOrderInfo().getOrderId());
            }
          }
          responseData.setValue(response);
        }
      });
    return responseData;
  }

  public MutableLiveData<Result<List<SavedCard>>> fetchSavedCards(int paymentId, String pageName) {
    MutableLiveData<Result<List<SavedCard>>> savedCardsData = new MutableLiveData<>();
    appContainer.getApiService().getSavedCards(paymentId, pageName).enqueue(new NetworkCallback<List<SavedCard>>() {
      @Override
      public void onResponse(Result<List<SavedCard>> response) {
        savedCardsData.setValue(response);
      }
    });
    return savedCardsData;
  }

  public void trackPaymentMethodSelection(String paymentMethodId, boolean wallet, PaymentOption paymentOption, String menuTempId2, int walletPoints, int checkInCharge) {
    AnalyticsEvents.trackPaymentMethodSelection(paymentMethodId, wallet, paymentOption, menuTempId2, walletPoints, checkInCharge);
  }

  public String getCountryKeyLower(){
    return appContainer
      .getPreferences()
      .getCountryKeyLower();
  }

  public void setPrevSelectedPaymentMethod(int option) {
    appContainer.getPreferences().setPrevSelectedPaymentMethod(option);
  }

  public boolean isPhoneVerified(){
    // Checks the first profile whose country name equals, ignoring case, the preferences'
    // lowercase country key. Verified means its flag is 1. No profiles, or no matching profile,
    // gives false.
    List<MultiProfileData> multiProfiles = appContainer.getPreferences().getMultiProfiles();
    if (multiProfiles != null) {
      for (MultiProfileData data : multiProfiles) {
        if (data.getCountryName()
                .equalsIgnoreCase(appContainer.getPreferences().getCountryKeyLower())) {
          return data.getIsPhoneVerified() == 1;
        }
      }
    }
    return false;
  }

  public String getCheckoutVerifyNumMessage(){
    return appContainer.getPreferences().getCheckoutVerifyNumMessage();
  }

  /** The cart lines of getCartItems' joined reads. */
  public LiveData<List<CartItem>> getCartLines() {
    // The mapping runs again each time the cart table emits. It keeps the entries' order and
    // yields one CartItem per entry.
    return Transformations.map(getCartItems(), entries -> {
      List<CartItem> lines = new ArrayList<>();
      for (CartEntry entry : entries) {
        lines.add(entry.getCartItem());
      }
      return lines;
    });
  }

  public LiveData<List<CartEntry>> getCartItems() {
    return appContainer.getDatabase().getCartDao().getCartItemsLive();
  }

  public MutableLiveData<Result<PaymentOption>> fetchPaymentOption(String cashOnDelivery, String selectedPayment) {
    MutableLiveData<Result<PaymentOption>> paymentLiveData = new MutableLiveData<>();
    // The cart id comes from preferences. The two arguments are passed through unchanged.
    appContainer.getApiService().getPaymentOption(
      appContainer.getPreferences().getCartId(),
      cashOnDelivery,
      selectedPayment
      ).enqueue(new NetworkCallback<PaymentOption>() {
      @Override
      public void onResponse(Result<PaymentOption> response) {
        paymentLiveData.setValue(response);
      }
    });
    return paymentLiveData;
  }

  public MutableData<Result<LocationValidator>> fetchLocationValidation(double latitude, double longitude, String deliveryType, int dineInId, int driveThroughId) {
    MutableData<Result<LocationValidator>> locationValidatorData = new MutableData<>();
    // "DELIVERY", ignoring case, goes to delivery validation, which gets no dine-in or
    // drive-through id. Every other type goes to pickup validation with both ids. Both calls tag
    // the request "CART". A null delivery type throws here.
    if (deliveryType.equalsIgnoreCase("DELIVERY")) {
      appContainer.getApiService()
                  .validateDeliveryLocation(latitude, longitude, "CART", deliveryType)
                  .enqueue(new NetworkCallback<LocationValidator>() {
                    @Override
                    public void onResponse(Result<LocationValidator> response) {
                      locationValidatorData.setValue(response);
                    }
                  });
      return locationValidatorData;
    }
    appContainer.getApiService().validatePickupLocation(
      latitude,
      longitude,
      "CART",
      deliveryType,
      dineInId,
      driveThroughId
    ).enqueue(new NetworkCallback<LocationValidator>() {
      @Override
      public void onResponse(Result<LocationValidator> response) {
        locationValidatorData.setValue(response);
      }
    });
    return locationValidatorData;
  }

  public List<AdvanceOrderServiceStatus> getAdvanceOrderServices() {
    return AppPreferences.getInstance().getAdvanceOrderServices();
  }
  public String getLocaleKey(){
    return appContainer.getPreferences().getLocaleKey();
  }

  public boolean isAbTestEnabled() {
    return appContainer.getPreferences().isAbTestEnabled();
  }

  public float getLightningPayMaxAmount(){
    return appContainer.getPreferences().getLightningPayMaxAmount();
  }

  public boolean isLightningPayStatus(){
    return appContainer.getPreferences().isLightningPayStatus();
  }
  public String getLightningPayFaqId(){
    return appContainer.getPreferences().getLightningPayFaqId();
  }

  public int getLightningPayTimer(){
    return appContainer.getPreferences().getLightningPayTimer();
  }

  public boolean isAdvanceOrderEnabled() {
    return AppPreferences.getInstance().isAdvanceOrderEnabled();
  }

  public boolean isAdvanceVisible() {
    return AppPreferences.getInstance().isAdvanceVisible();
  }

  public boolean isContactlessVisible() {
    return AppPreferences.getInstance().isContactlessVisible();
  }

  public boolean isContactlessClickable() {
    return AppPreferences.getInstance().isContactlessClickable();
  }

  //<editor-fold desc="Advance Order">

  public MutableLiveData<Result<List<SlotResponse>>> fetchSlots() {
    SavedAddress savedAddress = appContainer.getPreferences().getSavedAddress();
    MutableLiveData<Result<List<SlotResponse>>> responseLiveData = new MutableLiveData<>();
    // With no saved address, the returned LiveData never receives a value and no request is made.
    if (savedAddress == null) return responseLiveData;
    // Delivery type 2 asks by the saved address's id, and every other type by the store's id. For
    // example, type 4 uses the store id with the name "DINEIN". The object for the chosen branch
    // must be non-null.
    appContainer.getApiService()
                .getFutureSlots(savedAddress.getDeliveryType() == 2
                  ? savedAddress.getAddress()
                                .getId()
                  : savedAddress.getStore()
                                .getId(),
                  getDeliveryTypeName(savedAddress.getDeliveryType()))
                .enqueue(new NetworkCallback<List<SlotResponse>>() {
                  @Override
                  public void onResponse(Result<List<SlotResponse>> response) {
                    responseLiveData.setValue(response);
                  }
                });

    return responseLiveData;
  }

  public String getGlobalDisabledMessage() {
    return appContainer.getPreferences().getAdvanceOrderGlobalDisabledMessage();
  }

  public String getStoreDisabledMessage() {
    return appContainer.getPreferences().getAdvanceOrderStoreDisabledMessage();
  }

  /**
   * Maps the saved delivery type codes to the names the slot and location APIs take. Codes 1 and 6
   * share "PICKUP". Any code not listed, such as 3, returns an empty name.
   */
  public final String getDeliveryTypeName(int type) {
    switch (type) {
      case 2:
        return "DELIVERY";

      case 1:
      case 6:
        return "PICKUP";

      case 4:
        return "DINEIN";

      case 5:
        return "DRIVETHRU";

    }
    return "";
  }

  //</editor-fold>

  public int getCardPaymentId() {
    return appContainer.getPreferences().getCardPaymentMethodId();
  }
  public int getPayOnDelivery() {
    return appContainer.getPreferences().getPayOnDelivery();
  }

  public boolean isLoggedIn() {
    return appContainer.getPreferences().isLoggedIn();
  }

  public String getCartKey() {
    return appContainer.getPreferences().getCartKey();
  }

  public String getCountry() {
    return appContainer.getPreferences().getCountry();
  }

  public String getCurrentCountryCode() {
    return appContainer.getPreferences().getCountryCode();
  }

  public UserModel getCurrentUser() {
    // A logged-in session gets the stored user, and otherwise the stored guest user.
    return appContainer.getPreferences().isLoggedIn() ?
      appContainer.getPreferences().getLoggedInUser() : appContainer.getPreferences().getGuestUser();
  }

  public SavedAddress getSavedAddress(){
    return appContainer.getPreferences().getSavedAddress();
  }

  public int getPrevSelectedPaymentMethod() {
    return appContainer.getPreferences().getPrevSelectedPaymentMethod();
  }

  public final void saveOrderInfoInDb(OrderInfo orderInfo) {
    // Orders without info or without a status are not stored. The payment object must be non-null
    // for any order that gets past this check.
    if (orderInfo == null || orderInfo.getStatus() == null) {
      return;
    }
    PendingOrderUIDTO orderUIDTO = new PendingOrderUIDTO();
    orderUIDTO.setCreatedAt(orderInfo.getCreatedAt());
    orderUIDTO.setUpdatedAt(orderInfo.getUpdatedAt());
    orderUIDTO.setOrderId(orderInfo.getId());
    orderUIDTO.setStatus(orderInfo.getStatus());
    orderUIDTO.setOrderInfo(orderInfo);
    // The ternary binds looser than the OR chain, so the whole chain picks 1 or 0. The flag is 1
    // when the method id equals the cash-on-delivery or Google Pay id, when the group id equals
    // the pay-on-delivery or Google Pay id, or when the payment is single-click. For example, a
    // card payment in another group, not single-click, stores 0.
    orderUIDTO.setOrderPlaced(orderInfo.getPayment().getPaymentMethodId() ==
      (AppPreferences.getInstance().getCashOnDelivery()) ||
      orderInfo.getPayment().getPaymentMethodId() ==
        (AppPreferences.getInstance().getGooglePayId()) ||
      orderInfo.getPayment().getPaymentMethodGroupId() ==
        (AppPreferences.getInstance().getPayOnDelivery()) ||
      orderInfo.getPayment().getPaymentMethodGroupId() ==
        (AppPreferences.getInstance().getGooglePayId()) ||
      orderInfo.getPayment()
               .isSingleClickCheckout() ? 1 : 0);
    // The insert runs on the IO scheduler so no database work happens on the caller's thread. The
    // returned Disposable is not kept, so the insert finishes regardless of the screen. Errors are
    // only logged.
    Completable.fromAction(() ->
      appContainer.getDatabase().getPendingOrderDao().insertOrder(orderUIDTO))
               .subscribeOn(Schedulers.io())
               .subscribe(() -> Logger.log("CheckoutRepo", "saveOrderInfoInDB: "),
                 error -> Log.e("CheckoutRepo", "saveOrderInfoInDB: ", error));
  }

  //<editor-fold desc="ATO BSP ">
  public MutableLiveData<Result<NoonpayRetryData>> fetchNoonpayRetry(String orderId){
    MutableLiveData<Result<NoonpayRetryData>> responseLiveData = new MutableLiveData<>();
    // The order id is passed through as given, and the result is published whether the request
    // succeeds or fails.
    appContainer.getApiService().getNoonpayRetry(orderId).enqueue(new NetworkCallback<NoonpayRetryData>() {
      @Override
      public void onResponse(Result<NoonpayRetryData> result) {
        responseLiveData.setValue(result);
      }
    });
    return  responseLiveData;
  }

  public int getRetryCount(){
    // The retry count comes from preferences. Without a container the fallback is 2, and the
    // interval and wait-time getters below fall back to 10.
    if (appContainer != null){
      Log.e("RETRY","key = "+ appContainer.getPreferences().getFirestoreNoonpayRetryCount());
      return appContainer.getPreferences().getFirestoreNoonpayRetryCount();
    }
    Log.e("RETRY","key2 = 2");

    return  2;
  }
  public  int getRetryInterval(){
    return appContainer!=null?appContainer.getPreferences().getFirestoreNoonpayRetryInterval():10;
  }
  public int getRetryWaitTime(){
    return appContainer!=null?appContainer.getPreferences().getFirestoreNoonpayWaitTime():10;
  }

  //</editor-fold>

  //<editor-fold desc="Bottom Sheet Related">
  public MutableLiveData<Result<OptionalGoGreenConfig>> fetchGoGreenOptions() {
    MutableLiveData<Result<OptionalGoGreenConfig>> goGreenLiveData = new MutableLiveData<>();
    // The cart is read on the IO scheduler, then params are built and the request enqueued on the
    // main thread. A database error goes to AppUtils2.logThrowable, and the LiveData then never
    // receives a value.
    Single.fromCallable(() -> appContainer.getDatabase()
                                              .getCartDao()
                                              .getAllCartItems())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(cartItems -> appContainer.getApiService()
                                                  .fetchOptionalGoGreen(buildCartItemsParams(cartItems))
                                                  .enqueue(new GoGreenConfigCallback(this, goGreenLiveData)), AppUtils2::logThrowable);


    return goGreenLiveData;
  }

  /**
   * Collects product ids in cart order, with one id per line and duplicates kept. For example,
   * lines with products 7, 7 and 12 give productIds [7, 7, 12]. Each cart item's product must be
   * non-null.
   */
  public final HashMap<String, Object> buildCartItemsParams(List<CartItem> cartItems){
    List<Integer> ids = new ArrayList<>();
    for (CartItem cartItem: cartItems){
      ids.add(cartItem.getProduct().getId());
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("menuId", appContainer.getPreferences().getMenuId2());
    params.put("productIds", ids);

    return params;
  }

  public List<GoGreenOptions> getGoGreenOptions(){
    return appContainer.getPreferences().getGoGreenOptions();
  }

  //</editor-fold>

  public final CartValidateForCheckoutModel buildValidationModel(List<CartEntry> products, String coupon, String orderType, int walletPoints, String paymentMethodType, String paymentExtra, boolean singleClickCheckout,String googlePayUniqueId, boolean wallet, PaymentDataModel paymentDataModel, String nextUrlFromNoonpay,String noonpayIdentifier,String cardId,int saveCard,Long orderIdNoonpay, String merchantOrderIdNoonpay, String merchantAuthorizationKeyNoonpay) {
    // Arguments are positional, so the order here must match the model's constructor exactly.
    // Swapping two String arguments would still compile but send wrong fields. Cart id, menu id,
    // coordinates, cart update time, deep-link extras, menu temp id and coupon source come from
    // preferences, and the menu update time from the cache manager. Single-click is sent as 1 or
    // 0, and the country is always "UAE".
    CartValidateForCheckoutModel validateData =
            new CartValidateForCheckoutModel(appContainer.getPreferences().getCartId(),
                    appContainer.getPreferences()
                            .getMenuId2(),
                    appContainer.getCacheManager().getMenuUpdatedAt(),
                    appContainer.getPreferences()
                            .getSelectedLatitude(),
                    appContainer.getPreferences()
                            .getSelectedLongitude(),
                    coupon,
                    orderType,
                    walletPoints,
                    paymentMethodType,
                    appContainer.getPreferences()
                            .getCartUpdatedAt(),
                    paymentExtra,
                    singleClickCheckout ? 1 : 0,
                    nextUrlFromNoonpay == null ? buildInstructionsText() : nextUrlFromNoonpay,googlePayUniqueId,wallet,paymentDataModel,appContainer.getPreferences().getDeepLinkExtraDetails(), "uae".toUpperCase()
                    ,noonpayIdentifier,
            AppPreferences.getInstance().getMenuTempId2(),cardId,saveCard,orderIdNoonpay,merchantOrderIdNoonpay,merchantAuthorizationKeyNoonpay,appContainer.getPreferences().getCouponSource());
    return validateData;
  }

  public boolean isVatOrShippingChanged(String orderType, CartValidationResModel valResp, int currentPickupOption) {
    // Only pickup options 1 and 2 are compared. Any other option reports no change.
    if (currentPickupOption == 1 || currentPickupOption == 2) {
      // For delivery, both the stored reorder VAT and the shipping amount are compared with the
      // response, using exact float inequality. For example, a stored VAT of 5.0 against 5.25
      // reports a change. Other order types compare VAT only. Neither orderType nor the response's
      // VAT may be null.
      if (orderType.equalsIgnoreCase("DELIVERY")) {
        return  appContainer.getPreferences()
                            .getReorderVat() !=
          valResp.getVat()
                 .getAmount() ||
          appContainer.getPreferences()
                      .getReorderShipping() !=
            getShippingAmount(
              valResp.getAmounts())
          ;
      } else {
        return  appContainer.getPreferences()
                            .getReorderVat() !=
          valResp.getVat()
                 .getAmount();
      }
    }
    return false;
  }

  public final String buildInstructionsText() {
    // Each instruction text is followed by a comma, including the last. For example, "No onions"
    // and "Ring bell" give "No onions,Ring bell,". No instructions give an empty string.
    List<Instructions> instructions = new ArrayList<>(appContainer.getPreferences()
                                                                  .getUserCurrentInstructions());
    StringBuilder str = new StringBuilder();
    for (Instructions in : instructions) {
      str.append(in.getInstructionText())
         .append(",");
    }
    return str.toString();
  }

  public void fetchRecentOrders() {
    // Every order in the returned list passes through saveOrderInfoInDb, which skips orders
    // without info or status. Failures are ignored, and nothing is returned to the caller.
    appContainer.getApiService().getOrderList(1,0,0).enqueue(new NetworkCallback<OrderListModel>() {
      @Override
      public void onResponse(Result<OrderListModel> response) {
        if (response.isSuccessful() &&
          response.getData() != null &&
          response.getData().getOrderList() != null) {
          for (OrderInfo orderInfo : response.getData().getOrderList()) {
            saveOrderInfoInDb(orderInfo);
          }
        }
      }
    });
  }

  public String getCustomerCareNumber(){
    return appContainer.getPreferences().getCustomerCareNumber();
  }

  public MutableLiveData<String> fetchRawString(){
    MutableLiveData<String> rawJsonLiveData = new MutableLiveData<>();
    appContainer.getApiService().getFirebaseToken().enqueue(new NetworkCallback<String>() {
      @Override
      public void onResponse(Result<String> response) {
        // The data is published without checking isSuccessful. Observers may therefore receive
        // whatever an unsuccessful Result holds.
        rawJsonLiveData.setValue(response.getData());
      }
    });
    return rawJsonLiveData;
  }

  public MutableData<Result<Void>> applyCoupon(String coupon, String couponSource, int walletPoints, int wallet, String orderFrom) {
    MutableData<Result<Void>> applyCouponLiveData = new MutableData<>();
    // Cart id, menu id and cart update time come from preferences. The update time is the one
    // refreshed by the last successful validateCart. The caller's coupon source and the stored
    // coupon source are both sent.
    appContainer.getApiService().applyCoupon(coupon,
      couponSource,
      walletPoints,
      appContainer.getPreferences().getCartId(),
      appContainer.getPreferences().getMenuId2(),
      appContainer.getPreferences().getCartUpdatedAt(),
      "",
      wallet,
      orderFrom,
      appContainer.getPreferences().getCouponSource()).enqueue(new NetworkCallback<Void>() {
      @Override
      public void onResponse(Result<Void> response) {
        applyCouponLiveData.setValue(response);
      }
    });
    return applyCouponLiveData;
  }

  public List<AbTestConfig> getAbTestConfigs() {
    return appContainer.getPreferences().getAbTestConfigs();
  }

  public MutableData<String> getDeliveryTimeLiveData() {
    // Returns the same placedOrderId instance. An observer attached here therefore sees each id
    // that placeOrder publishes.
    return placedOrderId;
  }

  public Pair<Boolean, Boolean> getPaymentFlags() {
    return getAbTestFlags("SkipTheLine");
  }

  public Pair<Boolean, Boolean> getCheckoutFlags() {
    return getAbTestFlags("ShowTimeOnCheckout");
  }

  /**
   * First: the named experiment is on (status 1) and one of its cases' range matches the current
   * country code. Second: that case is the type-A (shown) variant.
   */
  public final Pair<Boolean, Boolean> getAbTestFlags(String name) {
    // A range is a regular expression that must match the whole country code, and an invalid
    // pattern throws. The first matching case of the first qualifying config wins. If an enabled
    // config has no matching case, later configs with the same name are still checked. For
    // example, range "AE|SA" with code "SA" and type "A" gives (true, true).
    List<AbTestConfig> configs = getAbTestConfigs();
    if (isAbTestEnabled() && configs != null) {
      for (AbTestConfig config : configs) {
        if (config.getName().equalsIgnoreCase(name) && config.getStatus() == 1 && config.getCasesList() != null) {
          for (TestCases testCases : config.getCasesList()) {
            if (Pattern.matches(testCases.getRange(), getCurrentCountryCode())) {
              return new Pair<>(true, testCases.getTestType().equalsIgnoreCase("A"));
            }
          }
        }
      }
    }
    return new Pair<>(false, false);
  }

  /** The future slots of the given store, for the saved address's order type. */
  public MutableData<Result<List<SlotResponse>>> loadStoreSlotsRequest(String storeId) {
    // With no saved address, the type name falls back to code 1, which is "PICKUP".
    MutableData<Result<List<SlotResponse>>> responseLiveData = new MutableData<>();
    SavedAddress savedAddress = appContainer.getPreferences().getSavedAddress();
    appContainer.getApiService()
                .getFutureSlots(storeId, getDeliveryTypeName(savedAddress != null ? savedAddress.getDeliveryType() : 1))
                .enqueue(new NetworkCallback<List<SlotResponse>>() {
                  @Override
                  public void onResponse(Result<List<SlotResponse>> response) {
                    responseLiveData.setValue(response);
                  }
                });
    return responseLiveData;
  }

  public CheckoutPrepTextModel getCheckoutPrepText() {
    return appContainer.getPreferences().getCheckoutPrepText();
  }

  public PaymentPrepPopUpText getPaymentPrepText() {
    return appContainer.getPreferences().getPaymentPrepText();
  }

  public ArrayList<String> getSavedTypes() {
    return appContainer.getPreferences().getPrepTimeOrderTypes();
  }

  /** The lines of the cart as the menu session last loaded them (0 before it has). */
  public int getCartCount() {
    List<CartEntry> entries = appContainer.getCacheManager().getCategoriesData().getValue();
    return entries == null ? 0 : entries.size();
  }

  /** The index of the first line the validation lists as not available, or -1 (the cart's rule). */
  public int checkForReviewCart(CartValidationResModel model, List<CartItem> lines) {
    // A new CartRepository is built over the same container for each check.
    return new CartRepository(appContainer).checkForReviewCart(model, lines);
  }

  public boolean isFirstAmrLogin() {
    return appContainer.getPreferences().isFirstAmrLogin();
  }

  public void saveFirstAmrLogin(boolean status) {
    appContainer.getPreferences().saveFirstAmrLogin(status);
  }

  public void setDefaultAddressType(String addressType) {
    appContainer.getPreferences().setDefaultAddressType(addressType);
  }

  /** A user with no order before this one (AddressRepository.isFirstTimeUser's count) reports the first purchase. */
  public void isUserFirstOrder(OrderInfo orderInfo) {
    // The currency sent with the event is read from the cache manager.
    if (appContainer.getPreferences().getOrderCount() == 0) {
      AdjustTracker.trackFirstPurchase(orderInfo, appContainer.getCacheManager().getCurrency());
    }
  }

  /** The customer's note for the order being checked out. */
  public String orderNote;

  /** The chosen advance-order time, null when the order is for now. */
  public Long scheduledTime;

  public void saveOrderNote(CartValidationResModel cartModel, String orderNotes) {
    // The note is kept only in this object's field. Nothing is written to preferences or the
    // database.
    orderNote = orderNotes;
  }

  public int getMaxCartItems() {
    return appContainer.getPreferences().getMaxCount();
  }

  /** The cart's latest validation answer becomes the session's, as CheckoutViewModel.setCartModel does. */
  public void updateCart(List<CartItem> lines, String requestId, String apiKey, String orderType, String storeId,
                         CartValidationResModel model) {
    CartSession.getInstance().setCouponResult(model);
  }

  /** The order's details are read again from the server and kept with the pending orders. */
  public void updateOrderDetails(String orderId, String status, String source) {
    // A successful answer is stored as a pending order, replacing nothing on failure. The status
    // and source arguments are not sent with the request.
    appContainer.getApiService().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
      @Override
      public void onResponse(Result<OrderInfo> response) {
        if (response.isSuccessful()) {
          saveOrderInfoInDb(response.getData());
        }
      }
    });
  }

  /**
   * The saved store's preparation time (its storePrepTimeBuff minutes) when the checkout's store is
   * the saved one; 0, no prep-time step, otherwise.
   */
  public MutableData<Event<OrderPrepTime>> getOrderPrepTime(int storeId) {
    SavedAddress saved = appContainer.getPreferences().getSavedAddress();
    OrderPrepTime prepTime = new OrderPrepTime();
    // Makes no request. For example, a saved store id 42 with buffer 15 gives 15 when asked for
    // store 42, a buffer of -5 is clamped to 0, and store 7 gives 0.
    prepTime.prepTime = saved != null && saved.getStore() != null && saved.getStore().getStoreId() == storeId
        ? Math.max(0, saved.getStore().storePrepTimeBuff) : 0;
    return new MutableData<>(new Event<>(prepTime));
  }

  public Long getScheduledTime() {
    return scheduledTime;
  }

  public void clearPaymentData() {
    // Only the stored previous payment method is reset, to 0. No other payment value changes.
    setPrevSelectedPaymentMethod(0);
  }


  /**
   * The answer to fetchGoGreenOptions: hands the go-green config result, success or failure, to
   * the LiveData the repository returned.
   */
  public static class GoGreenConfigCallback extends NetworkCallback<OptionalGoGreenConfig> {
    /**
     * The holder created by fetchGoGreenOptions. It receives every result, success or failure.
     */
    private final MutableLiveData<Result<OptionalGoGreenConfig>> liveData;

    public GoGreenConfigCallback(CheckoutRepository repository, MutableLiveData<Result<OptionalGoGreenConfig>> liveData) {
      this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<OptionalGoGreenConfig> result) {
      liveData.setValue(result);
    }
  }
}
