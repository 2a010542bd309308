/*
 * Holds server-supplied message strings that Gson fills through their @SerializedName keys, and
 * passes them between Android components as a Parcelable. Gson writes straight into the public
 * fields, and the getters and setters only read and replace them. writeToParcel and the Parcel
 * constructor share one fixed order of 26 strings, so the two must always change together.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a nullable String. A key missing from the JSON leaves its field null, and
 * Parcel.writeString and readString carry that null across unchanged.
 */
public class OtherErrorMsg implements Parcelable {

    @Expose
    @SerializedName("FORCE_UPDATE")
    public String forceUpdate;

    @Expose
    @SerializedName("REVIEW_CART")
    public String reviewCart;

    @Expose
    @SerializedName("SKIP_UPDATE")
    public String skipUpdate;

    @Expose
    @SerializedName("COUPON_USAGE_EXHAUST")
    public String couponUsageExhaust;

    @Expose
    @SerializedName("MIN_CART_VALUE")
    public String minCartValue;

    @Expose
    @SerializedName("MIN_CART_VALUE_PICKUP")
    public String minCartValuePickup;

    @Expose
    @SerializedName("SERVICE_TYPE_TITLE")
    public String serviceTypeTitle;

    @Expose
    @SerializedName("SERVICE_TYPE_DESCRIPTION")
    public String serviceTypeDescription;

    @Expose
    @SerializedName("CART_DROP_MESSAGE")
    public String cartDropMessage;

    @Expose
    @SerializedName("CART_DROP_TITTLE")
    public String cartDropTittle;

    @Expose
    @SerializedName("CART_DROP_YES_BUTTON_TEXT")
    public String cartDropYesButtonTxt;

    @Expose
    @SerializedName("CART_DROP_NO_BUTTON_TEXT")
    public String cartDropNoButtonTxt;

    @Expose
    @SerializedName("MIN_CART_VALUE_COUPON_APPLIED")
    public String minCartValueCouponApplied;

    @Expose
    @SerializedName("MIN_CART_VALUE_COUPON_NOT_APPLIED")
    public String minCartValueCouponNotApplied;

    @Expose
    @SerializedName("MIN_CART_VALUE_POPUP")
    public String minCartValuePopup;

    /**
     * Gson matches the key exactly as written in the annotation, so this field is filled only when
     * the payload uses that exact spelling.
     */
    @Expose
    @SerializedName("MIN_CART_VALUE_POPUP_PIKCUP")
    public String minCartValuePopupPickup;

    @SerializedName("ADVANCE_ORDER_DELIVERY")
    public String advanceOrderDelivery;

    @SerializedName("ADVANCE_ORDER_OTHER_SERVICE")
    public String advanceOrderOtherService;

    @SerializedName("PAYMENT_METHOD_NOT_AVAILABLE")
    public String paymentMethodNotAvailable;

    @SerializedName("PAYMENT_METHOD_CHANGE_WARNING")
    public String paymentMethodChangeWarning;


    /**
     * These keys are lower-case snake case, and the field names copy them, so the matching getter
     * and setter names carry underscores too.
     */
    @SerializedName("cart_drop_menu_id_popup_title")
    public String cart_drop_menu_id_popup_title;

    @SerializedName("cart_drop_menu_id_popup_message")
    public String cart_drop_menu_id_popup_message;

    @SerializedName("loc_change_price_popup_title")
    public String loc_change_price_popup_title;

    @SerializedName("loc_change_price_popup_message")
    public String loc_change_price_popup_message;

    /**
     * The blank lines around this pair do not matter to Gson or the Parcel. Only the annotation
     * value and the read/write order count.
     */
    @SerializedName("review_your_cart_on_price_change_popup_title")
    public String review_your_cart_on_price_change_popup_title;


