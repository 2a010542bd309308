package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.k74;
import app.shared.m74;

/**
 * One media item of a home widget. Its natural order is by sequence, ascending.
 */
public class Medium implements Parcelable, Comparable<Medium> {

    @m74("sequence")
    @k74
    public int sequence;
    @m74("mediaUrl")
    @k74
    public String mediaUrl;
    @m74("mediaType")
    @k74
    public String mediaType;
    @m74("extension")
    @k74
    public String extension;
    @m74("theme")
    @k74
    public String theme;
    @m74("bgColorCode")
    @k74
    public String bgColorCode;
    @m74("thumb")
    @k74
    public String thumb;
    @m74("action")
    @k74
    public CtaAction action;
    @m74("displayDay")
    @k74
    public DisplayDay displayDay;
    @m74("title")
    @k74
    public String title;
    @m74("gif")
    @k74
    public String gif;
    @k74
    @m74("ribbonUrl")
    public String ribbonUrl;
    @k74
    @m74("videoUrl")
    public String videoUrl;
    /**
     * from, to, isAllreadyHandled and isPause have no JSON name, so only code sets them.
     * isAllreadyHandled is not parcelled and reads back as false.
     */
    public String from;
    public String to;
    public boolean isAllreadyHandled = false;
    /**
     * Defaults to 1 and is parcelled, so the value survives a round trip.
     */
    public int isPause = 1;

    @k74
    @m74("addRibbonUrl")
    public String exclusiveRibbonUrl;
    @k74
    @m74("addMediaUrl")
    public String exclusiveMediaUrl;

    @m74("timer_text_color")
    public String timerTextColor;

    @m74("timer_text_bg_color")
    public String timerTextBgColor;

    /**
     * Read order must mirror writeToParcel field for field. This includes to before from, and
     * isPause between from and timerTextBgColor.
     */
    public Medium(Parcel in) {
        sequence = in.readInt();
        mediaUrl = in.readString();
        mediaType = in.readString();
        extension = in.readString();
        theme = in.readString();
        bgColorCode = in.readString();
        thumb = in.readString();
        // Nested values are read with their own class's loader so their CREATOR fields can be
        // found.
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

    }

    /**
     * Matches mediaUrl, mediaType, extension and exclusiveMediaUrl exactly, and videoUrl ignoring
     * case. Title, sequence, action and the other fields are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || Medium.class != obj.getClass())
            return false;

        Medium medium = (Medium) obj;

        return mediaUrl != null && mediaUrl.equals(medium.getMediaUrl()) &&
                mediaType != null && extension != null && mediaType.equals(
                medium.getMediaType()) && extension.equals(medium.getExtension()) && exclusiveMediaUrl != null && exclusiveMediaUrl.equals(medium.exclusiveMediaUrl) && videoUrl!=null && medium.getVideoUrl()!=null && videoUrl.equalsIgnoreCase(medium.getVideoUrl());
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
    }

    /**
     * Ascending by sequence: 2 against 5 gives -1, 5 against 2 gives 1. Equal sequences give 0
     * whatever the other fields hold.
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
}
