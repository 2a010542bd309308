/*
 * Holds the QR scanner's error and alert texts, filled by Gson under each SerializedName key; the
 * fields are public, and the setters let code replace single texts after parsing.
 */
package com.torlevex.qr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts of the QR pickup scanner's errors and alerts, taken from the country settings.
 */
public class QRConfigErrors {

    /**
     * Body of the scanner view's invalid-code dialog, shown for a code without a store code, with
     * a refused brand or country, or with no store link.
     */
    @SerializedName("invalidQR")
    @Expose
    public String invalidQR;

    @SerializedName("unableToReadQR")
    @Expose
    public String unableToReadQR;

    @SerializedName("qrAlignmentError")
    @Expose
    public String qrAlignmentError;

    /**
     * The scanner view uses this one title for the invalid-code dialog, the store-not-found
     * message and the unsupported-store message alike.
     */
    @SerializedName("alertInvalidStoreHeader")
    @Expose
    public String alertInvalidStoreHeader;

    /**
     * Body of the scanner view's unsupported-store message, whatever order mode or country the
     * store lacks.
     */
    @SerializedName("alertInvalidStoreDescription")
    @Expose
    public String alertInvalidStoreDescription;

    /**
     * Button labels of the invalid-store alert; the scanner view's invalid-code dialog passes null
     * labels rather than reading these.
     */
    @SerializedName("alertInvalidStorePosBtn")
    @Expose
    public String alertInvalidStorePosBtn;

    @SerializedName("alertInvalidStoreNegBtn")
    @Expose
    public String alertInvalidStoreNegBtn;

    /**
     * The four unable-to-read texts form a second alert: header, description and its positive and
     * negative buttons.
     */
    @SerializedName("alertUnableToReadQRHeader")
    @Expose
    public String alertUnableToReadQRHeader;

    @SerializedName("alertUnableToReadQRDes")
    @Expose
    public String alertUnableToReadQRDes;

    @SerializedName("alertUnableToReadQRPosBtn")
    @Expose
    public String alertUnableToReadQRPosBtn;

    @SerializedName("alertUnableToReadQRNegBtn")
    @Expose
    public String alertUnableToReadQRNegBtn;

    /**
     * Each setter only assigns; setting null makes the dialog that reads the text get a null title
     * or message.
     */
    public void setInvalidQR(String invalidQR) {
        this.invalidQR = invalidQR;
    }

    public void setUnableToReadQR(String unableToReadQR) {
        this.unableToReadQR = unableToReadQR;
    }

    public void setQrAlignmentError(String qrAlignmentError) {
        this.qrAlignmentError = qrAlignmentError;
    }

    public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
        this.alertInvalidStoreHeader = alertInvalidStoreHeader;
    }

    public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
        this.alertInvalidStoreDescription = alertInvalidStoreDescription;
    }

    public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
        this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
    }

    public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
        this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
    }

    public void setAlertUnableToReadQRHeader(String alertUnableToReadQRHeader) {
        this.alertUnableToReadQRHeader = alertUnableToReadQRHeader;
    }

    public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
        this.alertUnableToReadQRDes = alertUnableToReadQRDes;
    }

    public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
        this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
    }

    public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
        this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
    }
}
