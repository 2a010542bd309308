/*
 * Shows a list of Medium options through ContactLessItemViewHolder and keeps one chosen index for
 * every row. Each holder reports a tap back to this adapter as its onItemClick listener. The
 * adapter records the choice, redraws all rows so the earlier choice is cleared, and hands the
 * tapped option's title to the ContactLessViewHolder listener.
 */
package app.shared.common.core.support.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.viewholders.ContactLessItemViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The contactless widget's row of options. A tapped option is shown as chosen and its title goes
 * to the listener.
 */
public class ContactLessAdapter extends RecyclerView.Adapter<ContactLessItemViewHolder>
        implements ContactLessItemViewHolder.OnItemClickListener {

    public final ContactLessViewHolder.Listener listener;
    public List<Medium> mediaList = new ArrayList<>();

    /**
     * The chosen option's position plus one, as ContactLessItemViewHolder.bind reads it; 0 while
     * none is chosen.
     */
    public int currentSelectedPosition = 0;

    public ContactLessAdapter(ContactLessViewHolder.Listener listener) {
        this.listener = listener;
    }

    public void setMediaList(List<Medium> mediaList) {
        // A null list is stored as an empty one, so getItemCount and onBindViewHolder never meet
        // null.
        this.mediaList = mediaList != null ? mediaList : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactLessItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactLessItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contactless_option, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactLessItemViewHolder holder, int position) {
        // Every row receives the same shared selection value rather than a flag of its own.
        holder.bind(mediaList.get(position), currentSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onItemClick(int pos) {
        currentSelectedPosition = pos + 1;
        // All rows are redrawn, since the row chosen before also has to change.
        notifyDataSetChanged();
        listener.onItemSelected(mediaList.get(pos).getTitle());
    }
}
