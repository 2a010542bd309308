/*
 * Gson maps a page of orders from the "list", "currentPage" and "nextPage" keys. isLoading sits
 * beside them without @Expose or a JSON key.
 */
package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's orders; nextPage is -1 on the last page.
 */
public class OrderHistoryResponse {

    @Expose
    @SerializedName("list")
    public List<OrderHistoryList> orderList;

    @Expose
    @SerializedName("currentPage")
    public int currentPage;

    @Expose
    @SerializedName("nextPage")
    public int nextPage;

    public boolean isLoading;

    public List<OrderHistoryList> getOrderList() {
        return orderList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
