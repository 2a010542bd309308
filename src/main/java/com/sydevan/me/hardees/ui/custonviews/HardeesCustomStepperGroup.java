/*
 * Builds one row per bundle option link, each with an AddOnsStepperView, and keeps selectedOptions
 * in step with the steppers. bind creates a fresh addOnsViews list before the parent bind, and
 * addRow appends to that list, so rows must be added only after bind. Each stepper's quantity
 * events reach handleQuantityChange on the main thread. Add-ons just record their selection, while
 * other options go through applyQuantityChange, which adjusts the other steppers. Then the updated
 * selectedOptions is published through stepperGroupLiveData.
 */
package com.sydevan.me.hardees.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.hardees.uae.R;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.BundleProductOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.shared.Logger;
import androidx.lifecycle.LifecycleOwner;

public class HardeesCustomStepperGroup extends CustomStepperGroup {

    /**
     * Steppers in priority order, not view order. applyQuantityChange moves a stepper to the front
     * when it has quantity and to the end when it reaches zero. It then takes units from the end
     * of the list first.
     */
    public List<AddOnsStepperView> addOnsViews;


    public HardeesCustomStepperGroup(Context context) {
        super(context);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HardeesCustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stream errors are only logged with their message. Under RxJava the stepper's subscription
     * ends after an error, so that row stops sending changes.
     */
    public static void onQuantityError(final Throwable throwable) throws Exception {
        Logger.error("Error occurred in quantity observable: ", throwable.getMessage());
    }

    @Override
    public void addRow(final BundleProductOptions item, int i) {
        // Skips the row when link i is null, or when selectedOptions has a list with no entry at
        // i. This keeps the get(i) calls on selectedOptions below in range.
        if ((item.getProductLinksList().get(i) != null && (selectedOptions.getProductLinksList() == null || selectedOptions.getProductLinksList().size() > i))) {
            // Row children are read by position: 0 image, 1 title, 2 stepper, 3 price text.
            // applyQuantityChange also relies on child 2 being the stepper and child 1 the title.
            final ConstraintLayout row = (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);
            AppCompatImageView productImg = (AppCompatImageView) row.getChildAt(0);

            final TextView customizableItemTitle = (AppCompatTextView) row.getChildAt(1);
            final AppCompatTextView customizableItemTv = (AppCompatTextView) row.getChildAt(3);
            customizableItemTitle.setText(displayOptions.getProductLinksList().get(i).getName());
            final AddOnsStepperView stepperView = (AddOnsStepperView) row.getChildAt(2);
            // Only non-add-ons get min/max limits on the stepper and hide the price text. Add-ons
            // show their formatted price and get no limits here.
            if (!(item.getIsAddon() == 1)) {

                stepperView.setMaxValue(item.getMaximumQty());
                stepperView.setMinValue(item.getMinimumQty());
                customizableItemTv.setVisibility(View.GONE);
            } else {
                customizableItemTv.setVisibility(View.VISIBLE);
                //show addon prices
                customizableItemTv.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(displayOptions.getProductLinksList().get(i).getPrice())));
            }
            // The tag holds the selected link object. applyQuantityChange finds a stepper's entry
            // with indexOf(tag), so the tag must be found in selectedOptions' list.
            stepperView.setTag(selectedOptions.getProductLinksList() != null ? selectedOptions.getProductLinksList().get(i) : null);
            stepperView.setIsAddOn(item.getIsAddon());
            stepperView.setInitialQuantity(getSelectedQuantity(item.getProductLinksList().get(i).getId()));
            loadImage(item.getProductLinksList().get(i).getImageThumbnail(), productImg);

            // Events are observed on the main thread because the handler touches views and calls
            // LiveData.setValue, which must run on the main thread.
            stepperView.getQuantityObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> handleQuantityChange(item, stepperView, i, event), HardeesCustomStepperGroup::onQuantityError);
            this.addView(row);
            // The list starts in row order; applyQuantityChange reorders it later.
            addOnsViews.add(stepperView);
        }
    }

    @Override
    public void bind(BundleProductOptions item, BundleProductOptions selectedOptions, BundleProductOptions displayOptions, LayoutInflater inflater, final LifecycleOwner lc) {
        // A new list on each bind, so steppers from an earlier binding are not kept in the
        // priority order.
        addOnsViews = new ArrayList<AddOnsStepperView>();

        super.bind(item, selectedOptions, displayOptions, inflater, lc);
    }

    public final void handleQuantityChange(final BundleProductOptions item, final AddOnsStepperView stepperView, final int i, final Event event) throws Exception {
        if (event != null && !event.isAlreadyHandled()) {
            QuantityChange quantityChange = (QuantityChange) event.getData();

            // For add-ons, the selected flag follows the quantity: for example, 2 gives selected 1
            // and selectionQty 2, and 0 gives selected 0 and selectionQty 0.
            if (item.getIsAddon() != 1) {
                applyQuantityChange(stepperView, item.getMaximumQty(), item.getMinimumQty(), quantityChange.getQuantity(), quantityChange.isIncreased());
            } else {

                if (quantityChange.getQuantity() > 0) {

                    selectedOptions.getProductLinksList().get(i).setSelected(1);
                } else {

                    selectedOptions.getProductLinksList().get(i).setSelected(0);
                }


                selectedOptions.getProductLinksList().get(i).setSelectionQty(quantityChange.getQuantity());
            }
            // Publishes the whole selectedOptions after either path, including when
            // applyQuantityChange changed nothing.
            stepperGroupLiveData.setValue(selectedOptions);
        }
    }

    public final void applyQuantityChange(AddOnsStepperView stepperView, int maximumQty, int minimumQty, Integer quantity, boolean isIncreased) {
        // Do not apply quantity changes for items which has no min/no max
        if (minimumQty == 0 && maximumQty == 0) {
            return;
        }


        View parentView = (View) stepperView.getParent();
        // Exactly two rows use a direct pairwise adjustment in the else branch. Any other count
        // uses the priority list. Both branches use row position i as the index into
        // selectedOptions, so they assume addRow skipped no row.
        if (getChildCount() != 2) {
            // move the changed add-on to the bottom when emptied, otherwise to the top
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == parentView) {
                    View productView = this.getChildAt(i);
                    ConstraintLayout clayout = (ConstraintLayout) productView;
                    AddOnsStepperView AddOnsStepperView = (AddOnsStepperView) clayout.getChildAt(2);

                    if (AddOnsStepperView.getQuantity() < 1) {

                        AddOnsStepperView AsdOnsToBeShifted = addOnsViews.get(addOnsViews.indexOf(((ConstraintLayout) getChildAt(i)).getChildAt(2)));
                        addOnsViews.remove(AsdOnsToBeShifted);
                        addOnsViews.add(addOnsViews.size(), AsdOnsToBeShifted);
                        System.out.println("product -- " + ((AppCompatTextView) ((ConstraintLayout) getChildAt(i)).getChildAt(1)).getText() + " -- shifted to bottom");
                    } else {
                        AddOnsStepperView AsdOnsToBeShifted = addOnsViews.get(addOnsViews.indexOf(((ConstraintLayout) getChildAt(i)).getChildAt(2)));
                        addOnsViews.remove(AsdOnsToBeShifted);
                        addOnsViews.add(0, AsdOnsToBeShifted);
                        System.out.println("product -- " + ((AppCompatTextView) ((ConstraintLayout) getChildAt(i)).getChildAt(1)).getText() + "  -- shifted to top");
                    }

                    // Records the changed row's current quantity in the selection at the same
                    // position.
                    selectedOptions.getProductLinksList().get(i).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)).getQuantity());
                    break;
                }
            }


            // Walks from the end of the list down to index 1, never index 0. For example, with
            // [A,B,C] each at 1, raising B to 2 reorders the list to [B,A,C], and C, the last
            // stepper with a selection, drops to 0.
            int rr = addOnsViews.size() - 1;
            while (rr > 0) {
                // Finds the selection through the stepper's tag rather than by position, because
                // list order no longer matches row order.
                int selectionQty = selectedOptions.getProductLinksList().get(selectedOptions.getProductLinksList().indexOf(addOnsViews.get(rr).getTag())).getSelectionQty();

                // remove from last adds to first adds
                if (selectionQty != 0) {
                    AddOnsStepperView addOnsStepperView = addOnsViews.get(rr);
                    // Moves one unit the opposite way, e.g. selectionQty = 2 on an increase gives 1. Only
                    // one other add-on changes per click.
                    int s = (isIncreased) ? selectionQty - 1 : selectionQty + 1;
                    addOnsStepperView.setQuantityFromServer(s, addOnsStepperView);
                    selectedOptions.getProductLinksList().get(selectedOptions.getProductLinksList().indexOf(addOnsViews.get(rr).getTag()))
                            .setSelectionQty(addOnsStepperView.getQuantity());
                    // Stops after the first adjustment, so at most one other stepper changes in
                    // this branch.
                    return;
                }
                rr--;
            }
            // no other add-on has a selection, so a decrease gives one back to the add-on at index 1
            if(!isIncreased && addOnsViews.size() > 1) {
                // For example, with [B,C,A] after A dropped to 0 and C also at 0, C at index 1
                // rises to 1.
                int selectionQty = selectedOptions.getProductLinksList().get(selectedOptions.getProductLinksList().indexOf(addOnsViews.get(1).getTag())).getSelectionQty();
                AddOnsStepperView addOnsStepperView = addOnsViews.get(1);
                int s = selectionQty + 1;
                addOnsStepperView.setQuantityFromServer(s, addOnsStepperView);
                selectedOptions.getProductLinksList().get(selectedOptions.getProductLinksList().indexOf(addOnsViews.get(1).getTag()))
                        .setSelectionQty(addOnsStepperView.getQuantity());
            }


        }

        else {
            // For two rows, the other stepper is checked against the changed quantity. With min
            // and max both 3 and the other row at 2, raising the changed row to 2 gives q = 4 > 3,
            // so the other row drops to 1. Lowering the changed row to 1 while the other is at 1
            // gives q = 2 < 3, so the other row is set to 3 - 1 = 2.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != parentView) {
                    View productView = this.getChildAt(i);
                    ConstraintLayout clayout = (ConstraintLayout) productView;
                    AddOnsStepperView AddOnsStepperView = (AddOnsStepperView) clayout.getChildAt(2);
                    int q = AddOnsStepperView.getQuantity() + quantity;
                    if (q > maximumQty) {
                        AddOnsStepperView.setQuantityFromServer(AddOnsStepperView.getQuantity() - 1, AddOnsStepperView);
                    } else if (q < minimumQty) {
                        AddOnsStepperView.setQuantityFromServer(minimumQty - quantity, AddOnsStepperView);
                    }
                    // Both rows are written back to selectedOptions by row position after any
                    // adjustment.
                    selectedOptions.getProductLinksList().get(i).setSelectionQty(AddOnsStepperView.getQuantity());
                } else {
                    selectedOptions.getProductLinksList().get(i).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2)).getQuantity());
                }
            }
        }

    }
}
