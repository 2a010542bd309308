/*
 * Holds one home-screen entry: an id, type, title, subtitle, image URL, deeplink, sort order and
 * span count. It travels between Android components as a Parcelable, and only homeId, type, title
 * and subtitle carry @Expose for Gson.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * equals and hashCode are not overridden, so two entries with identical fields still count as
 * different objects in sets and maps.
 */
public class Home implements Parcelable {

    @Expose
   public int homeId;

    @Expose
     public String type;

    @Expose
    public String title;

    @Expose
    public String subtitle;

    public String imageUrl ;

    public String deeplink;

    public int sortOrder;

    public int spanCount;

    /**
     * Reads title before type, unlike the field declarations, because writeToParcel writes them in
     * that order. The two methods must change together.
     */
    public Home(Parcel in) {
        this.homeId = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.deeplink = in.readString();
        this.sortOrder = in.readInt();
        this.spanCount = in.readInt();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getHomeId() {
        return homeId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence homeId, title, subtitle, type, imageUrl, deeplink, sortOrder, spanCount is
        // what the Parcel constructor expects.
        dest.writeInt(this.homeId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.deeplink);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.spanCount);
    }

    /**
     * Leaves every field null or zero until the setters fill it.
     */
    public Home() {
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };


}
