/*
 * Shows the great-offer widget as a title, an optional end link and a horizontal media list. The
 * adapter is built once at construction from the given media and receives both this holder and the
 * GreatOfferActionListener, and each bind replaces its items with the bound widget's media. The
 * end link forwards the first CTA action of the stored widgets field to the listener. Within this
 * class, that field is set only by the five-argument constructor, and bind does not change it.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.hardees.ui.home.adapters.GreatOfferAdapter;
import com.hardees.uae.R;

import java.util.List;

import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;

public class HardeesGreatOfferViewHolder extends BaseViewHolder implements GreatOfferAdapter.GreatOfferListener {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public GreatOfferAdapter adapter;
    public LinearLayoutManager layoutManager;
    public HomeWidgets widgets;
    public int sectionType;
    public GreatOfferActionListener listener;
    public List<Medium> mediums;

    public HardeesGreatOfferViewHolder(View itemView, int sectionType, GreatOfferActionListener listener, List<Medium> mediums) {
        super(itemView);
        this.sectionType = sectionType;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        this.mediums = mediums;
        setupRecyclerView();
        tvEnd.setOnClickListener(new DebouncedClickListener(view -> {
            if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                listener.onCtaAction(widgets.getJsonData().getCtaAction().get(0));
            }
        }));
    }

    /** With the great-offer widget whose first CTA the "end" link forwards. */
    public HardeesGreatOfferViewHolder(View itemView, int sectionType, GreatOfferActionListener listener, List<Medium> mediums, HomeWidgets widgets) {
        // Runs the full setup first, then stores the widget that the end link reads.
        this(itemView, sectionType, listener, mediums);
        this.widgets = widgets;
    }

    @Override
    public void bind(HomeWidgets widget, List<Object> payloads) {
        super.bind(widget, payloads);

        tvTitle.setText(widget.getJsonData().getTitle());

        // Only the first CTA action supplies the link text. Without one, the link keeps its
        // previous text.
        if (widget.getJsonData().getCtaAction() != null && widget.getJsonData().getCtaAction().size() > 0) {
            tvEnd.setText(widget.getJsonData().getCtaAction().get(0).getTitle());
        }
        // The bound widget's media replace the list that was given at construction.
        adapter.setItems(widget.getJsonData().getMedia());
    }


    public final void setupRecyclerView() {
        // The action listener goes to the adapter as well as being kept in this holder.
        adapter = new GreatOfferAdapter(mediums, sectionType, this, Glide.with(itemView), listener);
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }


    public interface GreatOfferActionListener {
        void onCtaAction(CtaAction ctaAction);

        void onMediaListChanged(List<CtaAction> media);
    }
}
