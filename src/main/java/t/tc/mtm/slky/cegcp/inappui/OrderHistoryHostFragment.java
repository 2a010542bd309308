/*
 * Order-history fragment that requires its host context to implement TrackOrderHost and hands that
 * host to its list adapter. onAttach stores the host before onCreate builds the adapter; the
 * fragment lifecycle calls them in that order.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.hardees.uae.R;

public class OrderHistoryHostFragment extends OrderHistoryFragment {

    public TrackOrderFragment.TrackOrderHost trackOrderHost;

    public static OrderHistoryHostFragment newInstance2() {
        return new OrderHistoryHostFragment();
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            tvToolbarTitle.setText(getString(R.string.order_history_empty));
        } else {
            tvToolbarTitle.setText(getString(R.string.order_history));
        }
        rvOrderList.setVisibility(show ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host lacks the interface, so trackOrderHost is non-null by
        // the time onCreate uses it.
        if (context instanceof TrackOrderFragment.TrackOrderHost) {
            trackOrderHost = (TrackOrderFragment.TrackOrderHost) context;
        } else
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OrderHistoryAdapter2(this, trackOrderHost);
    }

}
