/*
 * Gives the checkout pop-up's code typed fields for the views of the checkout_popup layout.
 * inflate builds the layout and passes its LinearLayout root to the constructor, which looks each
 * view up once by id. The two prep-time cards and the map preview are wrapped in PrepSlot and
 * MarkerContainer, whose constructors look up their children under their own root. After
 * construction the fields never change, so the binding can be kept as long as the inflated view.
 */
package app.client.mobile.shared.modules.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;

/**
 * Views of the order preparation-time pop-up (checkout_popup): the prompt and close button, the
 * map preview with its marker labels, the two prep-time cards (superfast and fast), the future
 * order slot picker and the buttons.
 */
public final class CheckoutPopupBinding implements ViewBinding {
    /**
     * The layout's top view. getRoot returns it, and every lookup in the constructor searches
     * under it.
     */
    public final LinearLayout root;
    public final TextView commonText;
    public final ImageView closeIcon;
    public final MarkerContainer markerContainer;
    public final TextView locationWarning;
    public final ShimmerFrameLayout shimmer;
    public final View loadingView;
    public final LinearLayout contentLayout;
    public final PrepSlot superfastSlot;
    public final PrepSlot fastSlot;
    public final LinearLayout futureOrderContainer;
    public final LinearLayout slotSection;
    public final TextView slotTimeText;
    public final TextView slotDateText;
    public final RecyclerView slotRecycler;
    public final TextView noSlotsView;
    public final TextView futureOrderProceedButton;
    public final LinearLayout placeFutureOrderButton;
    public final LinearLayout futureOrderBackground;
    public final TextView futureOrderText;
    public final TextView proceedButton;

    /**
     * Expects root to be an inflated checkout_popup. findViewById yields null for any id the
     * layout lacks. For marker_container, superfast_slot or fast_slot, that null reaches the
     * nested constructor, which then throws a NullPointerException.
     */
    public CheckoutPopupBinding(LinearLayout root) {
        this.root = root;
        commonText = root.findViewById(R.id.tv_common_text);
        closeIcon = root.findViewById(R.id.iv_cross);
        markerContainer = new MarkerContainer(root.findViewById(R.id.marker_container));
        locationWarning = root.findViewById(R.id.tv_location_warning);
        shimmer = root.findViewById(R.id.shimmer_view);
        loadingView = root.findViewById(R.id.loading_view);
        contentLayout = root.findViewById(R.id.content_layout);
        // Both cards are searched for the same child ids. Because each PrepSlot looks only under
        // its own card, superfastSlot and fastSlot get separate views.
        superfastSlot = new PrepSlot(root.findViewById(R.id.superfast_slot));
        fastSlot = new PrepSlot(root.findViewById(R.id.fast_slot));
        futureOrderContainer = root.findViewById(R.id.future_order_container);
        slotSection = root.findViewById(R.id.slot_section);
        slotTimeText = root.findViewById(R.id.tv_slot_time_text);
        slotDateText = root.findViewById(R.id.tv_slot_date_text);
        slotRecycler = root.findViewById(R.id.rv_slot_recycler);
        noSlotsView = root.findViewById(R.id.tv_no_slots);
        futureOrderProceedButton = root.findViewById(R.id.tv_future_order_proceed);
        placeFutureOrderButton = root.findViewById(R.id.btn_place_future_order);
        // futureOrderBackground and placeFutureOrderButton are the same view, so a change made
        // through either field shows on both.
        futureOrderBackground = placeFutureOrderButton;
        futureOrderText = root.findViewById(R.id.tv_future_order_text);
        proceedButton = root.findViewById(R.id.btn_proceed);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CheckoutPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which the cast below needs. The view is added to parent separately, and only when
        // attachToParent asks for it, in which case parent must be non-null.
        View view = inflater.inflate(R.layout.checkout_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast needs the layout's top element to be a LinearLayout; anything else throws a
        // ClassCastException.
        return new CheckoutPopupBinding((LinearLayout) view);
    }

    /** One prep-time card: its clock image or animation, heading and text. */
    public static final class PrepSlot {
        public final LinearLayout root;
        public final ImageView timeImage;
        public final LottieAnimationView animation;
        public final TextView heading;
        public final TextView text;

        /**
         * Takes one card's root, so its four lookups never reach the other card's views.
         */
        PrepSlot(LinearLayout root) {
            this.root = root;
            timeImage = root.findViewById(R.id.iv_time_image);
            animation = root.findViewById(R.id.lav_time_animation);
            heading = root.findViewById(R.id.tv_slot_heading);
            text = root.findViewById(R.id.tv_slot_text);
        }
    }

    /** The map preview (mapFrame holds the map fragment) and the layer of marker labels. */
    public static final class MarkerContainer {
        public final FrameLayout root;
        public final FrameLayout mapFrame;
        public final FrameLayout container;

        /**
         * Both lookups stay inside the marker_container frame, so matching ids elsewhere in the
         * pop-up are not picked up.
         */
        MarkerContainer(FrameLayout root) {
            this.root = root;
            mapFrame = root.findViewById(R.id.map_frame);
            container = root.findViewById(R.id.marker_label_container);
        }
    }
}
