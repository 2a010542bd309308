package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Keys written under one name and read under another must be the same key.
 */
public class AppConstantsTest {

    @Test
    public void theReorderShortcutsCarryWhatTheSplashReads() {
        // AppUtils2/AppUtils.addReorderShortcut write these; SplashActivity reads reorderActionKey/reorderDataKey.
        assertEquals(AppConstants.reorderActionKey, AppConstants.reorderAction);
        assertEquals(AppConstants.reorderActionKey, AppConstants.currentOrderAppshortcut);
        assertEquals(AppConstants.reorderDataKey, AppConstants.KEY_CALLING_ACTIVITY);
        assertEquals(AppConstants.reorderShortCutId, AppConstants.REORDER_SHORTCUT_ID);
    }

    @Test
    public void checkoutAndOtpArgumentsAreReadUnderTheKeysTheyAreWrittenWith() {
        // HardeesCheckOutFragment writes ARG_*; CheckOutFragment reads KEY_CHECKOUT_MODE/KEY_ORDER_AMOUNT.
        assertEquals(AppConstants.KEY_CHECKOUT_MODE, AppConstants.ARG_ORDER_MODE);
        assertEquals(AppConstants.KEY_ORDER_AMOUNT, AppConstants.ARG_AMOUNT);
        // HomeActivity writes KEY_OTP_*; OTPVerificationFragment reads phoneNumber/countryCode/isFromAddNumber.
        assertEquals(AppConstants.phoneNumber, AppConstants.KEY_OTP_CONTACT);
        assertEquals(AppConstants.countryCode, AppConstants.KEY_OTP_COUNTRY_CODE);
        assertEquals(AppConstants.isFromAddNumber, AppConstants.KEY_OTP_IS_CHECKOUT);
        // The onboarding bundle also carries "PROFILE_VIA"/"VERIFY_LATER" itself: the keys must differ.
        assertNotEquals("PROFILE_VIA", AppConstants.KEY_PROFILE_VIA);
        assertNotEquals("VERIFY_LATER", AppConstants.KEY_VERIFY_LATER);
    }
}
