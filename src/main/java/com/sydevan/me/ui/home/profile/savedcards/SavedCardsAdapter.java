/*
 * Shows the list handed over by submitList and forwards every row's taps to one Callback. Each
 * entry's own view type picks its row. Card rows get SavedCardsItemViewHolder, which reports
 * delete, switch and details taps back through this adapter to the callback. The other types share
 * one action layout whose tap goes straight to the callback.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cards, the first one primary. The view model ends the list with an entry whose view
 * type asks for the add-new-card row (1) or the verify-number row (2).
 */
public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SavedCardsItemViewHolder.OnCardActionListener {

    /**
     * Compared against SavedCard.getViewType(); any type other than TYPE_CARD and TYPE_ADD_NEW
     * builds the verify row.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_ADD_NEW = 1;
    public static final int TYPE_VERIFY = 2;

    public final Callback callback;
    public final List<SavedCard> cards = new ArrayList<>();
    /**
     * Applied only to the switch of card rows, on each bind; setting it rebinds every row.
     */
    public boolean cardsEnabled;

    public SavedCardsAdapter(Callback callback) {
        this.callback = callback;
    }

    public void setCardsEnabled(boolean cardsEnabled) {
        this.cardsEnabled = cardsEnabled;
        notifyDataSetChanged();
    }

    public void submitList(List<SavedCard> list) {
        // Copied before clearing, so passing this adapter's own list does not empty it before it
        // is read.
        List<SavedCard> copy = new ArrayList<>(list);
        cards.clear();
        cards.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Binds the card with this token again, so its switch shows the card's saved state.
     */
    public void resetLightningSwitch(String token) {
        for (int i = 0; i < cards.size(); i++) {
            // Every row with a matching token is rebound, not just the first.
            if (token.equals(cards.get(i).getToken())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CARD) {
            return new SavedCardsItemViewHolder(inflater.inflate(R.layout.item_saved_card, parent, false), this);
        }
        View view = inflater.inflate(R.layout.item_saved_card_action, parent, false);
        if (viewType == TYPE_ADD_NEW) {
            // The tapped position is ignored, because adding a card needs none.
            return new AddNewCardViewHolder(view, position -> callback.onAddNewCardClick());
        }
        return new GetNumberVerifiedViewHolder(view, callback::onVerifyNumberClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SavedCardsItemViewHolder) {
            ((SavedCardsItemViewHolder) holder).bindCard(cards.get(position), position == 0);
            ((SavedCardsItemViewHolder) holder).switchView.setEnabled(cardsEnabled);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        callback.onDeleteClick(position);
    }

    @Override
    public void onLightningToggle(int lightningPayState, String token) {
        callback.onLightningToggle(lightningPayState, token);
    }

    @Override
    public void onDetailsClick() {
        callback.onDetailsClick();
    }

    public interface Callback {
        void onDeleteClick(int position);

        void onLightningToggle(int lightningPayState, String token);

        void onDetailsClick();

        void onVerifyNumberClick();

        void onAddNewCardClick();
    }
}
