/*
 * Describes one home-screen widget read from JSON: its identity and order, type, status, title,
 * content, CTA actions, media and products. Instances pass between components as a Parcel, and
 * equals and hashCode let callers tell whether a widget changed. equals defers to Medium.equals
 * for each media item and adds a check on the items' action ids. getProducts sorts the stored
 * product list in place by Product.compareTo each time it is called.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;


public class HomeJsonData implements Parcelable, ICTNativeModel {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("sequence")
    @Expose
    public int sequence;
    @SerializedName("widgetType")
    @Expose
    public String widgetType;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("ctaAction")
    @Expose
    public List<CtaAction> ctaAction = null;
    @SerializedName("media")
    @Expose
    public List<Medium> media = null;
    @SerializedName("products")
    @Expose
    public List<Product> products = null;
    /**
     * Has no serialization annotations and is not written to the Parcel, so after unparcelling it
     * is null until setCtNativeDisplayType is called again.
     */
    public String ctNativeDisplayType;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("productButtonTitle")
    public String productButtonTitle;

    /** A BOTTOM_BAR widget's entries (not parcelled). */
    @SerializedName("bottomBar")
    public List<BottomBarModel> bottomBar;

    /**
     * Compares id, sequence, status, widget type, content, button title, CTA actions and media.
     * Language, title, products, unicode, bottomBar and ctNativeDisplayType play no part, so two
     * widgets differing only in products are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || HomeJsonData.class != obj.getClass())
            return false;

        HomeJsonData homeJsonData = (HomeJsonData) obj;

        return id == homeJsonData.id &&
                sequence == homeJsonData.sequence &&
                Objects.equals(content, homeJsonData.getContent()) &&
                productTitleSame(productButtonTitle,homeJsonData.getProductButtonTitle()) &&
                areMediaSame(media, homeJsonData.getMedia()) &&
                Objects.equals(ctaAction, homeJsonData.getCtaAction()) &&
                status == homeJsonData.status &&
                Objects.equals(widgetType, homeJsonData.widgetType);
    }

    /**
     * Treats two nulls as equal and one null as unequal; otherwise compares exactly, so "Buy" and
     * "buy" differ.
     */
    private boolean productTitleSame(String productButtonTitle, String productButtonTitle1) {

        if (productButtonTitle == null && productButtonTitle1 == null) {
            return true;
        }

        if (productButtonTitle != null && productButtonTitle1 != null) {
            return productButtonTitle.equals(productButtonTitle1);
        }

        return false;
    }

    /**
     * Two null lists match, one null list does not, and lists of different sizes do not. Otherwise
     * items are paired by index, so the same media in a different order counts as different.
     */
    private boolean areMediaSame(List<Medium> media, List<Medium> media1) {

        if (media == null && media1 == null) {
            return true;
        }

        if (media == null || media1 == null) {
            return false;
        }

        if (media.size() != media1.size()) {
            return false;
        }

        for (int i = 0; i < media.size(); i++) {
            if (!media.get(i).equals(media1.get(i))) {
                return false;
            }
            // Medium.equals ignores the action, so this adds an id check; it runs only when both
            // items have an action, so an action present on one side and null on the other does
            // not by itself make the lists differ.
            if(media.get(i).getAction() !=null && media1.get(i).getAction()!=null){
                if(media.get(i).getAction().getId() != media1.get(i).getAction().getId()){
                    return false;
                }
            }

        }
        return true;
    }

    public HomeJsonData() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, with unicode last; bottomBar and
     * ctNativeDisplayType are not read and stay at their defaults.
     */
    public HomeJsonData(Parcel in) {
        id = in.readInt();
        language = in.readString();
        sequence = in.readInt();
        widgetType = in.readString();
        status = in.readInt();
        title = in.readString();
        ctaAction = in.createTypedArrayList(CtaAction.CREATOR);
        media = in.createTypedArrayList(Medium.CREATOR);
        products = in.createTypedArrayList(Product.CREATOR);
        content = in.readString();
        productButtonTitle = in.readString();
        unicode = in.readString();
    }

    public static final Creator<HomeJsonData> CREATOR = new Creator<HomeJsonData>() {
        @Override
        public HomeJsonData createFromParcel(Parcel in) {
            return new HomeJsonData(in);
        }

        @Override
        public HomeJsonData[] newArray(int size) {
            return new HomeJsonData[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getCtNativeDisplayType() {
        return ctNativeDisplayType;
    }

    public List<CtaAction> getCtaAction() {
        return ctaAction;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public String getProductButtonTitle() { return productButtonTitle; }

    public List<BottomBarModel> getBottomBar() {
        return bottomBar;
    }

    /**
     * Sorts the stored list in place into ascending sequence, so callers and the field both see
     * the sorted order; for example sequences 3, 1, 2 become 1, 2, 3. The lock is on the class, so
     * sorts on different instances also wait for one another. Collections.sort is stable, so
     * products with equal sequence keep their relative order.
     */
    public List<Product> getProducts() {
        synchronized (HomeJsonData.class) {
            if (products != null) {
                Collections.sort(products);
            }
        }
        return products;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;

    }

    public String getWidgetType() {
        return widgetType;
    }

    /**
     * Hashes only fields that equals also compares, so objects that equals finds equal get the
     * same hash code; the button title is left out, which only widens hash collisions.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, sequence, widgetType, status, ctaAction, media, content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    public void setCtaAction(List<CtaAction> ctaAction) {
        this.ctaAction = ctaAction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMedia(List<Medium> media) {
        this.media = media;
    }

    public void setProductButtonTitle(String productButtonTitle) { this.productButtonTitle = productButtonTitle; }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field by field, including unicode at the
     * end.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(language);
        parcel.writeInt(sequence);
        parcel.writeString(widgetType);
        parcel.writeInt(status);
        parcel.writeString(title);
        parcel.writeTypedList(ctaAction);
        parcel.writeTypedList(media);
        parcel.writeTypedList(products);
        parcel.writeString(content);
        parcel.writeString(productButtonTitle);
        parcel.writeString(unicode);
    }

    /**
     * Parcelled last, after productButtonTitle, on both the write and the read side.
     */
    @SerializedName("unicode")
    @Expose
    public String unicode;

    public String getUnicode() {
        return unicode;
    }
}
