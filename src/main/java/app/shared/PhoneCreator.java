/*
 * Parcelable creator that rebuilds a Barcode.Phone from a Parcel and allocates typed Barcode.Phone
 * arrays.
 */
package app.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.barhopper.Barcode;

public final class PhoneCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Barcode.Phone(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Barcode.Phone[size];
    }
}
