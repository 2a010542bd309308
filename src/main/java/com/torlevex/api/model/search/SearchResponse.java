package com.torlevex.api.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.Pagination;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.ProductEntry;

/**
 * A page of products found by a search, and the same products as menu entries once priced and
 * sorted for the list.
 */
public class SearchResponse {

    @SerializedName("products")
    @Expose
    private List<ProductDbDto> mProductList;

    @SerializedName("pagination")
    @Expose
    private Pagination pagination;

    private transient List<ProductEntry> mProductUiDtos;

    public List<ProductDbDto> getmProductList() {
        return mProductList;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<ProductEntry> getmProductUiDtos() {
        return mProductUiDtos;
    }

    public void setmProductUiDtos(List<ProductEntry> mProductUiDtos) {
        this.mProductUiDtos = mProductUiDtos;
    }
}
