/*
 * Holds one menu product that arrives as JSON through Gson annotations, is kept in local storage,
 * and moves between Android components as a Parcelable. Data enters through setters, Gson or the
 * parcel constructor. Several getters work out their result instead of returning a field: the
 * platform-dependent type id, the first-category id, the first asset's image, and the lower of
 * special and original price. Bundle steps and items are sorted lazily into cache fields that
 * their setters clear, and those caches travel through the parcel as well. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.entity.others.Constraint;
import com.sydevan.me.data.model.AddOnData;
import com.torlevex.api.model.ICartItem;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.torlevex.api.model.menu.Asset;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.torlevex.api.model.menu.ItemTagModel;
import com.torlevex.api.model.menu.utils.subcategory.SubCategoryListHelperUtil;
import com.torlevex.api.model.others.DaySlots;
import app.core.common.shared.base.support.ProductListSorter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import t.tc.mtm.slky.cegcp.inappui.NetworkHeaders;
import com.google.gson.annotations.SerializedName;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;

/**
 * Sorted order is by position, ascending. Cloning copies the bundle, variant, keyword and item
 * lists, while other references stay shared.
 */
public class ProductDbDto implements Comparable<ProductDbDto>, Cloneable, ICartItem, Parcelable {

    /**
     * Android calls this to rebuild a product from a Parcel filled by writeToParcel, and to
     * allocate typed arrays of products.
     */
    public static final Creator<ProductDbDto> CREATOR = new Creator<ProductDbDto>() {
        @Override
        public ProductDbDto createFromParcel(Parcel in) {
            return new ProductDbDto(in);
        }

        @Override
        public ProductDbDto[] newArray(int size) {
            return new ProductDbDto[size];
        }
    };
    /**
     * Package-visible parent category id with no Gson name; only setParentCatId and getParentCatId
     * touch it here.
     */
    int parentCatId;
    /**
     * This is the raw category id. getCatId returns the first entry of categories instead when
     * that list has one, but setAllRelationId always uses this field.
     */
    @SerializedName("catId")
    @Expose
    public int catId;
    /**
     * Bundle steps to hide. Its getter hands back an empty list instead of null, without storing
     * that list.
     */
    public List<BundleProductOptions> hideBundleProductOptions = null;
    /**
     * These four keys are built only by setAllRelationId, from language, menu ids, category,
     * product id and country joined by '#'.
     */
    private String langMenuIdCatId;
    private String langMenuIdCatIdProductId;
    private String langMenuIdProductId;
    private String langMenuId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;
    @Expose
    private float originalPrice;
    @SerializedName("specialPrice")
    @Expose
    private float specialPrice;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * A price field separate from originalPrice, reached only through getOrignalPrice and
     * setOrignalPrice.
     */
    @Expose
    private float orignalPrice;

    @SerializedName("strikeOutPrice")
    @Expose
    private float strikeOutPrice;

    @Expose
    private float sellingPrice;

    @Expose
    private float finalPrice;

    @SerializedName("services")
    @Expose
    private ProductServices services;
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("item_tag")
    @Expose
    private List<ItemTagModel> itemTag;

    @SerializedName("item_tag_ar")
    @Expose
    private List<ItemTagModel> itemTagAr;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("breadcrumb")
    @Expose
    private String breadcrumb;
    @SerializedName("metaTitle")
    @Expose
    private String metaTitle;
    @SerializedName("metaKeyword")
    @Expose
    private List<String> metaKeyword = null;
    /**
     * Part of both equals and hashCode, so changing it on a product held in a hash-based
     * collection leaves the product under its old hash.
     */
    @SerializedName("selectedItem")
    @Expose
    private int selectedItem;
    @SerializedName("sku")
    @Expose
    private int sku;
    /**
     * Empty by default. getTypeId returns either this value or bundleTypeId, depending on the
     * platform setting.
     */
    @SerializedName("typeId")
    @Expose
    private String typeId = "";

    @SerializedName("bundleTypeId")
    @Expose
    private String bundleTypeId = "";
    /**
     * When this is null, or its day slots are null, isAvailable treats the product as orderable at
     * any time.
     */
    @SerializedName("availableSlot")
    @Expose
    private DaySlots availableDaySlot;
    /**
     * The JSON key 'variants' lands here. getConfigurableProductOptions replaces a null list with
     * a stored empty one.
     */
    @SerializedName("variants")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;

