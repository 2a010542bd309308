/*
 * Adds customize and add-on actions to a MenuViewHolder item. Taps on the item image, the edit
 * container and the customize label all send the adapter position to onItemClick, while the add-on
 * label sends it to onEditClick. bindItem adds nothing to the base binding.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.search.TagDto;

import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.RequestManager;
import app.shared.core.common.support.inappui.MenuListDataManager;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import app.core.common.shared.base.support.ProductCartState;

public class CommonMenuViewHolder extends MenuViewHolder{

    public boolean editable;
    @BindView(R.id.tv_customize)
    AppCompatTextView tvCustomize;
    @BindView(R.id.tv_add_on)
    AppCompatTextView tvAddOn;
    /**
     * Bound but given no click listener here.
     */
    @BindView(R.id.tv_customized)
    AppCompatTextView tvcustomized;

    public CommonMenuViewHolder(View view, final MenuItemListener listener, RequestManager glideRequests, boolean editable) {
        super(view, listener, glideRequests, editable);
        this.editable = editable;
        ButterKnife.bind(this, view);

        ivItemImage.setOnClickListener(v -> onFavClicked(listener, v));

        // llEditContainer comes from the base class and may be null, so its listener is set only
        // when the view exists.
        if (llEditContainer != null) {
            llEditContainer.setOnClickListener(v -> onFavClicked(listener, v));
        }
        tvCustomize.setOnClickListener(v -> onFavClicked(listener, v));
        tvAddOn.setOnClickListener(v -> onAddOnClicked(listener, v));
    }
    public final void onFavClicked(MenuItemListener listener, View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while adapter updates are
        // pending, and the listener receives that value as is.
        listener.onItemClick(getAdapterPosition());
    }
    public final void onAddOnClicked(MenuItemListener listener, View view) {
        listener.onEditClick(getAdapterPosition());
    }
    @Override
    public void bindItem(ProductEntry product, ProductDbDto productDbDto, RequestManager glideRequests, List<Object> tmpListObject, MenuListDataManager mMenuListFragmentDataManager, int currentPage, int targetMakeIntentPosition, boolean isParentProduct, HashMap<String, ProductCartState> tagColorHashMap, HashMap<Integer, String> productImages, List<TagDto> tagDtoList, boolean isLtoItem) {
        super.bindItem(product, productDbDto, glideRequests, tmpListObject, mMenuListFragmentDataManager, currentPage, targetMakeIntentPosition , isParentProduct,tagColorHashMap, productImages, tagDtoList,isLtoItem);

    }
}
