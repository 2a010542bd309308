package com.sydevan.me.data.model.promotions;

import com.torlevex.api.model.promotions.BucketDeal;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionModel {

    @SerializedName("list")
    @Expose
    public List<Deal> deal = null;
    @SerializedName("currentPage")
    @Expose
    public int currentPage;
    @SerializedName("nextPage")
    @Expose
    public int nextPage;

    public boolean loading;

    /**
     * Has no mapping annotations. It is changed only through setLoading.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * deal starts as null, so this returns null until a list is mapped or set.
     */
    public List<Deal> getDeal() {
        return deal;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDeal(List<Deal> deal) {
        this.deal = deal;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /** The coupons grouped as the coupon list shows them; not part of the JSON. */
    public List<BucketDeal> bucketDeals;

    public List<BucketDeal> getBucketDealList() {
        return bucketDeals;
    }

    public void setBucketDeals(List<BucketDeal> bucketDeals) {
        this.bucketDeals = bucketDeals;
    }
}