    /**
     * Raw items as received. Read them through getItemsList, which returns a null-free sorted
     * copy.
     */
    @SerializedName("items")
    @Expose
    private List<Item> itemsList;
    @SerializedName("inSide")
    @Expose
    private int inSide;
    /**
     * Raw bundle steps from the JSON key 'steps'. getBundleProductOptions returns a sorted copy,
     * while getBundleProductOptionsWithOutSort returns this list as it is.
     */
    @SerializedName("steps")
    @Expose
    private List<BundleProductOptions> bundleProductOptions = null;
    @SerializedName("ministeps")
    @Expose
    private List<BundleProductOptions> ministeps = null;
    /**
     * These three image fields are parcelled, but the image getters ignore them and read the first
     * asset's source instead.
     */
    @SerializedName("imageSmall")
    @Expose
    private String imageSmall;
    @SerializedName("imageThumbnail")
    @Expose
    private String imageThumbnail;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("taxClassId")
    @Expose
    private int taxClassId;

    @SerializedName("virtualGroup")
    @Expose
    private int virtualGroup;
    @SerializedName("visibility")
    @Expose
    private int visibility;
    @SerializedName("associative")
    @Expose
    private int associative;
    @SerializedName("qty")
    @Expose
    private int Qty;

    private int viewIdentifier;
    @SerializedName("menuId")
    @Expose
    private int menuId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("originalTypeId")
    @Expose
    private String originalTypeId;
    @SerializedName("sdmId")
    @Expose
    private int sdmId;
    @SerializedName("promoId")
    @Expose
    private int promoId;

    /**
     * Lazily built sorted copy of bundleProductOptions. Null means it has not been built yet, and
     * setBundleProductOptions resets it to null.
     */
    private List<BundleProductOptions> tempBundleProductOptions;
    /**
     * Lazily built sorted copy of itemsList. setItemsList resets it to null so the next
     * getItemsList rebuilds it.
     */
    private List<Item> tempItemList;
    /**
     * Both constructors start this at 1. The parcel constructor then replaces it with the value
     * read from the parcel.
     */
    private int isFromLocalDb;
    @SerializedName("country")
    private String country;
    @SerializedName("menuTempId")
    private int menuTempId;
    private boolean isFav;
    private boolean isPreviouslyOrder;
    /**
     * JSON 'parentId'. It is a different field from parentIdUpgrade, which maps the key
     * 'parent_id'.
     */
    @SerializedName("parentId")
    @Expose
    private int parentId;
    @SerializedName("constraints")
    @Expose
    private List<Constraint> constraintList;
    private String categoryCode;
    private int height;
    private List<AddressSubType> mServiceModeList;
    private boolean isProductAvaliableSlot;
    private String catgeoryName;
    private SubCategoryListHelperUtil subCategoryListHelperUtil;

    /**
     * Because it is transient, Gson and Java serialization skip it. It is also not written to the
     * parcel, so it is empty after a product crosses one.
     */
    @Expose
    private transient HashMap<Integer, List<AddOnData>> addOnDataMap;

    @SerializedName("disPercentage")
    private String discountPercentage;
    @SerializedName("isDiscountItem")
    private int isDiscountItem;

    @Expose
    @SerializedName("menuKey")
    private String menuKey;


    @SerializedName("limited_offer")
    private int limitedOffer;

    @SerializedName("searchFilterWeight")
    private int searchFilterWeight;

    @Expose
    @SerializedName("displayDay")
    private DisplayDay displayDay;
    private String from;
    private String to;

    /**
     * getCatId reads only the first entry of this list.
     */
    @SerializedName("categories")
    @Expose
    private List<Integer> categories;

    @SerializedName("tags")
    @Expose
    private List<Integer> tagsId;


    /**
     * Held as a raw JsonElement so any JSON shape is accepted. getRibbonUrl converts it only when
     * it is an array.
     */
    @SerializedName("ribbonUrl")
    private JsonElement ribbonUrl;

    @SerializedName("sel1Value")
    @Expose
    private int sel1Value;

    @SerializedName("sel2Value")
    @Expose
    private int sel2Value;

    @SerializedName("sel3Value")
    @Expose
    private int sel3Value;

    /**
     * JSON 'parent_id', kept apart from parentId, which comes from 'parentId'.
     */
    @SerializedName("parent_id")
    @Expose
    private int parentIdUpgrade;

