package com.sydevan.me.ui.home.menu.checkout;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;

/**
 * Runs shortly after the instructions box was emptied and saved: closes the keyboard the box had
 * open.
 */
public class InstructionClearedRunnable implements Runnable {

    private final CheckOutFragment fragment;

    public InstructionClearedRunnable(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            AndroidUtils.hideKeyboard(fragment.getActivity());
        }
    }
}
