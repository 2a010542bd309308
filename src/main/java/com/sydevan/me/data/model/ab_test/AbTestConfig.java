/*
 * Holds one named configuration with an int status and a list of TestCases. Gson fills it from
 * JSON through the @SerializedName keys, and it is passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the fields in the same
 * order, and the list relies on TestCases.CREATOR to rebuild each element.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AbTestConfig implements Parcelable {

    @SerializedName("name")
    public  String name;
    @SerializedName("status")
    public  int  status;

    @SerializedName("cases")
    public List<TestCases> casesList;

    public List<TestCases> getCasesList() {
        return casesList;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setCasesList(List<TestCases> casesList) {
        this.casesList = casesList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AbTestConfig(Parcel in) {
        name = in.readString();
        status = in.readInt();
        // Pairs with writeTypedList below; a null list is written as a marker and comes back as
        // null rather than as an empty list.
        casesList = in.createTypedArrayList(TestCases.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeTypedList(casesList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AbTestConfig> CREATOR = new Creator<AbTestConfig>() {
        @Override
        public AbTestConfig createFromParcel(Parcel in) {
            return new AbTestConfig(in);
        }

        @Override
        public AbTestConfig[] newArray(int size) {
            return new AbTestConfig[size];
        }
    };
}
