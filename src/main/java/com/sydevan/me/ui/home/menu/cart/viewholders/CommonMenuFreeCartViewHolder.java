/*
 * Shows one free item in the cart and sends taps to a listener, each tagged with the holder's
 * current adapter position. bindFreeItem reads only the first entry of the item's list. It either
 * does a full bind (texts, image, and collapsed or expanded state) or, when a list payload is
 * given, only switches the description between its short and expanded forms. Both paths end in
 * view states set by expand, hideDetails, collapse and showDetailsWithEllipsisCheck, which toggle
 * the short text, full text, details label, arrow and details container.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.StringUtils;
import app.shared.LanguageConfig;

public class CommonMenuFreeCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.tv_description_expand)
    public AppCompatTextView tvDescriptionExpand;
    @BindView(R.id.tv_details_label)
    public AppCompatTextView tvDetailsLabel;
    @BindView(R.id.iv_details)
    public AppCompatImageView ivDetails;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;
    @BindView(R.id.iv_edit)
    public AppCompatImageView ivEdit;
    @BindView(R.id.ll_delete_edit)
    public ConstraintLayout llDeleteEdit;
    @BindView(R.id.btn_remove_free_item)
    public AppCompatImageView btnRemoveFreeItem;
    @BindView(R.id.btn_change_free_item)
    public AppCompatImageView btnChangeFreeItem;

    @BindView(R.id.cl_details)
    public ConstraintLayout clDetails;


    public CommonMenuFreeCartViewHolder(View itemView, CartMenuItemViewHolder.CartItemListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The short description starts hidden until a bind decides how to show it.
        tvDescription.setVisibility(View.GONE);
        // The whole row goes to onItemRemoved, edit to onItemAddedToCart, delete to
        // onDeleteClicked, the details views to onItemDetailsRequested, remove to onItemClicked
        // and change to onItemShared.
        itemView.setOnClickListener(view -> listener.onItemRemoved(getAdapterPosition()));
        ivEdit.setOnClickListener(view -> listener.onItemAddedToCart(getAdapterPosition()));
        ivDelete.setOnClickListener(view -> listener.onDeleteClicked(getAdapterPosition()));
        tvDetailsLabel.setOnClickListener(view -> listener.onItemDetailsRequested(getAdapterPosition()));
        ivDetails.setOnClickListener(view -> listener.onItemDetailsRequested(getAdapterPosition()));
        btnRemoveFreeItem.setOnClickListener(view -> listener.onItemClicked(getAdapterPosition()));
        btnChangeFreeItem.setOnClickListener(view -> listener.onItemShared(getAdapterPosition()));

        tvDescription.setOnClickListener(view -> listener.onItemDetailsRequested(getAdapterPosition()));
        tvDescriptionExpand.setOnClickListener(view -> listener.onItemDetailsRequested(getAdapterPosition()));
    }

    public void bindFreeItem(final boolean shouldDisable, FreeItems freeItems, List<Object> payloadObj) {

        // Stores 1 when the saved locale key equals the English key and 0 otherwise, on every
        // bind.
        freeItems.setEng(AppPreferences.getInstance().getLocaleKey().equals(LanguageConfig.Companion.getInstance().getEnglishLocaleKey()) ? 1 : 0);
        // Only the first entry is shown; an empty list makes get(0) throw.
        FreeItemDbDto freeItemDbDto = freeItems.getFreeItemDbDtoList().get(0);
        // A non-empty payload whose first element is a list means a partial update. Any other
        // payload falls through to the full bind.
        if (payloadObj != null && payloadObj.size() > 0 && payloadObj.get(0) instanceof List && payloadObj.get(0) != null) {
            // Partial update: the first payload lists the codes of the parts that changed
            List<Integer> changes = (List<Integer>) payloadObj.get(0);
            // Code 8 takes precedence over 9 in both checks. Because expand and hideDetails run
            // last, code 8 ends with the short text invisible and the full text shown, and code 9
            // ends the other way round. A list with neither code leaves the views as they were.
            if (changes.contains(8)) {
                tvDescription.setVisibility(View.VISIBLE);
            } else if (changes.contains(9)) {
                tvDescription.setVisibility(View.INVISIBLE);
            }
            if (changes.contains(8)) {
                expand();
            } else if (changes.contains(9)) {
                hideDetails();
            }
        } else {
            bindDetails(freeItemDbDto);
            // This reads the text bindDetails has just set, so that call must stay before it. A
            // blank description hides the details row entirely.
            if (StringUtils.isBlank(tvDescription.getText())) {
                collapse();
            } else {
                showDetailsWithEllipsisCheck();
            }
            // On a full bind, the item model's flag, not the current views, decides between the
            // expanded and short form.
            if (freeItems.isShowDetails()) {
                expand();
            } else {
                hideDetails();
            }
        }


        // The delete and edit container is shown only when shouldDisable is true, on both the full
        // and the partial path.
        if (shouldDisable) {
            llDeleteEdit.setVisibility(View.VISIBLE);
        } else {
            llDeleteEdit.setVisibility(View.GONE);
        }
    }

    public final void hideDetails() {
        tvDescription.setVisibility(View.VISIBLE);
        tvDescriptionExpand.setVisibility(View.GONE);
        ivDetails.setRotation(0);
    }

    public final void collapse() {
        // INVISIBLE keeps the space of the label and arrow in the row, while the details container
        // is removed from layout.
        tvDetailsLabel.setVisibility(View.INVISIBLE);
        ivDetails.setVisibility(View.INVISIBLE);
        clDetails.setVisibility(View.GONE);
    }


    public final void bindDetails(FreeItemDbDto freeItemDbDto) {

        // getTypeId must not be null here. The description is set only for simple items or
        // configurable items with inSide 0, but bindDescriptions at the end sets both texts for
        // every item anyway.
        if (freeItemDbDto.getTypeId().equalsIgnoreCase("simple")) {
            tvDescription.setText(freeItemDbDto.getDescription());
            tvDescriptionExpand.setText(freeItemDbDto.getDescription());
        } else if (freeItemDbDto.getTypeId().equalsIgnoreCase("configurable") && freeItemDbDto.getInSide() == 0) {
            tvDescription.setText(freeItemDbDto.getDescription());
            tvDescriptionExpand.setText(freeItemDbDto.getDescription());
        }
        tvTitle.setText(freeItemDbDto.getName());
        GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
        requestBuilder.setView(ivProductImage);
        requestBuilder.setImageName(freeItemDbDto.getImage());
        // The URL is the country image base URL with the image name appended. The same drawable
        // serves as both placeholder and error image.
        requestBuilder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + freeItemDbDto.getImage());
        requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setUseCache(true);
        requestBuilder.setHeight(1);
        requestBuilder.into(ivProductImage);
        bindDescriptions(freeItemDbDto);
    }

    public final void expand() {
        ivDetails.setRotation(180);
        tvDescription.setVisibility(View.INVISIBLE);
        tvDescriptionExpand.setVisibility(View.VISIBLE);
    }

    public final void showDetailsWithEllipsisCheck() {
        tvDetailsLabel.setVisibility(View.VISIBLE);
        ivDetails.setVisibility(View.VISIBLE);
        clDetails.setVisibility(View.VISIBLE);
        // After a delay, show the details arrow only if the description is ellipsized
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvDescription != null && tvDescription.getLayout() != null &&
                        tvDescription.getLayout().getEllipsisCount(tvDescription.getLineCount() - 1) > 0) {
                    ivDetails.setVisibility(View.VISIBLE);

                } else {
                    ivDetails.setVisibility(View.GONE);

                }
            }
        }, 300);
    }

    public final void bindDescriptions(FreeItemDbDto cartItem) {

        // String.valueOf turns a null description into the text "null", so that text is never
        // blank for the check in bindFreeItem.
        tvDescription.setText(String.valueOf(cartItem.getDescription()));
        tvDescriptionExpand.setText(String.valueOf(cartItem.getDescription()));
    }
}