    @SerializedName("spicyOutConfig")
    @Expose
    private int spicyOutConfig;

    /**
     * Products made here, including ones Gson builds through this no-argument constructor, start
     * with isFromLocalDb set to 1.
     */
    public ProductDbDto() {
        this.isFromLocalDb = 1;
    }

    /**
     * Every product reports view type 0 to its ICartItem users.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Subtracts positions: positions 3 and 5 give 3 - 5 = -2, so the product at position 3 sorts
     * first.
     */
    @Override
    public int compareTo(ProductDbDto o) {
        return this.position - o.getPosition();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side without the other shifts every later read and corrupts the values.
     */
    public ProductDbDto(Parcel in) {
        this.isFromLocalDb = 1;
        this.catId = in.readInt();
        this.hideBundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.langMenuIdCatId = in.readString();
        this.langMenuIdCatIdProductId = in.readString();
        this.langMenuIdProductId = in.readString();
        this.langMenuId = in.readString();
        this.id = in.readInt();
        this.position = in.readInt();
        this.name = in.readString();
        this.longDesc = in.readString();
        this.shortDesc = in.readString();
        this.originalPrice = in.readFloat();
        this.specialPrice = in.readFloat();
        this.currency = in.readString();
        // The class loader lets the Parcel find ProductServices when it unpacks the nested
        // Parcelable.
        this.services = in.readParcelable(ProductServices.class.getClassLoader());
        this.assets = in.createTypedArrayList(Asset.CREATOR);
        this.itemTag = in.createTypedArrayList(ItemTagModel.CREATOR);
        this.itemTagAr = in.createTypedArrayList(ItemTagModel.CREATOR);
        this.slug = in.readString();
        this.qrcode = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.breadcrumb = in.readString();
        this.metaTitle = in.readString();
        this.metaKeyword = in.createStringArrayList();
        this.selectedItem = in.readInt();
        this.sku = in.readInt();
        this.typeId = in.readString();
        this.availableDaySlot = in.readParcelable(DaySlots.class.getClassLoader());
        this.configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        this.itemsList = in.createTypedArrayList(Item.CREATOR);
        this.inSide = in.readInt();
        this.bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.imageSmall = in.readString();
        this.imageThumbnail = in.readString();
        this.image = in.readString();
        this.taxClassId = in.readInt();
        this.virtualGroup = in.readInt();
        this.visibility = in.readInt();
        this.associative = in.readInt();
        this.Qty = in.readInt();
        this.viewIdentifier = in.readInt();
        this.menuId = in.readInt();
        this.language = in.readString();
        this.originalTypeId = in.readString();
        this.sdmId = in.readInt();
        this.promoId = in.readInt();
        // The sorted caches are restored directly, so the rebuilt product does not sort its bundle
        // steps or items again.
        this.tempBundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.tempItemList = in.createTypedArrayList(Item.CREATOR);
        this.isFromLocalDb = in.readInt();
        this.country = in.readString();
        this.menuTempId = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte means true.
        this.isFav = in.readByte() != 0;
        this.isPreviouslyOrder = in.readByte() != 0;
        this.parentId = in.readInt();
        this.constraintList = in.createTypedArrayList(Constraint.CREATOR);
        this.categoryCode = in.readString();
        this.height = in.readInt();
        this.mServiceModeList = in.createTypedArrayList(AddressSubType.CREATOR);
        this.isProductAvaliableSlot = in.readByte() != 0;
        this.catgeoryName = in.readString();
        this.discountPercentage = in.readString();
        this.isDiscountItem = in.readInt();
        this.ministeps = in.createTypedArrayList(BundleProductOptions.CREATOR);
        this.bundleTypeId = in.readString();
        this.menuKey = in.readString();
        this.limitedOffer = in.readInt();
        this.displayDay = in.readParcelable(DisplayDay.class.getClassLoader());
        this.from = in.readString();
        this.to = in.readString();
        // The ribbon travels as JSON text. Null text means no ribbon and leaves the field null;
        // any other text is parsed back into a JsonElement.
        String ribbonurlString = in.readString();
        if (ribbonurlString != null) {
            this.ribbonUrl = JsonParser.parseString(ribbonurlString);
        }
        this.sel1Value = in.readInt();
        this.sel2Value = in.readInt();
        this.sel3Value = in.readInt();
        this.parentIdUpgrade = in.readInt();
    }

    /**
     * Returns the raw typeId, whereas getTypeId may return bundleTypeId depending on the platform.
     */
    public String getOriginalProductTypeId() {
        return this.typeId;
    }


    /**
     * Returns the raw bundleTypeId with no fallback, unlike getBundleTypeIdForUpgrade.
     */
    public String getOriginalProductBundleTypeId() {
        return this.bundleTypeId;
    }

    /**
     * Two lists match when both are null, or when they are the same size and each position holds
     * two nulls or two equal options. Order matters, so [A, B] and [B, A] do not match.
     */
    private boolean areSameBundleProductOptions(List<BundleProductOptions> bundleProductOptions1, List<BundleProductOptions> bundleProductOptions2) {
        if (bundleProductOptions1 == null && bundleProductOptions2 == null)
            return true;
        else if (bundleProductOptions1 == null || bundleProductOptions2 == null)
            return false;
        else if (bundleProductOptions1.size() != bundleProductOptions2.size())
            return false;
        else {
            for (int i = 0; i < bundleProductOptions1.size(); i++) {
                if (bundleProductOptions1.get(i) == null && bundleProductOptions2.get(i) == null)
                    continue;
                else if (bundleProductOptions1.get(i) == null || bundleProductOptions2.get(i) == null)
                    return false;
                else if (!bundleProductOptions1.get(i).equals(bundleProductOptions2.get(i)))
                    return false;
            }
        }
        return true;
    }

    /**
     * Same rule as the bundle comparison, but entries are not checked for null. A null entry in
     * the first list throws when its equals is called.
     */
    private boolean areSameConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions1, List<ConfigurableProductOption> configurableProductOptions2) {
        if (configurableProductOptions1 == null && configurableProductOptions2 == null)
            return true;
        else if (configurableProductOptions1 == null || configurableProductOptions2 == null)
            return false;
        else if (configurableProductOptions1.size() != configurableProductOptions2.size())
            return false;
        else {
            for (int i = 0; i < configurableProductOptions1.size(); i++) {
                if (!configurableProductOptions1.get(i).equals(configurableProductOptions2.get(i)))
                    return false;
            }
        }
        return true;
    }