    @SerializedName("review_your_cart_on_price_change_popup_message")
    public String review_your_cart_on_price_change_popup_message;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reading one slot early or late shifts every later string into the wrong field. For
     * example, swapping the first two reads would put reviewCart's text into forceUpdate.
     */
    public OtherErrorMsg(Parcel in) {
        forceUpdate = in.readString();
        reviewCart = in.readString();
        skipUpdate = in.readString();
        couponUsageExhaust = in.readString();
        minCartValue = in.readString();
        minCartValuePickup = in.readString();
        serviceTypeTitle = in.readString();
        serviceTypeDescription = in.readString();
        cartDropMessage = in.readString();
        cartDropTittle = in.readString();
        cartDropYesButtonTxt = in.readString();
        cartDropNoButtonTxt = in.readString();
        minCartValueCouponApplied = in.readString();
        minCartValueCouponNotApplied = in.readString();
        minCartValuePopup = in.readString();
        minCartValuePopupPickup = in.readString();
        advanceOrderDelivery = in.readString();
        advanceOrderOtherService = in.readString();
        paymentMethodNotAvailable = in.readString();
        paymentMethodChangeWarning = in.readString();
        cart_drop_menu_id_popup_title = in.readString();
        cart_drop_menu_id_popup_message = in.readString();
        loc_change_price_popup_title = in.readString();
        loc_change_price_popup_message = in.readString();
        review_your_cart_on_price_change_popup_title = in.readString();
        review_your_cart_on_price_change_popup_message = in.readString();
    }

    /**
     * The platform finds this factory by the name CREATOR when unparcelling, so it must stay
     * public, static and final under that name for instances to come back out of Bundles and
     * Intent extras.
     */
    public static final Creator<OtherErrorMsg> CREATOR = new Creator<OtherErrorMsg>() {
        @Override
        public OtherErrorMsg createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which does all the field reading.
            return new OtherErrorMsg(in);
        }

