/*
 * Holds the customization state of one product: its type, original and selling price, selected
 * item, and lists of bundle options, configurable options and items. Gson reads it from the names
 * in @SerializedName, and it travels between Android components as a Parcelable. Each list has a
 * sorted copy built on first request; the matching setter clears that copy so the next call sorts
 * again. equals compares the scalar fields and the three lists in order, and clone gives a copy
 * whose lists hold cloned elements. Only the raw lists, not the sorted copies, go through the
 * parcel.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomizationUiDto implements Cloneable, Parcelable {


    @SerializedName("typeId")
    @Expose
    public String typeId;

    @SerializedName("orignalPrice")
    @Expose
    public float originalPrice;

    @SerializedName("sellingPrice")
    @Expose
    public float sellingPrice;

    @SerializedName("selectedItem")
    @Expose
    public int selectedItem;

    @SerializedName("bundleProductOptions")
    @Expose
    public List<BundleProductOptions> bundleProductOptions = null;

    @SerializedName("configurableProductOptions")
    @Expose
    public List<ConfigurableProductOption> configurableProductOptions = null;

    @SerializedName("items")
    @Expose
    public List<Item> items = null;

    public List<BundleProductOptions> sortedBundleOptions;

    public List<ConfigurableProductOption> sortedConfigurableOptions;

    public List<Item> sortedItems;

    public CustomizationUiDto() {
        //Default Constructor
    }

    /**
     * The three list helpers share one rule. Two null lists are equal; one null list is not; lists
     * of different sizes are not. Otherwise elements are compared with equals index by index, so
     * [A, B] and [B, A] count as different.
     */
    public final boolean configurableOptionsEqual(List<ConfigurableProductOption> customizationOne, List<ConfigurableProductOption> customizationTwo) {

        if (customizationOne == null && customizationTwo == null) {
            return true;
        }
        if (customizationOne == null || customizationTwo == null) {
            return false;
        }
        if (customizationOne.size() != customizationTwo.size()) {
            return false;
        }
        for (int i = 0; i < customizationOne.size(); i++) {
            if (!customizationOne.get(i).equals(customizationTwo.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final boolean bundleOptionsEqual(List<BundleProductOptions> bundleOne, List<BundleProductOptions> bundleTwo) {

        if (bundleOne == null && bundleTwo == null) {
            return true;
        }
        if (bundleOne == null || bundleTwo == null) {
            return false;
        }
        if (bundleOne.size() != bundleTwo.size()) {
            return false;
        }
        for (int i = 0; i < bundleOne.size(); i++) {
            if (!bundleOne.get(i).equals(bundleTwo.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final boolean itemsEqual(List<Item> itemsOne, List<Item> itemsTwo) {
        if (itemsOne == null && itemsTwo == null) {
            return true;
        }
        if (itemsOne == null || itemsTwo == null) {
            return false;
        }
        if (itemsOne.size() != itemsTwo.size()) {
            return false;
        }
        for (int i = 0; i < itemsOne.size(); i++) {
            if (!itemsOne.get(i).equals(itemsTwo.get(i))) {
                return false;
            }
        }
        return true;
    }

    public List<BundleProductOptions> getSortedBundleOptions() {
        // The copy is built only when none exists and the list has at least one entry, so an empty
        // list gives null, not an empty list. Null entries are first removed from
        // bundleProductOptions itself, so the unsorted list loses them too. The copy is then
        // sorted in BundleProductOptions' natural order and kept until setBundleProductOptions
        // clears it.
        if (sortedBundleOptions == null && bundleProductOptions != null && bundleProductOptions.size() > 0) {
            bundleProductOptions.removeAll(Collections.singleton(null));
            sortedBundleOptions = new ArrayList<>(bundleProductOptions);
            Collections.sort(sortedBundleOptions);
        }
        return sortedBundleOptions;
    }

    public List<ConfigurableProductOption> getSortedConfigurableOptions() {
        // Same caching as the bundle options, but without removing null entries. Edits made to the
        // source list after the copy exists are not seen until the setter resets it.
        if (sortedConfigurableOptions == null && configurableProductOptions != null && configurableProductOptions.size() > 0) {
            sortedConfigurableOptions = new ArrayList<>(configurableProductOptions);
            Collections.sort(sortedConfigurableOptions);
        }
        return sortedConfigurableOptions;
    }

    public List<Item> getSortedItems() {
        if (sortedItems == null && items != null && items.size() > 0) {
            sortedItems = new ArrayList<>(items);
            Collections.sort(sortedItems);
        }
        return sortedItems;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    /**
     * Replacing a list drops its sorted copy, so the next getter sorts the new list. Assigning the
     * public field directly skips this and leaves the old sorted copy in place.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        this.sortedBundleOptions = null;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
        this.sortedConfigurableOptions = null;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        this.sortedItems = null;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomizationUiDto)) {
            return false;
        }
        CustomizationUiDto test = (CustomizationUiDto) obj;

        // Prices are compared with Float.compare, so NaN matches NaN while 0.0f and -0.0f differ.
        // hashCode leaves the prices out but hashes the other five compared values, so objects
        // equal here still hash alike.
        return !(selectedItem != test.selectedItem || !Objects.equals(typeId, test.typeId)

                || Float.compare(originalPrice, test.originalPrice) != 0
                || Float.compare(sellingPrice, test.sellingPrice) != 0
                || !bundleOptionsEqual(this.bundleProductOptions, test.bundleProductOptions)
                || !itemsEqual(this.items, test.items)
                || !configurableOptionsEqual(this.configurableProductOptions, test.configurableProductOptions));
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId, selectedItem, bundleProductOptions, configurableProductOptions, items);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference, the sorted copies included. Each non-null
        // list is then replaced by a new list of cloned elements through its setter. The setter
        // also clears the sorted copy the clone shares with the original, so the clone sorts its
        // own elements instead of reading the original's.
        CustomizationUiDto uiDto = (CustomizationUiDto) super.clone();
        if (uiDto.bundleProductOptions != null) {
            List<BundleProductOptions> bundleProductOptions = new ArrayList<>();
            for (BundleProductOptions bundleDto : uiDto.bundleProductOptions) {
                bundleProductOptions.add((BundleProductOptions) bundleDto.clone());
            }
            uiDto.setBundleProductOptions(bundleProductOptions);
        }

        if (this.configurableProductOptions != null) {
            List<ConfigurableProductOption> options = new ArrayList<>();

            for (ConfigurableProductOption productOption : uiDto.configurableProductOptions) {
                options.add((ConfigurableProductOption) productOption.clone());
            }
            uiDto.setConfigurableProductOptions(options);
        }

        // Items are copied in their original order, so the clone holds them in the same order.
        if (uiDto.items != null) {
            List<Item> items = new ArrayList<>();
            for (Item item : uiDto.items) {
                items.add((Item) item.clone());
            }
            uiDto.setItems(items);
        }
        return uiDto;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor. The sorted copies are not written,
        // so a parceled instance rebuilds them on the first getter call. A null list comes back as
        // null.
        dest.writeString(this.typeId);
        dest.writeFloat(this.originalPrice);
        dest.writeFloat(this.sellingPrice);
        dest.writeInt(this.selectedItem);
        dest.writeTypedList(this.bundleProductOptions);
        dest.writeTypedList(this.configurableProductOptions);
        dest.writeTypedList(this.items);
    }

    public CustomizationUiDto(Parcel in) {
        this.typeId = in.readString();
        this.originalPrice = in.readFloat();
        this.sellingPrice = in.readFloat();
        this.selectedItem = in.readInt();
        this.bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Android's parcel machinery finds this field by the name CREATOR to rebuild instances and
     * arrays.
     */
    public static final Parcelable.Creator<CustomizationUiDto> CREATOR = new Parcelable.Creator<CustomizationUiDto>() {
        @Override
        public CustomizationUiDto createFromParcel(Parcel source) {
            return new CustomizationUiDto(source);
        }

        @Override
        public CustomizationUiDto[] newArray(int size) {
            return new CustomizationUiDto[size];
        }
    };
}
