/*
 * Holds the server's answer to a cart validation, filled by Gson from the JSON keys in each
 * @SerializedName. It covers store and menu status flags, the coupon outcome, two promotions, free
 * items, the validated and unavailable product lists, and the billing amounts. Most members are
 * plain accessors over public fields. The one with logic is getAmounts, which lazily builds a
 * sorted copy of amounts in tempAmounts and caches it. setAmounts clears that cache so the next
 * read sorts again; assigning the public amounts field directly skips that reset.
 */
package com.sydevan.me.data.cartModel;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartValidationResModel implements Cloneable{

    @SerializedName("storeOnline")
    @Expose
    public int storeOnline;
    /**
     * Read from the "promo" key; discountDeal below is a separate Deal read from "discountPromo".
     */
    @SerializedName("promo")
    @Expose
    public Deal deal;
    @SerializedName("invalidMenu")
    @Expose
    public int invalidMenu;
    @SerializedName("isPriceChanged")
    @Expose
    public int isPriceChanged;
    @SerializedName("dscItemFail")
    public int discounItemFailure;
    @SerializedName("cmsCartRef")
    @Expose
    public int cmsCartRef;
    @SerializedName("cmsOrderRef")
    @Expose
    public int cmsOrderRef;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("couponApplied")
    @Expose
    public int couponApplied;
    /**
     * Boxed so an absent couponErrRsn key leaves null, which can be told apart from an explicit 0.
     */
    @SerializedName("couponErrRsn")
    @Expose
    public Integer couponErrRsn;
    @SerializedName("sdmOrderRef")
    @Expose
    public int sdmOrderRef;
    /**
     * Holds the "freeItems" key, while selFreeItem holds a separate "selFreeItem" key of the same
     * type.
     */
    @SerializedName("freeItems")
    @Expose
    public  FreeItems freeItems;
    @SerializedName("surpriseCoupon")
    @Expose
    public SurpriseCoupon surpriseCoupon;
    @SerializedName("hash")
    @Expose
    public String hash;
    @SerializedName("selFreeItem")
    @Expose
    public  FreeItems selFreeItem;
    @SerializedName("categoryText")
    public String categoryText;
    @SerializedName("usedCouponCode")
    @Expose
    public String usedCouponCode;


    @SerializedName("discountPromo")
    @Expose
    public Deal discountDeal;

    @SerializedName("cartId")
    @Expose
    public String cartId;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("firestoreEnable")
    @Expose
    public boolean firestoreEnable;
    @SerializedName("createdAt")
    @Expose
    public long createdAt;
    @SerializedName("updatedAt")
    @Expose
    public long updatedAt;
    /**
     * When Gson finds no items or notAvailable key, these lists stay null, so callers of getItems
     * and getNotAvailable must handle null as well as empty.
     */
    @SerializedName("items")
    @Expose
    public List<ProductDbDto> items = null;
    @SerializedName("notAvailable")
    @Expose
    public List<ProductDbDto> notAvailable = null;
    @SerializedName("amount")
    @Expose
    public List<Amount> amounts = null;
    /**
     * A cache owned by getAmounts and setAmounts, with no JSON key of its own. Null means the
     * sorted copy has not been built yet for the current amounts.
     */
    public ArrayList<Amount> tempAmounts;

    @SerializedName("vat")
    @Expose
    public Amount vat;

    @SerializedName("makeMealStatus")
    @Expose
    public int makeMealStatus;


    public void setStoreOnline(int storeOnline) {
        this.storeOnline = storeOnline;
    }

    public void setDiscountDeal(Deal discountDeal) {
        this.discountDeal = discountDeal;
    }

    public int getStoreOnline() {
        return storeOnline;
    }

    public Deal getDiscountDeal() {
        return discountDeal;
    }

    public void setInvalidMenu(int invalidMenu) {
        this.invalidMenu = invalidMenu;
    }

    public void setIsPriceChanged(int isPriceChanged) {
        this.isPriceChanged = isPriceChanged;
    }

    public void setCmsCartRef(int cmsCartRef) {
        this.cmsCartRef = cmsCartRef;
    }

    public void setCmsOrderRef(int cmsOrderRef) {
        this.cmsOrderRef = cmsOrderRef;
    }

    public int getInvalidMenu() {
        return invalidMenu;
    }

    public int getIsPriceChanged() {
        return isPriceChanged;
    }

    public int getCmsCartRef() {
        return cmsCartRef;
    }

    public int getCmsOrderRef() {
        return cmsOrderRef;
    }

    public String getCartId() {
        return cartId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * On the first call with non-null amounts, copies them and sorts the copy by Amount's natural
     * order, then caches it. For example, if amounts holds [x, y] and y compares lower, this
     * returns [y, x] while amounts stays [x, y]. Later calls return that same cached list, even if
     * the amounts list was changed in place. While amounts is null it returns null and tries again
     * on the next call.
     */
    public List<Amount> getAmounts() {

        if(tempAmounts == null && amounts!=null){
           // The copy keeps the sort from reordering the list Gson built, so the amounts field
           // stays in server order.
           tempAmounts = new ArrayList<>(amounts);
           Collections.sort(tempAmounts);
        }
        return tempAmounts;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    /**
     * Replaces the list and drops the cached sorted copy. Passing null makes getAmounts return
     * null until a non-null list is set.
     */
    public void setAmounts(List<Amount>amounts) {
        this.amounts = amounts;
        // Without this reset, getAmounts would keep returning the sorted copy of the previous
        // list.
        this.tempAmounts = null;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public void setOrderId(String orderId) {this.orderId = orderId;
    }

    public void setStatus(String status) {this.status = status;}

    public String getStatus() {return status;}

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    public List<ProductDbDto> getNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(List<ProductDbDto> notAvailable) {
        this.notAvailable = notAvailable;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }
    public void  setDiscounItemFailure(int discounItemFailure){
        this.discounItemFailure=discounItemFailure;
    }

    public int getDiscounItemFailure() {
        return discounItemFailure;
    }

    public int getCouponApplied() {
        return couponApplied;
    }

    public void setCouponApplied(int couponApplied) {
        this.couponApplied = couponApplied;
    }

    /**
     * Returns null when the response carried no reason; unboxing it straight into an int would
     * throw NullPointerException.
     */
    public Integer getCouponErrRsn() {
        return couponErrRsn;
    }

    public void setCouponErrRsn(Integer couponErrRsn) {
        this.couponErrRsn = couponErrRsn;
    }

    public int getSdmOrderRef() {
        return sdmOrderRef;
    }

    public void setSdmOrderRef(int sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    public void setMakeMealStatus(int makeMealStatus) {
        this.makeMealStatus = makeMealStatus;
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public SurpriseCoupon getSurpriseCoupon() {
        return surpriseCoupon;
    }

    public void setFreeItems(FreeItems freeItems) {
        this.freeItems = freeItems;
    }

    public FreeItems getSelFreeItem() {
        return selFreeItem;
    }

    public void setSelFreeItem(FreeItems selFreeItem) {
        this.selFreeItem = selFreeItem;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Reads false when the response has no firestoreEnable key, since Gson leaves the primitive at
     * its default.
     */
    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }

    public void setFirestoreEnable(boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }

    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    public void setUsedCouponCode(String usedCouponCode) {
        this.usedCouponCode = usedCouponCode;
    }





    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CartBilling)) return false;
        CartBilling other = (CartBilling) obj;
        return areEqual(this,other);
    }

    private boolean areEqual(CartValidationResModel model, CartBilling billing) {
        return true;
    }
}
