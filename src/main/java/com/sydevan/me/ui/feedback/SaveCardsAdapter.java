/*
 * Fills checkout rows from SavedCard objects: a default-card radio, issuer name, last four digits,
 * a type label, brand images loaded from a remote base path, and a lightning-pay switch. Tapping a
 * card image calls setDefaultCard and redraws every row. On that rebind, the row now marked
 * default reports its card through onCardSelected. Flipping the switch reports 1 or 0 through
 * onLightningPayChanged, but changes made while a row is being bound are ignored. clearSelection
 * lets outside code unmark every card.
 */
package com.sydevan.me.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import t.tc.mtm.slky.cegcp.inappui.LottieCache;
import app.shared.StringUtils;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Lists saved cards with one default selection and an optional lightning-pay switch per card. The
 * caller's list is kept, not copied, so setDefaultCard and clearSelection change the same
 * SavedCard objects the caller holds.
 */
public class SaveCardsAdapter extends RecyclerView.Adapter<SaveCardsAdapter.ViewHolder> {
    /**
     * Row positions from getAdapterPosition index straight into this list, so its order must match
     * what is on screen.
     */
    public List<SavedCard> cards;
    /**
     * Receives selection, switch and terms events; only the terms click checks it for null before
     * calling.
     */
    public CardActionListener listener;
    /**
     * Fixed at construction; when false, branded rows hide the lightning switch and terms instead
     * of configuring them.
     */
    public final boolean lightningEnabled;


    public SaveCardsAdapter(
            List<SavedCard> cards,
            boolean isliteOrder,
            int outLetId,
            boolean lightningPayEnabled,
            CardActionListener listener
    ) {
        this.listener = listener;
        this.cards = cards;
        this.lightningEnabled = lightningPayEnabled;
    }


