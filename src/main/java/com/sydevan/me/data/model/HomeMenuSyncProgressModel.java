package com.sydevan.me.data.model;

/**
 * State of the home and menu download: running, or ended with an error code (null when none).
 */
public class HomeMenuSyncProgressModel {

    public final boolean progress;

    public final String error;

    public HomeMenuSyncProgressModel(boolean progress, String error) {
        this.progress = progress;
        this.error = error;
    }

    public boolean isProgress() {
        return progress;
    }

    public String getError() {
        return error;
    }
}
