/*
 * A Gson-mapped product model that can also be passed between Android components as a Parcelable
 * and deep-copied with clone. Bundle and configurable option lists are read through getters that
 * build sorted copies once and keep them in the temp fields. The setters for those lists clear the
 * copies so the next get rebuilds them. The image getters strip one leading slash from the stored
 * path and save the result back into the field. equals compares scalar and text fields plus the
 * three lists in order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.shared.Logger;

public class Item implements Comparable<Item>, Cloneable, Parcelable {
    /**
     * Each field marked Expose is mapped when Gson is built to require that annotation. The two
     * temp list fields carry neither annotation, so such a Gson neither reads nor writes them.
     */
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("inSide")
    public int inSide;
    @Expose
    @SerializedName("position")
    public int position;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("imageSmall")
    public String imageSmall;
    @Expose
    @SerializedName("imageThumbnail")
    public String imageThumbnail;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;
    /**
     * Mapped to the JSON key orignalPrice, which differs from the field name, so the key string
     * here must match what the JSON carries.
     */
    @Expose
    @SerializedName("orignalPrice")
    public float originalPrice;
    @Expose
    @SerializedName("metaKeyword")
    public List<String> metaKeywordList;
    @Expose
    @SerializedName("typeId")
    public String typeId;
    @Expose
    @SerializedName("catId")
    public int catId;
    @Expose
    @SerializedName("sel1Value")
    public int sel1Value;
    @Expose
    @SerializedName("sel2Value")
    public int sel2Value;
    @Expose
    @SerializedName("sel3Value")
    public int sel3Value;
    @Expose
    @SerializedName("sku")
    public int sku;
    @Expose
    @SerializedName("associative")
    public int associative;
    @Expose
    @SerializedName("visibility")
    public int visibility;
    @Expose
    @SerializedName("virtualGroup")
    public int virtualGroup;
    @Expose
    @SerializedName("taxClassId")
    public int taxClassId;
    @Expose
    @SerializedName("selectedItem")
    public int selectedItem;
    /**
     * Raw list as received. It may hold null elements, which getBundleProductOptions removes from
     * this list in place before sorting a copy.
     */
    @Expose
    @SerializedName("bundleProductOptions")
    public List<BundleProductOptions> bundleProductOptions = null;
    /**
     * Sorted copy of bundleProductOptions. It stays null until the getter sees a non-empty list,
     * and only setBundleProductOptions resets it, so changes made directly to the raw list after
     * the first get do not show up here.
     */
    public List<BundleProductOptions> tempBundleProductOptions;
    @Expose
    @SerializedName("configurableProductOptions")
    public List<ConfigurableProductOption> configurableProductOptions;
    /**
     * Sorted copy of configurableProductOptions, built and reset the same way as the bundle copy.
     */
    public List<ConfigurableProductOption> tempConfigurableProductOptions;
    @Expose
    @SerializedName("promoId")
    public int promoId;
    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    /**
     * Compares two option lists index by index. Both null gives true; only one null, or different
     * sizes, gives false. A null element matches only a null at the same index, and an empty list
     * does not match null. Order matters: [a, b] against [b, a] compares a with b.
     */
    private boolean areSame(List<BundleProductOptions> one, List<BundleProductOptions> other) {
        if ((one == null) && (other == null)) return true;
        if (one != null && other != null) {
            if (one.size() != other.size()) return false;
            for (int i = 0; i < one.size(); i++) {
                if (one.get(i) == null && other.get(i) == null) {
                    continue;
                }
                if (one.get(i) == null || other.get(i) == null) {
                    return false;
                }
                if (!one.get(i).equals(other.get(i))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same in-order comparison for configurable options, calling each element's equals directly.
     */
    private boolean areSameConfigurableProductOption(List<ConfigurableProductOption> one, List<ConfigurableProductOption> other) {
        if ((one == null) && (other == null)) return true;
        if (one != null && other != null) {
            if (one.size() != other.size()) return false;
            for (int i = 0; i < one.size(); i++) {
                if (!one.get(i).equals(other.get(i))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same null and size rules for keyword strings, compared with Objects.equals.
     */
    private boolean areSameMetaKeyword(List<String> one, List<String> other) {
        if ((one == null) && (other == null)) return true;
        if (one != null && other != null) {
            if (one.size() != other.size()) return false;
            for (int i = 0; i < one.size(); i++) {
                // A null element matches only a null element at the same index.
                try {
                    if (!Objects.equals(one.get(i), other.get(i))) return false;
                } catch (NullPointerException ne) {
                    Logger.error("Item", "meta keyword comparison", ne);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Starts from Object.clone's field-by-field copy, then gives each non-null option list a new
     * list of cloned elements; null bundle entries stay null. Editing the copy's options then
     * leaves this item's untouched. Going through the setters also clears the copied temp cache
     * for that list, which would otherwise still point at this item's sorted list. The keyword
     * list gets a new ArrayList holding the same strings.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        Item item = (Item) super.clone();
        if (bundleProductOptions != null) {
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            for (BundleProductOptions b : bundleProductOptions) {
                bundleProductOptionsList.add(b == null ? null : (BundleProductOptions) b.clone());
            }
            item.setBundleProductOptions(bundleProductOptionsList);
        }
        if (configurableProductOptions != null) {
            List<ConfigurableProductOption> configurableProductOptionList = new ArrayList<>();
            for (ConfigurableProductOption b : configurableProductOptions) {
                configurableProductOptionList.add((ConfigurableProductOption) b.clone());
            }
            item.setConfigurableProductOptions(configurableProductOptionList);
        }
        if (item.getMetaKeywordList() != null) {
            item.setMetaKeywordList(new ArrayList<>(item.getMetaKeywordList()));
        }
        return item;
    }

    /**
     * Fields such as name, image, imageSmall, originalPrice, catId, selectedItem, promoId and
     * sdmId are not compared. Items differing only there are equal.
     */
    @Override
    public boolean equals(final Object that) {
        if (this == that)
            return true;
        if (!(that instanceof Item))
            return false;
        Item item = (Item) that;
        return this.getSku() == item.getSku() &&
                this.getSel1Value() == item.getSel1Value() &&
                this.getSel2Value() == item.getSel2Value() &&
                this.getSel3Value() == item.getSel3Value() &&
                this.getPosition() == item.getPosition() &&
                Double.compare(item.getFinalPrice(), this.getFinalPrice()) == 0 &&
                this.getId() == item.getId() &&
                Objects.equals(this.getTitle(), item.getTitle()) &&
                Objects.equals(this.getImageThumbnail(), item.getImageThumbnail()) &&
                Objects.equals(this.getTypeId(), item.getTypeId()) &&
                Objects.equals(this.getDescription(), item.getDescription()) &&
                this.areSame(bundleProductOptions, ((Item) that).bundleProductOptions) &&
                this.areSameConfigurableProductOption(configurableProductOptions, ((Item) that).configurableProductOptions) &&
                this.areSameMetaKeyword(metaKeywordList, ((Item) that).metaKeywordList);
    }

    public int getAssociative() {
        return associative;
    }

    /**
     * Builds the cache on the first call with a non-empty list. It drops nulls from the raw list
     * itself, so [a, null, b] becomes [a, b], then copies the list and sorts the copy in
     * BundleProductOptions' natural order. It returns null for a null or empty raw list. Later
     * calls return the same cached list object, so a caller that modifies it changes what every
     * later caller sees.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        if (tempBundleProductOptions == null) {
            if (bundleProductOptions != null && bundleProductOptions.size() > 0) {
                bundleProductOptions.removeAll(Collections.singleton(null));
                tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
                Collections.sort(tempBundleProductOptions);
            }
        }
        return tempBundleProductOptions;
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Same cached sorted copy for configurable options, but without removing nulls. It returns
     * null for a null or empty raw list.
     */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        if (tempConfigurableProductOptions == null) {
            if (configurableProductOptions != null && configurableProductOptions.size() > 0) {
                tempConfigurableProductOptions = new ArrayList<>(configurableProductOptions);
                Collections.sort(tempConfigurableProductOptions);
            }
        }
        return tempConfigurableProductOptions;
    }

    public String getDescription() {
        return description;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getId() {
        return id;
    }

    /**
     * Removes one leading slash and stores the result back in the field, so later calls and
     * parceling see the stripped path. For example, "/img/a.png" becomes "img/a.png", while
     * "//a.png" becomes "/a.png" on the first call and "a.png" on the next. Null or empty values
     * are returned unchanged.
     */
    public String getImage() {
        if (!TextUtils.isEmpty(image) && image.startsWith("/")) {
            image = image.replaceFirst("/", "");
        }
        return image;
    }

    /**
     * Same in-place leading-slash stripping as getImage.
     */
    public String getImageSmall() {
        if (!TextUtils.isEmpty(imageSmall) && imageSmall.startsWith("/")) {
            imageSmall = imageSmall.replaceFirst("/", "");
        }
        return imageSmall;
    }

    /**
     * Same in-place leading-slash stripping as getImage.
     */
    public String getImageThumbnail() {
        if (!TextUtils.isEmpty(imageThumbnail) && imageThumbnail.startsWith("/")) {
            imageThumbnail = imageThumbnail.replaceFirst("/", "");
        }
        return imageThumbnail;
    }

    public int getInSide() {
        return inSide;
    }

    public List<String> getMetaKeywordList() {
        return metaKeywordList;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSel1Value() {
        return sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public int getSku() {
        return sku;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Hashes only fields that equals also compares, leaving out the lists, so equal items always
     * share a hash. Calling getImageThumbnail here can rewrite that field too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDescription(), getSel1Value(), getSel2Value(), getSel3Value(), getPosition(), getSku(), getImageThumbnail(), getTypeId(), getFinalPrice(), getId(), getTitle());
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    /**
     * Replacing the list clears the sorted cache so the next getBundleProductOptions rebuilds from
     * the new list.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        this.tempBundleProductOptions = null;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    /**
     * Clears the configurable cache for the same reason as setBundleProductOptions.
     */
    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
        this.tempConfigurableProductOptions = null;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    public void setMetaKeywordList(List<String> metaKeywordList) {
        this.metaKeywordList = metaKeywordList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later field. The temp
     * caches are not written, so a rebuilt item fills them on its first get. Image paths are
     * written as stored, so one already stripped by a getter stays stripped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.inSide);
        dest.writeInt(this.position);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageSmall);
        dest.writeString(this.imageThumbnail);
        dest.writeString(this.image);
        dest.writeFloat(this.finalPrice);
        dest.writeFloat(this.originalPrice);
        // A null list is written as a marker that createStringArrayList reads back as null,
        // keeping null distinct from empty.
        dest.writeStringList(this.metaKeywordList);
        dest.writeString(this.typeId);
        dest.writeInt(this.catId);
        dest.writeInt(this.sel1Value);
        dest.writeInt(this.sel2Value);
        dest.writeInt(this.sel3Value);
        dest.writeInt(this.sku);
        dest.writeInt(this.associative);
        dest.writeInt(this.visibility);
        dest.writeInt(this.virtualGroup);
        dest.writeInt(this.taxClassId);
        dest.writeInt(this.selectedItem);
        // Each option element writes itself through its own Parcelable code. A null list comes
        // back as null through createTypedArrayList.
        dest.writeTypedList(this.bundleProductOptions);
        dest.writeTypedList(this.configurableProductOptions);
        dest.writeInt(this.promoId);
        dest.writeInt(this.sdmId);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders items by position ascending, so position 2 against 5 gives -3. A null other counts as
     * equal instead of throwing.
     */
    @Override
    public int compareTo(Item other) {
        if (other == null) {
            return 0;
        } else {
            return this.position - other.getPosition();
        }
    }

    public Item() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the two must change together.
     */
    public Item(Parcel in) {
        this.id = in.readInt();
        this.inSide = in.readInt();
        this.position = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.imageSmall = in.readString();
        this.imageThumbnail = in.readString();
        this.image = in.readString();
        this.finalPrice = in.readFloat();
        this.originalPrice = in.readFloat();
        this.metaKeywordList = in.createStringArrayList();
        this.typeId = in.readString();
        this.catId = in.readInt();
        this.sel1Value = in.readInt();
        this.sel2Value = in.readInt();
        this.sel3Value = in.readInt();
        this.sku = in.readInt();
        this.associative = in.readInt();
        this.visibility = in.readInt();
        this.virtualGroup = in.readInt();
        this.taxClassId = in.readInt();
        this.selectedItem = in.readInt();
        this.bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        this.promoId = in.readInt();
        this.sdmId = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild single items through the Parcel constructor and allocate typed
     * arrays of items.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