    /**
     * Compares raw item lists position by position, and two nulls at the same position count as a
     * match. equals passes the raw lists, not the sorted copies.
     */
    private boolean areSameItems(List<Item> items1, List<Item> items2) {

        if (items1 == null && items2 == null)
            return true;
        else if (items1 == null || items2 == null)
            return false;
        else if (items1.size() != items2.size())
            return false;
        else {
            for (int i = 0; i < items1.size(); i++) {
                if (items1.get(i) == null && items2.get(i) == null)
                    continue;
                else if (items1.get(i) == null || items2.get(i) == null)
                    return false;
                else if (!items1.get(i).equals(items2.get(i)))
                    return false;
            }
        }
        return true;
    }

    /**
     * Compares keyword lists in order. A null keyword in the first list throws
     * NullPointerException.
     */
    private boolean areSameMetaKeyword(List<String> metaKeyword, List<String> metaKeyword1) {
        if (metaKeyword == null && metaKeyword1 == null)
            return true;
        else if (metaKeyword == null || metaKeyword1 == null)
            return false;
        else if (metaKeyword.size() != metaKeyword1.size())
            return false;
        else {
            for (int i = 0; i < metaKeyword.size(); i++) {
                if (!metaKeyword.get(i).equals(metaKeyword1.get(i)))
                    return false;
            }
        }
        return true;
    }

