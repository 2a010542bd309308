/*
 * Holds five integer service values read from the JSON keys in the annotations and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * order (din, del, tak, carHop, driveThru), because Parcel values are read back by position, not
 * by name.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services implements Parcelable {

	@Expose
	@SerializedName("din")
	public int din;

	@Expose
	@SerializedName("del")
	public int del;

	@Expose
	@SerializedName("tak")
	public int tak;

	@Expose
	@SerializedName("carHop")
	public int carHop;

	@Expose
	@SerializedName("driveThru")
	public int driveThru;

	public int getCarHop() {
		return carHop;
	}

	public int getDel() {
		return del;
	}

	public int getDin() {
		return din;
	}

	public int getDriveThru() {
		return driveThru;
	}

	public int getTak() {
		return tak;
	}

	public void setCarHop(int carHop) {
		this.carHop = carHop;
	}

	public void setDel(int del) {
		this.del = del;
	}

	public void setDin(int din) {
		this.din = din;
	}

	public void setDriveThru(int driveThru) {
		this.driveThru = driveThru;
	}

	public void setTak(int tak) {
		this.tak = tak;
	}

	/**
	 * Takes only a Parcel; the five ints must be read in the same order writeToParcel wrote them,
	 * or values end up in the wrong fields.
	 */
	public Services(Parcel in) {
		din = in.readInt();
		del = in.readInt();
		tak = in.readInt();
		carHop = in.readInt();
		driveThru = in.readInt();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field needs a matching read at the same point in the Parcel constructor.
		dest.writeInt(din);
		dest.writeInt(del);
		dest.writeInt(tak);
		dest.writeInt(carHop);
		dest.writeInt(driveThru);
	}

	public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
		@Override
		public Services createFromParcel(Parcel in) {
			return new Services(in);
		}

		@Override
		public Services[] newArray(int size) {
			return new Services[size];
		}
	};
}
