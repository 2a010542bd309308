/*
 * Holds one coupon as Gson reads it from JSON and carries it between Android components as a
 * Parcelable. Text comes in En/Ar field pairs. On every call, getRuleName, getShortDesc and
 * getTemsAndConds pick one field of each pair by comparing the stored locale key with the
 * configured one. writeToParcel and the Parcel constructor move the same fields in the same order,
 * with presence bytes for nullable numbers. equals and hashCode identify a deal by its coupon id
 * plus the localized, case-folded short description and rule name, so their results depend on the
 * locale at call time.
 */
package com.sydevan.me.data.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import app.shared.LanguageConfig;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.GoGreenHeading;

public class Deal implements Parcelable {

    /**
     * This is filled from "termsAndConds" and written to the parcel. However, getTemsAndConds
     * returns tncAr or tncEn and never reads this field.
     */
    @Expose
    @SerializedName("termsAndConds")
    public String temsAndConds;
    @Expose
    @SerializedName("tnc_en")
    public String tncEn;
    @Expose
    @SerializedName("tnc_ar")
    public String tncAr;
    @Expose
    @SerializedName("shortDesc_en")
    public String shortDescEn;
    @Expose
    @SerializedName("shortDesc_ar")
    public String shortDescAr;
    @Expose
    @SerializedName("ruleName_en")
    public String ruleNameEn;
    @Expose
    @SerializedName("ruleName_ar")
    public String ruleNameAr;
    @Expose
    @SerializedName("couponId")
    public String couponId;
    @Expose
    @SerializedName("couponCode")
    public String couponCode;
    @Expose
    @SerializedName("promotionType")
    public String promotionType;
    /**
     * This and the other boxed numbers below (maxDiscountQty, usesPerCoupon, usesPerCust,
     * timesUsed, activeFlag, maxDiscountAmt, isVisible) stay null when their key is absent. The
     * parcel code keeps that null through a leading presence byte.
     */
    @Expose
    @SerializedName("discountAmount")
    public Float discountAmount;
    @Expose
    @SerializedName("maxDiscountQty")
    public Double maxDiscountQty;
    @Expose
    @SerializedName("usesPerCoupon")
    public Integer usesPerCoupon;
    @Expose
    @SerializedName("usesPerCust")
    public Integer usesPerCust;
    @Expose
    @SerializedName("timesUsed")
    public Integer timesUsed;
    @Expose
    @SerializedName("dateFrom")
    public String dateFrom;
    @Expose
    @SerializedName("dateTo")
    public String dateTo;
    /**
     * This is parcelled and set by setRuleName, but getRuleName returns ruleNameAr or ruleNameEn
     * instead. The same is true of shortDesc and getShortDesc.
     */
    @Expose
    @SerializedName("ruleName")
    public String ruleName;
    @Expose
    @SerializedName("shortDesc")
    public String shortDesc;
    @Expose
    @SerializedName("activeFlag")
    public Integer activeFlag;
    @Expose
    @SerializedName("posId")
    public String posId;
    @Expose
    @SerializedName("maxDiscountAmt")
    public Double maxDiscountAmt;
    @Expose
    @SerializedName("isVisible")
    public Integer isVisible;
    /**
     * This is a primitive double, so a missing "minCartAmt" leaves 0.0. It is parcelled with no
     * presence byte, so null cannot be told apart from zero.
     */
    @Expose
    @SerializedName("minCartAmt")
    public double minCartAmount;


    /**
     * This is written with writeList. The Parcel constructor reads it into a fresh list, so a null
     * list comes back as an empty list, not as null.
     */
    @Expose
    @SerializedName("storeWise")
    public List<Integer> storeWise;


    @Expose
    @SerializedName("type")
    public String type;

    /**
     * This is a primitive int, so it is 0 when "categoryId" is absent.
     */
    @Expose
    @SerializedName("categoryId")
    public int categoryId;

    @Expose
    @SerializedName("couponType")
    public String couponType;

    /**
     * This is filled from the JSON "condition" array. Its elements are Parcelable through
     * Condition.CREATOR, and getCondition shows they can be used as CategoryCondition.
     */
    @Expose
    @SerializedName("condition")
    public List<Condition> categorySpecificCondition;

    /**
     * This has no Gson annotations. It is set through setViewType and carried in the parcel like
     * the JSON fields.
     */
    public int viewType;