    /**
     * Starts from a shallow copy, then gives the clone new lists of copied bundle steps, variants,
     * keywords and items, so edits to those lists do not reach this product. Other references,
     * such as assets, ministeps and services, stay shared.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ProductDbDto productDbDto = (ProductDbDto) super.clone();

        if (this.bundleProductOptions != null) {
            // Clones each raw bundle step in its unsorted order. The setter below also clears the
            // sort cache copied by super.clone, so the clone sorts its own list.
            List<BundleProductOptions> bundleProductOptions1 = new ArrayList<>();
            for (BundleProductOptions bundleProductOptions2 : this.bundleProductOptions) {
                BundleProductOptions bundleProductOptions = (BundleProductOptions) bundleProductOptions2.clone();
                bundleProductOptions1.add(bundleProductOptions);
            }
            productDbDto.setBundleProductOptions(bundleProductOptions1);
        }
        if (this.configurableProductOptions != null) {
            List<ConfigurableProductOption> configurableProductOptions1 = new ArrayList<>();
            for (ConfigurableProductOption bundleProductOptions2 : this.configurableProductOptions) {
                ConfigurableProductOption bundleProductOptions = (ConfigurableProductOption) bundleProductOptions2.clone();
                configurableProductOptions1.add(bundleProductOptions);
            }
            productDbDto.setConfigurableProductOptions(configurableProductOptions1);
        }
        // The shallow copy still points at this product's keyword list, so a new list holding the
        // same strings replaces it.
        if (productDbDto.getMetaKeyword() != null) {
            List<String> metaKeyword1 = new ArrayList<>(productDbDto.getMetaKeyword());
            productDbDto.setMetaKeyword(metaKeyword1);
        }
        // Items come from the sorted, null-free view, so the clone's item list is already sorted.
        // When the raw list is null or empty the view is null and the clone keeps the same
        // reference.
        if (this.getItemsList() != null) {
            List<Item> configurableProductOptions1 = new ArrayList<>();
            for (Item bundleProductOptions2 : this.getItemsList()) {
                Item bundleProductOptions = (Item) bundleProductOptions2.clone();
                configurableProductOptions1.add(bundleProductOptions);
            }
            productDbDto.setItemsList(configurableProductOptions1);
        }

        return productDbDto;
    }

    /**
     * Two products are equal when id, menu id, selected item, name, type id, sku, the final,
     * effective and special prices, and the bundle, variant, item and keyword lists all match.
     * getTypeId reads the platform setting at the time of the call.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDbDto)) return false;

        ProductDbDto that = (ProductDbDto) o;

        // Floats are widened and compared with Double.compare, so NaN equals NaN while 0.0 and
        // -0.0 count as different.
        return !(getId() != that.getId() ||
                Double.compare(that.getFinalPrice(), getFinalPrice()) != 0 ||
                Double.compare(that.getSpecialOriginalPrice(), getSpecialOriginalPrice()) != 0 ||
                Double.compare(that.getSpecialPrice(), getSpecialPrice()) != 0 ||
                getSelectedItem() != that.getSelectedItem() ||
                getMenuId() != that.getMenuId() ||
                !Objects.equals(getName(), that.getName()) ||
                !Objects.equals(getInSide(), that.getInSide()) ||
                !Objects.equals(getTypeId(), that.getTypeId()) ||
                !Objects.equals(getSku(), that.getSku()) ||
                !areSameBundleProductOptions(bundleProductOptions, that.bundleProductOptions) ||
                !areSameConfigurableProductOptions(configurableProductOptions, that.configurableProductOptions) ||
                !areSameItems(itemsList, that.itemsList) ||
                !areSameMetaKeyword(metaKeyword, that.metaKeyword)
        );
    }

    /**
     * Hashes only fields that equals also compares, so equal products get equal hashes. Calling
     * getItemsList here may build the item cache and remove nulls from the raw list.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getMenuId(), getItemsList(), getSelectedItem(), getName(), getInSide(),
                getSku(), getTypeId(), getSpecialOriginalPrice(), getSpecialPrice());
    }


    public List<AddressSubType> getmServiceModeList() {
        return mServiceModeList;
    }

    public void setmServiceModeList(List<AddressSubType> mServiceModeList) {
        this.mServiceModeList = mServiceModeList;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIsFromLocalDb() {
        return isFromLocalDb;
    }

    public void setIsFromLocalDb(int isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }


    /**
     * Part of equals, hashCode and every key built by setAllRelationId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * compareTo orders products by this value.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Used directly in equals and hashCode, and also through getSpecialOriginalPrice.
     */
    public float getSpecialPrice() {
        return specialPrice;
    }


    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /**
     * Returns a fresh empty list when no tags are set, so anything added to that result is not
     * kept.
     */
    public List<ItemTagModel> getItemTagModel() {
        return null == itemTag ? new ArrayList<>() : itemTag;
    }

