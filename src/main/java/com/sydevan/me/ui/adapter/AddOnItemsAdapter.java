/*
 * Shows add-on products as rows with name, price and currency, a thumbnail and a quantity stepper,
 * and writes stepper changes back into the ProductLinks objects. Each holder subscribes once to
 * its stepper. Changes are debounced per item, then applied on the main thread to the item's
 * selection quantity and selected flag. After each applied change, notifyCallback rescans the list
 * and reports whether any add-on is selected. buildProductMap gives an id-keyed view of the same
 * items.
 */
package com.sydevan.me.ui.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.DialogHelper;
import app.shared.Logger;
import io.reactivex.schedulers.Schedulers;
import app.shared.StringUtils;

public class AddOnItemsAdapter extends RecyclerView.Adapter<AddOnItemsAdapter.AddOnItemViewHolder> {
    /**
     * The constructor replaces this with the caller's own list, so the adapter and its caller
     * share one list and the ProductLinks objects in it.
     */
    public List<ProductLinks> items = new ArrayList<>();
    public DialogHelper.AddOnCallback callback;

    public AddOnItemsAdapter(List<ProductLinks> items, DialogHelper.AddOnCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    // Tells the callback whether any add-on is currently selected
    public final void notifyCallback(DialogHelper.AddOnCallback callback) {
        // Stops at the first item whose selected value is 1. An empty list or no selected item
        // reports false, and a null callback skips the report entirely.
        boolean isAddonAdded = false;
        for (ProductLinks links : new ArrayList<>(items)) {
            if (links.getSelected() == 1) {
                isAddonAdded = true;
                break;
            }
        }
        if (callback != null)
            callback.onSelectionChanged(isAddonAdded);
    }

    @NonNull
    @Override
    public AddOnItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View addOnItemView = inflater.inflate(R.layout.item_addons, parent, false);
        return new AddOnItemViewHolder(addOnItemView);
    }

    /**
     * For duplicate ids the first item in list order wins. For example, ids 5, 7, 5 give two
     * entries, with 5 mapped to the first item. An empty list gives an empty map.
     */
    public HashMap<Integer, ProductLinks> buildProductMap() {
        HashMap<Integer, ProductLinks> productMap = new HashMap<>();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!productMap.containsKey(items.get(i).getId()))
                    productMap.put(items.get(i).getId(), items.get(i));
            }
        }
        return productMap;
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnItemViewHolder holder, int position) {
        holder.tvAddonName.setText(items.get(position).getName());
        // The text is the formatted price, a space, then the currency value read from preferences
        // on each bind.
        holder.tvFinalPrice.setText(String.format("%s %s", StringUtils.formatFloatPrice(items.get(position).getPrice()), AppPreferences.getInstance().getCurrencyValue()));
        // Seeds the stepper from the stored selection quantity, which is the value the
        // subscription below writes changes back to.
        holder.stepperView.setInitialQuantity(items.get(position).getSelectionQty());
        loadThumbnail(items.get(position).getImageThumbnail(), holder.ivAddonItem);
    }

    public final void loadThumbnail(String thumbnailName, AppCompatImageView appCompatImageView) {
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(appCompatImageView);
        builder.setImageName(thumbnailName);
        // The thumbnail name is appended directly to the country image base URL with no separator.
        // The same placeholder drawable serves while loading and on error.
        builder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + thumbnailName);
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setHeight(1);
        builder.into(appCompatImageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AddOnItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_addon_item)
        public AppCompatImageView ivAddonItem;
        @BindView(R.id.tv_addon_name)
        public AppCompatTextView tvAddonName;
        @BindView(R.id.tv_final_price)
        public AppCompatTextView tvFinalPrice;
        @BindView(R.id.stepper_view)
        public AddOnsStepperView stepperView;

        public AddOnItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stepperView.setIsAddOn(1);
            // Subscribed once per holder, not per bind. The row is looked up by adapter position
            // when each change is made, before the debounce, so it follows the item the holder is
            // bound to at that moment.
            stepperView.getQuantityObservable()
                    .filter(event -> getAdapterPosition() != -1)
                    .map(event -> Pair.create(event, items.get(getAdapterPosition())))
                    .groupBy(pair -> System.identityHashCode(pair.second))
                    .flatMap(group -> group.debounce(300L, TimeUnit.MILLISECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Pair<Event<QuantityChange>, ProductLinks> pair) -> {
                        // This runs on the main thread with only the last event for one item,
                        // after 300 ms with no further change to that item, since groups are keyed
                        // by the item's identity. For example, steps to 1, 2, 3 within 300 ms
                        // apply only 3, and a change to another item does not cancel this one.
                        Event<QuantityChange> quantityChangeEvent = pair.first;
                        // Already-handled events are dropped. The change goes to the item paired
                        // with it, even when the holder has since been recycled.
                        if (!quantityChangeEvent.isAlreadyHandled()) {
                            QuantityChange quantityChange = quantityChangeEvent.getData();
                            pair.second.setSelectionQty(quantityChange.getQuantity());
                            // Any positive quantity marks the item selected; zero or less clears
                            // it, so stepping from 1 to 0 sets selected to 0. The callback can
                            // still report true if another add-on stays selected.
                            if (quantityChange.getQuantity() > 0)
                                pair.second.setSelected(1);
                            else
                                pair.second.setSelected(0);
                            notifyCallback(callback);
                        }
                    }, e -> Logger.logError("AddOnItemAdapter", "Error ", e));
        }
    }
}