    public Integer getActiveFlag() {
        return activeFlag;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Condition> getCategorySpecificCondition() {
        return categorySpecificCondition;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public Float getDiscountAmount() {
        return discountAmount;
    }

    public Integer getIsVisible() {
        return isVisible;
    }

    public Double getMaxDiscountAmt() {
        return maxDiscountAmt;
    }

    public Double getMaxDiscountQty() {
        return maxDiscountQty;
    }


    public double getMinCartAmount() {
        return minCartAmount;
    }

    public String getPosId() {
        return posId;
    }

    public String getPromotionType() {
        return promotionType;
    }


    /**
     * The choice is made again on each call and nothing is cached, so the same Deal returns the
     * other field after the locale key changes. If the chosen field is null, the result is null
     * even when the other field is set.
     */
    public String getRuleName() {
        String mRuleName;
        // The Arabic text is used when the current locale matches the configured one
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
            mRuleName = ruleNameAr;
        } else {
            mRuleName = ruleNameEn;
        }
        return mRuleName;
    }

    public String getRuleNameAr() {
        return ruleNameAr;
    }

    public String getRuleNameEn() {
        return ruleNameEn;
    }

    /**
     * This uses the same locale test as getRuleName, over shortDescAr and shortDescEn. equals and
     * hashCode call it, so they depend on the locale too.
     */
    public String getShortDesc() {
        String mShortDesc;
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
            mShortDesc = shortDescAr;
        } else {
            mShortDesc = shortDescEn;
        }
        return mShortDesc;
    }

    public String getShortDescAr() {
        return shortDescAr;
    }

    public String getShortDescEn() {
        return shortDescEn;
    }

    public List<Integer> getStoreWise() {
        return storeWise;
    }

