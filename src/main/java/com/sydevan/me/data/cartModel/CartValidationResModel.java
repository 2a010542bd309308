package com.sydevan.me.data.cartModel;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.shared.k74;
import app.shared.m74;

/**
 * Response of cart validation. Most flags are ints. List fields stay null when the response omits
 * them.
 */
public class CartValidationResModel implements Cloneable{

    @m74("storeOnline")
    @k74
    public int storeOnline;
    @m74("promo")
    @k74
    public Deal deal;
    @m74("invalidMenu")
    @k74
    public int invalidMenu;
    @m74("isPriceChanged")
    @k74
    public int isPriceChanged;
    @m74("dscItemFail")
    public int discounItemFailure;
    @m74("cmsCartRef")
    @k74
    public int cmsCartRef;
    @m74("cmsOrderRef")
    @k74
    public int cmsOrderRef;
    @m74("status")
    @k74
    public String status;
    @m74("type")
    @k74
    public String type;
    @m74("couponApplied")
    @k74
    public int couponApplied;
    /**
     * Boxed so that a missing reason stays null and can be told apart from a reason code of 0.
     */
    @m74("couponErrRsn")
    @k74
    public Integer couponErrRsn;
    @m74("sdmOrderRef")
    @k74
    public int sdmOrderRef;
    @m74("freeItems")
    @k74
    public  FreeItems freeItems;
    @m74("hash")
    @k74
    public String hash;
    @m74("selFreeItem")
    @k74
    public  FreeItems selFreeItem;
    @m74("categoryText")
    public String categoryText;
    @m74("usedCouponCode")
    @k74
    public String usedCouponCode;


    @m74("discountPromo")
    @k74
    public Deal discountDeal;

    @m74("cartId")
    @k74
    public String cartId;
    @m74("userId")
    @k74
    public String userId;
    @m74("orderId")
    @k74
    public String orderId;
    @m74("firestoreEnable")
    @k74
    public boolean firestoreEnable;
    @m74("createdAt")
    @k74
    public long createdAt;
    @m74("updatedAt")
    @k74
    public long updatedAt;
    /**
     * Explicitly null rather than empty, so callers must check for null before iterating.
     */
    @m74("items")
    @k74
    public List<ProductDbDto> items = null;
    @m74("notAvailable")
    @k74
    public List<ProductDbDto> notAvailable = null;
    @m74("amount")
    @k74
    public List<Amount> amounts = null;
    /**
     * Sorted cache of amounts. Unlike the response fields, it carries no field annotation. It is
     * built on the first getAmounts call and cleared by setAmounts.
     */
    public ArrayList<Amount> tempAmounts;

    @m74("vat")
    @k74
    public Amount vat;

    @m74("makeMealStatus")
    @k74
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
     * Returns amounts as a sorted copy, so the order of amounts itself is left untouched.
     * Collections.sort requires Amount to be Comparable. The copy is made once and then reused, so
     * later changes to the amounts list's contents are not reflected until setAmounts is called.
     * Returns null while amounts is null. Callers get the cached list itself, so changing it
     * affects later calls.
     */
    public List<Amount> getAmounts() {

        // The copy is built only when no cache exists yet and there is something to copy. For
        // example, with amounts [c, a, b] the first call caches and returns [a, b, c].
        if(tempAmounts == null && amounts!=null){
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

    public void setAmounts(List<Amount>amounts) {
        this.amounts = amounts;
        // Drops the cached sorted copy so the next getAmounts sorts the new list.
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
