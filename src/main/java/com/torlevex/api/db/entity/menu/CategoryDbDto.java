/*
 * Models a menu category with its products, read from JSON through Gson field names and passed
 * around as a Parcel. Categories sort by position, and getSortedProducts builds a sorted copy of
 * the product list once and caches it. A composite uniqueKey comes from the language, menu, menu
 * template, category id and country fields. Those setters must therefore run before
 * buildUniqueKey, or their default values end up in the key.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryDbDto implements Comparable<CategoryDbDto>, Parcelable {
    public static final Creator<CategoryDbDto> CREATOR = new Creator<CategoryDbDto>() {
        @Override
        public CategoryDbDto createFromParcel(Parcel in) {
            return new CategoryDbDto(in);
        }

        @Override
        public CategoryDbDto[] newArray(int size) {
            return new CategoryDbDto[size];
        }
    };
    public String code;
    public List<ProductDbDto> sortedProducts;
    public int flags;
    public String uniqueKey;

    @SerializedName("id")
    @Expose
    private int catId;

    @SerializedName("position")
    @Expose
    private
    int position;

    @SerializedName("name")
    @Expose
    private
    String name;
    @SerializedName("products")
    @Expose
    private List<ProductDbDto> productDbDtoList=null;

    @SerializedName("menuId")
    @Expose
    private
    int menuId;
    @SerializedName("language")
    @Expose
    private
    String language;
    @SerializedName("isHidden")
    @Expose
    private String isHidden;
    @SerializedName("categoryCode")
    private String categoryCode;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("menuTempId")
    @Expose
    private int menuTempId;
    @SerializedName("is_toggle")
    @Expose
    private int isToggle;
    public CategoryDbDto() {

    }

    /**
     * Reads code, uniqueKey, the sorted products and flags first, then the JSON fields, matching
     * the order in writeToParcel; both lists are rebuilt with ProductDbDto.CREATOR.
     */
    public CategoryDbDto(Parcel in) {
        code = in.readString();
        uniqueKey = in.readString();
        sortedProducts = in.createTypedArrayList(ProductDbDto.CREATOR);
        flags = in.readInt();
        catId = in.readInt();
        position = in.readInt();
        name = in.readString();
        productDbDtoList = in.createTypedArrayList(ProductDbDto.CREATOR);
        menuId = in.readInt();
        language = in.readString();
        isHidden = in.readString();
        categoryCode = in.readString();
        country = in.readString();
        menuTempId = in.readInt();
        isToggle = in.readInt();
    }

    @Override
    public int compareTo(CategoryDbDto o) {
        // Sorts ascending by position: positions 4 and 1 give 3, so the category at position 1
        // sorts first.
        return position - o.getPosition();
    }


    public int getCatId() {
        return catId;
    }

    public int getIsToggle() {
        return isToggle;
    }


    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof CategoryDbDto)) return false;

        CategoryDbDto that = (CategoryDbDto) o;

        // Products, country, the hidden flag, category code, menu template and toggle take no
        // part, so two categories with different product lists can still be equal.
        return catId == that.catId &&
                flags == that.flags &&
                Objects.equals(uniqueKey, that.uniqueKey) &&
                Objects.equals(code, that.code) &&
                Objects.equals(language, that.language) &&
                Objects.equals(name, that.name) &&
                menuId == that.menuId &&
                position == that.position;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares.
        return Objects.hash(catId, flags, uniqueKey, code, language, name, menuId, position);
    }

    /**
     * Builds the sorted copy on the first call and keeps it, so later calls return the cached list
     * even if the product list has changed since. The result is null when neither list is set.
     * Sort order comes from ProductDbDto's own ordering.
     */
    public List<ProductDbDto> getSortedProducts() {
        if (sortedProducts == null && productDbDtoList != null) {
            sortedProducts = new ArrayList<>(productDbDtoList);
            Collections.sort(sortedProducts);
        }
        return sortedProducts;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public void setIsHidden(String  isHidden) {
        this.isHidden = isHidden;
    }

    public void setIsToggle(int isToggle) {
        this.isToggle = isToggle;
    }


    // Key is built from language, menu, menu template, category and country.
    public void buildUniqueKey(String code) {
        // The code argument is stored but does not enter the key. With language en, menuId 3,
        // menuTempId 7, catId 12 and country AE, the key is en#3#7#12#AE; an unset language or
        // country appears as null in the key.
        this.code = code;
        this.uniqueKey = language + "#" +
                menuId + "#"
                + menuTempId + "#" +
                catId + "#" + country;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(uniqueKey);
        dest.writeTypedList(sortedProducts);
        // The parameter named flags hides the field, so this.flags is needed to write the field's
        // value.
        dest.writeInt(this.flags);
        dest.writeInt(catId);
        dest.writeInt(position);
        dest.writeString(name);
        dest.writeTypedList(productDbDtoList);
        dest.writeInt(menuId);
        dest.writeString(language);
        dest.writeString(isHidden);
        dest.writeString(categoryCode);
        dest.writeString(country);
        dest.writeInt(menuTempId);
        dest.writeInt(isToggle);
    }
}