    public void setItemTagModel(List<ItemTagModel> itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * Same empty-list fallback as getItemTagModel, for the itemTagAr list.
     */
    public List<ItemTagModel> getItemTagModelAr() {
        return null == itemTagAr ? new ArrayList<>() : itemTagAr;
    }

    public void setItemTagModelAr(List<ItemTagModel> itemTagAr) {
        this.itemTagAr = itemTagAr;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    /**
     * Returns typeId when the platform in the NetworkHeaders settings equals "PHD" ignoring case,
     * and bundleTypeId otherwise. The same product can give different results if that setting
     * changes.
     */
    public String getTypeId() {
        return NetworkHeaders.instance.settings.getPlatform().equalsIgnoreCase("PHD") ? typeId : bundleTypeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public DaySlots getAvailableDaySlot() {
        return availableDaySlot;
    }

    public void setAvailableDaySlot(DaySlots availableDaySlot) {
        this.availableDaySlot = availableDaySlot;
    }

    /**
     * Creates and stores an empty list when none is set. After this call the field is no longer
     * null, and areSameConfigurableProductOptions then treats it as different from a product that
     * still holds null.
     */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        if (configurableProductOptions == null)
            configurableProductOptions = new ArrayList<>();
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }


    /**
     * Builds the sorted copy only once. It removes nulls from the raw list in place, copies the
     * list and sorts the copy by Item's natural order. A null or empty raw list gives null, and
     * later edits to the raw list go unseen until setItemsList clears the cache.
     */
    public List<Item> getItemsList() {
        if (tempItemList == null && itemsList != null && itemsList.size() > 0) {
            itemsList.removeAll(Collections.singleton(null));
            tempItemList = new ArrayList<>(itemsList);
            Collections.sort(tempItemList);
        }
        return tempItemList;
    }

    /**
     * Stores the caller's list itself; the sorted copy is rebuilt from it on the next read.
     */
    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
        this.tempItemList = null;// Drop the cached sorted copy
    }

    /**
     * Always returns 1. The value stored by setInSide, or read from JSON or a parcel, is not
     * consulted.
     */
    public int getInSide() {
        return 1;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    /**
     * Works like getItemsList, except an empty raw list still builds and caches an empty copy;
     * only a null raw list gives null. Nulls are removed from the raw list in place.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        if (tempBundleProductOptions == null && bundleProductOptions != null) {
            bundleProductOptions.removeAll(Collections.singleton(null));
            tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
            Collections.sort(tempBundleProductOptions);
        }
        return tempBundleProductOptions;
    }

    /**
     * Returns the raw list, which may still hold nulls unless getBundleProductOptions has already
     * run.
     */
    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
        return bundleProductOptions;
    }

    public List<BundleProductOptions> getMinisteps() {
        return ministeps;
    }

    public void setMinisteps(List<BundleProductOptions> ministeps) {
        this.ministeps = ministeps;
    }


    /**
     * Clearing the cache makes the next getBundleProductOptions sort the new list instead of
     * returning the old copy.
     */
    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        this.tempBundleProductOptions = null;
    }

