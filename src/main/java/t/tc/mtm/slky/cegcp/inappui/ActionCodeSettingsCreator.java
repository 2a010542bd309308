/*
 * Rebuilds an ActionCodeSettings from a Parcel written in the SafeParcel format.
 * validateObjectHeader gives the end position of the object's data, and the loop reads one field
 * header at a time until it reaches that position. Each header's field id (1 to 11) selects the
 * local that receives the value. Ids outside that range are skipped, so a writer that adds fields
 * still parses here. ensureAtEnd then checks that reading stopped exactly at the end, and the
 * locals go to the constructor in field-id order. A field that never appears keeps its default of
 * null, false or 0.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String fifthString = null;
        // The value returned is the end position of this object's data, not a field count, which
        // is why the loop compares it against dataPosition().
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String sixthString = null;
        String eighthString = null;
        String seventhString = null;
        boolean secondFlag = false;
        String fourthString = null;
        boolean firstFlag = false;
        String thirdString = null;
        int intValue = 0;
        String secondString = null;
        String firstString = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    secondString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    thirdString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    fourthString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    fifthString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    sixthString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    intValue = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 10:
                    seventhString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    eighthString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Unknown ids must still be consumed so that the next readHeader starts on a real
                // header. Without this call, every following field would be read from the wrong
                // offset.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Argument order must match the constructor's parameter order. Locals are passed by field
        // id, and the two booleans and the int sit between the strings at positions 5, 7 and 9.
        return new ActionCodeSettings(firstString, secondString, thirdString, fourthString, firstFlag, fifthString, secondFlag, sixthString, intValue, seventhString, eighthString);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as ActionCodeSettings[] so that Parcel array reads produce the concrete type even
        // though the method signature returns Object[].
        return new ActionCodeSettings[i];
    }
}
