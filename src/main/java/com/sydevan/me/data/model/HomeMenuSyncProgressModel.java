package com.sydevan.me.data.model;

import t.tc.mtm.slky.cegcp.inappui.ErrorResponse;

/**
 * State of the home and menu download: running, or ended with an error type ("" when none). The
 * location screens observe the same state as the ErrorResponse it is.
 */
public class HomeMenuSyncProgressModel extends ErrorResponse {

    public HomeMenuSyncProgressModel(boolean progress, String error) {
        super(progress, error);
    }

    public boolean isProgress() {
        return isLoading();
    }

    public String getError() {
        return getErrorType();
    }
}
