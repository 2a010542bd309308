/*
 * Holds one option entry of a bundle product: position, quantity bounds, title, type, image fields
 * and a list of ProductLinks. It is filled by Gson and passed between components as a Parcelable.
 * getProductLinksList removes nulls and caches a sorted copy in tempProductLinks, and
 * setProductLinksList clears that cache so the next read rebuilds it. clone returns a copy with
 * its own cloned links and sub-options, while equals, hashCode and compareTo let instances be
 * compared, hashed and sorted by position.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.shared.CartLineItem;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.others.IProductDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A simple getter setter class to hold data
 */
public class BundleProductOptions implements Comparable<BundleProductOptions>, Cloneable, Parcelable, CartLineItem, CustomizationDetailRawInterface, IProductDetail {

    @SerializedName("position")
    @Expose
    public int position;
    @SerializedName("isDependent")
    @Expose
    public int isDependent;
    @SerializedName("isModifier")
    @Expose
    public int isModifier;

    /**
     * Unlike its neighbours it has no Expose annotation, so a Gson instance that keeps only
     * exposed fields skips it. It is still parcelled.
     */
    @SerializedName("isAddon")
    public int isAddon;


    @Expose
    @SerializedName("maximumQty")
    public int maximumQty;
    @SerializedName("minimumQty")
    @Expose
    public int minimumQty;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("ingredient")
    @Expose
    public int ingredient;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("imageThumbnail")
    @Expose
    public String imageThumbnail;
    @SerializedName("subtitle")
    @Expose
    public String subtitle;
    @SerializedName("productLinks")
    @Expose
    public List<ProductLinks> productLinksList = null;
    @SerializedName("compId")
    @Expose
    public int compId;

    /**
     * The cache behind getProductLinksList, where null means not yet built. It is never parcelled,
     * so an unparcelled copy starts with it null and rebuilds it on first read.
     */
    public List<ProductLinks> tempProductLinks;

    public List<ProductLinks> getTempProductLinks() {
        return tempProductLinks;
    }

    public void setTempProductLinks(List<ProductLinks> tempProductLinks) {
        this.tempProductLinks = tempProductLinks;
    }

    /**
     * An int flag read by isMoreClicked and set by setMoreClicked. It has no JSON key but is
     * written to and read from the parcel.
     */
    public int loadMoreClicked = 0;


    public int getIsModifier() {
        return isModifier;
    }

    public void setIsModifier(int isModifier) {
        this.isModifier = isModifier;
    }

    public int getIsAddon() {
        return isAddon;
    }

    public void setIsAddon(int isAddon) {
        this.isAddon = isAddon;
    }

    public int getCompId() {
        return compId;
    }

