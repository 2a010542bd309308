/*
 * Binds Store records to cards in a RecyclerView, choosing Arabic or English names and addresses
 * by a fixed flag. The one list in storeList is read by getItemCount, binding and the directions
 * click; replaceStores only changes its contents, so a redraw depends on whatever notification the
 * caller issues. Binding sets the checkbox, card background, distance line and status rows through
 * bindStatus. Checking an unselected store marks it selected and reports it to the action
 * listener, while the directions action, wired only when showAction is set, reports the tapped
 * store.
 */
package app.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;

public final class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {
    public final boolean arabic;
    /**
     * Read in two places: holder creation uses it to resize the card and wire the directions
     * click, and binding uses it to make the action view visible or invisible.
     */
    public final boolean showAction;
    public final StoreActionListener listener;
    /**
     * Filled only in place by replaceStores, so references returned by getStoreList keep seeing
     * the current stores.
     */
    public ArrayList<Store> storeList;

    /**
     * Constructor to create the Store List Adapter
     *
     * @param arabic        whether the Arabic store names and addresses are shown.
     * @param savedAddress  not used.
     * @param showAction    variable to show the action.
     * @param storeActionListener      variable to set the Store Action Listener.
     */

    public StoreListAdapter( boolean arabic,int savedAddress,
                             boolean showAction, StoreActionListener storeActionListener) {
        this.arabic=(arabic);
        this.showAction = showAction;
        this.listener = storeActionListener;
        this.storeList = new ArrayList<>();
    }

    /**
     * Returns a raw ArrayList, so callers cast elements to Store, as the directions click does.
     */
    public static final ArrayList getStoreList(StoreListAdapter adapter) {
        return adapter.storeList;
    }

    public final StoreActionListener getListener() {
        return this.listener;
    }

    public final boolean getShowAction() {
        return this.showAction;
    }


    /**
     * Method to get the status Text
     *
     * @param context variable to get the context.
     * @param status  variable to get the status.
     * @return the open text for status 2, otherwise the closed text.
     */

    public final String statusText(Context context, int status) {
        String text;
        // bindStatus calls this only from its 2 and 3 branches, so in practice 2 gives the open
        // text and 3 the closed text.
        if (status == 2) {
            text = context.getString(R.string.open);
        } else {
            text = context.getString(
                    R.string.closed
            );
        }

        return text;
    }
    public final boolean isArabic() {
        return this.arabic;
    }


