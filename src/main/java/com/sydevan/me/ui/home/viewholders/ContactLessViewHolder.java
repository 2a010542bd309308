/*
 * Renders a home-screen widget as a title above a horizontal list of media entries. The
 * constructor stores the listener, builds the list and its adapter, and sets the title's top and
 * start margins. bind passes the widget's JSON title and media on, reusing the same adapter each
 * time.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.hardees.uae.R;

import java.util.List;

import app.shared.BaseViewHolder;
import app.shared.common.core.support.util.ContactLessAdapter;
import app.shared.AppResources;

public class ContactLessViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public ContactLessAdapter adapter;
    public final Listener listener;

    public ContactLessViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This must come before setupRecyclerView, which hands the listener to the new adapter; in
        // the reverse order the adapter would get null.
        this.listener = listener;

        itemView.setBackgroundColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.home_background));
        setupRecyclerView();

        // The cast requires the title's parent to be a ConstraintLayout; the params object is
        // changed in place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(0, tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp), 0, 0);
        layoutParams.setMarginStart(tvTitle.getContext().getResources().getDimensionPixelOffset(R.dimen._12dp));
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);

        HomeJsonData jsonData = widgets.getJsonData();

        tvTitle.setText(jsonData.getTitle());

        // Only the adapter's data changes here; the list and its layout manager were set once in
        // the constructor.
        adapter.setMediaList(jsonData.getMedia());
    }

    /**
     * Final because the constructor calls it, so no subclass can override code that runs during
     * construction.
     */
    public final void setupRecyclerView(){

        //Colors
        rv.setBackgroundColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.home_background));

        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new ContactLessAdapter(listener);
        rv.setAdapter(adapter);
    }

    public interface Listener{
        void onItemSelected(String title);
    }
}