    public void setCompId(int compId) {
        this.compId = compId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsDependent() {
        return isDependent;
    }

    public void setIsDependent(int isDependent) {
        this.isDependent = isDependent;
    }

    public int getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(int maximumQty) {
        this.maximumQty = maximumQty;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(int minimumQty) {
        this.minimumQty = minimumQty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIngredient() {
        return ingredient;
    }

    public void setIngredient(int ingredient) {
        this.ingredient = ingredient;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Strips one leading slash and stores the result back in the field, so "/img/a.png" becomes
     * "img/a.png" and later reads, equals, hashCode and writeToParcel all see the stripped value.
     * Only the first slash goes per call: "//a" yields "/a" now and "a" on the next call.
     */
    public String getImageThumbnail() {
        if (!TextUtils.isEmpty(imageThumbnail) && imageThumbnail.startsWith("/")) {
            imageThumbnail = imageThumbnail.replaceFirst("/", "");
        }
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Builds the cache once. It removes null entries from productLinksList itself, copies the rest
     * and sorts the copy by the natural order of ProductLinks, leaving the source list unsorted.
     * Later calls return the same cached list, so edits to it persist. When the source is null or
     * empty nothing is cached, and each call returns a fresh empty list whose edits are lost.
     */
    public List<ProductLinks> getProductLinksList() {
        if (tempProductLinks == null) {
            if (productLinksList != null && productLinksList.size() > 0) {

                productLinksList.removeAll(Collections.singleton(null));

                tempProductLinks = new ArrayList<>(productLinksList);

                Collections.sort(tempProductLinks);
            }
        }
        return tempProductLinks == null ? new ArrayList<>() : tempProductLinks;
    }

    /**
     * Clearing the cache makes the next getProductLinksList rebuild from the new list. Without
     * this, the old sorted copy would still be returned.
     */
    public void setProductLinksList(List<ProductLinks> productLinksList) {
        this.productLinksList = productLinksList;
        tempProductLinks = null;
    }

    public int isMoreClicked() {
        return loadMoreClicked;
    }

    public void setMoreClicked(int loadMoreClicked) {
        this.loadMoreClicked = loadMoreClicked;
    }

    /**
     * Returns 0 for every instance of this class.
     */
    @Override
    public int getOptionType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. The raw productLinksList is
     * written, not the sorted cache.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.isDependent);
        dest.writeInt(this.maximumQty);
        dest.writeInt(this.minimumQty);
        dest.writeString(this.title);
        dest.writeInt(this.ingredient);
        dest.writeString(this.type);
        dest.writeString(this.imageThumbnail);
        dest.writeString(this.subtitle);
        dest.writeTypedList(this.productLinksList);
        dest.writeInt(this.compId);
        dest.writeInt(this.isModifier);
        dest.writeInt(this.loadMoreClicked);
        dest.writeInt(this.upgradeAddOn);
        dest.writeInt(this.isTopping);
        dest.writeInt(this.isAddon);
    }

    /**
     * Orders by ascending position using subtraction: positions 2 and 5 give -3, so the option at
     * 2 sorts first.
     */
    @Override
    public int compareTo(BundleProductOptions o) {
        return this.position - o.getPosition();
    }

    /**
     * Reads in the order writeToParcel used. ProductLinks.CREATOR rebuilds the link list, and the
     * cache stays null until the first read.
     */
    public BundleProductOptions(Parcel in) {
        this.position = in.readInt();
        this.isDependent = in.readInt();
        this.maximumQty = in.readInt();
        this.minimumQty = in.readInt();
        this.title = in.readString();
        this.ingredient = in.readInt();
        this.type = in.readString();
        this.imageThumbnail = in.readString();
        this.subtitle = in.readString();
        this.productLinksList = in.createTypedArrayList(ProductLinks.CREATOR);
        this.compId = in.readInt();
        this.isModifier = in.readInt();
        this.loadMoreClicked = in.readInt();
        this.upgradeAddOn = in.readInt();
        this.isTopping = in.readInt();
        this.isAddon = in.readInt();
    }

    public static final Parcelable.Creator<BundleProductOptions> CREATOR = new Parcelable.Creator<BundleProductOptions>() {
        @Override
        public BundleProductOptions createFromParcel(Parcel source) {
            return new BundleProductOptions(source);
        }

        @Override
        public BundleProductOptions[] newArray(int size) {
            return new BundleProductOptions[size];
        }
    };

    /**
     * Gson uses a no-argument constructor when one exists, so field initialisers such as
     * loadMoreClicked = 0 run on parsed objects.
     */
    public BundleProductOptions() {
    }

    /**
     * The comparison is order-sensitive. The lists match only when both are null, or when both
     * have the same size and each index holds either two nulls or two links equal by
     * ProductLinks.equals. For example, [a, b] against [b, a] is false.
     */
    private boolean isOptionsEqual(List<ProductLinks> first, List<ProductLinks> second) {
        if (first == null && second == null) return true;
        else if (first != null && second != null) {
            if (first.size() != second.size()) return false;
            for (int i = 0; i < first.size(); i++) {
                ProductLinks productLinks1 = first.get(i);
                ProductLinks productLinks2 = second.get(i);
                if (productLinks1 == null && productLinks2 == null) {
                    continue;
                } else if (productLinks1 == null || productLinks2 == null) return false;
                else {
                    if (!productLinks1.equals(productLinks2)) {
                        return false;
                    }
                }
            }
            return true;
        } else return false;
    }

    /**
     * Starts from the field-by-field copy of Object.clone, then replaces the link list. The new
     * list is built from getProductLinksList, so it is sorted and has no nulls. Each link is
     * cloned. When a link has sub-options, each SubOption is cloned into a new list that is set on
     * the cloned link, and that link is cloned once more before being added. setProductLinksList
     * then installs the list on the copy and drops the cache reference it copied.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {

        BundleProductOptions bundleProductOptions = (BundleProductOptions) super.clone();
        if (bundleProductOptions.getProductLinksList() != null) {
            List<ProductLinks> productLinksList = new ArrayList<>();
            for (ProductLinks productLink : bundleProductOptions.getProductLinksList()) {
                ProductLinks newObj = (ProductLinks) productLink.clone();

                if (newObj.getSubOptionList() != null && newObj.getSubOptionList().size() > 0) {

                    List<SubOption> subOptionList = new ArrayList<>();

                    for (SubOption subOption : newObj.getSubOptionList()) {
                        subOptionList.add((SubOption) subOption.clone());
                    }

                    newObj.setSubOptionList(subOptionList);

                    productLinksList.add((ProductLinks) newObj.clone());

                } else {
                    productLinksList.add(newObj);
                }
            }

            bundleProductOptions.setProductLinksList(productLinksList);
            bundleProductOptions.setIsAddon(this.isAddon);
        }

        return bundleProductOptions;
    }

    /**
     * Returns true only when position, isDependent, ingredient, both quantity bounds, type,
     * thumbnail and the raw link lists all match. Title, subtitle, compId, isModifier, isAddon,
     * upgradeAddOn, isTopping and loadMoreClicked are ignored. Calling getImageThumbnail here may
     * strip a leading slash from either object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BundleProductOptions)) return false;
        BundleProductOptions that = (BundleProductOptions) o;
        return getPosition() != that.getPosition()
                || getIsDependent() != that.getIsDependent()
                || getIngredient() != that.getIngredient()
                || getMaximumQty() != that.getMaximumQty()
                || getMinimumQty() != that.getMinimumQty()
                || !Objects.equals(getType(), that.getType())
                || !Objects.equals(getImageThumbnail(), that.getImageThumbnail())
                || !isOptionsEqual(this.productLinksList, that.productLinksList) ? false : true;
    }

    /**
     * Uses only fields that equals also requires to match and leaves out the link lists, so equal
     * objects hash alike.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getPosition(), getIsDependent(), getType(), getImageThumbnail(), getIngredient(), getMaximumQty(), getMinimumQty());
    }



    /**
     * Declared after the methods, but parcelled with the fields above, in the slots after
     * loadMoreClicked.
     */
    @Expose
    @SerializedName("upgradeAddOn")
    public int upgradeAddOn;

    @Expose
    @SerializedName("isTopping")
    public int isTopping;

    public int getUpgradeAddOn() {
        return upgradeAddOn;
    }

    public int getIsTopping() {
        return isTopping;
    }
}