    /**
     * Delegates to getImage, so the value passed to setImageSmall has no effect on what is
     * returned.
     */
    public String getImageSmall() {
        return getImage();
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    /**
     * Delegates to getImage, so the value passed to setImageThumbnail has no effect on what is
     * returned.
     */
    public String getImageThumbnail() {
        return getImage();
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    /**
     * Returns the first asset's source, or an empty string when assets is null or empty. The image
     * field is not read.
     */
    public String getImage() {
        if (assets != null && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return "";
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getAssociative() {
        return associative;
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    /**
     * Builds the four '#'-joined keys from the current field values, so language, menuId,
     * menuTempId, catId, id and country must be set first; later changes do not refresh the keys.
     * With language en, menuId 1, menuTempId 2, catId 4, id 5 and country AE, the fullest key is
     * en#1#2#4#5#AE. Null strings appear as the text null, and catId is the raw field, not
     * getCatId's result.
     */
    public void setAllRelationId() {
        setLangMenuId(language + "#" + menuId + "#" + menuTempId + "#" + country);
        setLangMenuIdCatId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + country);
        setLangMenuIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + id + "#" + country);
        setLangMenuIdCatIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + id + "#" + country);
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        this.isFav = fav;
    }

    public boolean isPreviouslyOrder() {
        return isPreviouslyOrder;
    }

    public void setPreviouslyOrder(boolean previouslyOrder) {
        this.isPreviouslyOrder = previouslyOrder;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setConstraintList(List<Constraint> constraintList) {
        this.constraintList = constraintList;
    }

    public List<Constraint> getConstraintList() {
        return constraintList;
    }

    /**
     * Prefers the first entry of categories. With categories [7, 9] and catId 3 it returns 7; with
     * categories null or empty it returns 3.
     */
    public int getCatId() {
        return null != this.categories && this.categories.size() > 0 ? categories.get(0) : catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return catgeoryName;
    }

    public void setCategoryName(String catgeoryName) {
        this.catgeoryName = catgeoryName;
    }

    public int getParentCatId() {
        return parentCatId;
    }

    public void setParentCatId(int parentCatId) {
        this.parentCatId = parentCatId;
    }

    public boolean isProductAvaliableSlot() {
        return isProductAvaliableSlot;
    }

    public void setProductAvaliableSlot(boolean productAvaliableSlot) {
        isProductAvaliableSlot = productAvaliableSlot;
    }

    /**
     * Whether the product can be ordered now: it has no day-slot schedule, or one of today's slots
     * (in the settings' time zone) holds the current time.
     */
    public boolean isAvailable() {
        // A missing slot object, or one whose day slots are null, counts as available. Otherwise a
        // ProductListSorter created for each call decides from the slots.
        return availableDaySlot == null || availableDaySlot.isDaySlotsNull() || new ProductListSorter().isOpenNow(availableDaySlot);
    }

    public SubCategoryListHelperUtil getSubCategoryListHelperUtil() {
        return subCategoryListHelperUtil;
    }

    public void setSubCategoryListHelperUtil(SubCategoryListHelperUtil subCategoryListHelperUtil) {
        this.subCategoryListHelperUtil = subCategoryListHelperUtil;
    }

    /**
     * Returns the stored map itself, so callers who change it change this product's map.
     */
    public HashMap<Integer, List<AddOnData>> getAddOnDataMap() {
        return addOnDataMap;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    /**
     * Keeps the caller's map, not a copy.
     */
    public void setAddOnDataMap(HashMap<Integer, List<AddOnData>> addOnDataMap) {
        this.addOnDataMap = addOnDataMap;
    }


    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    /**
     * Compared in equals but left out of hashCode.
     */
    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public int getIsDiscountItem() {
        return isDiscountItem;
    }

    public void setIsDiscountItem(int isDiscountItem) {
        this.isDiscountItem = isDiscountItem;
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the parcel constructor reads them. The sorted caches are written
     * too, so the receiver gets already-sorted copies. Lists go out as typed lists and must be
     * read back with the matching CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catId);
        dest.writeTypedList(this.hideBundleProductOptions);
        dest.writeString(this.langMenuIdCatId);
        dest.writeString(this.langMenuIdCatIdProductId);
        dest.writeString(this.langMenuIdProductId);
        dest.writeString(this.langMenuId);
        dest.writeInt(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.name);
        dest.writeString(this.longDesc);
        dest.writeString(this.shortDesc);
        dest.writeFloat(this.originalPrice);
        dest.writeFloat(this.specialPrice);
        dest.writeString(this.currency);
        dest.writeParcelable(this.services, flags);
        dest.writeTypedList(this.assets);
        dest.writeTypedList(this.itemTag);
        dest.writeTypedList(this.itemTagAr);
        dest.writeString(this.slug);
        dest.writeString(this.qrcode);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.breadcrumb);
        dest.writeString(this.metaTitle);
        // Written as a string list to match createStringArrayList on the reading side.
        dest.writeStringList(this.metaKeyword);
        dest.writeInt(this.selectedItem);
        dest.writeInt(this.sku);
        dest.writeString(this.typeId);
        dest.writeParcelable(this.availableDaySlot, flags);
        dest.writeTypedList(this.configurableProductOptions);
        dest.writeTypedList(this.itemsList);
        dest.writeInt(this.inSide);
        dest.writeTypedList(this.bundleProductOptions);
        dest.writeString(this.imageSmall);
        dest.writeString(this.imageThumbnail);
        dest.writeString(this.image);
        dest.writeInt(this.taxClassId);
        dest.writeInt(this.virtualGroup);
        dest.writeInt(this.visibility);
        dest.writeInt(this.associative);
        dest.writeInt(this.Qty);
        dest.writeInt(this.viewIdentifier);
        dest.writeInt(this.menuId);
        dest.writeString(this.language);
        dest.writeString(this.originalTypeId);
        dest.writeInt(this.sdmId);
        dest.writeInt(this.promoId);
        dest.writeTypedList(this.tempBundleProductOptions);
        dest.writeTypedList(this.tempItemList);
        dest.writeInt(this.isFromLocalDb);
        dest.writeString(this.country);
        dest.writeInt(this.menuTempId);
        // Booleans are encoded as a single byte each, 1 or 0.
        dest.writeByte(this.isFav ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPreviouslyOrder ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentId);
        dest.writeTypedList(this.constraintList);
        dest.writeString(this.categoryCode);
        dest.writeInt(this.height);
        dest.writeTypedList(this.mServiceModeList);
        dest.writeByte(this.isProductAvaliableSlot ? (byte) 1 : (byte) 0);
        dest.writeString(this.catgeoryName);
        dest.writeString(this.discountPercentage);
        dest.writeInt(this.isDiscountItem);
        dest.writeTypedList(this.ministeps);
        dest.writeString(this.bundleTypeId);
        dest.writeString(this.menuKey);
        dest.writeInt(this.limitedOffer);
        dest.writeParcelable(this.displayDay, flags);
        dest.writeString(this.from);
        dest.writeString(this.to);
        // A missing ribbon is written as null; the parcel constructor skips it
        dest.writeString(this.ribbonUrl != null ? this.ribbonUrl.toString() : null);
        dest.writeInt(this.sel1Value);
        dest.writeInt(this.sel2Value);
        dest.writeInt(this.sel3Value);
        dest.writeInt(this.parentIdUpgrade);

    }


    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }


    /**
     * Converts the stored JSON array into RibbonUrl objects with a new Gson on each call. A null
     * or non-array value, or any exception while converting, yields an empty list. Every call
     * returns a new list, so changes to the result are not kept.
     */
    public List<RibbonUrl> getRibbonUrl() {
        try {
            if (ribbonUrl != null && ribbonUrl.isJsonArray()) {
                JsonArray ribbonUrlList = ribbonUrl.getAsJsonArray();
                Type listType = new TypeToken<List<RibbonUrl>>() {
                }.getType();
                return new Gson().fromJson(ribbonUrlList, listType);
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Accepts any JsonElement; only arrays produce ribbons in getRibbonUrl.
     */
    public void setRibbonUrl(JsonElement ribbonUrl) {
        this.ribbonUrl = ribbonUrl;
    }


    public int getSpicyOutConfig() {
        return spicyOutConfig;
    }

    public void setSpicyOutConfig(int spicyOutConfig) {
        this.spicyOutConfig = spicyOutConfig;
    }

    public int getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    /**
     * Picks specialPrice only when it is above zero and below originalPrice. Special 8 and
     * original 10 give 8; special 0 gives 10; special 12 gives 10.
     */
    public float getSpecialOriginalPrice() {
        return specialPrice > 0 && specialPrice < originalPrice ? specialPrice : originalPrice;
    }

    public int getSearchFilterWeight() {
        return searchFilterWeight;
    }

    public void setSearchFilterWeight(int searchFilterWeight) {
        this.searchFilterWeight = searchFilterWeight;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public int getParentIdUpgrade() {
        return parentIdUpgrade;
    }

    public void setParentIdUpgrade(int parentIdUpgrade) {
        this.parentIdUpgrade = parentIdUpgrade;
    }

    /**
     * Returns a new empty list when none is set, without storing it.
     */
    public List<BundleProductOptions> getHideBundleProductOptions() {
        return null != hideBundleProductOptions ? hideBundleProductOptions : new ArrayList<>();
    }

    public void setHideBundleProductOptions(List<BundleProductOptions> hideBundleProductOptions) {
        this.hideBundleProductOptions = hideBundleProductOptions;
    }

    /**
     * Falls back to typeId when StringUtils2.isBlank reports bundleTypeId as blank. Unlike
     * getTypeId, it does not look at the platform.
     */
    public String getBundleTypeIdForUpgrade() {
        return StringUtils2.isBlank(bundleTypeId) ? typeId : bundleTypeId;
    }

    /**
     * Returns typeId directly, with none of getTypeId's platform check.
     */
    public String getTypeIdForUpgrade() {
        return typeId;
    }

    public List<Integer> getTagsId() {
        return tagsId;
    }

    public void setTagsId(List<Integer> tagsId) {
        this.tagsId = tagsId;
    }
}
