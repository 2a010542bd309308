/*
 * Wraps the server time as an unparsed string that can be read from JSON and passed between
 * Android components as a Parcelable.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerDateTime implements Parcelable {

	@Expose
	@SerializedName("serverTime")
	public String serverTime;

	/**
	 * Takes only a Parcel, and it reads the single string that writeToParcel writes.
	 */
	public ServerDateTime(Parcel in) {
		serverTime = in.readString();
	}

	/**
	 * Returns the raw string exactly as received, with no parsing or format check.
	 */
	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serverTime);
	}

	public static final Creator<ServerDateTime> CREATOR = new Creator<ServerDateTime>() {
		@Override
		public ServerDateTime createFromParcel(Parcel in) {
			return new ServerDateTime(in);
		}

		@Override
		public ServerDateTime[] newArray(int size) {
			return new ServerDateTime[size];
		}
	};
}
