/*
 * Holds one page of orders as Gson maps it from JSON: the "list" array as OrderInfo objects plus
 * the current and next page numbers. The isLoading flag sits beside them with no Gson annotations
 * and is set through setLoading.
 */
package com.sydevan.me.data.model.order;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderListModel {


    @SerializedName("list")
    @Expose
    public List<OrderInfo> orderList ;

    /**
     * This is a primitive int, so if the JSON has no "currentPage" key it stays 0. The same holds
     * for nextPage.
     */
    @SerializedName("currentPage")
    @Expose
    public int currentPage;

    @SerializedName("nextPage")
    @Expose
    public int nextPage;

    public boolean isLoading ;



    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }
    public boolean isLoading() {
        return isLoading;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

}
