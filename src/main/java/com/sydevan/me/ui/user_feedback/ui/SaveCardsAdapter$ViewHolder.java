/*
 * Keeps direct references to the seven views of one saved-card row: bank name, number, type, card
 * image, card logo, selection radio button and the enclosing layout. The constructor fills every
 * annotated field at once, so an adapter can read or update these views without looking them up
 * again.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import app.shared.BaseViewHolder;

public class SaveCardsAdapter$ViewHolder extends BaseViewHolder {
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

        protected SaveCardsAdapter$ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife matches each @BindView id under itemView to its field; a missing id
                // or a view of another type fails here, when the holder is created, rather than at
                // first use.
                ButterKnife.bind(this, itemView);
        }
}
