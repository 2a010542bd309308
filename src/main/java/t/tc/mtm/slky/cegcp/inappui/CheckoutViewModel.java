/*
 * Backs the checkout screen: each load or submit method asks CheckoutRepository for a live source,
 * attaches it to one of the public live-data fields, and a matching on...Result handler turns the
 * Result into an Event for the screen or into a failure event. Placing an order and validating a
 * cart both run chains of callbacks: fetch the store's menu config detail, compare its id with the
 * cached one (a mismatch only signals menuIdChangedLiveData and stops the chain), then get a price
 * config from the cache or the network, and only then send the checkout or validation request. The
 * store id for every such fetch comes from the saved address, its store taking precedence over its
 * address. Cart validation results are kept in CartSession, which other screens read, and many
 * methods simply pass repository or PrefManager values through.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.util.Pair;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.RequestIdGenerator;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.ato_bsp.NoonpayRetryData;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.sydevan.me.data.model.GoGreenOptions;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.sydevan.me.data.model.ab_test.TestCases;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.googlepayment.PaymentDataModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.sydevan.me.data.model.savedcards.SavedCard;

import androidx.lifecycle.LiveData;
import app.core.main.shared.common.internal.CheckoutRepository;
import app.shared.CartEntry;
import app.shared.CartSession;
import app.shared.InstructionsViewModel;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds one live-data field per screen stream; the fields named ...Source keep the last repository
 * source that was attached, so the next request of the same kind can detach it before attaching a
 * new one.
 */
public class CheckoutViewModel extends InstructionsViewModel {

    /**
     * Filled only by postUserInfo, with the repository's current user wrapped in an Event.
     */
    public MutableData<Event<UserModel>> userLiveData = new MutableData<>();
    public EventLiveData<Event<PaymentOption>> paymentOptionLiveData = new EventLiveData<>();
    public EventLiveData<Event<Data>> checkoutLiveData = new EventLiveData<>();
    /**
     * Stays null until loadNoonpayRetry first runs; that method creates it once and returns the
     * same instance on every later call.
     */
    public EventLiveData<Event<NoonpayRetryData>> noonpayRetryLiveData;
    /**
     * Replaced wholesale by retryOrder with the live data the repository returns, so an observer
     * must take the returned instance rather than keep the one it saw before.
     */
    public MutableData<Result<Void>> cancelResultLiveData = new MutableData<>();
    public EventLiveData<Event<CartValidationResModel>> cartValidationLiveData = new EventLiveData<>();
    public MutableData<Result<Address>> addressLiveData = new MutableData<>();
    public EventLiveData<Event<OtpResponseData>> otpLiveData = new EventLiveData<>();
    /**
     * Fed by slotsSource through loadSlots; successes arrive as the whole Result, failures go to
     * the inherited failure live data instead.
     */
    public EventLiveData<Result<List<SlotResponse>>> slotsLiveData = new EventLiveData<>();
    /**
     * Starts as an empty MutableData so that the first removeSource in loadSlots has an object to
     * work on.
     */
    public LiveData<Result<List<SlotResponse>>> slotsSource = new MutableData<>();
    public EventLiveData<Result<UserModel>> userResultLiveData = new EventLiveData<>();
    public EventLiveData<Event<OptionalGoGreenConfig>> goGreenLiveData = new EventLiveData<>();
    /**
     * Carries the card list itself with no Event wrapper, unlike most fields here, so an observer
     * gets no consumed-once guard from this field.
     */
    public EventLiveData<List<SavedCard>> savedCardsLiveData = new EventLiveData<>();
    /**
     * Posted true when a freshly fetched menu config id differs from the cached one, in the order,
     * cart and store chains alike; it is never posted false.
     */
    public MutableData<Event<Boolean>> menuIdChangedLiveData = new MutableData<>();
    /**
     * Posted true when a fetched price config differs from the saved one, and also whenever the
     * cart chain's price config fetch fails.
     */
    public MutableData<Event<Boolean>> priceConfigChangedLiveData = new MutableData<>();
    /**
     * Used only by the store chain, which posts true or false after every successful price config
     * fetch, so observers get an answer either way.
     */
    public MutableData<Event<Boolean>> menuConfigChangedLiveData = new MutableData<>();
    /**
     * Shared by loadStoreSlots and loadDefaultStoreSlots through storeSlotsSource; whichever ran
     * last is the one still feeding it.
     */
    public EventLiveData<Result<List<SlotResponse>>> storeSlotsLiveData = new EventLiveData<>();
    public LiveData<Result<List<SlotResponse>>> storeSlotsSource = new MutableData<>();
    /**
     * Receives only store-slot failures; every other failure here goes to the inherited
     * getFailureResponseLiveData().
     */
    public MutableData<Event<FailureResponse>> failureLiveData = new MutableData<>();

    /**
     * Null until the first validateCartRequest; each call replaces it after detaching the previous
     * one.
     */
    public MutableData<Result<CartValidationResModel>> validateSource;
    /**
     * Null until the first submitCheckout; placeOrder detaches the old one right away, but the new
     * one is set only when the config chain reaches submitCheckout.
     */
    public MutableData<Result<Data>> checkoutSource;

    /**
     * The same repository is also handed to the superclass, so both layers talk to one instance.
     */
    public CheckoutRepository repository;
    public LiveData<Result<NoonpayRetryData>> noonpayRetrySource;