        @Override
        public OtherErrorMsg[] newArray(int size) {
            // Only allocates an array of nulls; the platform fills it by calling createFromParcel
            // for each element.
            return new OtherErrorMsg[size];
        }
    };

    /**
     * The getters below return the stored reference with no defaulting, so callers get null for
     * any message the server left out and must check before showing it.
     */
    public String getAdvanceOrderDelivery() {
        return advanceOrderDelivery;
    }

    public String getAdvanceOrderOtherService() {
        return advanceOrderOtherService;
    }

    public String getCartDropMessage() {
        return cartDropMessage;
    }

    public String getCartDropNoButtonTxt() {
        return cartDropNoButtonTxt;
    }

    public String getCartDropTittle() {
        return cartDropTittle;
    }

    public String getCartDropYesButtonTxt() {
        return cartDropYesButtonTxt;
    }

    public String getCart_drop_menu_id_popup_message() {
        return cart_drop_menu_id_popup_message;
    }

    public String getCart_drop_menu_id_popup_title() {
        return cart_drop_menu_id_popup_title;
    }

    public String getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getLoc_change_price_popup_message() {
        return loc_change_price_popup_message;
    }

    public String getLoc_change_price_popup_title() {
        return loc_change_price_popup_title;
    }

    public String getMinCartValue() {
        return minCartValue;
    }

    public String getMinCartValueCouponApplied() {
        return minCartValueCouponApplied;
    }

    public String getMinCartValueCouponNotApplied() {
        return minCartValueCouponNotApplied;
    }

    public String getMinCartValuePickup() {
        return minCartValuePickup;
    }

    public String getMinCartValuePopup() {
        return minCartValuePopup;
    }

    public String getMinCartValuePopupPickup() {
        return minCartValuePopupPickup;
    }

    public String getPaymentMethodChangeWarning() {
        return paymentMethodChangeWarning;
    }

    public String getPaymentMethodNotAvailable() {
        return paymentMethodNotAvailable;
    }

    public String getReviewCart() {
        return reviewCart;
    }

    public String getReview_your_cart_on_price_change_popup_message() {
        return review_your_cart_on_price_change_popup_message;
    }

    public String getReview_your_cart_on_price_change_popup_title() {
        return review_your_cart_on_price_change_popup_title;
    }

    public String getServiceTypeDescription() {
        return serviceTypeDescription;
    }

    public String getServiceTypeTitle() {
        return serviceTypeTitle;
    }

    public String getSkipUpdate() {
        return skipUpdate;
    }

    /**
     * The setters replace a single field and touch nothing else. A value set here is what
     * writeToParcel sends on the next parcel.
     */
    public void setAdvanceOrderDelivery(String advanceOrderDelivery) {
        this.advanceOrderDelivery = advanceOrderDelivery;
    }

    public void setAdvanceOrderOtherService(String advanceOrderOtherService) {
        this.advanceOrderOtherService = advanceOrderOtherService;
    }

    public void setCartDropMessage(String cartDropMessage) {
        this.cartDropMessage = cartDropMessage;
    }

    public void setCartDropNoButtonTxt(String cartDropNoButtonTxt) {
        this.cartDropNoButtonTxt = cartDropNoButtonTxt;
    }

    public void setCartDropTittle(String cartDropTittle) {
        this.cartDropTittle = cartDropTittle;
    }

    public void setCartDropYesButtonTxt(String cartDropYesButtonTxt) {
        this.cartDropYesButtonTxt = cartDropYesButtonTxt;
    }

    public void setCart_drop_menu_id_popup_message(String cart_drop_menu_id_popup_message) {
        this.cart_drop_menu_id_popup_message = cart_drop_menu_id_popup_message;
    }

    public void setCart_drop_menu_id_popup_title(String cart_drop_menu_id_popup_title) {
        this.cart_drop_menu_id_popup_title = cart_drop_menu_id_popup_title;
    }

    public void setCouponUsageExhaust(String couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLoc_change_price_popup_message(String loc_change_price_popup_message) {
        this.loc_change_price_popup_message = loc_change_price_popup_message;
    }

    public void setLoc_change_price_popup_title(String loc_change_price_popup_title) {
        this.loc_change_price_popup_title = loc_change_price_popup_title;
    }

    public void setMinCartValue(String minCartValue) {
        this.minCartValue = minCartValue;
    }

    public void setMinCartValueCouponApplied(String minCartValueCouponApplied) {
        this.minCartValueCouponApplied = minCartValueCouponApplied;
    }

    public void setMinCartValueCouponNotApplied(String minCartValueCouponNotApplied) {
        this.minCartValueCouponNotApplied = minCartValueCouponNotApplied;
    }

    public void setMinCartValuePickup(String minCartValuePickup) {
        this.minCartValuePickup = minCartValuePickup;
    }

    public void setMinCartValuePopup(String minCartValuePopup) {
        this.minCartValuePopup = minCartValuePopup;
    }

    public void setMinCartValuePopupPickup(String minCartValuePopupPickup) {
        this.minCartValuePopupPickup = minCartValuePopupPickup;
    }

    public void setPaymentMethodChangeWarning(String paymentMethodChangeWarning) {
        this.paymentMethodChangeWarning = paymentMethodChangeWarning;
    }

    public void setPaymentMethodNotAvailable(String paymentMethodNotAvailable) {
        this.paymentMethodNotAvailable = paymentMethodNotAvailable;
    }

    public void setReviewCart(String reviewCart) {
        this.reviewCart = reviewCart;
    }

    public void setReview_your_cart_on_price_change_popup_message(String review_your_cart_on_price_change_popup_message) {
        this.review_your_cart_on_price_change_popup_message = review_your_cart_on_price_change_popup_message;
    }

    public void setReview_your_cart_on_price_change_popup_title(String review_your_cart_on_price_change_popup_title) {
        this.review_your_cart_on_price_change_popup_title = review_your_cart_on_price_change_popup_title;
    }

    public void setServiceTypeDescription(String serviceTypeDescription) {
        this.serviceTypeDescription = serviceTypeDescription;
    }

    public void setServiceTypeTitle(String serviceTypeTitle) {
        this.serviceTypeTitle = serviceTypeTitle;
    }

    public void setSkipUpdate(String skipUpdate) {
        this.skipUpdate = skipUpdate;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 strings in the same order the Parcel constructor reads them. A new field needs a
     * write here and a read there at the same position, or every later field is restored into the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forceUpdate);
        dest.writeString(reviewCart);
        dest.writeString(skipUpdate);
        dest.writeString(couponUsageExhaust);
        dest.writeString(minCartValue);
        dest.writeString(minCartValuePickup);
        dest.writeString(serviceTypeTitle);
        dest.writeString(serviceTypeDescription);
        dest.writeString(cartDropMessage);
        dest.writeString(cartDropTittle);
        dest.writeString(cartDropYesButtonTxt);
        dest.writeString(cartDropNoButtonTxt);
        dest.writeString(minCartValueCouponApplied);
        dest.writeString(minCartValueCouponNotApplied);
        dest.writeString(minCartValuePopup);
        dest.writeString(minCartValuePopupPickup);
        dest.writeString(advanceOrderDelivery);
        dest.writeString(advanceOrderOtherService);
        dest.writeString(paymentMethodNotAvailable);
        dest.writeString(paymentMethodChangeWarning);
        dest.writeString(cart_drop_menu_id_popup_title);
        dest.writeString(cart_drop_menu_id_popup_message);
        dest.writeString(loc_change_price_popup_title);
        dest.writeString(loc_change_price_popup_message);
        dest.writeString(review_your_cart_on_price_change_popup_title);
        dest.writeString(review_your_cart_on_price_change_popup_message);
    }
}
