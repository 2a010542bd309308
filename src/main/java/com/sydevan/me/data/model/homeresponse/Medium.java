/*
 * Describes one media item in a home widget, holding image and video URLs, type, styling, a
 * timer's colours, an optional CTA action and a DisplayDay schedule, filled by Gson or from a
 * Parcel. The Parcel constructor and writeToParcel handle 21 values in the same fixed order,
 * nesting the action and schedule as Parcelables. equals and hashCode judge identity by URLs, type
 * and extension only, and compareTo orders items by sequence. HomeJsonData compares lists of these
 * items and adds an action id check on top.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Medium implements Parcelable, Comparable<Medium> {

    @SerializedName("sequence")
    @Expose
    public int sequence;
    @SerializedName("mediaUrl")
    @Expose
    public String mediaUrl;
    @SerializedName("mediaType")
    @Expose
    public String mediaType;
    @SerializedName("extension")
    @Expose
    public String extension;
    @SerializedName("theme")
    @Expose
    public String theme;
    @SerializedName("bgColorCode")
    @Expose
    public String bgColorCode;
    @SerializedName("thumb")
    @Expose
    public String thumb;
    @SerializedName("action")
    @Expose
    public CtaAction action;
    @SerializedName("displayDay")
    @Expose
    public DisplayDay displayDay;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("gif")
    @Expose
    public String gif;
    @Expose
    @SerializedName("ribbonUrl")
    public String ribbonUrl;
    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;
    /**
     * These two carry no serialization annotation but are parcelled, with to written and read
     * before from.
     */
    public String from;
    public String to;
    /**
     * Neither parcelled nor annotated for JSON, so an item rebuilt from a Parcel starts with this
     * flag false again.
     */
    public boolean isAllreadyHandled = false;
    /**
     * Starts at 1 on any new instance and is carried through the Parcel as an int.
     */
    public int isPause = 1;

    @Expose
    @SerializedName("addRibbonUrl")
    public String exclusiveRibbonUrl;
    @Expose
    @SerializedName("addMediaUrl")
    public String exclusiveMediaUrl;

    @SerializedName("timer_text_color")
    public String timerTextColor;

    @SerializedName("timer_text_bg_color")
    public String timerTextBgColor;

    public Medium() {
    }

    /**
     * Each read must match the position of the corresponding write in writeToParcel; note that to
     * comes before from, and autoScrollTime, declared near the end of the class, is read last.
     */
    public Medium(Parcel in) {
        sequence = in.readInt();
        mediaUrl = in.readString();
        mediaType = in.readString();
        extension = in.readString();
        theme = in.readString();
        bgColorCode = in.readString();
        thumb = in.readString();
        // Passing the class's own loader lets the nested Parcelable be found and rebuilt through
        // its CREATOR.
        action = in.readParcelable(CtaAction.class.getClassLoader());
        displayDay = in.readParcelable(DisplayDay.class.getClassLoader());
        title = in.readString();
        gif = in.readString();
        ribbonUrl = in.readString();
        videoUrl = in.readString();
        to = in.readString();
        from = in.readString();
        isPause = in.readInt();
        timerTextBgColor = in.readString();
        timerTextColor = in.readString();
        exclusiveRibbonUrl = in.readString();
        exclusiveMediaUrl = in.readString();
        autoScrollTime = in.readInt();

    }

    /**
     * TextUtils.equals counts two nulls as equal. The video URL is compared ignoring case, so
     * "a.MP4" equals "a.mp4". Sequence, title, action, schedule and styling do not affect
     * equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || Medium.class != obj.getClass())
            return false;

        Medium medium = (Medium) obj;

        return TextUtils.equals(mediaUrl, medium.getMediaUrl()) &&
                TextUtils.equals(mediaType, medium.getMediaType()) &&
                TextUtils.equals(extension, medium.getExtension()) &&
                TextUtils.equals(exclusiveMediaUrl, medium.exclusiveMediaUrl) &&
                (videoUrl == null ? medium.getVideoUrl() == null : videoUrl.equalsIgnoreCase(medium.getVideoUrl()));
    }

    /**
     * Combines the same five fields equals checks, with the usual 31 multiplier, so that equal
     * items land in the same hash bucket; with every field null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = mediaUrl != null ? mediaUrl.hashCode() : 0;
        result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
        result = 31 * result + (extension != null ? extension.hashCode() : 0);
        result = 31 * result + (exclusiveMediaUrl != null ? exclusiveMediaUrl.hashCode() : 0);
        // Uses the length rather than the string's hash because equals ignores case here: "A.mp4"
        // and "a.mp4" both add 5, while their string hashes would differ.
        result = 31 * result + (videoUrl != null ? videoUrl.length() : 0);
        return result;
    }

    public static final Creator<Medium> CREATOR = new Creator<Medium>() {
        @Override
        public Medium createFromParcel(Parcel in) {
            return new Medium(in);
        }

        @Override
        public Medium[] newArray(int size) {
            return new Medium[size];
        }
    };

    public CtaAction getAction() {
        return action;
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public String getExclusiveMediaUrl() {
        return exclusiveMediaUrl;
    }

    public String getExclusiveRibbonUrl() {
        return exclusiveRibbonUrl;
    }

    public String getExtension() {
        return extension;
    }

    public String getFrom() {
        return from;
    }

    public String getGif() {
        return gif;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getRibbonUrl() {
        return ribbonUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTheme() {
        return theme;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTimerTextBgColor() {
        return timerTextBgColor;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTo() {
        return to;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAllreadyHandled() {
        return isAllreadyHandled;
    }

    public void setAction(CtaAction action) {
        this.action = action;
    }

    public void setAllreadyHandled(boolean allreadyHandled) {
        isAllreadyHandled = allreadyHandled;
    }

    public void setBgColorCode(String bgColorCode) {
        this.bgColorCode = bgColorCode;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public void setExclusiveMediaUrl(String exclusiveMediaUrl) {
        this.exclusiveMediaUrl = exclusiveMediaUrl;
    }

    public void setExclusiveRibbonUrl(String exclusiveRibbonUrl) {
        this.exclusiveRibbonUrl = exclusiveRibbonUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setRibbonUrl(String ribbonUrl) {
        this.ribbonUrl = ribbonUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTimerTextBgColor(String timerTextBgColor) {
        this.timerTextBgColor = timerTextBgColor;
    }

    public void setTimerTextColor(String timerTextColor) {
        this.timerTextColor = timerTextColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 values in the order the Parcel constructor reads them; any field added must go
     * to the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sequence);
        parcel.writeString(mediaUrl);
        parcel.writeString(mediaType);
        parcel.writeString(extension);
        parcel.writeString(theme);
        parcel.writeString(bgColorCode);
        parcel.writeString(thumb);
        parcel.writeParcelable(action, i);
        parcel.writeParcelable(displayDay, i);
        parcel.writeString(title);
        parcel.writeString(gif);
        parcel.writeString(ribbonUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(to);
        parcel.writeString(from);
        parcel.writeInt(isPause);
        parcel.writeString(timerTextBgColor);
        parcel.writeString(timerTextColor);
        parcel.writeString(exclusiveRibbonUrl);
        parcel.writeString(exclusiveMediaUrl);
        parcel.writeInt(autoScrollTime);
    }

    /**
     * Orders items by ascending sequence and returns 0 for equal sequences, which equals does not
     * consider, so compareTo and equals can disagree. Explicit comparisons avoid the overflow that
     * subtracting sequences could cause near Integer.MIN_VALUE.
     */
    @Override
    public int compareTo(Medium o) {
        if (this.sequence == o.getSequence()) {
            return 0;
        } else if (this.sequence > o.getSequence()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Declared after the methods but parcelled as the final int on both sides.
     */
    @SerializedName("autoScrollTime")
    @Expose
    public int autoScrollTime;

    public int getAutoScrollTime() {
        return autoScrollTime;
    }
}
