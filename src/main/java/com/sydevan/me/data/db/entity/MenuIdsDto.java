/*
 * Holds a menu key with its version number and lets the pair travel inside an Android Parcel. The
 * parcel constructor reads the two fields in the order writeToParcel writes them, string first and
 * then long, so the two methods must change together.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuIdsDto implements Parcelable {
    public String menuKey;
    public long menuVersion;

    public MenuIdsDto() {

    }

    /**
     * A read order that differs from writeToParcel would put the wrong value into each field.
     */
    public MenuIdsDto(Parcel in) {
        menuKey = in.readString();
        menuVersion = in.readLong();
    }

    /**
     * The Parcelable system finds CREATOR by this name to rebuild single instances and to size
     * arrays of them.
     */
    public static final Creator<MenuIdsDto> CREATOR = new Creator<MenuIdsDto>() {
        @Override
        public MenuIdsDto createFromParcel(Parcel in) {
            return new MenuIdsDto(in);
        }

        @Override
        public MenuIdsDto[] newArray(int size) {
            return new MenuIdsDto[size];
        }
    };

    public String getMenuKey() {
        return menuKey;
    }

    public long getMenuVersion() {
        return menuVersion;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setMenuVersion(long menuVersion) {
        this.menuVersion = menuVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuKey);
        dest.writeLong(menuVersion);
    }
}
