/*
 * Describes one case of a configuration: a name, a range and a type kept as strings, plus a
 * TestData payload, each mapped from its JSON key. It is Parcelable so it can travel inside
 * AbTestConfig's typed list. Its Parcel layout is name, range, data, type, and both directions
 * must keep that order.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestCases implements Parcelable {
    @SerializedName("name")
    public String name;

    @SerializedName("range")
    public String range;

    @SerializedName("data")
    public TestData testData;

    @SerializedName("type")
    public String testType;

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public TestData getTestData() {
        return testData;
    }

    public String getTestType() {
        return testType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setTestData(TestData testData) {
        this.testData = testData;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }


    public TestCases(Parcel in) {
        name = in.readString();
        range = in.readString();
        // The nested TestData is read with its own class loader because writeParcelable stores the
        // class name before the contents; a null testData survives the round trip as null.
        testData = in.readParcelable(TestData.class.getClassLoader());
        testType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(range);
        dest.writeParcelable(testData, flags);
        dest.writeString(testType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AbTestConfig passes this CREATOR to createTypedArrayList to rebuild its list of cases.
     */
    public static final Creator<TestCases> CREATOR = new Creator<TestCases>() {
        @Override
        public TestCases createFromParcel(Parcel in) {
            return new TestCases(in);
        }

        @Override
        public TestCases[] newArray(int size) {
            return new TestCases[size];
        }
    };
}
