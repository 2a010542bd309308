/*
 * Holds one home-screen widget. It has an id, layout settings, a priority and JSON content in
 * jsonData, plus in-memory extras: a pending order, product items, an order history and a tag.
 * Widgets sort by priority, and equals and hashCode judge whether a widget changed by its content,
 * products, pending order and priority. getJsonData and its aliases re-sort jsonData's media list
 * on every call and store the result back. Only the id, layout fields, priority, jsonData and
 * texts go through the parcel.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.shared.ProductItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class HomeWidgets implements Parcelable, Comparable<HomeWidgets>, Cloneable {

    @Expose
    public int widgetId;

    @Expose
    public int columnCount;

    @Expose
    public int priority;

    @Expose
    public HomeJsonData jsonData;

    @Expose
    public String heading;

    public String footer;

    public String deepLink;

    public int variant;

    public int layoutType;

    public PendingOrderUIDTO pendingOrder;

    public List<ProductItem> widgets;

    public OrderHistoryList orderHistory;

    public Object tag;

    public boolean loyaltyEnabled;

    public HomeWidgets() {
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }


    public void setPendingOrder(PendingOrderUIDTO pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public void setWidgets(List<ProductItem> widgets) {
        this.widgets = widgets;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Both null is equal; one null is not; different sizes are not. Otherwise ProductItem.equals
     * is applied index by index, so the same products in a different order count as a change.
     */
    public final boolean widgetListsEqual(List<ProductItem> widgetOne, List<ProductItem> widgetTwo) {

        if (widgetOne == null && widgetTwo == null) {
            return true;
        }
        if (widgetOne == null || widgetTwo == null) {
            return false;
        }
        if (widgetOne.size() != widgetTwo.size()) {
            return false;
        }
        for (int i = 0; i < widgetOne.size(); i++) {
            if (!widgetOne.get(i).equals(widgetTwo.get(i))) {
                return false;
            }
        }

        return true;
    }

    public final boolean pendingOrdersEqual(PendingOrderUIDTO orderOne, PendingOrderUIDTO orderTwo) {

        if (orderOne == null && orderTwo == null) {
            return true;
        }
        if (orderOne == null || orderTwo == null) {
            return false;
        }

        return orderOne.equals(orderTwo);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone shares every field with the original, and only widgets is replaced by a list
        // of cloned ProductItems. jsonData, pendingOrder, orderHistory and tag stay shared, so
        // edits to them through the clone reach the original. When widgets is null, the clone
        // keeps null and the empty list built here is dropped.
        HomeWidgets widget = (HomeWidgets) super.clone();
        List<ProductItem> widgetList = new ArrayList<>();
        if (this.widgets != null) {
            for (int i = 0; i < this.widgets.size(); i++) {
                widgetList.add((ProductItem) this.widgets.get(i).clone());
            }
            widget.setWidgets(widgetList);
        }

        return widget;
    }

    @Override
    public int compareTo(HomeWidgets n) {
        // Sorts ascending by priority: priorities 1 and 4 give -3. Equal priorities return 0.
        return this.priority - n.getPriority();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // HomeWidgets, even with matching fields.
        if (obj == null || HomeWidgets.class != obj.getClass()) {
            return false;
        }

        HomeWidgets test = (HomeWidgets) obj;

        // widgetId, heading, footer, deepLink, variant, layoutType and columnCount do not count.
        return !(!Objects.equals(this.jsonData, test.jsonData) || !widgetListsEqual(this.widgets, test.widgets) ||
                !pendingOrdersEqual(this.pendingOrder, test.pendingOrder) || this.priority != test.priority);
    }

    @Override
    public int hashCode() {
        // Hashes only jsonData and priority, a subset of what equals compares, so equal widgets
        // hash alike. Widgets that differ only in products or pending order share a hash and are
        // told apart by equals.
        return Objects.hash(jsonData, priority);
    }

    public String getFooter() {
        return footer;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public HomeJsonData getJsonData() {
        ArrayList mediaList;

        // jsonData must be set before this call, because it is dereferenced without a null check.
        // Each call copies the media list, or starts an empty one when media is null. The copy is
        // sorted in its elements' natural order and stored back, so the returned object is the
        // same jsonData with its media replaced. Elements that are not Comparable make the sort
        // throw ClassCastException.
        if (jsonData.getMedia() != null) {
            mediaList = new ArrayList<>(jsonData.getMedia());
        } else {
            mediaList = new ArrayList<>();
        }

        // Sorting is serialized across all instances
        synchronized (HomeWidgets.class) {
            Collections.sort(mediaList);
        }

        jsonData.setMedia(mediaList);

        return jsonData;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getHeading() {
        return heading;
    }

    public int getVariant() {
        return variant;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public PendingOrderUIDTO getPendingOrder() {
        return pendingOrder;
    }

    public List<ProductItem> getWidgets() {
        return widgets;
    }

    public int getPriority() {
        return priority;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine values in the order the Parcel constructor reads them. widgets and
        // loyaltyEnabled are not written either, so a parceled copy has null widgets and
        // loyaltyEnabled false.
        dest.writeInt(this.widgetId);
        dest.writeInt(this.columnCount);
        dest.writeInt(this.priority);
        dest.writeParcelable(this.jsonData, flags);
        dest.writeString(this.heading);
        dest.writeString(this.footer);
        dest.writeString(this.deepLink);
        dest.writeInt(this.variant);
        dest.writeInt(this.layoutType);
    }

    public void setJsonData(HomeJsonData jsonData) {
        this.jsonData = jsonData;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public HomeWidgets(Parcel in) {
        this.widgetId = in.readInt();
        this.columnCount = in.readInt();
        this.priority = in.readInt();
        // The HomeJsonData class loader lets readParcelable locate that type's CREATOR.
        this.jsonData = in.readParcelable(HomeJsonData.class.getClassLoader());
        this.heading = in.readString();
        this.footer = in.readString();
        this.deepLink = in.readString();
        this.variant = in.readInt();
        this.layoutType = in.readInt();
    }

    // The home list's names for the same fields: type is the widget id, order the priority
    // (sequence), title the heading, subtitle the footer and data the jsonData. orderHistory and
    // tag (the loyalty answer), like pendingOrder, live only in memory.
    public HomeJsonData getSortedData() { return getJsonData(); }

    public HomeJsonData getContent() { return getJsonData(); }

    public HomeJsonData getWidget() { return getJsonData(); }

    public void setData(HomeJsonData data) { this.jsonData = data; }

    public int getType() { return widgetId; }

    public void setType(int type) { this.widgetId = type; }

    public int getOrder() { return priority; }

    public void setOrder(int order) { this.priority = order; }

    public String getTitle() { return heading; }

    public void setTitle(String title) { this.heading = title; }

    public String getSubtitle() { return footer; }

    public void setSubtitle(String subtitle) { this.footer = subtitle; }

    public OrderHistoryList getOrderHistory() { return orderHistory; }

    /** The order rows (track order, reorder) show the order as their pending order, the one their holders read. */
    public void setOrderHistory(OrderHistoryList orderHistory) {
        // A null history clears pendingOrder as well. Otherwise any earlier pendingOrder is
        // replaced by a new one holding the order's id and creation time. The OrderInfo is made by
        // writing the whole order history to JSON and parsing that text as OrderInfo. Only fields
        // whose JSON names match carry over; the rest stay at their defaults.
        this.orderHistory = orderHistory;
        pendingOrder = orderHistory == null ? null : new PendingOrderUIDTO();
        if (orderHistory != null) {
            pendingOrder.setOrderId(orderHistory.getId());
            pendingOrder.setCreatedAt(orderHistory.getCreatedAt());
            pendingOrder.setOrderInfo(new Gson().fromJson(new Gson().toJson(orderHistory), OrderInfo.class));
        }
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    /**
     * setLoyaltyData and setTag write the same tag field, so whichever runs last wins.
     */
    public void setLoyaltyData(Object loyaltyData) { this.tag = loyaltyData; }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) { this.loyaltyEnabled = loyaltyEnabled; }

    public static final Creator<HomeWidgets> CREATOR = new Creator<HomeWidgets>() {
        @Override
        public HomeWidgets createFromParcel(Parcel source) {
            return new HomeWidgets(source);
        }

        @Override
        public HomeWidgets[] newArray(int size) {
            return new HomeWidgets[size];
        }
    };

}
