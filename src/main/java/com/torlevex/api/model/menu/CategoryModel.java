/*
 * Holds one menu category as parsed by Gson from the JSON keys given in @SerializedName, and
 * carries it between Android components through Parcelable. writeToParcel, the Parcel constructor
 * and readFromParcel must handle fields in exactly the same order, because a Parcel is read back
 * by position, not by name. Only part of the state travels in a Parcel: subcategories, services,
 * mServiceModeList, level, custom and isProductAvaliableSlot are not written, so an instance
 * rebuilt from a Parcel has them null, zero or false. Several list getters substitute an empty
 * list for null so callers can iterate without checks.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.sydevan.me.data.model.AddressSubType;
import com.torlevex.api.model.others.DaySlots;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CategoryModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("isHidden")
    @Expose
    private Integer isHidden;
    @SerializedName("productCount")
    @Expose
    private Integer productCount;
    @SerializedName("parentId")
    @Expose
    private int parentId;

    @SerializedName("subcategories")
    @Expose
    private List<SubCategoryModel> subcategories;

    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;
    @SerializedName("catImages")
    @Expose
    private List<BannerImagesModel> catImages = null;
    @SerializedName("item_tag")
    @Expose
    private List<ItemTagModel> itemTag;

    @SerializedName("item_tag_ar")
    @Expose
    private List<ItemTagModel> itemTagAr;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("code")
    @Expose
    private String code;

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
    @SerializedName("products")
    @Expose
    private List<ProductDbDto> products;
    @SerializedName("paginate")
    private Pagination pagination;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;

    @SerializedName("discountId")
    @Expose
    private String discountId;

    @SerializedName("stepRepeat")
    @Expose
    private String stepRepeat;

    @SerializedName("disOnDuplStps")
    @Expose
    private String disOnDuplStps;

    @SerializedName("availableSlot")
    @Expose
    private DaySlots availableDaySlot;

    /**
     * Has no JSON key and is not parceled; within this class it changes only through
     * setProductAvaliableSlot and otherwise stays false.
     */
    private boolean isProductAvaliableSlot;

    @SerializedName("variants")
    @Expose
    private List<ConfigurableProductOption> configurableProductOptions;
    /**
     * Has no JSON key and is filled by callers through setProductUiDto; it is parceled with
     * writeList, so each element must be a type the Parcel can write.
     */
    private List<ProductEntry> productUiDto;

    public List<AddressSubType> getmServiceModeList() {
        return mServiceModeList;
    }

    public void setmServiceModeList(List<AddressSubType> mServiceModeList) {
        this.mServiceModeList = mServiceModeList;
    }

    /**
     * Parsed from JSON but not parceled, so it is null after unparceling, as is mServiceModeList,
     * which is neither parsed nor parceled.
     */
    @SerializedName("services")
    private ProductServices services;
    private List<AddressSubType> mServiceModeList;


    @SerializedName("position")
    private int position;

    @SerializedName("level")
    @Expose
    private int level;

    @SerializedName("customs")
    @Expose
    private Custom custom;

    /**
     * No-argument constructor for creating an empty instance, as Gson does before filling fields,
     * or for callers that use the setters.
     */
    public CategoryModel() {
    }

    public CategoryModel(Parcel in) {
        // id is written with writeValue, which boxes it with a type tag, so it must be read back
        // with readValue and unboxed to keep the stream aligned.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        // readValue lets a null written by writeToParcel come back as null rather than 0.
        isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        productCount = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = in.readInt();
        assets = in.createTypedArrayList(Asset.CREATOR);
        catImages = in.createTypedArrayList(BannerImagesModel.CREATOR);
        itemTag = in.createTypedArrayList(ItemTagModel.CREATOR);
        itemTagAr = in.createTypedArrayList(ItemTagModel.CREATOR);
        slug = in.readString();
        tag = in.readString();
        code = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        breadcrumb = in.readString();
        metaTitle = in.readString();
        products = in.createTypedArrayList(ProductDbDto.CREATOR);
        // readParcelable needs the class loader of the nested type and returns null when null was
        // written.
        pagination = in.readParcelable(Pagination.class.getClassLoader());
        longDesc = in.readString();
        description = in.readString();
        shortDesc = in.readString();
        discountId = in.readString();
        stepRepeat = in.readString();
        disOnDuplStps = in.readString();
        availableDaySlot = in.readParcelable(DaySlots.class.getClassLoader());
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        // readList appends into an existing list, so a fresh list is created first; after
        // unparceling this field is never null.
        productUiDto = new ArrayList<>();
        in.readList(productUiDto, ProductEntry.class.getClassLoader());
        // position is the last value written, so it must stay last here and in readFromParcel.
        position = in.readInt();
    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor, so the
     * two must be changed together, and the Parcel must be positioned at the start of data written
     * by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        productCount = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = in.readInt();
        assets = in.createTypedArrayList(Asset.CREATOR);
        catImages = in.createTypedArrayList(BannerImagesModel.CREATOR);
        itemTag = in.createTypedArrayList(ItemTagModel.CREATOR);
        itemTagAr = in.createTypedArrayList(ItemTagModel.CREATOR);
        slug = in.readString();
        tag = in.readString();
        code = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        breadcrumb = in.readString();
        metaTitle = in.readString();
        products = in.createTypedArrayList(ProductDbDto.CREATOR);
        pagination = in.readParcelable(Pagination.class.getClassLoader());
        longDesc = in.readString();
        description = in.readString();
        shortDesc = in.readString();
        discountId = in.readString();
        stepRepeat = in.readString();
        disOnDuplStps = in.readString();
        availableDaySlot = in.readParcelable(DaySlots.class.getClassLoader());
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        productUiDto = new ArrayList<>();
        in.readList(productUiDto, ProductEntry.class.getClassLoader());
        position = in.readInt();
    }

    public DaySlots getAvailableDaySlot() {
        return availableDaySlot;
    }

    public void setAvailableDaySlot(DaySlots availableDaySlot) {
        this.availableDaySlot = availableDaySlot;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getStepRepeat() {
        return stepRepeat;
    }

    public void setStepRepeat(String stepRepeat) {
        this.stepRepeat = stepRepeat;
    }

    public String getDisOnDuplStps() {
        return disOnDuplStps;
    }

    public void setDisOnDuplStps(String disOnDuplStps) {
        this.disOnDuplStps = disOnDuplStps;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public boolean isProductAvaliableSlot() {
        return isProductAvaliableSlot;
    }

    public void setProductAvaliableSlot(boolean productAvaliableSlot) {
        isProductAvaliableSlot = productAvaliableSlot;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public List<ProductEntry> getProductUiDto() {
        return productUiDto;
    }

    public void setProductUiDto(List<ProductEntry> productUiDto) {
        this.productUiDto = productUiDto;
    }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The isHidden
     */
    public Integer getIsHidden() {
        return isHidden;
    }

    /**
     * @param isHidden The isHidden
     */
    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * @return The productCount
     */
    public Integer getProductCount() {
        return productCount;
    }

    /**
     * @param productCount The productCount
     */
    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    /**
     * @return The parentId
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * @param parentId The parentId
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Unlike getCatImages, this returns null when the JSON had no assets.
     */
    public List<Asset> getAssets() {
        return assets;
    }

    public List<BannerImagesModel> getCatImages() {
        // A null list is replaced by a new empty list that is not stored, so items added to the
        // returned list are lost while the field is null; use setCatImages to keep them.
        return catImages == null ? new ArrayList<>() : catImages;
    }

    public void setCatImages(List<BannerImagesModel> catImages) {
        this.catImages = catImages;
    }

    public List<ItemTagModel> getItemTagModel() {
        // Same null handling as getCatImages: a new unstored empty list stands in for null.
        return itemTag == null ? new ArrayList<>() : itemTag;
    }

    public void setItemTagModel(List<ItemTagModel> itemTagModel) {
        this.itemTag = itemTagModel;
    }


    public List<ItemTagModel> getItemTagModelAr() {
        // Same null handling as getItemTagModel, for the itemTagAr list.
        return itemTagAr == null ? new ArrayList<>() : itemTagAr;
    }

    public void setItemTagModelAr(List<ItemTagModel> itemTagModel) {
        this.itemTagAr = itemTagModel;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public List<SubCategoryModel> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<SubCategoryModel> subcategories) {
        this.subcategories = subcategories;
    }

    public List<ProductDbDto> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDbDto> products) {
        this.products = products;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getImage() {
        // Uses only the first asset: with assets [a, b] it returns a's src, and with null or empty
        // assets it returns an empty string rather than null.
        return assets != null && assets.size() > 0 ? assets.get(0).getSrc() : "";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that both readers follow position by position;
        // a new field must be added at the same point in the constructor and readFromParcel.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(isHidden);
        dest.writeValue(productCount);
        dest.writeInt(parentId);
        // writeTypedList marks a null list distinctly and createTypedArrayList returns null for
        // it, so null lists come back as null rather than empty.
        dest.writeTypedList(assets);
        dest.writeTypedList(catImages);
        dest.writeTypedList(itemTag);
        dest.writeTypedList(itemTagAr);
        dest.writeString(slug);
        dest.writeString(tag);
        dest.writeString(code);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(breadcrumb);
        dest.writeString(metaTitle);
        dest.writeTypedList(products);
        // Nested Parcelables are written with their class name, which the reader resolves with the
        // class loader it passes in.
        dest.writeParcelable(pagination, flags);
        dest.writeString(longDesc);
        dest.writeString(description);
        dest.writeString(shortDesc);
        dest.writeString(discountId);
        dest.writeString(stepRepeat);
        dest.writeString(disOnDuplStps);
        dest.writeParcelable(availableDaySlot, flags);
        dest.writeTypedList(configurableProductOptions);
        // writeList writes each element with its own type tag, unlike writeTypedList, so elements
        // need not share one CREATOR.
        dest.writeList(productUiDto);
        dest.writeInt(position);
    }

    /**
     * Required by Parcelable so the framework can rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
