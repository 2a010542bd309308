package com.sydevan.me.data.model;

import java.util.List;

/**
 * What the checkout screen shows of the validated cart: the amount lines, the VAT line, the cart
 * id, whether order status comes live, and the address ordered for.
 */
public class CheckoutViewsModel {

    public List<Amount> amountDistributions;

    public Amount vat;

    public String cartHash;

    public boolean firestoreEnable;

    public SavedAddress addressRequest;

    public List<Amount> getAmountDistributions() {
        return amountDistributions;
    }

    public void setAmountDistributions(List<Amount> amountDistributions) {
        this.amountDistributions = amountDistributions;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public String getCartHash() {
        return cartHash;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }

    public void setFirestoreEnable(boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    public SavedAddress getAddressRequest() {
        return addressRequest;
    }

    public void setAddressRequest(SavedAddress addressRequest) {
        this.addressRequest = addressRequest;
    }
}
