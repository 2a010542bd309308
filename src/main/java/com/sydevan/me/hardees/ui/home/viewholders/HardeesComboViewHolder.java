/*
 * Shows a combo widget as a title, an optional end link and a horizontal list of media. The media
 * list is fixed at construction and passed to the adapter once, while bind only stores the widget
 * and sets the texts. The end link reads whichever widget bind stored last and forwards that
 * widget's first CTA action to the ComboActionListener.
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
import com.sydevan.me.hardees.ui.home.adapters.ComboAdapter;
import com.hardees.uae.R;

import java.util.List;

import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;

public class HardeesComboViewHolder extends BaseViewHolder implements ComboAdapter.ComboListener {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public ComboAdapter adapter;
    public HomeWidgets widgets;
    public int sectionType;
    public List<Medium> mediums;

    public HardeesComboViewHolder(View itemView, int sectionType, ComboActionListener comboActionListener, List<Medium> mediums) {
        super(itemView);
        this.sectionType = sectionType;
        // Views are bound before setupRecyclerView and the click listener, because both use rv and
        // tvEnd.
        ButterKnife.bind(this, itemView);
        this.mediums = mediums;
        setupRecyclerView();
        tvEnd.setOnClickListener(new DebouncedClickListener((view) -> {
            // A click does nothing if it comes before the first bind or if the stored widget has
            // no CTA actions.
            if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                comboActionListener.onCtaAction(widgets.getJsonData().getCtaAction().get(0));
            }
        }));
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        this.widgets = widgets;

        // The media list comes from the constructor. bind stores the widget and updates only the
        // title and the CTA label.
        tvTitle.setText(widgets.getJsonData().getTitle());

        // Without CTA actions the link keeps whatever text it had before, and its visibility is
        // never changed here.
        if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
        }
    }

    public final void setupRecyclerView() {
        // The adapter receives this holder as its ComboListener and a Glide request manager scoped
        // to the item view.
        adapter = new ComboAdapter(mediums, sectionType, this, Glide.with(itemView));
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    public interface ComboActionListener {
        void onCtaAction(CtaAction ctaAction);
    }
}
