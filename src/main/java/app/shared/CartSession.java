package app.shared;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.CouponErrorReasons;

import java.util.HashSet;

/**
 * The cart's in-memory session: when the cart last changed on this device (onCartUpdated, the
 * cart's reference), the screen the cart analytics name as their source, the coupon result and
 * the free items the user picked. clear()/reset() drop it, e.g. when the cart is emptied.
 */
public class CartSession {

    public static final CartSession instance = new CartSession();

    public long cartReference;

    public String analyticsSource = "";

    public CartValidationResModel couponResult;

    public FreeItems selectedFreeItems;

    /** The product ids of the home's What's New widgets, as the home last cached them. */
    public HashSet<Integer> whatsNewProductIds = new HashSet<>();

    public static CartSession getInstance() {
        return instance;
    }

    public static void onCartUpdated() {
        instance.cartReference = System.currentTimeMillis();
    }

    public static void clear() {
        instance.cartReference = 0L;
        instance.couponResult = null;
        instance.selectedFreeItems = null;
    }

    public static void reset() {
        clear();
        instance.analyticsSource = "";
    }

    public long getCartReference() {
        return cartReference;
    }

    public String getAnalyticsSource() {
        return analyticsSource;
    }

    public void setAnalyticsSource(String analyticsSource) {
        this.analyticsSource = analyticsSource;
    }

    public CartValidationResModel getCouponResult() {
        return couponResult;
    }

    public void setCouponResult(CartValidationResModel couponResult) {
        this.couponResult = couponResult;
    }

    public FreeItems getSelectedFreeItems() {
        return selectedFreeItems;
    }

    public void setSelectedFreeItems(FreeItems selectedFreeItems) {
        this.selectedFreeItems = selectedFreeItems;
    }

    public HashSet<Integer> getWhatsNewProductIds() {
        return whatsNewProductIds;
    }

    public void setWhatsNewProductIds(HashSet<Integer> whatsNewProductIds) {
        this.whatsNewProductIds = whatsNewProductIds;
    }

    /** The cart's delivery fee (the one stored with the last cart amounts). */
    public float getDeliveryAmount() {
        return AppPreferences.getInstance().getDeliveryFee();
    }

    /** The configured coupon error reasons. */
    public CouponErrorReasons getCouponErrorReasons() {
        return PrefManager.getInstance().getCouponErrorReasons();
    }
}
