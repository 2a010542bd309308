/*
 * Gson fills each order from the order-history JSON by its @SerializedName keys; viewType and
 * favSelected sit alongside with no @Expose. Getters expose the fields, and only isFavorite and
 * favSelected have setters. clone yields a copy whose favourite fields can change without touching
 * the original. The nested OrderStatus enum lists the server's status names and resolves labels
 * through OrderInfo.OrderStatus.
 */
package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.checkoutApi.Payment;
import com.torlevex.api.model.menu.PreviousOrderItem;

import java.util.List;

/**
 * One order of the user's order list, with what the list, the tracking widget and reorder show.
 */
public class OrderHistoryList implements Cloneable {

    /** A shallow copy (the home's order card keeps its own). */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field's value. Primitives such as isFavorite and favSelected
        // become independent, while items, address, store and the other references point to the
        // same objects as the original. Editing a copied list therefore edits the original's list
        // too. CloneNotSupportedException cannot arise because the class implements Cloneable.
        return super.clone();
    }

    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("uOrderRef")
    public String uOrderRef;
    /**
     * Gson matches the JSON text to a constant by its name. Text that matches no constant leaves
     * status null.
     */
    @Expose
    @SerializedName("status")
    public OrderStatus status;
    @Expose
    @SerializedName("orderType")
    public String orderType;
    @Expose
    @SerializedName("typeWrtTimeline")
    public int typeWrtTimeline;
    @Expose
    @SerializedName("advanceTime")
    public long advanceTime;
    @Expose
    @SerializedName("createdAt")
    public long createdAt;
    @Expose
    @SerializedName("address")
    public Address address;
    @Expose
    @SerializedName("store")
    public Store store;
    @Expose
    @SerializedName("payment")
    public Payment payment;
    @Expose
    @SerializedName("items")
    public List<ProductDbDto> items;
    @Expose
    @SerializedName("previousOrderItem")
    public List<PreviousOrderItem> previousOrderItem;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("quantity")
    public int quantity;
    @Expose
    @SerializedName("productPrice")
    public float productPrice;
    @Expose
    @SerializedName("menuConfigId")
    public String menuConfigId;
    @Expose
    @SerializedName("orderDisplayNumber")
    public String orderDisplayNumber;
    @Expose
    @SerializedName("kioskDisplayNumber")
    public String kioskDisplayNumber;
    @Expose
    @SerializedName("isFavorite")
    public int isFavorite;
    @Expose
    @SerializedName("promiseTime")
    public int promiseTime;
    @Expose
    @SerializedName("promiseTimeStatus")
    public String promiseTimeStatus;
    /**
     * prepTime, beingPreparedTimestamp and readyTimestamp are boxed, so they stay null when the
     * JSON lacks them. The int and long fields default to 0 instead. Unboxing a null value throws
     * a NullPointerException.
     */
    @Expose
    @SerializedName("prepTime")
    public Integer prepTime;
    @Expose
    @SerializedName("beingPreparedTimestamp")
    public Long beingPreparedTimestamp;
    @Expose
    @SerializedName("readyTimestamp")
    public Long readyTimestamp;
    @Expose
    @SerializedName("sdmOrderStatusLog")
    public List<SdmOrderStatusLog> sdmOrderStatusLog;
    @Expose
    @SerializedName("country")
    public String country;
    @Expose
    @SerializedName("amount")
    public List<com.sydevan.me.data.model.checkoutApi.Amount> amount;

    public int viewType;

    public boolean favSelected;

    public String getId() {
        return id;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public long getAdvanceTime() {
        return advanceTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Address getAddress() {
        return address;
    }

    public Store getStore() {
        return store;
    }

    public Payment getPayment() {
        return payment;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public List<PreviousOrderItem> getPreviousOrderItem() {
        return previousOrderItem;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public String getKioskDisplayNumber() {
        return kioskDisplayNumber;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * The field is a primitive, so setting it on a clone leaves the original's value unchanged,
     * and the reverse holds too.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavSelected(boolean favSelected) {
        this.favSelected = favSelected;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public String getPromiseTimeStatus() {
        return promiseTimeStatus;
    }

    public Integer getPrepTime() {
        return prepTime;
    }

    public Long getBeingPreparedTimestamp() {
        return beingPreparedTimestamp;
    }

    public Long getReadyTimestamp() {
        return readyTimestamp;
    }

    public List<SdmOrderStatusLog> getSdmOrderStatusLog() {
        return sdmOrderStatusLog;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Order states as the server names them; st is that name.
     */
    public enum OrderStatus {
        PENDING("PENDING"),
        CONFIRMED("CONFIRMED"),
        BEING_PREPARED("BEING_PREPARED"),
        READY("READY"),
        ON_THE_WAY("ON_THE_WAY"),
        CANCELED("CANCELED"),
        FAILURE("FAILURE"),
        DELIVERED("DELIVERED"),
        CLOSED("CLOSED");

        /**
         * For every constant, st holds the same text as name().
         */
        public final String st;

        OrderStatus(String st) {
            this.st = st;
        }

        /** The config's label for this status, upper-cased, else the name: the lookup of its twin OrderInfo.OrderStatus. */
        public String getSt() {
            // valueOf throws IllegalArgumentException if OrderInfo.OrderStatus has no constant
            // with this name, so the two enums must keep matching constant names. This method does
            // not read the st field.
            return OrderInfo.OrderStatus.valueOf(name()).getSt();
        }
    }
}
