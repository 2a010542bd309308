/*
 * Gives the UI cart validation, paged promotion loading and deal-selection analytics, each result
 * delivered through a MutableData holder. Validation writes a successful response back into the
 * cart tables before posting it. Promotions page through the shared nextPage field: loadPromotions
 * fetches that page and handlePromotionsResponse advances it from the response. A call made before
 * the previous response arrives therefore requests the same page again.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.torlevex.api.db.entity.cart.CartTable;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.BucketDeal;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;

import java.util.ArrayList;
import java.util.List;

public class CartPromotionViewModel extends CartSyncManager {
    /**
     * The page to request next. It starts at 1 and after each successful response takes that
     * response's next-page value; -1 stops loadPromotions from fetching at all.
     */
    public int nextPage = 1;

    public final AppSession repository;

    public CartPromotionViewModel(AppSession repository) {
        super(repository);
        this.repository = repository;
    }

    public MutableData<Result<CartValidationResModel>> validateCart(String orderType, String couponId, List<CartTable> items, String locationId, String addressId) {
        // Each call creates a fresh holder and repository, so observers of an earlier call's
        // holder never see this result.
        MutableData<Result<CartValidationResModel>> validationLiveData = new MutableData<>();
        FirstOrderRepo cartRepository = new FirstOrderRepo(repository.d());
        cartRepository.execute(getCartValidateData(orderType, repository.f().K(), couponId, items, locationId, false, 0, null, null), new ResultCallback2<CartValidationResModel>() {
            @Override
            public void onResult(Result<CartValidationResModel> result) {
                // The cart rows are updated only for a successful result with data, but the result
                // is posted in every case, failed or null included.
                if(result != null && result.isSuccessful() && result.getData() != null){
                    updateCartResponseInDB(result.getData(), items);
                }
                validationLiveData.postValue(result);
            }
        });
        return validationLiveData;
    }

    public String getCurrencyCode() {
        return repository.k().U();
    }

    /**
     * Builds a SUCCESS result flagged as loading whose single bucket holds one deal of view type
     * 1, posted while a later page is being fetched.
     */
    public final Result<PromotionModel> buildPlaceholderPromotions() {
        PromotionModel promotionModel = new PromotionModel();
        List<Deal> deals = new ArrayList<>();
        Deal placeholder = new Deal();
        placeholder.setViewType(1);
        deals.add(placeholder);
        promotionModel.setLoading(true);
        List<BucketDeal> bucketDeals = new ArrayList<>();
        BucketDeal bucketDeal = new BucketDeal();
        bucketDeal.setCoupons(deals);
        bucketDeals.add(bucketDeal);
        promotionModel.setBucketDeals(bucketDeals);
        return new Result<>(promotionModel, Result.Status.SUCCESS);
    }

    public MutableData<Result<PromotionModel>> loadPromotions() {
        MutableData<Result<PromotionModel>> promotionsLiveData = new MutableData<>();

        // When nextPage is -1 the returned holder never receives a value. The placeholder is
        // posted only for pages after the first, so page 1 shows no loading entry.
        if (nextPage != -1) {
            if(nextPage != 1)
                promotionsLiveData.postValue(buildPlaceholderPromotions());
            PromotionRepo repo = new PromotionRepo(repository.d());
            repo.fetchPromotions(nextPage, result -> handlePromotionsResponse(promotionsLiveData, result));
        }

        return promotionsLiveData;
    }

    public final void handlePromotionsResponse(MutableData<Result<PromotionModel>> promotionsLiveData, Result<PromotionModel> result) {
        // A failed result leaves nextPage unchanged, so the next call asks for the same page
        // again. A null result here throws NullPointerException.
        if (result.isSuccessful()) {
            nextPage = result.getData().getNextPage();
        }
        promotionsLiveData.postValue(result);
    }

    /**
     * Logs the coupon apply to two trackers, and reports the offer to a third only when the deal
     * and its coupon id are non-null.
     */
    public void onDealSelected(String eventId, String label, Deal deal, String screenName, int position){
        AnalyticsEvents.logCouponApply(eventId, label, deal, screenName, position);
        AnalyticsTracker.INSTANCE.trackCouponApply(eventId, label);
        if(deal != null && deal.getCouponId() != null)
            ProductEventTracker.INSTANCE.trackDealsOffer(deal.getCouponId());
    }
}
