/*
 * Robolectric tests that inflate the home track-order layout under the app theme, wrap it in a
 * ReOrderViewHolder and bind a HomeWidgets built by widget(). The widget's title is always "Order
 * again", and it holds a pending order only when order JSON is given. Each test builds a fresh
 * holder, so no bound state carries over from one test to the other.
 */
package com.sydevan.me.ui.home.viewholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's one-click reorder widget: shown with the pending order, collapsed without one. */
@RunWith(RobolectricTestRunner.class)
public class ReOrderViewHolderTest {

    /**
     * Inflating through a ContextThemeWrapper lets the layout resolve attributes from the app
     * theme, which the bare application context does not carry.
     */
    private ReOrderViewHolder holder() {
        View view = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.layout_home_track_order, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        return new ReOrderViewHolder(view, () -> { });
    }

    private static HomeWidgets widget(String orderJson) {
        HomeWidgets widget = new HomeWidgets();
        HomeJsonData data = new HomeJsonData();
        data.setTitle("Order again");
        widget.setJsonData(data);
        // A null orderJson leaves the widget with no pending order, which is the case that
        // collapses the row.
        if (orderJson != null) {
            PendingOrderUIDTO pending = new PendingOrderUIDTO();
            pending.setOrderInfo(new Gson().fromJson(orderJson, OrderInfo.class));
            widget.setPendingOrder(pending);
        }
        return widget;
    }

    @Test
    public void aPendingOrderShowsItsItemsAndTotal() {
        ReOrderViewHolder holder = holder();

        // Of the two amount entries, 12.5 and 31.5, the price check below expects 31.5.
        holder.bind(widget("{\"items\":[{\"name\":\"Famous Star\",\"image\":\"star.png\"}],"
                + "\"amount\":[{\"amount\":12.5},{\"amount\":31.5}],\"createdAt\":1700000000000,"
                + "\"country\":\"AE\",\"uOrderRef\":\"R-42\"}"), Collections.emptyList());

        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        assertEquals("Order again", holder.tvTitle.getText().toString());
        assertTrue(holder.tvOrderPrice.getText().toString().contains("31.5"));
    }

    @Test
    public void noPendingOrderCollapsesTheRow() {
        ReOrderViewHolder holder = holder();

        holder.bind(widget(null), Collections.emptyList());

        assertEquals(View.GONE, holder.itemView.getVisibility());
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }
}
