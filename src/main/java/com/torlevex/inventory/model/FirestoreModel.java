/*
 * Gson wrapper whose "store" JSON array becomes a list of ProductStockTable rows. Keep stops code
 * shrinking from removing or renaming it.
 */
package com.torlevex.inventory.model;

import androidx.annotation.Keep;

import com.torlevex.inventory.db.ProductStockTable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class FirestoreModel {
    @SerializedName("store")
    public List<ProductStockTable> mList;

    public List<ProductStockTable> getmList() {
        return mList;
    }

    public void setmList(List<ProductStockTable> mList) {
        this.mList = mList;
    }
}
