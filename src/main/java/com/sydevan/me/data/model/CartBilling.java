/*
 * A cart list row holding billing amount lines, a total, a total with tax and a VAT amount, and it
 * reports item view type 5. equals compares both totals and the amount lines in order, and
 * hashCode uses only the amount list.
 */
package com.sydevan.me.data.model;

import java.util.List;
import java.util.Objects;

import app.shared.CartRow;

public class CartBilling implements CartRow {

    public List<Amount> billingAmounts;
    public float totalAmount;
    public float totalAmountWithTax;
    public Amount vat;

    /**
     * totalAmountWithTax is not set here and stays 0 until setTotalAmountWithTax is called.
     */
    public CartBilling(List<Amount> billingAmounts, float totalAmount, Amount vat) {
        this.billingAmounts = billingAmounts;
        this.totalAmount = totalAmount;
        this.vat = vat;
    }

    public Amount getVat() {
        return vat;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    public List<Amount> getBillingAmounts() {
        return billingAmounts;
    }

    public void setBillingAmounts(List<Amount> billingAmounts) {
        this.billingAmounts = billingAmounts;
    }


    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getTotalAmountWithTax() {
        return totalAmountWithTax;
    }

    public void setTotalAmountWithTax(float totalAmountWithTax) {
        this.totalAmountWithTax = totalAmountWithTax;
    }

    /**
     * Compares sizes first, then each pair in order through Amount.equals, so the same lines in a
     * different order do not match.
     */
    private boolean areEqual(List<Amount> first, List<Amount> second) {
        if (first.size() != second.size()) return false;
        for (int i = 0; i < first.size(); i++)
            if (!first.get(i).equals(second.get(i))) return false;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartBilling)) return false;
        CartBilling that = (CartBilling) o;
        if (this.getBillingAmounts() == null && that.getBillingAmounts() == null) {
            return false;
        } else
            return !(this.totalAmount != that.totalAmount || this.totalAmountWithTax != that.totalAmountWithTax || !areEqual(this.getBillingAmounts(), that.getBillingAmounts()));
    }

    /**
     * Hashes only the amount list, which equals also requires to match element by element, so
     * equal rows hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getBillingAmounts());
    }
}
