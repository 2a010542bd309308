/*
 * Holds one entry with an id, titles, a position, a selected index and a list of Option values;
 * Gson fills it from JSON, Android parcels it, and it serves as a CartLineItem. getOptions hands
 * out a lazily made copy of options that setOptions throws away, while equals and the parcel code
 * read options directly. clone copies each Option, and compareTo sorts entries by position.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.shared.CartLineItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurableProductOption implements Comparable<ConfigurableProductOption > ,Cloneable,Parcelable, CartLineItem
{
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("subtitle")
    @Expose
    public String subtitle;
    @SerializedName("options")
    @Expose
    public List<Option> options = null;
    @SerializedName("position")
    @Expose
    public int position;

    /**
     * selIndex is also read from JSON, and it is parcelled and compared in equals and hashCode
     * alongside id and position.
     */
    @Expose
    @SerializedName("selIndex")
    public int selIndex;


    public static final Creator<ConfigurableProductOption> CREATOR = new Creator<ConfigurableProductOption>() {
        @Override
        public ConfigurableProductOption createFromParcel(Parcel in) {
            return new ConfigurableProductOption(in);
        }

        @Override
        public ConfigurableProductOption[] newArray(int size) {
            return new ConfigurableProductOption[size];
        }
    };


    /*
    tempOptions holds a lazily created copy of the options list,
    which is what getOptions() returns
     */
    public List<Option> tempOptions ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Once built, the copy is cached, so changes to options made without setOptions are not seen.
     * The copy is a new list of the same Option objects: adding or removing items changes only the
     * copy, while edits to an Option show in both. If options is null or empty and no copy exists
     * yet, null is returned, not an empty list.
     */
    public List<Option> getOptions() {
        //lazily load the temp options when needed
        if(tempOptions!=null)
            return tempOptions;

        if(options!=null && options.size()>0)
        {
            tempOptions = new ArrayList<Option>(options);
        }


        return tempOptions;
    }

    /**
     * Clearing tempOptions makes the next getOptions copy the new list instead of returning the
     * stale one.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
        //set the temp options to null as well
        tempOptions = null;
    }

    /**
     * Sorts by ascending position; for example, position 2 against 5 gives -3, so the position-2
     * entry comes first.
     */
    @Override
    public int compareTo(ConfigurableProductOption  o2) {
        return this.position - (o2.getPosition());
    }

    /**
     * Returns the constant 1 for every instance of this class.
     */
    @Override
    public int getOptionType() {
        return 1;
    }

    public int getSelIndex() {
        return selIndex;
    }


    /**
     * Two nulls count as equal and a single null as unequal; otherwise the lists must match in
     * size and, index by index, by Option.equals, so the same options in another order are
     * unequal.
     */
    private boolean isOptionsEqual(List<Option> option1,List<Option> option2)
    {
        if(option1==null && option2==null)
            return true;

        if(option1==null || option2==null)
            return false;

        if(option1.size()!=option2.size())
        {
            return false;
        }

        for(int index = 0 ; index< option1.size();index++)
        {
            //compare if any of the object is not the same
            if(!(option1.get(index)).equals(option2.get(index)))
                return false;
        }
        return true;
    }

    /**
     * super.clone gives a shallow copy that shares options and tempOptions with this object.
     * getOptions returns that shared copy or builds one, each Option is cloned into a new list,
     * and setOptions installs it and clears tempOptions. The clone then shares neither list nor
     * Option objects. With null or empty options, the clone keeps the original options reference.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ConfigurableProductOption  instance = null;
        instance = (ConfigurableProductOption ) super.clone();

        if(instance.getOptions()!=null)
        {
            List<Option> options = new ArrayList<>();
            Iterator iterator = instance.getOptions().iterator();

            while (iterator.hasNext())
            {
                Option option= (Option)iterator.next();
                options.add((Option)option.clone());

            }

            instance.setOptions(options);

        }


        return instance;
    }

    /**
     * title and subtitle take no part in equality; two entries are equal when id, position,
     * selIndex and the options lists all match.
     */
    @Override
    public boolean equals(Object obj) {

        if(this ==obj)
            return true;

        if(!(obj instanceof ConfigurableProductOption))
            return false;

        ConfigurableProductOption  config = (ConfigurableProductOption)obj;

        return this.getId() == config.getId() && this.getPosition()== config.getPosition() && this.getSelIndex()==config.getSelIndex()
                 && isOptionsEqual(this.options,config.options);

    }

    /**
     * Built only from fields that equals also compares, so equal objects share a hash; entries
     * that differ only in options get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getSelIndex(),this.getPosition(),this.getId());
    }

    /**
     * Reads id, position, title, subtitle, selIndex and then options, the order writeToParcel
     * uses; tempOptions is not parcelled and starts null.
     */
    public ConfigurableProductOption(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        selIndex = in.readInt();
        options = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes options, not the copy from getOptions, so additions or removals made on that copy are
     * not carried across.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(position);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(selIndex);
        parcel.writeTypedList(options);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }
}
