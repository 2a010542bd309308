/*
 * Maps each Address to a row by its position field, builds the matching view holder and binds it.
 * The adapter is the listener of all four holder types, so it turns their position-based callbacks
 * into Listener calls carrying the Address, looked up with getItem at tap time. The footer rows
 * come from SavedAddressViewModel.withMoreRow. For example, five saved addresses with a maximum of
 * three give three saved rows and a type 3 row whose getMoreListSize() is 2.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Saved and recent address rows. An address's position picks its row: 1 a saved address, 2 a
 * recent place, 3 the "more saved" footer, 4 the "more recent" footer showing getMoreListSize().
 * Row actions go to the Listener with the address at the tapped row.
 */
public class AddressAdapter extends ListAdapter<Address, RecyclerView.ViewHolder>
        implements SavedAddressViewHolder.Listener, RecentAddressViewHolder.Listener,
        MoreSavedItemsViewHolder.Listener, MoreRecentItemsViewHolder.Listener {

    public final Listener listener;
    /**
     * Passed only to saved-address rows; recent rows and footers do not receive it.
     */
    public final boolean hideMenu;

    public AddressAdapter(DiffUtil.ItemCallback<Address> diffCallback, Listener listener, boolean hideMenu) {
        super(diffCallback);
        this.listener = listener;
        this.hideMenu = hideMenu;
    }

    @Override
    public int getItemViewType(int position) {
        // The Address's position field doubles as the view type. Any value other than 2, 3 or 4
        // falls to a saved-address row in onCreateViewHolder.
        return getItem(position).getPosition();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2:
                return new RecentAddressViewHolder(inflater.inflate(R.layout.item_recent_address, parent, false), this);
            case 3:
                return new MoreSavedItemsViewHolder(inflater.inflate(R.layout.item_more_address, parent, false), this);
            case 4:
                // Both footers inflate the same item_more_address layout. Only the holder class,
                // and so the callback it fires, differs.
                return new MoreRecentItemsViewHolder(inflater.inflate(R.layout.item_more_address, parent, false), this);
            default:
                // Type 1 and any unknown type get a saved-address row.
                return new SavedAddressViewHolder(inflater.inflate(R.layout.item_saved_address, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The plain bind delegates with an empty payload list, so all binding happens in the
        // payload overload.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Address address = getItem(position);
        // Payloads go to the address rows so they can redraw only what changed. Footers only
        // receive the hidden count.
        if (holder instanceof SavedAddressViewHolder) {
            ((SavedAddressViewHolder) holder).bindAddress(address, payloads, hideMenu);
        } else if (holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder) holder).bindAddress(address, payloads);
        } else if (holder instanceof MoreSavedItemsViewHolder) {
            ((MoreSavedItemsViewHolder) holder).setMoreCount(address.getMoreListSize());
        } else if (holder instanceof MoreRecentItemsViewHolder) {
            ((MoreRecentItemsViewHolder) holder).setMoreCount(address.getMoreListSize());
        }
    }

    @Override
    public void onAddressSelected(int position) {
        // NO_POSITION is skipped because a tap can arrive while the row is being removed or before
        // the next layout, and getItem would throw on it.
        if (position != RecyclerView.NO_POSITION) listener.onAddressSelected(getItem(position));
    }

    @Override
    public void onAddressDeleted(int position) {
        // The id handed to the listener is the address's location id.
        if (position != RecyclerView.NO_POSITION) listener.onDeleteAddressClicked(getItem(position).getLocationId());
    }

    @Override
    public void onAddressEdited(int position) {
        if (position != RecyclerView.NO_POSITION) listener.onAddressDetailsClicked(getItem(position));
    }

    @Override
    public void onAddressClicked(int position) {
        if (position != RecyclerView.NO_POSITION) listener.onAddressClicked(getItem(position));
    }

    @Override
    public void onMoreSavedClicked() {
        listener.onShowMoreSaved();
    }

    @Override
    public void onMoreRecentClicked() {
        listener.onShowMoreRecent();
    }

    @Override
    public void onSavedChangeCountryClicked() {
        listener.onChangeCountryClicked();
    }

    /**
     * The change-country taps of both sections lead to the same listener call.
     */
    @Override
    public void onRecentChangeCountryClicked() {
        listener.onChangeCountryClicked();
    }

    public interface Listener {
        void onAddressSelected(Address address);

        void onAddressClicked(Address address);

        void onDeleteAddressClicked(String addressId);

        void onShowMoreSaved();

        void onShowMoreRecent();

        void onAddressDetailsClicked(Address address);

        void onChangeCountryClicked();
    }
}
