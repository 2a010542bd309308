/*
 * Holds one row of the option list: the constructor stores the fragment, lifecycle owner and
 * listener, and lets ButterKnife fill tvTitle from the row view.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;
import com.sydevan.me.data.model.BundleProductOptions;

import androidx.lifecycle.LifecycleOwner;

public class MenuDetailViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    public MenuDetailFragment fragment;
    public LifecycleOwner itemPresenter;
    public MenuDetailViewHolderListener listener;


    public interface MenuDetailViewHolderListener {

    }

    public MenuDetailViewHolder(View itemView, MenuDetailFragment fragment,
                         LifecycleOwner itemPresenter,
                         MenuDetailViewHolderListener listener) {
        super(itemView);
        this.fragment = fragment;
        this.itemPresenter = itemPresenter;
        this.listener = listener;
        // Runs after the fields are stored; ButterKnife finds the matching view binding, which
        // sets tvTitle and fails if tv_title is missing from itemView.
        ButterKnife.bind(this, itemView);
    }

    public void bindOptions(BundleProductOptions bundleProductOption, BundleProductOptions selectedOption) {
    }
}