    public CheckoutViewModel(CheckoutRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public EventLiveData<Event<OtpResponseData>> getOtpLiveData() {
        return otpLiveData;
    }

    public EventLiveData<List<SavedCard>> getSavedCardsLiveData() {
        return savedCardsLiveData;
    }

    public MutableData<Event<Boolean>> getMenuChangedLiveData() {
        return menuIdChangedLiveData;
    }

    public MutableData<Event<Boolean>> getPriceConfigChangedLiveData() {
        return priceConfigChangedLiveData;
    }

    public MutableData<Event<Boolean>> getMenuConfigChangedLiveData() {
        return menuConfigChangedLiveData;
    }

    public EventLiveData<Result<List<SlotResponse>>> getStoreSlotsLiveData() {
        return storeSlotsLiveData;
    }

    public MutableData<Event<FailureResponse>> getFailureLiveData() {
        return failureLiveData;
    }

    public MutableData<String> getDeliveryTimeLiveData() {
        return repository.getDeliveryTimeLiveData();
    }

    public MutableData<Event<UserModel>> getUserLiveData() {
        return userLiveData;
    }

    public EventLiveData<Event<PaymentOption>> getPaymentOptionLiveData() {
        return paymentOptionLiveData;
    }

    public EventLiveData<Event<CartValidationResModel>> getCartValidationLiveData() {
        return cartValidationLiveData;
    }

    /**
     * Stores the model in CartSession through setCartModel, exactly as
     * validateCart(CartValidationResModel) does.
     */
    public void setCartValidation(CartValidationResModel cartValidation) {
        setCartModel(cartValidation);
    }

    public EventLiveData<Result<UserModel>> getPlayVideUserResultLiveData() {
        return userResultLiveData;
    }

    public String getCheckoutToken() {
        return repository.getPhone();
    }

    public boolean isPaymentEnabled() {
        return repository.isContactlessVisible();
    }

    public boolean checkOrderLimit(String orderType, CartValidationResModel cartValidationResModel, int menuId) {
        return repository.isVatOrShippingChanged(orderType, cartValidationResModel, menuId);
    }

    /**
     * Returns true as soon as a method's id equals the cash-on-delivery id held in PrefManager; an
     * empty list gives false, and the list must not be null.
     */
    public boolean hasPaymentMethod(List<MethodsData> paymentMethods) {
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i).getId() == PrefManager.getInstance().getCashOnDelivery()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an order type to the journey text of the repository's payment prep config; the Boolean
     * says whether that journey exists, so callers can test it before reading the second value.
     */
    public Pair<Boolean, PopUpJourneyData> getPopUpJourney(String orderType) {
        PaymentPrepPopUpText mPopUpText = repository.getPaymentPrepText();
        if (mPopUpText != null && orderType != null) {
            // Matching ignores case because the type is upper-cased first: "dineIn" becomes
            // "DINEIN" and picks the dine-in journey.
            switch (orderType.toUpperCase()) {
                case "DINEIN":
                    return new Pair<>(mPopUpText.getDineInJourney() != null, mPopUpText.getDineInJourney());
                case "CARHOP":
                    return new Pair<>(mPopUpText.getCarhopJourney() != null, mPopUpText.getCarhopJourney());
                case "PICKUP":
                // PICKUP and STORE are treated as the same order type and both read the pickup
                // journey.
                case "STORE":
                    return new Pair<>(mPopUpText.getPickupJourney() != null, mPopUpText.getPickupJourney());
                case "DRIVETHRU":
                    return new Pair<>(mPopUpText.getDriveThruJourney() != null, mPopUpText.getDriveThruJourney());
            }
        }
        // Reached when the config or the order type is null, or the type matches no case, for
        // example "DELIVERY".
        return new Pair<>(false, null);
    }

    public CheckoutPrepTextModel getCheckoutPrepText() {
        return repository.getCheckoutPrepText();
    }

    public void saveOrderNote(CartValidationResModel cartModel, String orderNotes) {
        repository.saveOrderNote(cartModel, orderNotes);
    }

    public String getDefaultCurrency() {
        return repository.getGlobalDisabledMessage();
    }

    public String getOrderType() {
        return AppUtils.getOrderType();
    }

    /**
     * Picks the payment method to preselect and, in one path, rewrites every method's defaultValue
     * so that just the chosen one is 1; callers should expect their list to be changed in place.
     * Example: saved card id 5, methods [A with the pay-on-delivery id, active, modes 3 and 5; B
     * with id 5]: A holds mode 5, so A becomes the only default and is returned before B is looked
     * at.
     */
    public MethodsData selectDefaultMethod(List<MethodsData> paymentMethods, boolean isActive) {
        // The repository's saved card payment id; -1 makes the loop trust each method's own
        // defaultValue flag instead.
        int mDefaultCard = repository.getCardPaymentId();
        for (int i = 0; i < paymentMethods.size(); i++) {
            // When isActive is set, the first method whose id equals PrefManager's pay-on-delivery
            // id wins, whatever its active flag or modes.
            if (isActive) {
                if (paymentMethods.get(i).getId() == PrefManager.getInstance().getPayOnDelivery()) {
                    return paymentMethods.get(i);
                }
            } else {
                if (mDefaultCard != -1) {
                    // The else-if below belongs to this condition, so an active pay-on-delivery
                    // method without the saved mode is passed over, and only other methods are
                    // compared to the saved card id.
                    if (paymentMethods.get(i).getId() == PrefManager.getInstance().getPayOnDelivery() &&
                            paymentMethods.get(i).getActive() == 1) {
                        if (paymentMethods.get(i).getPaymentModes() != null) {
                            for (int j = 0; j < paymentMethods.get(i).getPaymentModes().size(); j++) {
                                if (mDefaultCard == paymentMethods.get(i).getPaymentModes().get(j).getId()) {
                                    // Every method is reset before this one is flagged, so at most
                                    // one method in the list ends with defaultValue 1.
                                    paymentMethods.forEach(paymentMethod -> paymentMethod.setDefaultValue(0));
                                    paymentMethods.get(i).setDefaultValue(1);
                                    return paymentMethods.get(i);
                                }
                            }
                        }
                    } else if (paymentMethods.get(i).getId() == mDefaultCard && paymentMethods.get(i).getActive() == 1) {
                        // Same reset as above when a method's own id equals the saved card id and
                        // it is active.
                        paymentMethods.forEach(paymentMethod -> paymentMethod.setDefaultValue(0));
                        paymentMethods.get(i).setDefaultValue(1);
                        return paymentMethods.get(i);
                    }
                } else {
                    // With no saved card, the first method already flagged default is returned,
                    // even if it is inactive.
                    if (paymentMethods.get(i).getDefaultValue() == 1) {
                        return paymentMethods.get(i);
                    }
                }
            }
        }
        // Fallback when no saved card matched: the first method both flagged default and active,
        // checked only in the non-isActive case.
        if (mDefaultCard != -1 && !isActive) {
            for (MethodsData paymentMethod : paymentMethods) {
                if (paymentMethod.getDefaultValue() == 1 && paymentMethod.getActive() == 1) {
                    return paymentMethod;
                }
            }
        }
        // Null means nothing qualified; callers must handle having no preselected method.
        return null;
    }

    public int getMaxItemCount() {
        return repository.getLightningPayTimer();
    }

    public int getMaxCartItems() {
        return repository.getMaxCartItems();
    }

    public int getCartCount() {
        return repository.getCartCount();
    }

    public boolean isCouponEnabled() {
        return repository.isContactlessClickable();
    }

    public String getCartKey() {
        return repository.getCartKey();
    }

    public void updateCart(List<CartItem> cartItems, String requestId, String apiKey, String orderType, String storeId,
                           CartValidationResModel cartValidationResModel) {
        // The request sent carries a freshly generated id from RequestIdGenerator and the api key
        // stored in PrefManager.
        repository.updateCart(cartItems, RequestIdGenerator.Companion.generate().toString(),
                PrefManager.getInstance().getApiKey(), orderType, storeId, cartValidationResModel);
    }

    public void validateCartRequest(String apiKey, String platform, List<CartItem> cartItems, String promoCode, boolean isLoggedIn, int customerId, String storeId) {
        // Detaching the earlier source first means only the newest validation request feeds
        // cartValidationLiveData, and its results reach the screen through onValidateResult.
        cartValidationLiveData.removeSource(validateSource);
        this.validateSource = repository.validateCart(platform, CartEntry.fromLines(cartItems), promoCode, isLoggedIn, customerId, storeId);
        cartValidationLiveData.addSource(validateSource, result -> onValidateResult(result));
    }

    public EventLiveData<Event<Data>> placeOrder(List<CartItem> cartItems, String apiKey, String platform, int itemCount,
                                      String perks, String currency, boolean isDeliveryAddress,
                                      String addressId, boolean isPayment, PaymentDataModel paymentData,
                                      String customerStatus, String venderId, String customerNote,
                                      int orderTypeId, String offerId, String posOrderId, String promoCode,int count) {
        // The old checkout source is dropped now, before the asynchronous config chain runs, so a
        // late answer from an earlier order cannot reach the screen.
        checkoutLiveData.removeSource(checkoutSource);
        // A count of 0 is replaced by the saved dine-in table number, itself 0 when none is
        // stored; any other count is sent as given.
        placeOrderWithMenu(cartItems, apiKey, platform, itemCount, perks, currency, isDeliveryAddress,
                addressId, isPayment, paymentData, customerStatus, venderId, customerNote, orderTypeId,
                offerId, posOrderId,(count==0)?getCurrentDineInTableNo().intValue():count);
        // Returned at once, before the order is sent; the result arrives later through
        // onCheckoutResult or the failure live data.
        return checkoutLiveData;
    }

    /**
     * Last step of the order chain. The checkout request has no price-config slot; menuId (the
     * dine-in table number or the caller's count) goes in its table-number slot.
     */
    public void submitCheckout(PriceConfigModel priceConfig, List<CartItem> cartItems, String apiKey,
                               String platform, int itemCount, String perks, String currency,
                               boolean isDeliveryAddress, String addressId, boolean isPayment,
                               PaymentDataModel paymentData, String customerStatus, String venderId,
                               String customerNote, int orderTypeId, String offerId, String posOrderId,
                               long menuId) {
        // The repository call returns a new source, which is kept in checkoutSource so the next
        // placeOrder can detach it.
        checkoutSource = repository.placeOrder(CartEntry.fromLines(cartItems), apiKey, platform, itemCount, perks, currency,
                isDeliveryAddress, addressId, isPayment, paymentData, customerStatus, venderId, customerNote,
                orderTypeId, menuId, offerId, posOrderId);
        // Results go through onCheckoutResult, which posts successes here and failures to the
        // inherited failure live data.
        checkoutLiveData.addSource(checkoutSource, result -> onCheckoutResult(result));
    }

    public MutableData<Result<Void>> retryOrder(String apiKey, String orderId, int customerId, int reasonId,
                                                 String reason, String platform) {
        // The live data returned by repository.applyCoupon is stored in cancelResultLiveData as
        // well as returned, replacing the earlier instance.
        return cancelResultLiveData = repository.applyCoupon(orderId, apiKey, customerId, reasonId, platform);
    }

    public EventLiveData<Result<List<SlotResponse>>> getSlotsLiveData() {
        return slotsLiveData;
    }

    public EventLiveData<Event<OptionalGoGreenConfig>> getGoGreenLiveData() {
        return goGreenLiveData;
    }

    public float getDiscount() {
        return repository.getLightningPayMaxAmount();
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public void loadOtp() {
        // Each call attaches a new repository source; a success posts the OTP data as an Event, a
        // failure posts the failure response to the inherited failure live data.
        otpLiveData.addSource(repository.requestOtp(), new Observer<Result<OtpResponseData>>() {
            @Override
            public void onChanged(Result<OtpResponseData> result) {
                if (result.isSuccessful()) {
                    otpLiveData.postValue(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public void loadSlots() {
        // Same detach-then-attach pattern as cart validation, so only the newest slot request
        // feeds slotsLiveData.
        slotsLiveData.removeSource(slotsSource);
        slotsSource = repository.fetchSlots();
        slotsLiveData.addSource(slotsSource, result -> onSlotsLoaded(result));
    }

    public void loadDefaultStoreSlots() {
        storeSlotsLiveData.removeSource(storeSlotsSource);
        // Uses the same repository.fetchSlots as loadSlots but feeds the store slot stream, and it
        // replaces any source loadStoreSlots attached.
        storeSlotsSource = repository.fetchSlots();
        storeSlotsLiveData.addSource(storeSlotsSource, result -> onStoreSlotsResultAgain(result));
    }

    public void logCancellationTest() {
        // Logs an A/B event for each config named No_Cancellation_On_Checkout, matched ignoring
        // case, using the first test case whose range matches the current country code.
        List<AbTestConfig> abTestConfigList = repository.getAbTestConfigs();
        if (abTestConfigList != null && abTestConfigList.size() > 0) {
            for (AbTestConfig abTestConfig : abTestConfigList) {
                if(abTestConfig.getName().equalsIgnoreCase("No_Cancellation_On_Checkout")){
                    for (TestCases testCases: abTestConfig.getCasesList()) {
                        // Pattern.matches needs the whole country code to match the range: range
                        // "AE|SA" matches "AE" but not "AEX".
                        if(Pattern.matches(testCases.getRange(),repository.getCurrentCountryCode())){
                            AnalyticsEvents.logAbTestEvent(abTestConfig.getName(),testCases.getName());
                            // This break only leaves the test-case loop, so a second config with
                            // the same name would log its own event too.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cancel message of the first type-A test case in a No_Cancellation_On_Checkout
     * config, without checking the config's status or the country range.
     */
    public String getCancellationMessage() {
        List<AbTestConfig> abTestConfigList = repository.getAbTestConfigs();
        if (abTestConfigList != null && abTestConfigList.size() > 0) {
            for (AbTestConfig abTestConfig : abTestConfigList) {
                if(abTestConfig.getName().equalsIgnoreCase("No_Cancellation_On_Checkout")){
                    for (TestCases testCases: abTestConfig.getCasesList()) {
                        if(testCases.getTestType().equalsIgnoreCase("A")){
                            // The language test is exact and case-sensitive: only "En" gives the
                            // English text, any other value gives the Arabic one.
                            if (getLanguage().equals("En"))
                               return testCases.getTestData().getCheckoutCancelMsg().getEn();
                            else return testCases.getTestData().getCheckoutCancelMsg().getAr();
                        }
                    }
                }
            }
        }
        // Empty when no config or no type-A test case exists, so callers must treat "" as having
        // no message.
        return "";
    }

    public boolean isCancellationAllowed() {
        // With A/B testing off the answer is always false, and nothing is logged.
        if(repository.isAbTestEnabled()){
            // The log runs before the status check, so an event is recorded even for a config
            // whose status is not 1.
            logCancellationTest();
            List<AbTestConfig> abTestConfigList = repository.getAbTestConfigs();
            if (abTestConfigList != null && abTestConfigList.size() > 0) {
                for (AbTestConfig abTestConfig : abTestConfigList) {
                    if(abTestConfig.getName().equalsIgnoreCase("No_Cancellation_On_Checkout")
                            && abTestConfig.getStatus() == 1){
                        // Only configs named No_Cancellation_On_Checkout with status 1 reach this
                        // loop.
                        for (TestCases testCases: abTestConfig.getCasesList()) {
                            if(testCases.getTestType().equalsIgnoreCase("A")){
                                // The first type-A case decides and returns, so later cases and
                                // later configs are never checked; the answer is whether its range
                                // matches the whole country code.
                                return Pattern.matches(testCases.getRange(),repository.getCurrentCountryCode());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public String getLightningPayFaqId() {
        return repository.getLightningPayFaqId();
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderStatuses() {
        return repository.getAdvanceOrderServices();
    }

    public Pair<Boolean, Boolean> getPaymentFlags(){
        return repository.getPaymentFlags();
    }
    public Pair<Boolean,Boolean> getCheckoutFlags(){
        return repository.getCheckoutFlags();
    }

    public void loadPaymentOption(String country, String orderType) {
        // Each call attaches a fresh repository source; onPaymentOptionResult treats a success
        // with no data the same as a failure.
        paymentOptionLiveData.addSource(repository.fetchPaymentOption(country, orderType),
                result -> onPaymentOptionResult(result));
    }

    public MutableData<Result<LocationValidator>> getLocationValidator(double latitude, double longitude,
                                                                       String location, int deliveryType,
                                                                       int storeId) {
        return repository.fetchLocationValidation(latitude, longitude, location, deliveryType, storeId);
    }

    public void trackCheckoutEvent(String eventName, String orderId, String orderValue, String paymentType) {
        // Sends the repository's country with the event, and null for two of the analytics fields.
        AnalyticsEvents.logCheckoutEvent(eventName, orderId, orderValue, repository.getCountry(), null, paymentType, null);
    }

    public void trackCheckoutStep(String eventName, String orderId, String orderValue, String paymentType,
                                  String currency) {
        // One checkout step is recorded in two analytics sinks, AnalyticsEvents and
        // AnalyticsTracker; the second also gets the "checkout" label.
        AnalyticsEvents.logCheckoutStep(eventName, orderId, orderValue, repository.getCountry(), null, paymentType,
                null, currency);
        AnalyticsTracker.INSTANCE.trackCheckoutStep(eventName, orderId, orderValue, repository.getCountry(), null,
                paymentType, "checkout", currency);
    }

    public void trackPaymentInfo(int position, String itemName, String itemId, String category, String orderType,
                                 String source) {
        AnalyticsEvents.logPaymentInfo(position, itemName, itemId, category, orderType, source);
    }

    // The events the checkout screen records before it sends the order.
    public void trackCheckoutProgress(List<CartItem> cartItems, String paymentType, CartValidationResModel cartValidation, String orderType) {
        // Records the add-payment-info event from the cart lines, payment type and validation
        // result; the order type is not sent.
        repository.trackAddPaymentInfo(CartEntry.fromLines(cartItems), paymentType, cartValidation);
    }

    public void trackPaymentInfo(List<CartItem> cartItems, String step, String paymentMethod, String type) {
        // The checkout progress record gets the step, payment method and type along with the
        // converted cart lines.
        repository.trackCheckoutProgress(CartEntry.fromLines(cartItems), step, paymentMethod, type);
    }

    public void trackBeginCheckout(List<CartItem> cartItems, String currency, String couponCode, String paymentMode, String paymentType, CartValidationResModel cartValidation) {
        // Only the cart lines and the coupon code reach the begin-checkout event.
        app.shared.AnalyticsEvents.trackBeginCheckout(CartEntry.fromLines(cartItems), couponCode);
    }

    public void trackCartValidation(CartValidationResModel cartValidation, String status) {
        repository.trackPaymentAttempt(cartValidation, status);
    }

    // Clicks on the bottom arrow or the Samsung Pay view are tracked separately from other payment options.
    public void onClickOtherPayment(int viewId){
        // Example: a click on iv_arrow yields "OtherPaymentOptionIsClickonBottom", and a click on
        // any view other than the two named ones yields "OtherPaymentOptions".
        String eventName = viewId != R.id.iv_arrow && viewId != R.id.tv_samsung ? "OtherPaymentOptions"
                : "OtherPaymentOptionIsClickonBottom";
        repository.trackPaymentMethodClick(eventName);
    }

    public void saveSelectedPayment(String cartItem, boolean mIsDelivery, PaymentOption paymentOption, String refrenceId, int addressId, int menuId) {
        // Hands the whole selection, with delivery flag, address id and menu id, to the repository
        // to be recorded.
        repository.trackPaymentMethodSelection(cartItem, mIsDelivery, paymentOption, refrenceId, addressId, menuId);
    }

    public void updateOrderDetails(String orderId, String status, String source) {
        repository.updateOrderDetails(orderId, status, source);
    }

    public void loadStoreSlots(String storeId) {
        storeSlotsLiveData.removeSource(storeSlotsSource);
        // The store-specific slot request replaces whatever loadDefaultStoreSlots attached, since
        // both share storeSlotsSource.
        storeSlotsSource = repository.loadStoreSlotsRequest(storeId);
        storeSlotsLiveData.addSource(storeSlotsSource, result -> onStoreSlotsResult(result));
    }

    public EventLiveData<Event<NoonpayRetryData>> loadNoonpayRetry(String orderId) {
        // Detaches the earlier order's source so only the newest order id feeds the returned live
        // data.
        if (noonpayRetrySource != null && noonpayRetryLiveData != null) {
            noonpayRetryLiveData.removeSource(noonpayRetrySource);
            noonpayRetrySource = null;
        }
        // Created lazily and then kept, so a screen that observes the returned instance keeps
        // getting each later retry result.
        if (noonpayRetryLiveData == null) {
            noonpayRetryLiveData = new EventLiveData<>();
        }
        noonpayRetrySource = repository.fetchNoonpayRetry(orderId);
        noonpayRetryLiveData.addSource(noonpayRetrySource, result -> onNoonpayRetryResult(result));
        return noonpayRetryLiveData;
    }

    public void submitOrder(List<CartItem> cartItems, String apiKey, CartValidationResModel cartValidationResModel, String venderId) {
        // Logs the submit with the apiKey value, then records add-payment-info for the cart.
        AnalyticsEvents.logOrderSubmit(apiKey);
        repository.trackAddPaymentInfo(CartEntry.fromLines(cartItems), apiKey, cartValidationResModel);
    }

    public MutableData<Event<OrderPrepTime>> getOrderPrepTime(int menuId){
        return repository.getOrderPrepTime(menuId);
    }

    public void setGoGreenOptions(GoGreenOptions goGreenOption, String status) {
        repository.saveGoGreenOption(goGreenOption, status);
    }

    public ArrayList<String> getSavedTypes() {
        return repository.getSavedTypes();
    }

    public boolean isFirstAmrLogin() {
        return repository.isFirstAmrLogin();
    }

    public void saveFirstAmrLoginFlag(boolean status) {
        repository.saveFirstAmrLogin(status);
    }

    public void loadSavedCards(int customerId, String apiKey) {
        savedCardsLiveData.addSource(repository.fetchSavedCards(customerId, apiKey),
                result -> onSavedCardsResult(result));
    }

    public String getStoreName() {
        return repository.getCustomerCareNumber();
    }

    public void saveCartItems(List<CartItem> cartItems, String currency, String promoCode, String orderType) {
        repository.trackCheckoutProgress(CartEntry.fromLines(cartItems), currency, promoCode, orderType);
    }

    public void fetchGoGreenOptions() {
        goGreenLiveData.addSource(repository.fetchGoGreenOptions(), result -> onGoGreenResult(result));
    }

    private void fetchGoGreenConfig(OptionalGoGreenConfig optionalGoGreenConfig, EventLiveData<Event<OptionalGoGreenConfig>> mGoGreenLiveData) {
        // The merge in applyGoGreenWidget runs on an io thread and the result is posted on the
        // main thread; an exception is only logged through AppUtils.logThrowable, so no event is
        // posted then.
        Observable.fromCallable(() -> applyGoGreenWidget(optionalGoGreenConfig))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalGoGreenConfig1 -> mGoGreenLiveData.postValue(new Event<>(optionalGoGreenConfig1)), AppUtils::logThrowable);
    }

    /**
     * Copies each saved option's ENABLE flag onto the config option of the same type, matched
     * ignoring case, and returns the same config object it changed.
     */
    public final OptionalGoGreenConfig applyGoGreenWidget(OptionalGoGreenConfig goGreenConfig) throws Exception {
        List<GoGreenOptions> goGreenOptionList = repository.getGoGreenOptions();
        // Nothing is merged when no options are saved or the widget flag is not 1; the config is
        // then returned unchanged.
        if (goGreenOptionList != null && goGreenConfig.getGoGreenWidgetEnable() == 1) {
            for (GoGreenOptions goGreenOption : goGreenConfig.getGoGreenOptions()) {
                for (GoGreenOptions goGreenOption1 : goGreenOptionList) {
                    if (goGreenOption.getType().equalsIgnoreCase(goGreenOption1.getType())) {
                        // If two saved options share a type, the later one in the saved list sets
                        // the final value.
                        goGreenOption.setENABLE(goGreenOption1.isENABLE());
                    }
                }
            }
        }
        return goGreenConfig;
    }

    public void loginUser(String phoneToken, String password,
                          String phoneIntlFormat) {
        // A null result is ignored; a success posts the whole Result to userResultLiveData, while
        // a failure posts only its failure response to the inherited failure live data.
        userResultLiveData.addSource(repository.verifyOtp(password, phoneToken,
                phoneIntlFormat), new Observer<Result<UserModel>>() {
            @Override
            public void onChanged(Result<UserModel> result) {
                if (result != null) {
                    if (result.isSuccessful()) {
                        userResultLiveData.postValue(result);
                    } else {
                        getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                    }
                }
            }
        });
    }

    public void postUserInfo() {
        userLiveData.postValue(new Event<>(repository.getCurrentUser()));
    }

    public void deleteCartItems(List<CartItem> cartItems, String currency, String promoCode, String orderType) {
        repository.trackCheckoutDetails(CartEntry.fromLines(cartItems), currency, promoCode, orderType);
    }

    public int getReviewCartStatus(CartValidationResModel cartValidationResModel, List<CartItem> compatibleCarts) {
        return repository.checkForReviewCart(cartValidationResModel, compatibleCarts);
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    public void checkFirstOrder(OrderInfo orderInfo) {
        repository.isUserFirstOrder(orderInfo);
    }

    public String getLastOrderId() {
        return repository.getCheckoutVerifyNumMessage();
    }

    public Long getScheduledTime() {
        return repository.getScheduledTime();
    }

    public int getMaxOrderSlots() {
        return repository.getCardPaymentId();
    }

    public int getMaxOrderCount() {
        return repository.getPayOnDelivery();
    }

    public void clearCheckout() {
        repository.clearAllPreferences();
    }

    public void clearOrderData() {
        repository.clearPickUpTimeMsg();
    }

    // The order is placed: the cart is emptied (as after a paid card page, HomeActivity's result 1003) and its
    // session (coupon result, picked free items, the coupon code and deal the next cart reads back) starts afresh.
    public void clearCartSession() {
        // Clears the shared cart session first, then empties the saved coupon code and deal, then
        // the cart table, so the next cart starts with none of them.
        CartSession.clear();
        PrefManager.getInstance().setCouponCode("");
        PrefManager.getInstance().saveDeal(null);
        repository.clearCartTable(false);
    }

    // The checkout answered with a changed cart: the kept validation is dropped before the retry.
    public void clearCartData() {
        // Only the coupon result is removed; cart lines, coupon code and deal stay as they are.
        CartSession.getInstance().setCouponResult(null);
    }

    public void clearPaymentData() {
        repository.clearPaymentData();
    }

    public boolean isPickupOnly() {
        return repository.isLightningPayStatus();
    }

    public int getRetryCount() {
        return repository.getRetryCount();
    }

    public int getRetryInterval() {
        return repository.getRetryInterval();
    }

    public int getRetryWaitTime() {
        return repository.getRetryWaitTime();
    }

    public String getUserId() {
        return repository.getUserId();
    }

    public boolean isPhoneVerified() {
        return repository.isPhoneVerified();
    }

    public boolean isAdvanceOrderEnabled() {
        return repository.isAdvanceOrderEnabled();
    }

    public String getDeliveryUnavailableMessage() {
        return repository.getGlobalDisabledMessage();
    }

    public String getPickupUnavailableMessage() {
        return repository.getStoreDisabledMessage();
    }

    public void saveGoGreenOption(GoGreenOptions options, String source) {
        repository.saveGoGreenOption(options, source);
    }

    public LiveData<Result<LocationValidator>> fetchLocationValidator(double latitude, double longitude, String deliveryType, int dineInId, int driveThroughId) {
        return repository.fetchLocationValidation(latitude, longitude, deliveryType, dineInId, driveThroughId);
    }

    public boolean isTakeAwayEnabled() {
        return repository.isAdvanceVisible();
    }

    public LiveData<List<CartItem>> getCartItemsLiveData() {
        return repository.getCartLines();
    }

    public boolean isAdvanceOrderValid(Store store, String currentOrder) {

        // Every guard must pass before the per-type flag is read: take-away visibility, login, a
        // visible and enabled status for this exact type, and a store with advance-order data; a
        // null order type fails the status check and never reaches the switch.
        if (isTakeAwayEnabled() && isLoggedIn() && hasAdvanceOrderStatus(currentOrder) && store != null && store.getAdvanceOrder() != null) {
            // The switch is case-sensitive, unlike the status lookups, so "pickup" passes
            // hasAdvanceOrderStatus yet matches no case here and gives false.
            switch (currentOrder) {
                case "DELIVERY":
                    if (store.getAdvanceOrder().getDel() == 1) {
                        return isAdvanceOrderAvailable(currentOrder);
                    }
                    break;
                case "DRIVETHRU":
                    if (store.getAdvanceOrder().getDriveThru() == 1) {
                        return isAdvanceOrderAvailable(currentOrder);
                    }
                    break;
                case "STORE":
                // STORE and PICKUP both read the take-away flag; isAdvanceOrderAvailable then
                // looks PICKUP up as STORE.
                case "PICKUP":
                    if (store.getAdvanceOrder().getTak() == 1) {
                        return isAdvanceOrderAvailable(currentOrder);
                    }
                    break;
                case "DINEIN":
                    if (store.getAdvanceOrder().getDin() == 1) {
                        return isAdvanceOrderAvailable(currentOrder);
                    }
                    break;
                case "CARHOP":
                    if (store.getAdvanceOrder().getCarHop() == 1) {
                        return isAdvanceOrderAvailable(currentOrder);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * The first status entry whose type matches decides the answer: true only if it is both
     * visible and enabled.
     */
    public final boolean isAdvanceOrderAvailable(String orderType) {
        List<AdvanceOrderServiceStatus> statusList = getAdvanceOrderStatuses();
        if (statusList != null) {
            for (AdvanceOrderServiceStatus item : statusList) {
                // PICKUP is renamed before comparing, so "PICKUP" is matched against a "STORE"
                // entry; the rename is case-insensitive.
                if (orderType.equalsIgnoreCase("PICKUP")) {
                    orderType = "STORE";
                }
                if (item.getType().equalsIgnoreCase(orderType)) {
                    if (item.isVisible() && item.isEnable()) {
                        return true;
                    }
                    // Stops at the first matching type even when it is hidden or disabled, so a
                    // later entry of the same type cannot turn the answer true.
                    break;
                }
            }
        }
        return false;
    }

    public boolean hasAdvanceOrderStatus(String currentOrder) {
        List<AdvanceOrderServiceStatus> statusList = getAdvanceOrderStatuses();
        // Same first-match rule as isAdvanceOrderAvailable, but the type is compared as given,
        // with no PICKUP-to-STORE rename.
        if (statusList != null && !statusList.isEmpty()) {
            for (AdvanceOrderServiceStatus item : statusList) {
                if (item.getType().equalsIgnoreCase(currentOrder)) {
                    if (item.isVisible() && item.isEnable()) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    public String getLanguage() {
        return repository.getLanguage();
    }

    // How near the store (in metres) counts as being there: the config's location vicinity.
    public long getLocationVicinity() {
        return repository.getDataManager().getPreferences().getLocationVicinity();
    }

    public Long getCurrentDineInTableNo() {
        // Reads the saved address through AppSession's PrefManager; any missing link gives 0.
        SavedAddress savedAddress = AppSession.getInstance().getPrefManager().getSavedAddress();
        if (savedAddress != null && savedAddress.getStore() != null && savedAddress.getStore().getDineInTableNo() != null) {
            return  savedAddress.getStore().getDineInTableNo();
        }
        return 0l;
    }

    public void setCartModel(CartValidationResModel cartModel) {
        // The shared CartSession keeps this as its coupon result, so other screens read the same
        // validation.
        CartSession.getInstance().setCouponResult(cartModel);
    }

    public void validateCart(CartValidationResModel cartModel) {
        setCartModel(cartModel);
    }

    public void saveCart(List<CartItem> cartItems, CartValidationResModel cartValidationResModel, String apiKey, String platform) {
        repository.trackAddPaymentInfo(CartEntry.fromLines(cartItems), platform, cartValidationResModel);
    }

    public void saveDefaultAddressType() {
        repository.setDefaultAddressType(AppUtils.getDefaultAddressType());
    }

    public void validateCart(String apiKey, List<CartItem> cartItems, String currency, boolean isPayment, int menuId, String platform) {
        // Starts the cart chain: menu config detail, then price config, then cart validation,
        // whose result reaches cartValidationLiveData.
        loadMenuConfigForStore(apiKey, cartItems, currency, isPayment, menuId, platform);
    }

    public void loadMenuConfigForStore(String apiKey, List<CartItem> cartItems, String currency, boolean isPayment, int menuId, String platform) {
        SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
        int addressId = 0;
        // The saved store's id wins; the address's store id is the fallback, and 0 is sent when
        // neither exists.
        if (savedAddress != null && savedAddress.getStore() != null) {
            addressId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            addressId = savedAddress.getAddress().getStoreId();
        }

        MenuConfigFetcher menuConfigFetcher = new MenuConfigFetcher(repository.getDataManager().getApiService());
        // The cached menu config is read before the fetch so the callback can compare it with the
        // fresh one.
        MenuConfigModel menuConfigModel = repository.getMenuConfigDetailApi();
        menuConfigFetcher.fetchMenuConfigDetail(addressId, repository.getOrderType(savedAddress),
                response -> onMenuConfigDetailWithSlots(menuConfigModel, apiKey, cartItems, currency,
                        isPayment, menuId, platform, response));
    }

    public void loadStoreMenuConfig(Store store, SavedAddress savedAddress) {
        MenuConfigFetcher menuConfigFetcher = new MenuConfigFetcher(repository.getDataManager().getApiService());
        MenuConfigModel menuConfigModel = repository.getMenuConfigDetailApi();
        // Starts the store chain: menu config detail, then price config, ending in
        // menuConfigChangedLiveData; it does not touch the cart or the order.
        menuConfigFetcher.fetchMenuConfigDetail(store.getStoreId(), repository.getOrderType(savedAddress),
                response -> onMenuConfigDetail(menuConfigModel, store, savedAddress, response));
    }

    public final void loadStoreDetailInternal(Store store, SavedAddress savedAddress) {
        MenuConfigFetcher menuConfigFetcher = new MenuConfigFetcher(repository.getDataManager().getApiService());
        // A null store ends the store chain here without any event.
        if (store != null) {
            menuConfigFetcher.fetchPriceConfig(store.getStoreId(), repository.getOrderType(savedAddress),
                    response -> onStorePriceConfigResult(response));
        }
    }

    public final void onStorePriceConfigResult(Result<PriceConfigModel> response) {
        if (response != null && response.isSuccessful() && response.getData() != null) {
            // True or false is posted either way, so the screen always learns whether the menu
            // config changed; the fresh config is saved afterwards.
            if (repository.isMenuConfigChanged(response.getData())) {
                menuConfigChangedLiveData.postValue(new Event<>(true));
            } else {
                menuConfigChangedLiveData.postValue(new Event<>(false));
            }
            repository.saveMenuConfigApi(response.getData());
        } else if (response != null && response.getFailureResponse() != null) {
            getFailureResponseLiveData().postValue(new Event<>(response.getFailureResponse()));
        }
    }

    public final void handlePriceConfigResult(PriceConfigModel priceConfig, List<CartItem> cartItems,
                                         String apiKey, String platform, int itemCount, String perks,
                                         String currency, boolean isDeliveryAddress, String addressId,
                                         boolean isPayment, PaymentDataModel paymentData, String customerStatus,
                                         String venderId, String customerNote, int orderTypeId,
                                         String offerId, String posOrderId, int menuId,
                                         Result<PriceConfigModel> response) {
        // The order goes out before the change check and the save, so the checkout is sent even
        // when the fetched config differs from the saved one.
        if (response != null && response.isSuccessful() && response.getData() != null) {
            submitCheckout(response.getData(), cartItems, apiKey, platform, itemCount, perks, currency,
                    isDeliveryAddress, addressId, isPayment, paymentData, customerStatus, venderId,
                    customerNote, orderTypeId, offerId, posOrderId, menuId);
            // A change only raises priceConfigChangedLiveData; there is no false post here, unlike
            // the store chain.
            if (repository.isMenuConfigChanged(response.getData())) {
                priceConfigChangedLiveData.postValue(new Event<>(true));
            }
            repository.saveMenuConfigApi(response.getData());
        } else if (response != null && response.getFailureResponse() != null) {
            getFailureResponseLiveData().postValue(new Event<>(response.getFailureResponse()));
        }
    }

    public final void onMenuConfigDetailForOrder(MenuConfigModel menuConfigModel, List<CartItem> cartItems,
                                            String apiKey, String platform, int itemCount, String perks,
                                            String currency, boolean isDeliveryAddress, String addressId,
                                            boolean isPayment, PaymentDataModel paymentData,
                                            String customerStatus, String venderId, String customerNote,
                                            int orderTypeId, String offerId, String posOrderId,
                                            int menuId, Result<MenuConfigModel> response) {
        if (response != null && response.isSuccessful() && response.getData() != null) {
            MenuConfigModel responseMenuConfig = response.getData();
            // The fresh menu config detail is saved before the ids are compared, so the next fetch
            // compares against it.
            repository.saveMenuConfigDetailApi(response.getData());
            // The ids are compared ignoring case; a mismatch signals menuIdChangedLiveData and
            // stops the order, so the screen must refresh before the user tries again.
            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(responseMenuConfig.getMenuConfigId())) {
                menuIdChangedLiveData.postValue(new Event<>(true));
            } else {
                placeOrderWithConfig(cartItems, apiKey, platform, itemCount, perks, currency,
                        isDeliveryAddress, addressId, isPayment, paymentData, customerStatus,
                        venderId, customerNote, orderTypeId, offerId, posOrderId, menuId);
            }
        } else if (response != null && response.getFailureResponse() != null) {
            // The failure's code is changed to AppConstants.secondaryRequestCode before it is
            // posted, which sets it apart from failures of the checkout request itself.
            response.getFailureResponse().setCode(AppConstants.secondaryRequestCode);
            getFailureResponseLiveData().postValue(new Event<>(response.getFailureResponse()));
        }
    }

    public final void placeOrderWithConfig(List<CartItem> cartItems, String apiKey, String platform,
                                      int itemCount, String perks, String currency,
                                      boolean isDeliveryAddress, String addressId, boolean isPayment,
                                      PaymentDataModel paymentData, String customerStatus, String venderId,
                                      String customerNote, int orderTypeId, String offerId,
                                      String posOrderId, int menuId) {
        // A saved price config that the repository accepts as valid skips the network; otherwise a
        // fresh one is fetched for the saved store.
        PriceConfigModel priceConfig = repository.getMenuConfigApi();
        if (priceConfig != null && repository.isValidPriceConfig(priceConfig)) {
            submitCheckout(priceConfig, cartItems, apiKey, platform, itemCount, perks, currency,
                    isDeliveryAddress, addressId, isPayment, paymentData, customerStatus, venderId,
                    customerNote, orderTypeId, offerId, posOrderId, menuId);
        } else {
            SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
            int storeId = 0;
            // Same store id choice as the other chains: the saved store first, then the address's
            // store, else 0.
            if (savedAddress != null && savedAddress.getStore() != null) {
                storeId = savedAddress.getStore().getStoreId();
            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                storeId = savedAddress.getAddress().getStoreId();
            }

            // The callback gets the saved price config as well, which may be null or invalid here;
            // the fetched response is what goes to submitCheckout.
            new MenuConfigFetcher(repository.getDataManager().getApiService())
                    .fetchPriceConfig(storeId, repository.getOrderType(savedAddress),
                    response -> handlePriceConfigResult(priceConfig, cartItems, apiKey, platform,
                            itemCount, perks, currency, isDeliveryAddress, addressId, isPayment,
                            paymentData, customerStatus, venderId, customerNote, orderTypeId,
                            offerId, posOrderId, menuId, response));
        }
    }

    public final void loadPriceConfigForStore(String apiKey, List<CartItem> cartItems, String currency,
                                   boolean isPayment, int menuId, String platform) {
        // Same store id choice as the other chains: the saved store first, then the address's
        // store, else 0.
        SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
        int addressId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            addressId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            addressId = savedAddress.getAddress().getStoreId();
        }

        // Each call builds its own MenuConfigFetcher, so nothing carries over from an earlier
        // fetch.
        new MenuConfigFetcher(repository.getDataManager().getApiService())
                .fetchPriceConfig(addressId, repository.getOrderType(savedAddress),
                response -> onPriceConfigForCart(apiKey, cartItems, currency, isPayment, menuId, platform,
                        response));
    }

    public final void onPriceConfigForCart(String apiKey, List<CartItem> cartItems, String currency,
                                           boolean isPayment, int menuId, String platform,
                                           Result<PriceConfigModel> response) {
        if (response != null && response.isSuccessful() && response.getData() != null) {
            // Validation starts with the fetched config's price config value and the caller's
            // arguments, before the change check and the save.
            validateCartRequest(response.getData().getPriceConfig(), apiKey, cartItems, currency, isPayment,
                    menuId, platform);
            if (repository.isMenuConfigChanged(response.getData())) {
                priceConfigChangedLiveData.postValue(new Event<>(true));
            }
            repository.saveMenuConfigApi(response.getData());
        } else if (response != null && response.getFailureResponse() != null) {
            // Besides posting the failure, it raises priceConfigChangedLiveData and clears both
            // the cache manager and the saved menu config, so the next attempt starts from no
            // cached config.
            getFailureResponseLiveData().postValue(new Event<>(response.getFailureResponse()));
            priceConfigChangedLiveData.postValue(new Event<>(true));
            repository.getDataManager().getCacheManager().clear();
            repository.getDataManager().getPrefManager().clearMenuConfig();
        }
    }

    public final void onMenuConfigDetailWithSlots(MenuConfigModel menuConfigModel, String apiKey,
                                             List<CartItem> cartItems, String currency,
                                             boolean isPayment, int menuId, String platform,
                                             Result<MenuConfigModel> response) {
        if (response != null && response.isSuccessful() && response.getData() != null) {
            MenuConfigModel responseMenuConfig = response.getData();
            // Saved before the comparison, like the order chain, so the newer detail becomes the
            // cached one.
            repository.saveMenuConfigDetailApi(response.getData());
            // A changed id posts menuIdChangedLiveData and skips cart validation; equal ids go on
            // to the price config step.
            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(responseMenuConfig.getMenuConfigId())) {
                menuIdChangedLiveData.postValue(new Event<>(true));
            } else {
                loadPriceConfigForStore(apiKey, cartItems, currency, isPayment, menuId, platform);
            }
        } else if (response != null && response.getFailureResponse() != null) {
            // Marked with the secondary request code before posting, as in the other chains.
            response.getFailureResponse().setCode(AppConstants.secondaryRequestCode);
            getFailureResponseLiveData().postValue(new Event<>(response.getFailureResponse()));
        }
    }

    public void placeOrderWithMenu(List<CartItem> cartItems, String apiKey, String platform,
                                    int itemCount, String perks, String currency,
                                    boolean isDeliveryAddress, String addressId, boolean isPayment,
                                    PaymentDataModel paymentData, String customerStatus, String venderId,
                                    String customerNote, int orderTypeId, String offerId,
                                    String posOrderId, int menuId) {
        // Reads the saved address once; its store id and order type drive the fetch.
        SavedAddress savedAddress = repository.getDataManager().getPrefManager().getSavedAddress();
        int storeId = 0;
        // The saved store's id wins; the address's store id is the fallback, and 0 is sent when
        // neither exists.
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }

        MenuConfigFetcher menuConfigFetcher = new MenuConfigFetcher(repository.getDataManager().getApiService());
        // Captured before the request so onMenuConfigDetailForOrder compares the cached config
        // with the fresh one.
        MenuConfigModel menuConfigModel = repository.getMenuConfigDetailApi();
        menuConfigFetcher.fetchMenuConfigDetail(storeId, repository.getOrderType(savedAddress),
                response -> onMenuConfigDetailForOrder(menuConfigModel, cartItems, apiKey, platform,
                        itemCount, perks, currency, isDeliveryAddress, addressId, isPayment,
                        paymentData, customerStatus, venderId, customerNote, orderTypeId,
                        offerId, posOrderId, menuId, response));
    }

    public final void onMenuConfigDetail(MenuConfigModel menuConfigModel, Store store,
                                    SavedAddress savedAddress, Result<MenuConfigModel> menuConfigModelResult) {
        if (menuConfigModelResult != null && menuConfigModelResult.isSuccessful() && menuConfigModelResult.getData() != null) {
            MenuConfigModel newMenuConfig = menuConfigModelResult.getData();
            repository.saveMenuConfigDetailApi(menuConfigModelResult.getData());
            // A changed id only signals menuIdChangedLiveData; equal ids continue to the store's
            // price config fetch.
            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(newMenuConfig.getMenuConfigId())) {
                menuIdChangedLiveData.postValue(new Event<>(true));
            } else {
                loadStoreDetailInternal(store, savedAddress);
            }
        } else if (menuConfigModelResult != null && menuConfigModelResult.getFailureResponse() != null) {
            // Marked with the secondary request code before posting, as in the other chains.
            menuConfigModelResult.getFailureResponse().setCode(AppConstants.secondaryRequestCode);
            getFailureResponseLiveData().postValue(new Event<>(menuConfigModelResult.getFailureResponse()));
        }
    }

    public int getCartItemLimit() {
        // Returns PrefManager's cash-on-delivery value, the same one hasPaymentMethod compares
        // method ids with.
        return PrefManager.getInstance().getCashOnDelivery();
    }

    public final void onValidateResult(Result<CartValidationResModel> result) {
        // A success posts its data as an Event, even if that data is null.
        if (result.isSuccessful()) {
            cartValidationLiveData.postValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onCheckoutResult(Result<Data> result) {
        // Both branches are reached only after the full config chain; a success carries the
        // checkout Data as an Event.
        if (result.isSuccessful()) {
            checkoutLiveData.postValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onSavedCardsResult(Result<List<SavedCard>> result) {
        // Posts the bare list, matching savedCardsLiveData's type, with no Event wrapper.
        if (result.isSuccessful()) {
            savedCardsLiveData.postValue(result.getData());
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onStoreSlotsResult(Result<List<SlotResponse>> result) {
        if (result.isSuccessful()) {
            // Successes are posted as the whole Result, failures as an Event on failureLiveData.
            storeSlotsLiveData.postValue(result);
        } else {
            failureLiveData.postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onStoreSlotsResultAgain(Result<List<SlotResponse>> result) {
        if (result.isSuccessful()) {
            // Same handling as onStoreSlotsResult, used for the default-slot request.
            storeSlotsLiveData.postValue(result);

        } else {
            failureLiveData.postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onSlotsLoaded(Result<List<SlotResponse>> result) {
        if (result.isSuccessful()) {
            // Successes are posted as the whole Result; failures use the inherited failure live
            // data, unlike the store slot handlers.
            slotsLiveData.postValue(result);
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    //GOGREEN
    public final void onGoGreenResult(Result<OptionalGoGreenConfig> result) {
        // The event is not posted here; fetchGoGreenConfig first merges the saved option flags off
        // the main thread, then posts.
        if (result.isSuccessful()) {
            OptionalGoGreenConfig optionalGoGreenConfig = result.getData();
            fetchGoGreenConfig(optionalGoGreenConfig, goGreenLiveData);
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onPaymentOptionResult(Result<PaymentOption> result) {
        // A success with null data counts as a failure and posts its failure response, which may
        // be null.
        if (result.isSuccessful() && result.getData() != null) {
            paymentOptionLiveData.postValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void onNoonpayRetryResult(Result<NoonpayRetryData> result) {
        if (result.isSuccessful() && result.getData() != null) {
            NoonpayRetryData data = result.getData();
            // Goes to the lazily created instance; loadNoonpayRetry always creates it before
            // attaching the source that calls this.
            noonpayRetryLiveData.postValue(new Event<>(data));
        } else {
            if (result.getFailureResponse() != null) {
                getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
            } else {
                // With no failure response, an empty NoonpayRetryData is posted so the screen
                // still gets an event to act on.
                noonpayRetryLiveData.postValue(new Event<>(new NoonpayRetryData()));
            }
        }
    }
}
