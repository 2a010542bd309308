/*
 * Wraps a click listener so that each accepted click makes the view unclickable for a delay (one
 * second by default) before it accepts clicks again.
 */
package app.shared;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    public long debounceMillis;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this(delegate, 1000L);
    }

    @Override
    public void onClick(View view) {
        // The view stays unclickable until the delay has passed, so repeated taps are dropped.
        view.setClickable(false);
        // The delegate runs after the view is disabled, so taps that arrive while it is handling
        // the click are already ignored.
        this.delegate.onClick(view);
        // Re-enabling is posted to the view's queue; with the default 1000 ms the view accepts
        // clicks again about one second after the tap.
        view.postDelayed(() -> view.setClickable(true), this.debounceMillis);
    }

    public DebouncedClickListener(View.OnClickListener onClickListener, long delayMillis) {
        this.delegate=onClickListener;
        this.debounceMillis=delayMillis;
    }
}
