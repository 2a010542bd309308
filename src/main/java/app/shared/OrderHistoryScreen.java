/*
 * Order-history screen that requires its host activity to provide order tracking and hands that
 * host to its list adapter. onAttach stores the host and fails fast if the context lacks the
 * tracking interface. onCreate then builds the adapter with it. The Fragment lifecycle calls
 * onAttach before onCreate, so the host is already set when the adapter is built. showEmptyState
 * switches the toolbar title and shows either the order list or the empty-state container.
 */
package app.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.hardees.uae.R;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryAdapter2;

public class OrderHistoryScreen extends OrderHistoryFragment {
    public TrackOrderFragment.TrackOrderHost trackHost;

    public static OrderHistoryScreen newInstance() {
        return new OrderHistoryScreen();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            tvToolbarTitle.setText(getString(R.string.order_history_empty));
        } else {
            tvToolbarTitle.setText(getString(R.string.order_history));
        }
        rvOrderList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any host that does not implement TrackOrderFragment.TrackOrderHost stops attachment with
        // an IllegalArgumentException rather than leaving trackHost null.
        if (context instanceof TrackOrderFragment.TrackOrderHost) {
            this.trackHost = (TrackOrderFragment.TrackOrderHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the adapter field inherited from the parent fragment, and passes trackHost so
        // the adapter's rows can reach the host.
        adapter = new OrderHistoryAdapter2(this, trackHost);
    }
}
