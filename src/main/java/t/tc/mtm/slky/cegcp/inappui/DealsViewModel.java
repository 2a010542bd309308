/*
 * Backs the deals screens. It loads a Datum list from repository.getDatums(), pages through
 * promotions, and validates coupons against the cart. Each outcome is published on its own
 * LiveData, and each failure goes to the failure stream from the base class. API callbacks post
 * with postValue, while onResultReceived uses setValue. The analytics methods only forward to
 * AnalyticsEvents.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.torlevex.api.model.promotions.BucketDeal;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;
import com.torlevex.api.model.static_page.StaticPageData;

import com.sydevan.me.util.AppUtils;

import java.util.Collections;
import java.util.List;

import app.shared.CartEntry;
import app.shared.CartItem;
import app.shared.FaqRepository;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class DealsViewModel extends BaseViewModel3<FaqRepository> {

    public EventLiveData<Event<List<Datum>>> dealsLiveData = new EventLiveData<>();
    public MutableData<String> messageLiveData = new MutableData<>();
    public EventLiveData<Result<StaticPageData>> staticPageLiveData = new EventLiveData<>();

    /**
     * Same object as the one passed to the base constructor; kept so the methods here can reach
     * its dataManager.
     */
    public FaqRepository repository;
    public final MutableLiveData<PromotionModel> promotions = new MutableLiveData<>();
    public final MutableLiveData<Event<CartValidationResModel>> cartValidationResult = new MutableLiveData<>();
    public final MutableLiveData<ValidationResponseModel> couponValidateResponse = new MutableLiveData<>();
    /** The promotions page fetchDeals asks for next; -1 once the last page came. */
    public int nextPage = 1;


    public DealsViewModel(FaqRepository dealsRepository) {
        super(dealsRepository);

        this.repository = dealsRepository;
    }

    public void loadDeals() {
        // Routes each value the repository's datum source emits to onResultReceived.
        dealsLiveData.addSource(repository.getDatums(),this::onResultReceived);

    }

    public EventLiveData<Event<List<Datum>>> getDealsLiveData() {
        return dealsLiveData;
    }


    /**
     * On success the data is cast to List without a check and wrapped in an Event; otherwise the
     * failure response goes to the base class's failure stream.
     */
    public final void onResultReceived(Result result) {
        if (result.isSuccessful()) {
            dealsLiveData.setValue(new Event<>((List) result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void captureCurrentScreen(Activity activity, String screenName) {
        repository.captureCurrentScreen(activity, screenName);
    }

    public void fireScreenViewCustomEvent(String screenName) {
        repository.fireScreenViewCustomEvent(screenName);
    }

    public boolean isLoyaltyFeatureEnable() {
        return repository.dataManager.getPreferences().isLoyaltyEnabled();
    }

    public MutableLiveData<PromotionModel> getPromotions() {
        return promotions;
    }

    public MutableLiveData<Event<CartValidationResModel>> getCartValidationResult() {
        return cartValidationResult;
    }

    public MutableLiveData<ValidationResponseModel> getCouponValidateResponse() {
        return couponValidateResponse;
    }

    public String getAppliedCouponCode() {
        return repository.dataManager.getPreferences().getAppliedCoupon();
    }

    /**
     * Asks for the next page of promotions; each page reaches getPromotions, a failure the failure
     * stream. Nothing is asked once the last page came.
     */
    public void fetchDeals() {
        // nextPage changes only when a response arrives, so a second call made before then asks
        // for the same page again.
        if (nextPage == -1) {
            return;
        }
        repository.dataManager.getApiManager().getPromotions(nextPage).enqueue(new NetworkCallback<PromotionModel>() {
            @Override
            public void onResponse(Result<PromotionModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    // The page reports the next page number; −1 there stops further fetches.
                    nextPage = result.getData().getNextPage();
                    // The coupon list shows the page's deals as one group.
                    BucketDeal bucketDeal = new BucketDeal();
                    bucketDeal.setCoupons(result.getData().getDeal());
                    result.getData().setBucketDeals(Collections.singletonList(bucketDeal));
                    // Posted rather than set, so the value can come from a callback off the main
                    // thread.
                    promotions.postValue(result.getData());
                } else {
                    getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public void applyCoupon(String couponCode, String pageType, Deal deal, String orderType, int position) {
        // Only logs analytics; nothing is sent to the server here.
        AnalyticsEvents.logCouponApply(couponCode, pageType, deal, orderType, position);
    }

    public void trackPromotionsViewed(int count, String pageType, String orderType) {
        AnalyticsEvents.logCouponData(count, pageType, orderType);
    }

    /**
     * Validates the cart with a typed coupon; the answer reaches getCartValidationResult, a failure
     * the failure stream.
     */
    public void validateCouponCode(String orderType, List<CartItem> cartItems, String couponCode, String couponSource) {
        // The request carries the cached free items, the order type, the given cart lines, the
        // typed coupon and couponSource; the other arguments are fixed at false, 0 and null.
        CartValidateModel model = repository.getCartValidateData(repository.dataManager.getCacheManager().getFreeItems(), orderType,
                CartEntry.fromLines(cartItems), couponCode, false, 0, null, couponSource);
        repository.dataManager.getApiManager().validateCart(model).enqueue(new NetworkCallback<CartValidationResModel>() {
            @Override
            public void onResponse(Result<CartValidationResModel> result) {
                // Unlike validateCoupon, a success with null data is still posted here, as an
                // Event holding null.
                if (result.isSuccessful()) {
                    cartValidationResult.postValue(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * A deal's coupon checked against the cart as it stands (the cart validation with that coupon,
     * on the cart lines read off the main thread): whether it applies and the refusal code reach
     * getCouponValidateResponse, a failure the failure stream. The language goes in the request
     * headers, as on every call.
     */
    public void validateCoupon(String couponCode, String language, String orderType, String serviceType) {
        // The cart is read from the database inside the action, which runs on the io scheduler. An
        // error thrown there is logged by AppUtils.logThrowable and nothing is posted.
        Completable.fromAction(() -> {
            List<CartItem> cartItems = repository.dataManager.getDatabase().getCartDao().getAllCartItems();
            CartValidateModel model = repository.getCartValidateData(repository.dataManager.getCacheManager().getFreeItems(), orderType,
                    CartEntry.fromLines(cartItems), couponCode, false, 0, null, "COUPON_LISTING");
            repository.dataManager.getApiManager().validateCart(model).enqueue(new NetworkCallback<CartValidationResModel>() {
                @Override
                public void onResponse(Result<CartValidationResModel> result) {
                    if (result.isSuccessful() && result.getData() != null) {
                        ValidationResponseModel response = new ValidationResponseModel();
                        // Only a couponApplied of exactly 1 counts as valid; 0, 2 or any other
                        // value does not.
                        response.validate = result.getData().getCouponApplied() == 1;
                        // A missing refusal code becomes 0.
                        response.couponErrRsn = result.getData().getCouponErrRsn() != null ? result.getData().getCouponErrRsn() : 0;
                        couponValidateResponse.postValue(response);
                    } else {
                        // A successful call with no data also ends here and posts that result's
                        // failure response.
                        getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                    }
                }
            });
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils::logThrowable);
    }
}
