/*
 * Models one menu product that is read from JSON through Gson annotations, carried between
 * components as a Parcelable, and shown as a CartRow. Sorting follows position through compareTo,
 * while equals compares identity, price, selection, menu ids and the nested option, item and
 * keyword lists element by element. getBundleProductOptions and getItemsList keep sorted copies in
 * temp fields, and the matching setters clear those copies. The image getters strip a leading
 * slash in place. setAllRelationId derives four '#'-joined keys, and writeToParcel and the Parcel
 * constructor must keep the same field order and types.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sydevan.me.data.model.AddOnData;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.homeresponse.DisplayDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.shared.CartRow;
import app.shared.Converters;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDbDto implements Comparable<ProductDbDto>, Cloneable, CartRow, Parcelable {

    /**
     * This key and the three below are filled by setAllRelationId or by their own setters, and
     * they stay null until one of those runs.
     */
    public String langMenuIdCatId;

    public String langMenuIdCatIdProductId;

    public String langMenuIdProductId;

    public String langMenuId;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("inSide")
    public int inSide;

    @Expose
    @SerializedName("strikeOutPrice")
    public float strikeOutPrice;

    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;

    @Expose
    @SerializedName("specialPrice")
    public float specialPrice;

    @Expose
    public float sellingPrice;

    @Expose
    public float orignalPrice;

    @Expose
    @SerializedName("typeId")
    public String typeId;

    @Expose
    @SerializedName("metaKeyword")
    public List<String> metaKeyword = null;

    @Expose
    @SerializedName("bundleProductOptions")
    public List<BundleProductOptions> bundleProductOptions = null;

    @Expose
    @SerializedName("selectedItem")
    public int selectedItem;

    @Expose
    @SerializedName("configurableProductOptions")
    public List<ConfigurableProductOption> configurableProductOptions;

    @Expose
    @SerializedName("items")
    public List<Item> itemsList;

    @Expose
    @SerializedName("sku")
    public int sku;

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
    @SerializedName("taxClassId")
    public int taxClassId;

    @Expose
    @SerializedName("virtualGroup")
    public int virtualGroup;

    @Expose
    @SerializedName("visibility")
    public int visibility;

    @Expose
    @SerializedName("associative")
    public int associative;

    @SerializedName("isDiscountItem")
    public int isDiscountItem;

    @Expose
    @SerializedName("catId")
    public int catId;

    /**
     * Capitalised field name, but it is read from and written to the JSON key "qty".
     */
    @Expose
    @SerializedName("qty")
    public int Qty;

    public int viewIdentifier;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("originalTypeId")
    public String originalTypeId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    /**
     * Starts at 1 for objects made with the no-argument constructor. The Parcel constructor
     * overwrites it with the value that was written.
     */
    public int isFromLocalDb = 1;

    @Expose
    @SerializedName("promoId")
    public int promoId;

    /**
     * Sorted caches built by getBundleProductOptions and getItemsList and reset to null by their
     * setters. writeToParcel writes them, so a restored object comes back with the same cached
     * order.
     */
    public List<BundleProductOptions> tempBundleProductOptions;

    public List<Item> tempItemList;

    @SerializedName("country")
    public String country;

    @SerializedName("menuTempId")
    public int menuTempId;

    @Expose
    @SerializedName("services")
    public ProductServices services;

    @Expose
    public transient HashMap<Integer, List<AddOnData>> addOnDataMap;

    @SerializedName("limited_offer")
    public int limitedOffer;

    @Expose
    @SerializedName("displayDay")
    public DisplayDay displayDay;
    /**
     * The from and to fields have no Gson annotations, but they are still written to and read from
     * the parcel.
     */
    public String from;
    public String to;

    public ProductDbDto() {
    }

    /**
     * Every product row reports view type 0.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, so services, displayDay, addOnDataMap and the
        // temp caches are shared until the steps below replace them.
        ProductDbDto newProduct = (ProductDbDto) super.clone();
        List<BundleProductOptions> bundleProductOptions = null;
        List<ConfigurableProductOption> configurableProductOptions = null;
        List<Item> items = null;
        List<String> metaKeywords = null;
        
        if (this.bundleProductOptions != null) {
            bundleProductOptions = new ArrayList<>();
            for (BundleProductOptions bundleOption : this.bundleProductOptions) {
                bundleProductOptions.add((BundleProductOptions) bundleOption.clone());
            }
            // Going through the setter clears the clone's tempBundleProductOptions, so the clone
            // sorts its own copied options on first access.
            newProduct.setBundleProductOptions(bundleProductOptions);
        }
        if (this.configurableProductOptions != null) {
            configurableProductOptions = new ArrayList<>();
            for (ConfigurableProductOption option : this.configurableProductOptions) {
                configurableProductOptions.add((ConfigurableProductOption) option.clone());
            }
            newProduct.setConfigurableProductOptions(configurableProductOptions);
        }
        
        // The keyword strings are shared, but the list is new, so adding or removing keywords on
        // one object does not affect the other.
        if (newProduct.getMetaKeyword() != null) {
            metaKeywords = new ArrayList<>(newProduct.getMetaKeyword());
            newProduct.setMetaKeyword(metaKeywords);
        }
        
        // getItemsList drops null entries from the original and caches its sorted copy there. The
        // clone therefore gets its items in position order. When that call returns null because
        // the list is null or empty, the clone keeps the original's itemsList reference.
        if (getItemsList() != null) {
            items = new ArrayList<>();
            for (Item item : getItemsList()) {
                items.add((Item) item.clone());
            }
            newProduct.setItemsList(items);
        }
        
        return newProduct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDbDto)) return false;
        ProductDbDto that = (ProductDbDto) o;
        // finalPrice is widened to double for Double.compare, so NaN matches NaN and 0.0 differs
        // from -0.0. The int fields passed to Objects.equals are boxed first. The lists are
        // compared in their stored order, not their sorted order.
        return getId() == that.getId()
                && Double.compare(that.getFinalPrice(), getFinalPrice()) == 0
                && getSelectedItem() == that.getSelectedItem()
                && getMenuId() == that.getMenuId()
                && getMenuTempId() == that.getMenuTempId()
                && Objects.equals(getName(), that.getName())
                && Objects.equals(getInSide(), that.getInSide())
                && Objects.equals(getTypeId(), that.getTypeId())
                && Objects.equals(getSku(), that.getSku())
                && areSameBundleProductOptions(this.bundleProductOptions, that.bundleProductOptions)
                && areSameConfigurableProductOptions(this.configurableProductOptions, that.configurableProductOptions)
                && areSameItems(this.itemsList, that.itemsList)
                && areSameMetaKeyword(this.metaKeyword, that.metaKeyword);
    }

    /**
     * Two null lists count as equal and one null list does not. Null entries at the same index
     * match each other; otherwise the element's equals decides at each index.
     */
    private boolean areSameBundleProductOptions(List<BundleProductOptions> list1, List<BundleProductOptions> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i) == null && list2.get(i) == null) continue;
            if (list1.get(i) == null || list2.get(i) == null) return false;
            if (!list1.get(i).equals(list2.get(i))) return false;
        }

        return true;
    }

    /**
     * Unlike the bundle and item checks, entries here are not tested for null before list1's entry
     * has equals called on it.
     */
    private boolean areSameConfigurableProductOptions(List<ConfigurableProductOption> list1, List<ConfigurableProductOption> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) return false;
        }

        return true;
    }

    private boolean areSameItems(List<Item> list1, List<Item> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i) == null && list2.get(i) == null) continue;
            if (list1.get(i) == null || list2.get(i) == null) return false;
            if (!list1.get(i).equals(list2.get(i))) return false;
        }

        return true;
    }

    /**
     * Each of list1's keywords must equal the keyword at the same index in list2. A null keyword
     * in list1 is not guarded before equals is called on it.
     */
    private boolean areSameMetaKeyword(List<String> list1, List<String> list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // This goes through getItemsList, so computing the hash can remove null entries from
        // itemsList and fill tempItemList.
        return Objects.hash(getId(), getMenuId(), getItemsList(), getSelectedItem(),
                getName(), getInSide(), getSku(), getTypeId(), getFinalPrice());
    }

    public HashMap<Integer, List<AddOnData>> getAddOnDataMap() {
        return addOnDataMap;
    }

    public int getAssociative() {
        return associative;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        /*
         * Returns a cached sorted copy so the stored list keeps its order;
         * null entries are removed from the stored list first.
         */
        if (tempBundleProductOptions == null) {
            // When the stored list is null, the cache stays null and the method returns null, then
            // tries again on the next call.
            if (bundleProductOptions != null) {
                bundleProductOptions.removeAll(Collections.singleton(null));
                tempBundleProductOptions = new ArrayList<>(bundleProductOptions);
                Collections.sort(tempBundleProductOptions);
            }
        }
        // Each call returns the same cached list, so changes made to it show in later calls but
        // not in bundleProductOptions. Changes made to the stored list without the setter are not
        // seen once the cache exists.
        return tempBundleProductOptions;
    }

    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
        return bundleProductOptions;
    }

    public int getCatId() {
        return catId;
    }

    /**
     * The empty list is stored, so this getter never returns null. After it runs, equals compares
     * an empty list here against another object's list, which can still be null.
     */
    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        if (configurableProductOptions == null) {
            configurableProductOptions = new ArrayList<>();
        }
        return configurableProductOptions;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns imageThumbnail, not the image field, and rewrites the field itself. For example,
     * "/img/a.jpg" becomes "img/a.jpg", and "//a.jpg" loses only one slash per call.
     */
    public String getImage() {
        if (!TextUtils.isEmpty(imageThumbnail)) {
            if (imageThumbnail.startsWith("/")) {
                imageThumbnail = imageThumbnail.replaceFirst("/", "");
            }
        }
        return imageThumbnail;
    }

    public String getImageSmall() {
        // Same normalization as getImage, on imageSmall.
        if (!TextUtils.isEmpty(imageSmall)) {
            // replaceFirst treats "/" as a regex, which matches only the slash itself, so just the
            // leading slash is removed.
            if (imageSmall.startsWith("/")) {
                imageSmall = imageSmall.replaceFirst("/", "");
            }
        }
        return imageSmall;
    }

    public String getImageThumbnail() {
        if (!TextUtils.isEmpty(imageThumbnail)) {
            if (imageThumbnail.startsWith("/")) {
                imageThumbnail = imageThumbnail.replaceFirst("/", "");
            }
        }
        return imageThumbnail;
    }

    public int getInSide() {
        return inSide;
    }

    public int getIsDiscountItem() {
        return isDiscountItem;
    }

    public int getIsFromLocalDb() {
        return isFromLocalDb;
    }

    public List<Item> getItemsList() {
        /*
         * Returns a cached sorted copy so the stored list keeps its order;
         * null entries are removed from the stored list first.
         */
        if (tempItemList == null) {
            // An empty list is treated like null: the method returns null instead of an empty
            // list, and the cache stays unset.
            if (itemsList != null && itemsList.size() > 0) {
                itemsList.removeAll(Collections.singleton(null));
                tempItemList = new ArrayList<>(itemsList);
                Collections.sort(tempItemList);
            }
        }
        return tempItemList;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public String getLanguage() {
        return language;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public String getName() {
        return name;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public int getPosition() {
        return position;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getQty() {
        return Qty;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public ProductServices getServices() {
        return services;
    }

    public int getSku() {
        return sku;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public String getTo() {
        return to;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setAddOnDataMap(HashMap<Integer, List<AddOnData>> addOnDataMap) {
        this.addOnDataMap = addOnDataMap;
    }

    /**
     * Call this after language, menuId, menuTempId, catId, id and country are set, because later
     * changes do not update the keys. For example, with "en", 1, 5, 20, 300 and "AE", the keys are
     * "en#1#5#AE", "en#1#5#20#AE", "en#1#5#300#AE" and "en#1#5#20#300#AE". A null string field
     * shows up as "null".
     */
    public void setAllRelationId() {
        this.setLangMenuId(language + "#" + menuId + "#" + menuTempId + "#" + country);
        this.setLangMenuIdCatId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + country);
        this.setLangMenuIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + id + "#" + country);
        this.setLangMenuIdCatIdProductId(language + "#" + menuId + "#" + menuTempId + "#" + catId + "#" + id + "#" + country);
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
        // Clearing the cache makes the next getBundleProductOptions call sort the new list.
        tempBundleProductOptions = null;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        // Configurable options have no sorted cache, so nothing needs to be reset here.
        this.configurableProductOptions = configurableProductOptions;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setFrom(String from) {
        this.from = from;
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

    public void setIsDiscountItem(int isDiscountItem) {
        this.isDiscountItem = isDiscountItem;
    }

    public void setIsFromLocalDb(int isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
        // Clearing the cache makes the next getItemsList call rebuild the sorted copy from the new
        // list.
        tempItemList = null;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor, so
        // adding, removing or reordering a field means changing both.
        dest.writeString(langMenuIdCatId);
        dest.writeString(langMenuIdCatIdProductId);
        dest.writeString(langMenuIdProductId);
        dest.writeString(langMenuId);
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(inSide);
        dest.writeFloat(strikeOutPrice);
        dest.writeFloat(finalPrice);
        dest.writeFloat(specialPrice);
        dest.writeFloat(sellingPrice);
        dest.writeFloat(orignalPrice);
        dest.writeString(typeId);
        // The Parcel list writers accept null, and the matching create calls return null, so null
        // lists survive the round trip.
        dest.writeStringList(metaKeyword);
        dest.writeTypedList(bundleProductOptions);
        dest.writeInt(selectedItem);
        dest.writeTypedList(configurableProductOptions);
        dest.writeTypedList(itemsList);
        dest.writeInt(sku);
        dest.writeString(imageSmall);
        dest.writeString(imageThumbnail);
        dest.writeString(image);
        dest.writeInt(taxClassId);
        dest.writeInt(virtualGroup);
        dest.writeInt(visibility);
        dest.writeInt(associative);
        dest.writeInt(catId);
        dest.writeInt(Qty);
        dest.writeInt(viewIdentifier);
        dest.writeInt(menuId);
        dest.writeString(language);
        dest.writeString(originalTypeId);
        dest.writeInt(sdmId);
        dest.writeInt(isFromLocalDb);
        dest.writeInt(promoId);
        // The caches are written as they stand, so a restored object keeps its sorted copies
        // without sorting again, or keeps null if nothing was cached.
        dest.writeTypedList(tempBundleProductOptions);
        dest.writeTypedList(tempItemList);
        dest.writeString(country);
        dest.writeInt(menuTempId);
        // writeParcelable records the class name, and the reader uses it with the supplied class
        // loader to rebuild services.
        dest.writeParcelable(services, flags);
        // The add-on map is written as one string and rebuilt by Converters.toAddOnDataMap
        // on read.
        dest.writeString(Converters.fromAddOnDataMap(addOnDataMap));
        dest.writeInt(limitedOffer);
        dest.writeParcelable(displayDay, flags);
        dest.writeString(from);
        dest.writeString(to);
    }

    @Override
    public int compareTo(ProductDbDto productDbDto) {
        // The difference of the positions sets the order, so position 3 against 7 gives -4 and the
        // lower position comes first. If the positions are far enough apart, the subtraction wraps
        // and the sign flips.
        return this.position - productDbDto.getPosition();
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Any shift would assign the
     * wrong bytes to every field after it.
     */
    public ProductDbDto(Parcel in) {
        langMenuIdCatId = in.readString();
        langMenuIdCatIdProductId = in.readString();
        langMenuIdProductId = in.readString();
        langMenuId = in.readString();
        id = in.readInt();
        position = in.readInt();
        name = in.readString();
        description = in.readString();
        inSide = in.readInt();
        strikeOutPrice = in.readFloat();
        finalPrice = in.readFloat();
        specialPrice = in.readFloat();
        sellingPrice = in.readFloat();
        orignalPrice = in.readFloat();
        typeId = in.readString();
        metaKeyword = in.createStringArrayList();
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        selectedItem = in.readInt();
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        itemsList = in.createTypedArrayList(Item.CREATOR);
        sku = in.readInt();
        imageSmall = in.readString();
        imageThumbnail = in.readString();
        image = in.readString();
        taxClassId = in.readInt();
        virtualGroup = in.readInt();
        visibility = in.readInt();
        associative = in.readInt();
        catId = in.readInt();
        Qty = in.readInt();
        viewIdentifier = in.readInt();
        menuId = in.readInt();
        language = in.readString();
        originalTypeId = in.readString();
        sdmId = in.readInt();
        isFromLocalDb = in.readInt();
        promoId = in.readInt();
        tempBundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        tempItemList = in.createTypedArrayList(Item.CREATOR);
        country = in.readString();
        menuTempId = in.readInt();
        // ProductServices' own class loader lets readParcelable find the class named in the
        // parcel.
        services = in.readParcelable(ProductServices.class.getClassLoader());
        // Rebuilds the map from the single string that Converters.fromAddOnDataMap wrote.
        addOnDataMap = Converters.toAddOnDataMap(in.readString());
        limitedOffer = in.readInt();
        displayDay = in.readParcelable(DisplayDay.class.getClassLoader());
        from = in.readString();
        to = in.readString();
    }

    /**
     * The Parcelable system looks up CREATOR by name to rebuild products through the Parcel
     * constructor and to make typed arrays.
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
}
