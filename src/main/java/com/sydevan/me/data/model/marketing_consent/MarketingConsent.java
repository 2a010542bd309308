/*
 * Describes the marketing consent feature: whether it is enabled, its default choice, and the
 * sign-up, profile and dialog pieces shown for it. Gson fills it from JSON. Through a Parcel the
 * two nullable Booleans go first as tri-state bytes, then the three nested Parcelables follow.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingConsent implements Parcelable {


    /**
     * The feature flag, boxed so that a missing JSON key gives null instead of false.
     */
    @SerializedName("enabled")
    @Expose
    public Boolean enabled;

    @SerializedName("dialogBox")
    @Expose
    public DialogBox dialogBox;
    @SerializedName("myProfile")
    @Expose
    public MyProfile myProfile;
    @SerializedName("signUpScreen")
    @Expose
    public SignUpScreen signUpScreen;

    /**
     * The starting consent value. It is null when the key is absent, so callers must check before
     * unboxing.
     */
    @SerializedName("defaultValue")
    @Expose
    public Boolean defaultValue;

    public static final Creator<MarketingConsent> CREATOR = new Creator<MarketingConsent>() {
        @Override
        public MarketingConsent createFromParcel(Parcel in) {
            return new MarketingConsent(in);
        }

        @Override
        public MarketingConsent[] newArray(int size) {
            return new MarketingConsent[size];
        }
    };

    public DialogBox getDialogBox() {
        return dialogBox;
    }

    public void setDialogBox(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }

    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public MyProfile getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(MyProfile myProfile) {
        this.myProfile = myProfile;
    }

    public SignUpScreen getSignUpScreen() {
        return signUpScreen;
    }

    public void setSignUpScreen(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }


    /**
     * The read order is enabled, defaultValue, signUpScreen, myProfile, dialogBox. This follows
     * writeToParcel and not the order the fields are declared in.
     */
    public MarketingConsent(Parcel in) {
        byte tmpEnabled = in.readByte();
        // A byte of 0 gives null, 1 gives true and anything else gives false. A written false is
        // stored as 2.
        enabled = tmpEnabled == 0 ? null : tmpEnabled == 1;
        byte temDefaultValue=in.readByte();
        defaultValue=temDefaultValue==0?null:temDefaultValue==1;
        // Each nested object is read with its own class's loader. A null written on the other side
        // comes back as null here.
        signUpScreen = in.readParcelable(SignUpScreen.class.getClassLoader());
        myProfile = in.readParcelable(MyProfile.class.getClassLoader());
        dialogBox = in.readParcelable(DialogBox.class.getClassLoader());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These must match the constructor's reads in both type and position. Adding a field means
        // appending it to both methods at the same place.
        dest.writeByte((byte) (enabled == null ? 0 : enabled ? 1 : 2));
        dest.writeByte((byte) (defaultValue == null ? 0 : defaultValue ? 1 : 2));
        dest.writeParcelable(signUpScreen, flags);
        dest.writeParcelable(myProfile, flags);
        dest.writeParcelable(dialogBox, flags);
    }
}
