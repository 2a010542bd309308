/*
 * Holds one menu category and its products, read by Gson from the names in @SerializedName and
 * carried between Android components as a Parcelable. getSortedProducts builds and caches a copy
 * of products in ProductDbDto's natural order, while compareTo orders the categories themselves by
 * position. setTitle also derives uniqueKey from language, menuId, menuTempId, categoryId and
 * country, so those fields must be set first. Every field, the sorted cache included, goes through
 * the parcel.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDbDto implements Comparable<CategoryDbDto>, Parcelable {

    @SerializedName("menuTempId")
    @Expose
    public int menuTempId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("id")
    @Expose
    public int categoryId;


    @SerializedName("position")
    @Expose
    public int position;


    @SerializedName("isHidden")
    @Expose
    public String hidden;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("language")
    @Expose
    public String language;


    @SerializedName("menuId")
    @Expose
    public int menuId;


    @SerializedName("products")
    @Expose
    public List<ProductDbDto> products = null;

    @SerializedName("is_toggle")
    @Expose
    public int toggle;

    @SerializedName("categoryCode")
    public String categoryCode;


    public List<ProductDbDto> sortedProducts;

    public String uniqueKey;

    public String title;

    public int childCount;



    public CategoryDbDto() {
        //Default Constructor
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getChildCount() {
        return childCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryDbDto)) {
            return false;
        }
        CategoryDbDto test = (CategoryDbDto) obj;
        // Equality needs categoryId, childCount, uniqueKey, title, language, name, menuId and
        // position to match, with two nulls counting as equal; hashCode uses the same eight
        // fields. products, hidden, toggle and categoryCode are ignored. menuTempId and country
        // still count indirectly when setTitle has folded them into uniqueKey.
        return (this.categoryId != test.categoryId || this.childCount != test.childCount
                || !Objects.equals(this.uniqueKey, test.uniqueKey)
                || !Objects.equals(this.title, test.title)
                || !Objects.equals(this.language, test.language)
                || !Objects.equals(this.name, test.name) || this.menuId != test.menuId
                || this.position != test.position) ? false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId, childCount, uniqueKey, title, language, name, menuId, position);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPosition() {
        return position;
    }

    public String getCountry() {
        return country;
    }

    public String getHidden() {
        return hidden;
    }

    public int getToggle() {
        return toggle;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getLanguage() {
        return language;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getName() {
        return name;
    }

    public List<ProductDbDto> getSortedProducts() {
        // The list is sorted once and cached, and the copy leaves products in its own order. Later
        // changes to products are not reflected until sortedProducts is set back to null. While
        // products is null, this returns null.
        if (sortedProducts == null && products != null) {
            sortedProducts = new ArrayList<>(products);
            Collections.sort(sortedProducts);
        }
        return sortedProducts;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The key takes the values those fields hold at this call. For example, "en", menuId 3,
     * menuTempId 7, categoryId 12 and "AE" give "en#3#7#12#AE". An unset language or country
     * appears as the text null. Changing those fields afterwards leaves uniqueKey unchanged until
     * setTitle or setUniqueKey runs again.
     */
    public void setTitle(String title) {
        this.title = title;
        // Composite key built from the menu fields set so far
        this.uniqueKey = language + "#" + menuId + "#" + menuTempId + "#" + categoryId + "#" + country;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public int compareTo(CategoryDbDto n) {
        // Sorts ascending by position: positions 2 and 5 give -3, so the first sorts ahead. Equal
        // positions return 0 even when equals says the categories differ.
        return this.position - n.getPosition();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor's read order. writeTypedList marks a
        // null list, so a null products list or an unbuilt sortedProducts cache comes back as
        // null, not as an empty list.
        dest.writeString(this.title);
        dest.writeString(this.uniqueKey);
        dest.writeTypedList(this.sortedProducts);
        dest.writeInt(this.childCount);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.position);
        dest.writeString(this.name);
        dest.writeTypedList(this.products);
        dest.writeInt(this.menuId);
        dest.writeString(this.language);
        dest.writeString(this.hidden);
        dest.writeString(this.categoryCode);
        dest.writeString(this.country);
        dest.writeInt(this.menuTempId);
        dest.writeInt(this.toggle);

    }

    public CategoryDbDto(Parcel in) {
        this.title = in.readString();
        this.uniqueKey = in.readString();
        this.sortedProducts = in.createTypedArrayList(ProductDbDto.CREATOR);
        this.childCount = in.readInt();
        this.categoryId = in.readInt();
        this.position = in.readInt();
        this.name = in.readString();
        this.products = in.createTypedArrayList(ProductDbDto.CREATOR);
        this.menuId = in.readInt();
        this.language = in.readString();
        this.hidden = in.readString();
        this.categoryCode = in.readString();
        this.country = in.readString();
        this.menuTempId = in.readInt();
        this.toggle = in.readInt();

    }

    /**
     * Android's parcel machinery finds this field by the name CREATOR to rebuild categories and
     * arrays of them.
     */
    public static final Creator<CategoryDbDto> CREATOR = new Creator<CategoryDbDto>() {
        @Override
        public CategoryDbDto createFromParcel(Parcel source) {
            return new CategoryDbDto(source);
        }

        @Override
        public CategoryDbDto[] newArray(int size) {
            return new CategoryDbDto[size];
        }
    };
}
