package com.sydevan.me.data.model.suggestion;

import app.shared.CartRow;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

public class SuggestionModel implements CartRow {

    @m74("total_count")
    @k74
    public Integer totalCount;

    /**
     * The m74 string here is "itemsss", while "items" belongs to productDbDtoList, so this list
     * and that one are filled separately.
     */
    @k74
    @m74("itemsss")
    public List<Item> items = null;

    @m74("items")
    @k74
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
