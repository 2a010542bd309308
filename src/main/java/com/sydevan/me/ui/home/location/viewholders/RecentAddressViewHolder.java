/*
 * View holder for one recent-address row: it shows the address tag and description as stored and
 * reports row taps by adapter position. The overflow icon and the view1 view are hidden at
 * construction, so recent rows offer no edit or delete menu.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.Address;
import com.hardees.uae.R;

import java.util.List;

public class RecentAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    public AppCompatImageView ivTagImage;
    @BindView(R.id.iv_more)
    public AppCompatImageView ivMore;
    @BindView(R.id.tv_tag_name)
    public AppCompatTextView tvTagName;
    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.cl_address_container)
    public ConstraintLayout clAddressContainer;
    @BindView(R.id.view1)
    public View view;

    public RecentAddressViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        ivMore.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        // The position is read at tap time, not bind time, so it follows moves of the item;
        // RecyclerView returns NO_POSITION (-1) when the holder's item is no longer in the
        // adapter.
        clAddressContainer.setOnClickListener(v -> listener.onAddressClicked(getAdapterPosition()));
    }

    public void bindAddress(Address address, List<Object> payloads) {
        // The tag is shown raw, with no localized label or icon chosen from it.
        tvTagName.setText(address.getTag());
        tvCompleteAddress.setText(address.getDescription());
    }


    public interface Listener {
        void onAddressClicked(int position);
    }
}
