/*
 * Holds one selectable product option for Gson mapping and Parcel transport. The option can be
 * copied with clone, sorted by position, and compared on its id, position and selection state. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them. The transient
 * item link is dropped by both paths, so it must be set again after a round trip.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.torlevex.api.model.menu.Asset;
import com.google.gson.annotations.SerializedName;

public class Option implements Comparable<Option>, Cloneable, Parcelable {
    @Expose
    @SerializedName("isSelected")
    public int isSelected;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("assets")
    @Expose
    public List<Asset> assets;

    public Option() {
    }

    /**
     * Field order here must match writeToParcel exactly: isSelected, position, title, id, name,
     * assets.
     */
    public Option(Parcel in) {
        isSelected = in.readInt();
        position = in.readInt();
        title = in.readString();
        id = in.readInt();
        name = in.readString();
        // Rebuilds the list with Asset.CREATOR. A null list written by writeTypedList comes back
        // as null, not as an empty list.
        assets = in.createTypedArrayList(Asset.CREATOR);
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSelected);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeString(name);
        // item is not written, so an unparcelled Option always has a null item.
        dest.writeTypedList(assets);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy. The clone shares the same assets list and item with
        // the original, so changing that list through one is seen by the other.
        return super.clone();
    }

    @Override
    public int compareTo(Option option) {
        // Sorts by ascending position. For example, positions 2 and 5 give 2 - 5 = -3, so the
        // option at 2 comes first. Equal positions compare as 0 whatever the id.
        return this.position - option.getPosition();
    }

    /**
     * Two options are equal when isSelected, position and id all match. Title, name, assets and
     * item are ignored, so the same option id in a selected and an unselected state counts as
     * different.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof Option)) {
            Option refObj = (Option) obj;
            if ((this.getIsSelected() == refObj.getIsSelected()) && (this.getPosition() == refObj.getPosition()) && (this.getId() == refObj.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so options that are equal always hash alike.
        return Objects.hash(getIsSelected(), getPosition(), getId());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    /** The product variant this option stands for with the other option chosen (MenuItemHelper); neither parcelled nor serialised. */
    public transient Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
