/*
 * A posted task that scrolls the home list back to its first item, ignoring any exception the
 * scroll throws.
 */
package com.sydevan.me.hardees.ui.home;

public class ScrollToTopRunnable implements Runnable{
    public final HardeesHomeFragment fragment;

    public ScrollToTopRunnable(HardeesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try{
            fragment.rvHome.scrollToPosition(0);
        }catch (Exception e){
            // failures are ignored
        }
    }
}
