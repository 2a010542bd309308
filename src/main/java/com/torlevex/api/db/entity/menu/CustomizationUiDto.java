/*
 * Holds a product's customisation state: its type id, original and selling prices, selected item,
 * and three option lists (bundle options, configurable options and items), filled from JSON and
 * carried as a Parcel. Each list has a sorted copy that is built on first request and cached; the
 * matching setter drops that cache so the next request sorts the new list. Equality compares the
 * lists element by element in order. Cloning copies every element, so an edited copy leaves the
 * original lists untouched.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomizationUiDto implements Cloneable, Parcelable {
    public static final Creator<CustomizationUiDto> CREATOR = new Creator<CustomizationUiDto>() {
        @Override
        public CustomizationUiDto createFromParcel(Parcel in) {
            return new CustomizationUiDto(in);
        }

        @Override
        public CustomizationUiDto[] newArray(int size) {
            return new CustomizationUiDto[size];
        }
    };
    /**
     * Cached sorted copies: each is null until its getSorted method finds a non-empty list, and is
     * set back to null by the matching setter.
     */
    public List<BundleProductOptions> sortedBundleOptions;
    public List<Item> sortedItems;
    public List<ConfigurableProductOption> sortedConfigurableOptions;
    @Expose
    @SerializedName("typeId")
    private String typeId;
    @Expose
    @SerializedName("orignalPrice")
    private float orignalPrice;
    @Expose
    @SerializedName("sellingPrice")
    private float sellingPrice;
    @Expose
    @SerializedName("selectedItem")
    private int selectedItem;
    @Expose
    @SerializedName("bundleProductOptions")
    private List<BundleProductOptions> bundleProductOptions;
    @Expose
    @SerializedName("configurableProductOptions")
    private List<ConfigurableProductOption> configurableProductOptions;
    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    public CustomizationUiDto() {

    }

    /**
     * Must read in the same order writeToParcel writes; each list is rebuilt with its element
     * type's CREATOR.
     */
    public CustomizationUiDto(Parcel in) {
        typeId = in.readString();
        orignalPrice = in.readFloat();
        sellingPrice = in.readFloat();
        selectedItem = in.readInt();
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        items = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Equal when both lists are null, or when both have the same size and equal elements at every
     * index. A null list and an empty list are not equal.
     */
    public final boolean sameBundleOptions(List<BundleProductOptions> list1, List<BundleProductOptions> list2) {
        if (list1 == null
                && list2 == null) {
            return true;
        } else if (list1 == null
                || list2 == null) {
            return false;
        } else {
            if (list1.size() != list2.size()) return false;
            for (int i = 0; i < list1.size(); i++)
                if (!list1.get(i).equals(list2.get(i))) return false;

            return true;
        }

    }

    /**
     * Same null, size and order rules as sameBundleOptions, applied to configurable options.
     */
    public final boolean sameConfigurableOptions(List<ConfigurableProductOption> list1, List<ConfigurableProductOption> list2) {
        if (list1 == null
                && list2 == null) {
            return true;
        } else if (list1 == null
                || list2 == null) {
            return false;
        } else {
            if (list1.size() != list2.size()) return false;
            for (int i = 0; i < list1.size(); i++)
                if (!list1.get(i).equals(list2.get(i))) return false;

            return true;
        }
    }

    /**
     * Same rules again, applied to items.
     */
    public final boolean sameItems(List<Item> list1, List<Item> list2) {
        if (list1 == null
                && list2 == null) {
            return true;
        } else if (list1 == null
                || list2 == null) {
            return false;
        } else {
            if (list1.size() != list2.size()) return false;
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone leaves every list shared with the original, so each non-null list is
        // replaced below by a list of cloned elements. Going through the setters also clears the
        // copy's cached sorted list, so it is rebuilt from the copied elements instead of pointing
        // at the original's.
        CustomizationUiDto cloned = (CustomizationUiDto) super.clone();
        if (cloned.bundleProductOptions != null) {
            List<BundleProductOptions> clonedProductOptions = new ArrayList<>();
            for (BundleProductOptions productOptions : cloned.bundleProductOptions) {
                BundleProductOptions clonedOptions = (BundleProductOptions) productOptions.clone();
                clonedProductOptions.add(clonedOptions);
            }
            cloned.setBundleProductOptions(clonedProductOptions);
        }
        if (configurableProductOptions != null) {
            List<ConfigurableProductOption> options = new ArrayList<>();
            for (ConfigurableProductOption productOption : cloned.configurableProductOptions) {
                ConfigurableProductOption option = (ConfigurableProductOption) productOption.clone();
                options.add(option);
            }
            cloned.setConfigurableProductOptions(options);
        }
        // Items are copied in their original order, so the clone holds them in the same order.
        if (cloned.items != null) {
            List<Item> clonedItems = new ArrayList<>();
            for (Item item : cloned.items) {
                Item clonedItem = (Item) item.clone();
                clonedItems.add(clonedItem);
            }
            cloned.setItems(clonedItems);
        }
        return cloned;
    }

    /**
     * Removes null entries from the bundleProductOptions list itself before copying and sorting,
     * so the plain getter also sees them gone. A null or empty list leaves the result null; since
     * nothing is cached in that case, each call checks again.
     */
    public List<BundleProductOptions> getSortedBundleOptions() {
        if (sortedBundleOptions == null) {
            if (bundleProductOptions != null &&
                    bundleProductOptions.size() > 0) {
                bundleProductOptions.removeAll(Collections.singleton(null));
                sortedBundleOptions = new ArrayList<>(bundleProductOptions);
                Collections.sort(sortedBundleOptions);
            }
        }

        return sortedBundleOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof CustomizationUiDto)) return false;

        CustomizationUiDto that = (CustomizationUiDto) o;

        // Prices are compared with Float.compare, so NaN matches NaN while 0.0 does not match
        // -0.0. selectedItem, typeId and all three lists must also match.
        return selectedItem == that.selectedItem &&
                Objects.equals(typeId, that.typeId) &&

                Float.compare(orignalPrice, that.orignalPrice) == 0 &&
                Float.compare(sellingPrice, that.sellingPrice) == 0 &&
                sameBundleOptions(bundleProductOptions, that.bundleProductOptions) &&
                sameItems(items, that.items) &&
                sameConfigurableOptions(configurableProductOptions, that.configurableProductOptions);
    }

    /**
     * Copies and sorts the configurable options as they are, with no removal of null entries. The
     * result is null for a null or empty list.
     */
    public List<ConfigurableProductOption> getSortedConfigurableOptions() {
        if (sortedConfigurableOptions == null) {
            if (configurableProductOptions != null &&
                    configurableProductOptions.size() > 0) {
                sortedConfigurableOptions = new ArrayList<>(configurableProductOptions);
                Collections.sort(sortedConfigurableOptions);
            }
        }

        return sortedConfigurableOptions;
    }

    /**
     * Follows the same lazy pattern for items: the first call that finds a non-empty list sorts a
     * copy with Item's ordering and caches it.
     */
    public List<Item> getSortedItems() {
        if (sortedItems == null) {
            if (items != null && items.size() > 0) {
                sortedItems = new ArrayList<>(items);
                Collections.sort(sortedItems);
            }
        }

        return sortedItems;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int hashCode() {
        // Prices are left out of the hash; equals still checks them.
        return Objects.hash(typeId, selectedItem, bundleProductOptions, configurableProductOptions, items);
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

    /**
     * Replacing the list clears the sorted cache so that getSortedBundleOptions sorts the new
     * list; the other two setters do the same for their lists.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        sortedBundleOptions = null;
    }


    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
        sortedConfigurableOptions = null;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        sortedItems = null;
    }


    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }


    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three sorted caches are not written. After reading they are null, and the getSorted
        // methods rebuild them on demand.
        dest.writeString(typeId);
        dest.writeFloat(orignalPrice);
        dest.writeFloat(sellingPrice);
        dest.writeInt(selectedItem);
        dest.writeTypedList(bundleProductOptions);
        dest.writeTypedList(configurableProductOptions);
        dest.writeTypedList(items);
    }
}