    /**
     * This uses the same locale test, over tncAr and tncEn. The temsAndConds field is not read
     * here.
     */
    public String getTemsAndConds() {
        String terms;
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
            terms = tncAr;
        } else {
            terms = tncEn;
        }
        return terms;
    }

    public Integer getTimesUsed() {
        return timesUsed;
    }

    public String getTncAr() {
        return tncAr;
    }

    public String getTncEn() {
        return tncEn;
    }

    public String getType() {
        return type;
    }

    public Integer getUsesPerCoupon() {
        return usesPerCoupon;
    }

    public Integer getUsesPerCust() {
        return usesPerCust;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Hashes the three case-folded values with Objects.hash, which accepts nulls. For example, ids
     * "SAVE5" and "save5" with matching texts give the same hash, which keeps hashCode consistent
     * with equals. Because two of the values are localized, a Deal's hash can change after a
     * locale switch. A Deal kept in a HashSet or HashMap across such a change may then no longer
     * be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(foldCase(getCouponId()), foldCase(getShortDesc()), foldCase(getRuleName()));
    }

    /**
     * Folds each UTF-16 char by upper-casing it and then lower-casing it. This makes letters that
     * differ only in case end up in one form; for example, both 'Q' and 'q' become 'q'. A null
     * input is returned as null, so equals and hashCode treat missing values as equal to each
     * other.
     */
    private static String foldCase(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            sb.append(Character.toLowerCase(Character.toUpperCase(s.charAt(i))));
        }
        return sb.toString();
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategorySpecificCondition(List<Condition> categorySpecificCondition) {
        this.categorySpecificCondition = categorySpecificCondition;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setDiscountAmount(Float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setMaxDiscountAmt(Double maxDiscountAmt) {
        this.maxDiscountAmt = maxDiscountAmt;
    }

    public void setMaxDiscountQty(Double maxDiscountQty) {
        this.maxDiscountQty = maxDiscountQty;
    }


    public void setMinCartAmount(double minCartAmount) {
        this.minCartAmount = minCartAmount;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleNameAr(String ruleNameAr) {
        this.ruleNameAr = ruleNameAr;
    }

    public void setRuleNameEn(String ruleNameEn) {
        this.ruleNameEn = ruleNameEn;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setShortDescAr(String shortDescAr) {
        this.shortDescAr = shortDescAr;
    }

    public void setShortDescEn(String shortDescEn) {
        this.shortDescEn = shortDescEn;
    }

    public void setStoreWise(List<Integer> storeWise) {
        this.storeWise = storeWise;
    }

    public void setTemsAndConds(String temsAndConds) {
        this.temsAndConds = temsAndConds;
    }

    public void setTimesUsed(Integer timesUsed) {
        this.timesUsed = timesUsed;
    }

    public void setTncAr(String tncAr) {
        this.tncAr = tncAr;
    }

    public void setTncEn(String tncEn) {
        this.tncEn = tncEn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsesPerCoupon(Integer usesPerCoupon) {
        this.usesPerCoupon = usesPerCoupon;
    }

    public void setUsesPerCust(Integer usesPerCust) {
        this.usesPerCust = usesPerCust;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. A new field has to be
     * added at the same position in both methods, or every later read would take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeString(this.couponCode);
        dest.writeString(this.promotionType);
        // Each nullable number is written as the byte 1 followed by the value, or as the byte 0
        // alone. For example, a discount of 2.5f writes 1 and then 2.5f, while null writes just 0.
        if (this.discountAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.discountAmount);
        }
        if (this.maxDiscountQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.maxDiscountQty);
        }
        if (this.usesPerCoupon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.usesPerCoupon);
        }
        if (this.usesPerCust == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.usesPerCust);
        }
        if (this.timesUsed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.timesUsed);
        }
        dest.writeString(this.dateFrom);
        dest.writeString(this.dateTo);
        dest.writeString(this.ruleName);
        dest.writeString(this.shortDesc);
        if (this.activeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.activeFlag);
        }
        dest.writeString(this.posId);
        if (this.maxDiscountAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.maxDiscountAmt);
        }
        if (this.isVisible == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isVisible);
        }
        dest.writeString(this.temsAndConds);
        dest.writeString(this.tncEn);
        dest.writeString(this.tncAr);
        dest.writeString(this.shortDescEn);
        dest.writeString(this.shortDescAr);
        dest.writeString(this.ruleNameEn);
        dest.writeString(this.ruleNameAr);
        dest.writeInt(this.viewType);
        dest.writeDouble(this.minCartAmount);
        // A null storeWise is written as a negative length, which the reader turns into an empty
        // list.
        dest.writeList(this.storeWise);
        dest.writeString(this.type);
        dest.writeInt(this.categoryId);
        dest.writeString(this.couponType);
        // The elements are written with their own writeToParcel. A null list is written so that
        // createTypedArrayList returns null on the other side.
        dest.writeTypedList(this.categorySpecificCondition);
        dest.writeStringList(this.orderType);
        dest.writeString(this.bucketName);
        dest.writeInt(this.loyaltyStatus);
        dest.writeInt(this.isSupriseCoupon);
        // writeParcelable records the class name along with the object, so the reader can rebuild
        // it with the class loader it passes.
        dest.writeParcelable(this.daySlots, flags);
        dest.writeParcelable(this.specialInstructions, flags);
        dest.writeInt(this.couponErrorCode);
        // Booleans travel as bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (this.validCoupon ? 1 : 0));
        dest.writeByte((byte) (this.successDialogShow ? 1 : 0));
        dest.writeByte((byte) (this.freeItemAdded ? 1 : 0));
    }

    /**
     * Leaves every field at its default. Gson or callers fill the fields afterwards.
     */
    public Deal() {
    }

    /**
     * This is parcelled with writeStringList and read back with createStringArrayList, so a null
     * list comes back null.
     */
    @Expose
    @SerializedName("orderType")
    public List<String> orderType;

    @Expose
    @SerializedName("bucketName")
    public String bucketName;

    @Expose
    @SerializedName("loyaltyStatus")
    public int loyaltyStatus;

    @Expose
    @SerializedName("isSupriseCoupon")
    public int isSupriseCoupon;

    @Expose
    @SerializedName("daySlots")
    public DaySlots daySlots;

    @Expose
    @SerializedName("specialInstructions")
    public GoGreenHeading specialInstructions;

    /** The text shown as the title while the coupon is available, in English and Arabic. */
    public GoGreenHeading getSpecialInstructions() {
        return specialInstructions;
    }

    /** Why the server refused this coupon for the cart; not part of the coupon's JSON. */
    public int couponErrorCode;

    /**
     * Like couponErrorCode, this flag and the two after it have no Gson annotations. They are set
     * through their setters and carried in the parcel as single bytes.
     */
    public boolean validCoupon;

    public boolean successDialogShow;

    public boolean freeItemAdded;

    /** The coupon's rules (its "condition" list) as deal conditions. */
    public List<CategoryCondition> getCondition() {
        // Copies into a new ArrayList typed as CategoryCondition, so adding or removing through
        // the result does not change categorySpecificCondition. The Condition objects themselves
        // are shared, not copied.
        return categorySpecificCondition == null ? null : new ArrayList<>(categorySpecificCondition);
    }

    public List<String> getOrderType() {
        return orderType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getLoyaltyStatus() {
        return loyaltyStatus;
    }

    public void setLoyaltyStatus(int loyaltyStatus) {
        this.loyaltyStatus = loyaltyStatus;
    }

    public int getIsSupriseCoupon() {
        return isSupriseCoupon;
    }

    public DaySlots getDaySlots() {
        return daySlots;
    }

    public int getCouponErrorCode() {
        return couponErrorCode;
    }

    /**
     * A call with an int value picks this overload, and a call with an Integer picks the one
     * below.
     */
    public void setCouponErrorCode(int couponErrorCode) {
        this.couponErrorCode = couponErrorCode;
    }

    /** A null code, as a cart answer without a refusal gives, counts as none (0). */
    public void setCouponErrorCode(Integer couponErrorCode) {
        this.couponErrorCode = couponErrorCode == null ? 0 : couponErrorCode;
    }

    public boolean isValidCoupon() {
        return validCoupon;
    }

    public void setValidCoupon(boolean validCoupon) {
        this.validCoupon = validCoupon;
    }

    public boolean isSuccessDialogShow() {
        return successDialogShow;
    }

    public void setSuccessDialogShow(boolean successDialogShow) {
        this.successDialogShow = successDialogShow;
    }

    public boolean isFreeItemAdded() {
        return freeItemAdded;
    }

    public void setFreeItemAdded(boolean freeItemAdded) {
        this.freeItemAdded = freeItemAdded;
    }


    /**
     * Reads fields in the same order writeToParcel writes them. One extra or missing read shifts
     * every value after it.
     */
    public Deal(Parcel in) {
        this.couponId = in.readString();
        this.couponCode = in.readString();
        this.promotionType = in.readString();
        // A 0 byte means null was written and no value follows. Any other byte means the value
        // comes next.
        if (in.readByte() == 0) {
            this.discountAmount = null;
        } else {
            this.discountAmount = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.maxDiscountQty = null;
        } else {
            this.maxDiscountQty = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.usesPerCoupon = null;
        } else {
            this.usesPerCoupon = in.readInt();
        }
        if (in.readByte() == 0) {
            this.usesPerCust = null;
        } else {
            this.usesPerCust = in.readInt();
        }
        if (in.readByte() == 0) {
            this.timesUsed = null;
        } else {
            this.timesUsed = in.readInt();
        }
        this.dateFrom = in.readString();
        this.dateTo = in.readString();
        this.ruleName = in.readString();
        this.shortDesc = in.readString();
        if (in.readByte() == 0) {
            this.activeFlag = null;
        } else {
            this.activeFlag = in.readInt();
        }
        this.posId = in.readString();
        if (in.readByte() == 0) {
            this.maxDiscountAmt = null;
        } else {
            this.maxDiscountAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.isVisible = null;
        } else {
            this.isVisible = in.readInt();
        }
        this.temsAndConds = in.readString();
        this.tncEn = in.readString();
        this.tncAr = in.readString();
        this.shortDescEn = in.readString();
        this.shortDescAr = in.readString();
        this.ruleNameEn = in.readString();
        this.ruleNameAr = in.readString();
        this.viewType = in.readInt();
        this.minCartAmount = in.readDouble();
        // The list is created first because readList adds to an existing list. If a null list was
        // written, nothing is added and the list stays empty.
        this.storeWise = new ArrayList<>();
        in.readList(this.storeWise, Integer.class.getClassLoader());
        this.type = in.readString();
        this.categoryId = in.readInt();
        this.couponType = in.readString();
        // Condition.CREATOR rebuilds each element. The result is null when a null list was
        // written.
        this.categorySpecificCondition = in.createTypedArrayList(Condition.CREATOR);
        this.orderType = in.createStringArrayList();
        this.bucketName = in.readString();
        this.loyaltyStatus = in.readInt();
        this.isSupriseCoupon = in.readInt();
        this.daySlots = in.readParcelable(DaySlots.class.getClassLoader());
        this.specialInstructions = in.readParcelable(GoGreenHeading.class.getClassLoader());
        this.couponErrorCode = in.readInt();
        // Any nonzero byte reads as true.
        this.validCoupon = in.readByte() != 0;
        this.successDialogShow = in.readByte() != 0;
        this.freeItemAdded = in.readByte() != 0;
    }

    /**
     * Android reads this static field to rebuild Deal objects and arrays from a Parcel.
     */
    public static final Creator<Deal> CREATOR = new Creator<Deal>() {
        @Override
        public Deal createFromParcel(Parcel source) {
            return new Deal(source);
        }

        @Override
        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };

    /**
     * Only Deal instances can match. Discounts, codes, dates, flags and the other fields are
     * ignored, so two coupons with the same id and the same localized texts are equal even if
     * their amounts differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Deal)) {
            return false;
        }
        Deal other = (Deal) obj;
        // Values are compared after the same case folding that hashCode uses; null equals null.
        return (Objects.equals(foldCase(this.getCouponId()), foldCase(other.getCouponId())) &&
                Objects.equals(foldCase(this.getShortDesc()), foldCase(other.getShortDesc())) &&
                Objects.equals(foldCase(this.getRuleName()), foldCase(other.getRuleName())));
    }
}
