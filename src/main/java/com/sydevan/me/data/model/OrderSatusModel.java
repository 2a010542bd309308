/*
 * Holds an order-status response as parsed by Gson. It covers the store, the order ids, the
 * status, the next ping interval, the payment details, the amounts and the messages for display.
 * The class declares no constructor, so any field missing from the JSON keeps its default: null
 * for objects and 0 for ints. The class only holds data; callers read it through the getters.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.BspInfo;
import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSatusModel {
    @Expose
    @SerializedName("store")
    public Store store;
    @Expose
    @SerializedName("_id")
    public String id;
    /**
     * Gson maps the JSON value to an OrderInfo.OrderStatus constant. A value matching no constant
     * leaves status null.
     */
    @Expose
    @SerializedName("status")
    public OrderInfo.OrderStatus status;

    /**
     * Parsed as int, so the JSON number must fit in 32 bits for parsing to succeed.
     */
    @Expose
    @SerializedName("sdmOrderRef")
    public int sdmOrderRef;
    @Expose
    @SerializedName("unit")
    public String unit;

    /**
     * Stays 0 when the response has no nextPing key.
     */
    @Expose
    @SerializedName("nextPing")
    public int nextPing;

    @SerializedName("alohaCheckNumber")
    public String storeConfirmationNumber;

    @SerializedName("uOrderRef")
    public String uOrderRef;

    @SerializedName("isVisaCoupon")
    public int isVisaCoupon;

    public int getIsVisaCoupon() {
        return isVisaCoupon;
    }

    public void setIsVisaCoupon(int isVisaCoupon) {
        this.isVisaCoupon = isVisaCoupon;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    @SerializedName("payment")
    public PaymentSingleClick paymentSingleClick;

    /**
     * The fully qualified type makes the list hold checkoutApi.Amount elements, and the getter and
     * setter use the same type.
     */
    @SerializedName("amount")
    public List<com.sydevan.me.data.model.checkoutApi.Amount> amount;

    public List<com.sydevan.me.data.model.checkoutApi.Amount> getAmount() {
        return amount;
    }

    public void setAmount(List<com.sydevan.me.data.model.checkoutApi.Amount> amount) {
        this.amount = amount;
    }

    public String getStoreConfirmationNumber() {
        return storeConfirmationNumber;
    }

    public void setStoreConfirmationNumber(String storeConfirmationNumber) {
        this.storeConfirmationNumber = storeConfirmationNumber;
    }

    public PaymentSingleClick getPaymentSingleClick() {
        return paymentSingleClick;
    }

    public void setPaymentSingleClick(PaymentSingleClick paymentSingleClick) {
        this.paymentSingleClick = paymentSingleClick;
    }

    public String getId() {
        return id;
    }

    public int getNextPing() {
        return nextPing;
    }

    public int getSdmOrderRef() {
        return sdmOrderRef;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public Store getStore() {
        return store;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNextPing(int nextPing) {
        this.nextPing = nextPing;
    }

    public void setSdmOrderRef(int sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * bsp and orderDisplayMessage have getters but no setters, so outside code sets them only
     * through Gson or the public fields.
     */
    @Expose
    @SerializedName("bsp")
    public BspInfo bsp;

    @Expose
    @SerializedName("orderDisplayMessage")
    public OrderDisplayMessage orderDisplayMessage;

    public BspInfo getBsp() {
        return bsp;
    }

    public OrderDisplayMessage getOrderDisplayMessage() {
        return orderDisplayMessage;
    }
}