    /**
     * Method to set the on Bind View Holder
     *
     * @param holder variable to get the holder.
     * @param postion variable to show the postion.
     */

    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int postion) {
        StoreDetailBinding binding = holder.getBinding();
        final Store store = storeList.get(postion);
        binding.tvStoreName.setText(isArabic()?store.getNameAr() :store.getNameEn());
        binding.tvStoreAddress.setText(isArabic()?store.getAddressAr() :store.getAddressEn());
        // Cleared before setChecked so restoring a recycled checkbox's state cannot fire the
        // previous store's listener and select that store.
        binding.ivCheckbox.setOnCheckedChangeListener(null);
        CheckBox checkBox = binding.ivCheckbox;

        checkBox.setChecked(store.isSelected());
        // true ^ selected is !selected: a selected store's checkbox can be neither clicked nor
        // toggled, so the selection cannot be undone from the card.
        binding.ivCheckbox.setClickable(true ^ store.isSelected());
        binding.ivCheckbox.setEnabled(true ^ store.isSelected());
        checkBox = binding.ivCheckbox;


        // The label follows the checked state just set: the selected text when checked, otherwise
        // the select text.
        checkBox.setText(binding.ivCheckbox.isChecked() ? AppResources.Companion
                .getInstance(binding.ivCheckbox.getContext()).getString(R.string.selected) : AppResources.Companion
                .getInstance(binding.ivCheckbox.getContext()).getString(R.string.s_select));
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the action but keeps its space.
        binding.tvAction.setVisibility(getShowAction() ? 0 : 4);
        if (store.isSelected()) {
            // Selected and closed (status 3) gives orange, selected with any other status gives
            // yellow, and unselected gives gray.
            if (store.getStoreStatusType() == 3) {

                binding.storeCard.setBackgroundResource(R.drawable.map_store_selector_orange_7corner);
            } else {
                binding.storeCard.setBackgroundResource(R.drawable.map_store_selector_yellow_7corner);
            }
        } else {
            binding.storeCard.setBackgroundResource(R.drawable.map_store_selector_gray_7corner);

            // Only unselected stores get a listener; the store is marked selected before the
            // callbacks run, so the listener sees the updated state, and the position is the one
            // captured at bind time.
            binding.ivCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(CompoundButton bindView, boolean isChecked) {
                    store.setSelected(isChecked);
                    listener.onMapEvent("swipe");
                    listener.onStoreClicked(store, postion);
                }
            });
        }

        if (TextUtils.isEmpty(store.getDistance())) {
            // A store without a distance takes no space for it.
            binding.layoutDistance.setVisibility(View.GONE);
        } else {
            // The distance string must hold a whole number or Long.parseLong throws; it and the
            // localized km and meter labels go to formatDistance, and a space and the away text
            // are appended.
            binding.layoutDistance.setVisibility(View.VISIBLE);
            TextView timerTextView = binding.tvDistance;
            StoreMapController.Companion pFmt= StoreMapController.Companion;
            final String distance = store.getDistance();
            timerTextView.setText(pFmt.formatDistance(Long.parseLong(distance),
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_km), AppResources.Companion
                                    .getInstance(App.getAppContext()).getString(R.string.s_meter)) + " " +
                    binding.tvDistance.getContext().getString(R.string.away));
        }

        AppCompatTextView statusView = binding.tvStoreStatus;
        AppCompatTextView timingView = binding.tvStoreTiming;
        AppCompatTextView titleView = binding.txtStoreStatusTitle;
        bindStatus(statusView, timingView, titleView, store);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        StoreDetailBinding binding = StoreDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StoreViewHolder(binding);
    }

    /**
     * Method to get the replace store from store list
     *
     * @param storeListtemp variable to get the Listtemp.
     */
    public final void replaceStores(List<? extends Store> storeListtemp) {
        // Passing this adapter's own list would leave it empty, since it is cleared before the
        // copy.
        this.storeList.clear();
        this.storeList.addAll(storeListtemp);
    }

    /**
     * Shows the store status: 1 shows the status message with an error icon,
     * 2 the open state with opening hours, 3 the closed state.
     */
    public final void bindStatus(AppCompatTextView statusView, AppCompatTextView timing,  AppCompatTextView title, Store store) {
        // Status values other than 1, 2 and 3 change none of the three views, so a recycled card
        // keeps what it last showed.
        int statusType = store.getStoreStatusType();
        switch (statusType) {
            case 1:
                statusView.setText(store.getStoreStatusMessage());
                // Status 1 clears the timing text and leaves the title as it was; requireNonNull
                // throws if the error icon cannot be loaded.
                timing.setText("");
                Drawable drawable = ContextCompat.getDrawable(statusView.getContext(), R.drawable.ic_map_error_small);
                Objects.requireNonNull(drawable);
                statusView.setTextColor(statusView.getContext().getColor(R.color.color_orange_add_number));
                statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 2:
                // Shows the open text followed by " . ", with the status message moved into the
                // timing row.
                statusView.setText(statusText(statusView.getContext(), store.getStoreStatusType()) + " . ");
                timing.setText(store.getStoreStatusMessage());
                title.setText(title.getContext().getText(R.string.opening_hours));
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.black_normal));

                statusView.setTextColor(statusView.getContext().getColor(R.color.map_green));
                // Clearing the drawables removes the error icon a recycled view may still carry
                // from status 1.
                statusView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case 3:
                statusView.setText(statusText(statusView.getContext(), store.getStoreStatusType()) + " . ");
                title.setText(title.getContext().getText(R.string.store_closed));
                title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.orange));


                timing.setText(store.getStoreStatusMessage());
                statusView.setTextColor(statusView.getContext().getColor(R.color.cursor_color));
                statusView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        }

    }

    /**
     * Method to get the item count
     * @return the number of stores in the list
     */
    @Override
    public int getItemCount() {
        return this.storeList.size();
    }

    /**
     * Not static, so it can read the enclosing adapter's showAction, listener and store list.
     */
    public final class StoreViewHolder extends RecyclerView.ViewHolder {
        public final StoreDetailBinding binding;

        public StoreViewHolder(StoreDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (StoreListAdapter.this.getShowAction()) {
                // Sizes come from screen width: container 85% and content 83%, with heights of 150
                // and 140 dp; a 1080 px wide screen gives 918 and 896 px.
                binding.cardContainer.setLayoutParams(new ViewGroup.LayoutParams((int) (AppUtils.getScreenWidth() * 0.85), AndroidUtils.dpToPx(150, binding.getRoot().getContext())));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (AppUtils.getScreenWidth() * 0.83), AndroidUtils.dpToPx(140, binding.getRoot().getContext()));

                binding.cardContent.setLayoutParams(params);
                TextView actionView = binding.tvAction;
                actionView.setOnClickListener(view -> {
                    StoreActionListener actionListener = StoreListAdapter.this.getListener();
                    // The position is read at click time; NO_POSITION, for an item no longer
                    // bound, makes the tap a no-op instead of indexing the list.
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Store store = (Store) getStoreList(StoreListAdapter.this).get(position);
                    actionListener.onDirectionsClicked(store);
                });
            }

        }

        public final StoreDetailBinding getBinding() {
            return this.binding;
        }
    }

}
