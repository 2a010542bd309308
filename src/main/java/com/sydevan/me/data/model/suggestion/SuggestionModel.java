package com.sydevan.me.data.model.suggestion;

import app.shared.CartRow;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestionModel implements CartRow {

    @SerializedName("total_count")
    @Expose
    public Integer totalCount;

    /**
     * The SerializedName string here is "itemsss", while "items" belongs to productDbDtoList, so this list
     * and that one are filled separately.
     */
    @Expose
    @SerializedName("itemsss")
    public List<Item> items = null;

    @SerializedName("items")
    @Expose
    public List<ProductDbDto> productDbDtoList = null;


    /**
     * No args constructor for use in serialization
     */
    public SuggestionModel() {
    }


    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<ProductDbDto> getProductDbDtoList() {
        return productDbDtoList;
    }

    public void setProductDbDtoList(List<ProductDbDto> productDbDtoList) {
        this.productDbDtoList = productDbDtoList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Always 4 for every instance, whatever the lists hold.
     */
    @Override
    public int getItemViewType() {
        return 4;
    }


}