    @NonNull
    @Override
    public SaveCardsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_card_checkout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaveCardsAdapter.ViewHolder holder, int position) {
        SavedCard card = cards.get(position);
        // onCardSelected fires on every bind of the default row, including rebinds from scrolling
        // or notifyDataSetChanged, so the listener can see the same card several times.
        if(card.getDefaultValue() == 1){
            holder.rbCard.setVisibility(View.VISIBLE);
            holder.rbCard.setChecked(true);
            holder.lottieCardCheck.setVisibility(View.GONE);
            holder.lottieCardCheck.setProgress(0);
            holder.lottieCardCheck.playAnimation();
            listener.onCardSelected(cards.get(position));
        }else{
            // Each branch sets the radio's checked state explicitly, so a recycled holder does not
            // keep the previous card's state.
            holder.rbCard.setVisibility(View.VISIBLE);
            holder.rbCard.setChecked(false);
            holder.lottieCardCheck.setVisibility(View.GONE);
        }
        // A blank issuer clears the text rather than leaving it unset, which would leave a
        // recycled row showing another card's name.
        if(!StringUtils.isBlank(card.getIssuerName())){
            holder.tvCardBankName.setText(card.getIssuerName());
        } else {
            holder.tvCardBankName.setText("");
        }

        if(!StringUtils.isBlank(card.getCardNo())){
            // Shows only the last four characters, e.g. "4111111111111111" gives "1111". A blank
            // number clears the text.
            holder.tvCardNumber.setText(card.getCardNo().substring(card.getCardNo().length() - 4));
        } else {
            holder.tvCardNumber.setText("");
        }

        // Capitalises the first letter only, e.g. "VISA" becomes "visa" and then "Visa", shown as
        // "Visa" plus the localised card word. INVISIBLE keeps the label's space in the layout.
        String cardType = card.getType().toLowerCase();
        if(!StringUtils.isBlank(cardType)) {
            cardType = cardType.substring(0, 1).toUpperCase() + cardType.substring(1);
            holder.tvCardType.setText(String.format("%s %s",
                    cardType, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.card)));
            holder.tvCardType.setVisibility(View.VISIBLE);
        }else {
            holder.tvCardType.setVisibility(View.INVISIBLE);
        }

        // Both image URLs are the home-image base path followed by a brand-based file name, e.g.
        // brand "MasterCard" gives "py_card_fg_mastercard.png" for the logo and
        // "py_card_bg_mastercard.png" for the background.
        if(!StringUtils.isBlank(card.getBrand())) {
            holder.ivCardLogo.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(holder.ivCardLogo);
            requestBuilder.setImageName(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_fg_%s.png", card.getBrand().toLowerCase()));
            requestBuilder.setUrl(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_fg_%s.png", card.getBrand().toLowerCase()));
            requestBuilder.setUseCache(false);
            requestBuilder.into(holder.ivCardLogo);

            holder.ivCard.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions cardImage = new GlideWrapper.ImageLoadOptions();
            cardImage.setView(holder.ivCard);
            cardImage.setImageName(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_bg_%s.png", card.getBrand().toLowerCase()));
            cardImage.setUrl(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_bg_%s.png", card.getBrand().toLowerCase()));
            cardImage.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_cards_placeholder));
            cardImage.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_cards_placeholder));
            cardImage.setUseCache(false);
            // The background image gets a placeholder and error drawable plus 40 px rounded
            // corners; the logo gets neither.
            cardImage.setTransformation(new RoundedCorners(40));
            cardImage.into(holder.ivCard);
            // The lightning views are set here when the card has a brand. Rows without a brand
            // have the switch and terms hidden.
            if (lightningEnabled) {
                // While isBinding is true, the switch listener returns early, so the setChecked
                // calls below do not send onLightningPayChanged for state the adapter set itself.
                holder.isBinding = true;
                // The switch ends up unchecked only when getEnableLightningPayInNextPay is 0 and
                // getIsLightningBlocked is non-zero; every other combination, such as 1, or 0 with
                // 0, or any other value like 2, leaves it checked.
                if (card.getEnableLightningPayInNextPay() == 1) {
                    holder.switchView.setVisibility(View.VISIBLE);
                    // setChecked is called only when the state actually differs, so an already
                    // matching switch is not toggled.
                    if (!holder.switchView.isChecked()) {
                        holder.switchView.setChecked(true);
                    }
                } else if(card.getEnableLightningPayInNextPay() == 0){
                    if (card.getIsLightningBlocked() == 0) {
                        // Lightning pay is on for use
                        holder.switchView.setVisibility(View.VISIBLE);
                        if (!holder.switchView.isChecked()) {
                            holder.switchView.setChecked(true);
                        }
                    } else {
                        // Lightning pay is off for use
                        holder.switchView.setVisibility(View.VISIBLE);
                        if (holder.switchView.isChecked()) {
                            holder.switchView.setChecked(false);
                        }
                    }
                } else {
                    holder.switchView.setVisibility(View.VISIBLE);
                    if (!holder.switchView.isChecked()) {
                        holder.switchView.setChecked(true);
                    }
                }
                // Reset right after the switch is set, so later taps by the user reach the
                // listener.
                holder.isBinding = false;
                holder.tvCardPayTerms.setVisibility(View.VISIBLE);
                holder.tvCardPayTerms.setText(AppPreferences.getInstance().getLightningPayTerms());

            } else {
                // INVISIBLE rather than GONE keeps the row height the same as rows that show the
                // switch.
                holder.lightningPayOption.setVisibility(View.INVISIBLE);
                holder.switchView.setVisibility(View.INVISIBLE);
                holder.tvCardPayTerms.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a brand, both images collapse with GONE, while the switch and terms only go
            // INVISIBLE and keep their space.
            holder.ivCardLogo.setVisibility(View.GONE);
            holder.ivCard.setVisibility(View.GONE);
            holder.switchView.setVisibility(View.INVISIBLE);
            holder.tvCardPayTerms.setVisibility(View.INVISIBLE);
        }
        holder.itemView.invalidate();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * An inner rather than static class, so its listeners can use the adapter's cards, listener
     * and setDefaultCard directly.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_card_bank_name)
        public AppCompatTextView tvCardBankName;

        @BindView(R.id.tv_card_number)
        public AppCompatTextView tvCardNumber;

        @BindView(R.id.tv_card_type)
        public AppCompatTextView tvCardType;

        @BindView(R.id.iv_card)
        public AppCompatImageView ivCard;

        @BindView(R.id.container)
        public ConstraintLayout container;

        @BindView(R.id.iv_card_logo)
        public ImageView ivCardLogo;

        @BindView(R.id.rb_card)
        public AppCompatRadioButton rbCard;

        @BindView(R.id.lottie_card_check)
        public LottieAnimationView lottieCardCheck;

        @BindView(R.id.ll_lightning_pay_option)
        public LinearLayout lightningPayOption;

        @BindView(R.id.switchview)
        public SwitchView switchView;

        @BindView(R.id.tv_card_pay_terms)
        public AppCompatTextView tvCardPayTerms;

        /**
         * True only during the switch update in onBindViewHolder; read by the switch listener to
         * tell programmatic changes from user taps.
         */
        private boolean isBinding;

        public ViewHolder(final View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            // NO_POSITION means the holder is detached or awaiting layout, so the tap is dropped.
            // A full notifyDataSetChanged is used because the previously default row also has to
            // uncheck.
            ivCard.setOnClickListener(new DebouncedClickListener(v -> {
                int position = getAdapterPosition();
                if(position != RecyclerView.NO_POSITION){
                    setDefaultCard(position);
                    SaveCardsAdapter.this.notifyDataSetChanged();
                }
            }));
            // The terms text doubles as a link; a tap is passed to the listener.
            tvCardPayTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayTermsClick();
                    }
                }
            });
            // Tick-mark animation is read from the locally cached lottie file
            String lottieCheck = LottieCache.readJson(
                    AppUtils2.getFileNameFromUrl(AppPreferences.getInstance().getTickMarkLottieName()),
                    App.getAppContext());
            // When the cached tick-mark JSON is blank or missing, no animation is set and the
            // Lottie view keeps whatever it had.
            if(!StringUtils.isBlank(lottieCheck)) {
                lottieCardCheck.setAnimationFromJson(lottieCheck, AppUtils2.getFileNameFromUrl(AppPreferences.getInstance().getTickMarkLottieName()));
            }
            // Maps the switch to the listener's int values: checked sends 1, unchecked sends 0,
            // with the card at the holder's current position.
            switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchView view, boolean isChecked) {
                    int position = getAdapterPosition();
                    if (isBinding || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isChecked) {
                        listener.onLightningPayChanged(1, cards.get(position));
                    } else {
                        listener.onLightningPayChanged(0, cards.get(position));
                    }
                }
            });
        }
    }

    /**
     * Marks exactly one card as default when position is in range, e.g. five cards and position 2
     * give values 0,0,1,0,0. An out-of-range position sets every card to 0. The method does not
     * refresh rows, so the caller must notify.
     */
    public final void setDefaultCard(int position) {
        for (int i = 0; i < cards.size(); i++) {
            if (i == position) {
                cards.get(i).setDefaultValue(1);
            } else {
                cards.get(i).setDefaultValue(0);
            }

        }
    }

    /**
     * Zeroes every non-zero default value and refreshes only if something changed, so an empty
     * list or one with no default does no redraw.
     */
    public void clearSelection() {
        boolean isChanged = false;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getDefaultValue() != 0) {
                cards.get(i).setDefaultValue(0);
                isChanged = true;
            }
        }
        if (isChanged) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks from the rows to the adapter's owner; onLightningPayChanged receives 1 for on and
     * 0 for off.
     */
    public interface CardActionListener {
        void onCardSelected(SavedCard savedCard);
        void onLightningPayChanged(int value, SavedCard savedCard);
        void onPayTermsClick();
    }
}
