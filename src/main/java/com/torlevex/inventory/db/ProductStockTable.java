/*
 * Stock record for one product at one store, with Gson Expose marks on every field, carried
 * between components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.torlevex.inventory.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ProductStockTable implements Parcelable {
    @Expose
    public int productId;
    @Expose
    public int storeId;
    @Expose
    public int stockQuantity;
    @Expose
    public int reservedQuantity;
    @Expose
    public String productName;
    @Expose
    public long updatedTime;
    @Expose
    public int status;
    @Expose
    public String storeName;

    /**
     * The order must mirror writeToParcel: four ints, a string, the long updatedTime, an int, then
     * a string. A mismatch silently misreads everything after it.
     */
    public ProductStockTable(Parcel in) {
        productId = in.readInt();
        storeId = in.readInt();
        stockQuantity = in.readInt();
        reservedQuantity = in.readInt();
        productName = in.readString();
        updatedTime = in.readLong();
        status = in.readInt();
        storeName = in.readString();
    }

    /**
     * Leaves every int and long at 0 and both strings null until they are assigned.
     */
    public ProductStockTable() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeInt(storeId);
        dest.writeInt(stockQuantity);
        dest.writeInt(reservedQuantity);
        dest.writeString(productName);
        dest.writeLong(updatedTime);
        dest.writeInt(status);
        dest.writeString(storeName);
    }

    public static final Creator<ProductStockTable> CREATOR = new Creator<ProductStockTable>() {
        @Override
        public ProductStockTable createFromParcel(Parcel in) {
            return new ProductStockTable(in);
        }

        @Override
        public ProductStockTable[] newArray(int size) {
            return new ProductStockTable[size];
        }
    };
}
