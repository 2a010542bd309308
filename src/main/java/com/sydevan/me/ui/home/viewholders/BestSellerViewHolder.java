/*
 * Shows a horizontal list of products for a home widget, with a title and an optional
 * call-to-action label. The constructor builds the adapter and horizontal layout manager once.
 * bind then either passes refresh payloads to the adapter or stores the widget and fills in
 * products, title and CTA. Product taps from the adapter and CTA taps go to the
 * BestSellerListener, using the widget stored by bind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.adapters.BestSellerProductAdapter;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Action_;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Product;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;
import t.tc.mtm.slky.cegcp.inappui.RefreshPayload;

public class BestSellerViewHolder extends BaseMediaViewHolder implements BestSellerProductAdapter.ItemListener {
  @BindView(R.id.tv_title)
  protected AppCompatTextView tvTitle;
  @BindView(R.id.tv_end)
  protected AppCompatTextView tvEnd;
  @BindView(R.id.rv)
  protected RecyclerView rv;

  public BestSellerProductAdapter adapter;

  public List<Product> products;

  public HomeWidgets widgets;

  public LinearLayoutManager layoutManager;
  public int position;
  public BestSellerListener listener;
  public boolean flag;

  /**
   * position and flag are only handed to the adapter in setupAdapter. ButterKnife.bind must come
   * before the click listener and setupAdapter, which use tvEnd and rv.
   */
  public BestSellerViewHolder(View itemView, int position,
                              BestSellerListener listener, boolean flag) {
    super(itemView);
    this.position = position;
    this.flag = flag;
    this.listener = listener;
    ButterKnife.bind(this, itemView);
    tvEnd.setOnClickListener(this::onEndClicked);
    setupAdapter();
  }


  private void onEndClicked(View v) {

    onCtaClicked();

  }

  private void setupAdapter() {

    // At construction products and widgets are still null, so the adapter starts without them and
    // gets its data later through updateProducts in bind.
    adapter = new BestSellerProductAdapter(position,products, this,
            Glide.with(itemView),flag,widgets);

    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
            LinearLayoutManager.HORIZONTAL, false);

    this.layoutManager = layoutManager;
    rv.setLayoutManager(layoutManager);
    rv.setAdapter(adapter);
  }

  /**
   * Action clicks from the adapter are ignored here.
   */
  @Override
  public void onActionClick(Action_ action) {

  }

  @Override
  public void onProductSelected(Product product) {

    listener.onProductClick(product, widgets.getSortedData());
  }

  @Override
  public void bind(HomeWidgets widgets,List<Object> payloads){
    super.bind(widgets, payloads);
    // Only a RefreshPayload in first position triggers a partial update; any other non-empty
    // payload list falls through to a full bind.
    if(payloads.size() > 0 && payloads.get(0) instanceof RefreshPayload){
      adapter.partialUpdate(payloads);
    }else {
      this.widgets = widgets;
      // With null or empty widgets the item is collapsed to a zero-size, gone view. A recycled
      // holder gets full-width params back on its next bind with widgets.
      if ((widgets.getWidgets() != null) && ((widgets.getWidgets().size()) > 0)) {
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // Right and bottom margins of 5dp, converted to pixels for the current display.
          params.setMargins(0, 0, AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(5, App.getContext()));
          itemView.setLayoutParams(params);
          itemView.setVisibility(View.VISIBLE);
          adapter.updateProducts(widgets.getSortedData().getProducts(),widgets.getSortedData().getProductButtonTitle());
        tvTitle.setText(widgets.getSortedData().getTitle());
        if(widgets.getSortedData().getCtaAction() != null &&
            widgets.getSortedData().getCtaAction().size() > 0) {
          tvEnd.setText(widgets.getSortedData().getCtaAction().get(0).getTitle());
          tvEnd.setVisibility(View.VISIBLE);
        }else{
          tvEnd.setVisibility(View.GONE);
        }
        } else {
          itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
          itemView.setVisibility(View.GONE);
        }
    }


  }

  /**
   * Only the first CTA is used. A widget type of BEST_SELLERS, in any letter case, goes to
   * onBestSellersCtaClick, and every other type goes to onCtaClick.
   */
  public void onCtaClicked(){
    if(widgets.getSortedData().getCtaAction() != null &&
            widgets.getSortedData().getCtaAction().size() > 0){
      if(((widgets.getSortedData().getWidgetType()).equalsIgnoreCase("BEST_SELLERS")))
        listener.onBestSellersCtaClick(widgets.getSortedData().getCtaAction().get(0));
      else
        listener.onCtaClick(widgets.getSortedData().getCtaAction().get(0));
    }
  }

  public interface BestSellerListener {

    void onProductClick(Product product, HomeJsonData data);

    void onCtaClick(CtaAction action);

    void onBestSellersCtaClick(CtaAction action);


  }

}
