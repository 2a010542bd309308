/*
 * Row holder for one saved card. bindCard fills the bank label, the last four digits, the type
 * text, the brand icon and background images, and the lightning-pay switch, which only the primary
 * card shows. Delete, switch and details taps go to a listener. The switch reports the token of
 * the card last bound, which is kept in a field because the holder is reused for different cards.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import app.shared.AppPreferences;
import app.shared.StringUtils;
import app.shared.AppResources;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SavedCardsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_delete_card)
    public ImageView ivDeleteCard;

    @BindView(R.id.tv_card_bank_name)
    public AppCompatTextView tvCardBankName;

    @BindView(R.id.tv_card_number)
    public AppCompatTextView tvCardNumber;

    @BindView(R.id.tv_stars)
    public AppCompatTextView tvStars;

    @BindView(R.id.tv_card_type)
    public AppCompatTextView tvCardType;

    @BindView(R.id.iv_card)
    public AppCompatImageView ivCard;

    @BindView(R.id.iv_card_bg)
    public AppCompatImageView cardBg;

    @BindView(R.id.switchview)
    public SwitchView switchView;

    @BindView(R.id.iv_details)
    public AppCompatImageView ivDetails;

    @BindView(R.id.ll_lightning_pay_option)
    public LinearLayout llLightningPayOption;

    /**
     * Empty until bindCard runs, and updated on each bind, so a toggle reports the card that is
     * currently shown.
     */
    public String token = "";

    public SavedCardsItemViewHolder(View itemView, final OnCardActionListener onCardActionListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // A tap is ignored when there is no listener or the holder has no adapter position, for
        // example while its row is being removed.
        ivDeleteCard.setOnClickListener(v -> {
            if (onCardActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                onCardActionListener.onDeleteClick(getAdapterPosition());
        });

        switchView.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchView view, boolean currentState) {
                // The checked state is sent as 1 or 0, which matches the fragment's rule that
                // treats 1 as on.
                onCardActionListener.onLightningToggle(currentState ? 1 : 0, token);
            }
        });

        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details taps carry no position, but they use the same guards as the delete tap.
                if (onCardActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    onCardActionListener.onDetailsClick();
            }
        });

    }

    public void bindCard(SavedCard savedCard, boolean isPrimary) {
        token = savedCard.getToken();
        final String type = savedCard.getType().toLowerCase();
        if (!StringUtils.isBlank(type)) {
            // For example, type "VISA" becomes "visa" and then "Visa", and the label reads "Visa"
            // followed by the card string.
            final String cardType = type.substring(0, 1).toUpperCase() + type.substring(1);
            tvCardBankName.setText(String.format("%s %s", cardType, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.card)));
        }

        if (!StringUtils.isBlank(savedCard.getCardNo())) {
            // Only the last four characters are shown; for example, "xxxxxxxxxxxx4321" gives
            // "4321".
            tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
        }
        // The raw type text is shown exactly as given, unlike the capitalised label above.
        tvCardType.setText(savedCard.getType());

        // A blank brand hides only the icon; the background view is left untouched.
        if (!StringUtils.isBlank(savedCard.getBrand())) {
            ivCard.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivCard);
            // The image name and URL are the home image base path plus a brand-specific file name.
            // For example, brand "Visa" gives the base path followed by "py_card_icon_visa.png".
            // Caching is turned off for this load.
            requestBuilder.setImageName(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()));
            requestBuilder.setUrl(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()));
            requestBuilder.setUseCache(false);
            requestBuilder.into(ivCard);

            requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(cardBg);
            requestBuilder.setImageName(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()));
            requestBuilder.setUrl(String.format(AppPreferences.getInstance().getHomeImage() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()));
            // Only the background load has the placeholder drawable, which is shown while loading
            // and when the load fails.
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_cards_placeholder));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_cards_placeholder));
            requestBuilder.setUseCache(false);
            requestBuilder.into(cardBg);

        } else {
            ivCard.setVisibility(View.GONE);
        }

        // Only the primary card shows the lightning-pay option and its switch.
        if (isPrimary) {
            llLightningPayOption.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.VISIBLE);
            // For example: a next-pay flag of 1 turns the switch on. A flag of 0 with a blocked
            // flag of 0 also turns it on, while a flag of 0 with any other blocked value turns it
            // off. Any other next-pay flag turns it off.
            if (savedCard.getEnableLightningPayInNextPay() == 1)
                switchView.setChecked(true);
            else if (savedCard.getEnableLightningPayInNextPay() == 0) {
                if (savedCard.getIsLightningBlocked() == 0)
                    switchView.setChecked(true);
                else
                    switchView.setChecked(false);
            } else {
                switchView.setChecked(false);
            }
        } else {
            llLightningPayOption.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        }
    }

    public interface OnCardActionListener {
        void onDeleteClick(int position);

        void onLightningToggle(int lightningPayState, String token);

        void onDetailsClick();

    }
}
