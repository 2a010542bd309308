package com.sydevan.me.util;

/**
 * The lightning-pay pop-ups the config carries (LighningPayPopup); each screen asks for one by type.
 */
public enum PopUpType {
    CONCERN_POP_UP,
    CONCERN_POP_SAVED_CARD,
    PRE_PAYMENT_LOADER,
    LOADING_SCREEN,
    SUCCESS,
    FAILURE
}
