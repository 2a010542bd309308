/*
 * Shows a menu item whose product has configurable options as a row of radio-style buttons in a
 * FlexboxLayout, on top of what MenuViewHolder binds. bindItem copies the product's option groups
 * into options, hands them to OptionStore with the order item's product JSON, then builds one
 * button per entry of the first group, in list order. A click runs onOptionSelected, which checks
 * one button, writes isSelected into the copied option at the same index, and reports the id to
 * the MenuItemListener. The RxJava subscription that builds the buttons sits in disposables, which
 * every rebuild and onDetach clear.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.AppUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.sydevan.me.data.model.Option;
import com.torlevex.api.model.search.TagDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.RequestManager;
import app.shared.core.common.support.inappui.MenuListDataManager;
import app.shared.core.common.support.inappui.OptionStore;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.shared.core.common.support.inappui.TagAdapter;
import app.core.common.shared.base.support.ProductCartState;

public class BeveragesMenuViewHolder extends MenuViewHolder {

    public View itemView;
    @BindView(R.id.fl)
    FlexboxLayout fl;
    /**
     * Copies made in bindItem. Only group 0 drives the buttons, and its options must stay in the
     * same order as fl's children, because onOptionSelected pairs them by index.
     */
    public List<ConfigurableProductOption> options;
    public boolean editable;
    public MenuItemListener itemListener;
    public OptionStore optionStore;
    public TagAdapter tagAdapter;
    /**
     * clear() is used rather than dispose(), so the same container can take the next bind's
     * subscription.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public BeveragesMenuViewHolder(View view,
                                   final MenuItemListener listener,
                                   RequestManager requestManager,
                                   boolean editable) {
        super(view, listener, requestManager, editable);
        this.itemListener = listener;
        this.itemView = view;
        this.editable = editable;
        ButterKnife.bind(this, view);
        optionStore = OptionStore.getInstance();
        tagAdapter = new TagAdapter();
        // Must run after tagAdapter is created, since it installs that adapter on rvTags.
        setupTagList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposables.clear();
    }

    /**
     * Searches the first group of productDbDto itself, not the copied options. Returns null when
     * no id matches, for example id 7 against options 10, 11 and 12.
     */
    public final String getOptionTitle(int optionId, ProductDbDto productDbDto) {
        ConfigurableProductOption configurableProductOption = productDbDto.getConfigurableProductOptions().get(0);
        for (Option option : configurableProductOption.getOptions()) {
            if (optionId == option.getId())
                return option.getTitle();
        }
        return null;
    }

    public final RadioButton createOptionButton(ProductDbDto productDbDto, Option option) throws Exception {
        // The parent is null, so the layout's root params are not applied. The params below set
        // the size: wrap-content width, 25dp height, and 5dp right and bottom margins.
        RadioButton button = (RadioButton) LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.layout_flex_radio, null);
        String title = getOptionTitle(option.getId(), productDbDto);
        int height = AndroidUtils.dpToPx(25, App.getContext());
        if (title != null)
            button.setText(title);
        // The option id stored in the tag is what notifySelection reads back.
        button.setTag(option.getId());
        button.setChecked(option.getIsSelected() == 1);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.setMargins(0, 0,
                AndroidUtils.dpToPx(5, App.getContext()),  //right
                AndroidUtils.dpToPx(5, App.getContext())   //bottom
        );
        button.setLayoutParams(lp);
        fl.addView(button);
        return button;
    }

    public final void onOptionSelected(ProductEntry productEntry, View v) {
        int optionId = (int) v.getTag();
        View child;
        RadioButton rb;
        Option option;
        // The buttons are not in a RadioGroup, so exclusivity is kept by hand. Example: with
        // options 10, 11 and 12, a click on the button tagged 11 checks child 1 and sets that
        // option to 1, unchecks the others and sets them to 0, then reports id 11.
        for (int i = 0; i < fl.getChildCount(); i++) {
            child = fl.getChildAt(i);
            rb = (RadioButton) child;
            option = options.get(0).getOptions().get(i);
            if (child == v) {
                rb.setChecked(true);
                option.setIsSelected(1);
            } else {
                rb.setChecked(false);
                option.setIsSelected(0);
            }
        }
        notifySelection(v, productEntry);
    }

    public final void bindOptionClick(ProductEntry productEntry, RadioButton button) throws Exception {
        button.setOnClickListener(v -> onOptionSelected(productEntry, v));
    }

    /**
     * Returns silently when the view or its tag is missing. Otherwise it sends the absolute
     * adapter position, the whole copied list and the chosen id to onConfigureProduct.
     */
    public final void notifySelection(View v, ProductEntry productEntry) {
        if (v == null || v.getTag() == null)
            return;
        int id = (Integer) v.getTag();
        itemListener.onConfigureProduct(productEntry,
                getAbsoluteAdapterPosition(), options, id);
    }

    public final void setupTagList() {
        // rvTags comes from MenuViewHolder and can be null, in which case no tag list is set up.
        if (rvTags == null) return;
        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTags.setLayoutManager(mLayoutManager);
        rvTags.setAdapter(tagAdapter);
        rvTags.setHasFixedSize(true);
        rvTags.setItemAnimator(null);
    }

    @Override
    public void bindItem(ProductEntry product, ProductDbDto productDbDto, RequestManager glideRequests,
                         List<Object> tmpListObject, MenuListDataManager mMenuListFragmentDataManager, int currentPage,
                         int targetMakeIntentPosition, boolean isParentProduct, HashMap<String,
                            ProductCartState> tagColorHashMap, HashMap<Integer, String> productImages,
                         List<TagDto> tagDtoList, boolean isLtoItem) {

        super.bindItem(product, productDbDto, glideRequests, tmpListObject, mMenuListFragmentDataManager,
                currentPage, targetMakeIntentPosition, isParentProduct, tagColorHashMap, productImages, tagDtoList, isLtoItem);
        OrderItemWrapper orderItemWrapper = product.getOrderItem();

        // With no option groups, the flex row is hidden and the rest of the binding is skipped.
        if (productDbDto.getConfigurableProductOptions() == null || productDbDto.getConfigurableProductOptions().size() == 0) {
            fl.setVisibility(View.GONE);
            return;
        }
        fl.setVisibility(View.VISIBLE);
        List<ConfigurableProductOption> configurableProductOptions = productDbDto.getConfigurableProductOptions();
        options = new ArrayList<>();
        for (ConfigurableProductOption option : configurableProductOptions) {
            // A failed clone is logged and that group is left out, so options can be shorter than
            // the product's list.
            try {
                options.add((ConfigurableProductOption) option.clone());
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
            }
        }
        if (orderItemWrapper != null) {
            optionStore.applySelections(orderItemWrapper.getProductJson(), options);
        }

        if (options.size() <= 0 || options.get(0) == null || options.get(0).getOptions() == null || options.get(0).getOptions().size() <= 0) {
            fl.removeAllViews();
            fl.setVisibility(View.GONE);
            return;
        }
        // A recycled holder still has the previous item's buttons and subscription, so both are
        // removed before rebuilding.
        fl.removeAllViews();
        disposables.clear();
        // With no scheduler, this runs synchronously on the calling thread and adds the buttons in
        // list order. An exception from createOptionButton goes to logThrowable and stops the
        // remaining buttons.
        Disposable optionsSubs = Observable.fromIterable(options.get(0).getOptions())
                .map(option -> createOptionButton(productDbDto, option))
                .subscribe(button -> bindOptionClick(product, button),
                        AppUtils::logThrowable);
        disposables.add(optionsSubs);
    }
}
