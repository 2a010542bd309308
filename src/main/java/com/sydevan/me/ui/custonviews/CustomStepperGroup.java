/*
 * Builds a vertical list of quantity-stepper rows, one per product link of a bundle option group,
 * and keeps a separate selection tree in step with the steppers. bind stores the inflater and two
 * options trees, then addRow inflates one row per link and seeds each stepper from the quantity
 * already recorded for that link id. Each stepper's quantity stream is observed on the main thread
 * and routed to handleQuantityChange. That method either records the add-on quantity for one row
 * or rebalances sibling rows within the group's limits, then posts the selection tree on
 * stepperGroupLiveData. Rows are later found by child position, so child i is expected to line up
 * with link i in the selection tree.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.LifecycleOwner;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class CustomStepperGroup extends LinearLayout implements View.OnClickListener{

    /**
     * Index from which showMoreRows appends rows; bind does not stop at this count and adds a row
     * for every link.
     */
    public int initialVisibleCount = 5;
    /**
     * Selection tree that is changed in place on every handled quantity change and posted as a
     * whole; getSelectedQuantity reads starting quantities from it.
     */
    public BundleProductOptions selectedOptions;
    public LayoutInflater inflater;
    /**
     * Tree that supplies the shown names and prices, and the list showMoreRows walks.
     */
    public BundleProductOptions displayOptions;
    /**
     * Receives selectedOptions after every quantity change that handleQuantityChange handles.
     */
    public MutableData<BundleProductOptions> stepperGroupLiveData = new MutableData<>();
    /**
     * Receives Event(1) whenever a text view click reaches onClick.
     */
    public MutableData<Event<Integer>> moreClickedLiveData = new MutableData<>();

    public CustomStepperGroup(Context context) {
        super(context);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void handleQuantityChange(
            BundleProductOptions options,
            AddOnsStepperView stepperView,
            int position,
            Event<QuantityChange> event) throws Exception {
        // Events already marked handled are skipped, so a replayed event is not applied twice.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }

        QuantityChange change = event.getData();
        // Groups whose isAddon is not 1 rebalance every row against the group's min and max.
        // Add-on groups change only the clicked row: quantity 3 sets selected 1 and selectionQty
        // 3, quantity 0 sets selected 0 and selectionQty 0.
        if (options.getIsAddon() != 1) {
            adjustSiblingQuantities(stepperView,
                    options.getMaximumQty(),
                    options.getMinimumQty(),
                    change.getQuantity());
        } else {
            if (change.getQuantity() > 0) {
                // position is the link index passed to addRow and indexes selectedOptions
                // directly, so both trees must list links in the same order.
                selectedOptions.getProductLinksList().get(position).setSelected(1);
            } else {
                selectedOptions.getProductLinksList().get(position).setSelected(0);
            }
            selectedOptions.getProductLinksList().get(position).setSelectionQty(change.getQuantity());
            selectedOptions.setProductLinksList(selectedOptions.getProductLinksList());
        }

        stepperGroupLiveData.postValue(selectedOptions);
    }

    public void addRow(BundleProductOptions options, int index) {
        // A null link gets no row at all.
        if (options.getProductLinksList().get(index) == null) {
            return;
        }

        // The row's children are read by position: 0 image, 1 name, 2 stepper, 3 price. The row
        // layout must keep that order, and adjustSiblingQuantities also depends on child 2 being
        // the stepper.
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);
        AppCompatImageView imageView = (AppCompatImageView) layout.getChildAt(0);
        AppCompatTextView textView = (AppCompatTextView) layout.getChildAt(1);
        AppCompatTextView tvPrice = (AppCompatTextView) layout.getChildAt(3);
        textView.setText(displayOptions.getProductLinksList().get(index).getName());
        AddOnsStepperView stepper = (AddOnsStepperView) layout.getChildAt(2);
        // Non-add-on rows take the group's min and max as stepper limits and hide the price.
        // Add-on rows show the link's price formatted with the currency.
        if (options.getIsAddon() != 1) {
            stepper.setMaxValue(options.getMaximumQty());
            stepper.setMinValue(options.getMinimumQty());
            tvPrice.setVisibility(GONE);
        } else {
            tvPrice.setVisibility(VISIBLE);
            tvPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(displayOptions.getProductLinksList().get(index).getPrice())));
        }
        stepper.setIsAddOn(options.getIsAddon());
        // Starting quantity comes from selectedOptions by link id, and is 0 when no link matches.
        stepper.setInitialQuantity(getSelectedQuantity(options.getProductLinksList().get(index).getId()));
        loadImage(options.getProductLinksList().get(index).getImageThumbnail(), imageView);

        // Observed on the main thread because the handler touches sibling stepper views and posts
        // data.
        stepper.getQuantityObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleQuantityChange(options, stepper, index, event));

        addView(layout);
    }

    public void bind(BundleProductOptions options,
                     BundleProductOptions selectedProductOptions,
                     BundleProductOptions cloneProductOptions,
                     LayoutInflater inflater,
                     LifecycleOwner lifecycleOwner) {
        this.inflater = inflater;
        this.selectedOptions = selectedProductOptions;
        this.displayOptions = cloneProductOptions;
        // A null link list yields zero rows. Rows are appended to whatever children already exist,
        // so calling bind twice adds a second set.
        int productLinkSize = cloneProductOptions.getProductLinksList() != null
                ? cloneProductOptions.getProductLinksList().size() : 0;
        for (int i = 0; i < productLinkSize; i++) {
            addRow(cloneProductOptions,i);
        }
    }

    public final void adjustSiblingQuantities(AddOnsStepperView stepperView, int max, int min, Integer nValue) {
        // Both limits at 0 mean no limit, so neither sibling steppers nor selectedOptions are
        // touched.
        if (min == 0 && max == 0) { // if no limit put return
            return;
        }
        ConstraintLayout layout = (ConstraintLayout) stepperView.getParent();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != layout) {
                AddOnsStepperView siblingStepperView =
                        (AddOnsStepperView) ((ConstraintLayout)(getChildAt(i))).getChildAt(2);
                // Each other row is tested with its own quantity plus the new value. Example with
                // min 2, max 4 and nValue 3: a sibling at 2 gives 5, which exceeds 4, so it drops
                // to 1. A sum that equals min or max passes the outer test but matches neither
                // inner branch, so that sibling is left as it is.
                int siblingValue = siblingStepperView.getQuantity() + nValue;
                if (siblingValue <= min || siblingValue >= max) {
                    if (siblingValue > max) {
                        siblingStepperView.setQuantityFromServer(siblingStepperView.getQuantity() - 1, siblingStepperView);
                    } else if (siblingValue < min) {
                        // Below min, the sibling is set so that it plus nValue equals min. With
                        // min 4 and nValue 1, it becomes 3.
                        int newSiblingValue = min - nValue;
                        siblingStepperView.setQuantityFromServer(newSiblingValue, siblingStepperView);
                    }
                }
                // Every row's current stepper quantity, including the changed row in the else
                // branch, is written to selectedOptions at the same child index.
                selectedOptions.getProductLinksList().get(i).setSelectionQty(siblingStepperView.getQuantity());
            } else {
                selectedOptions.getProductLinksList().get(i).setSelectionQty( (
                        (AddOnsStepperView)((ConstraintLayout) (getChildAt(i))).getChildAt(2)).getQuantity());
            }
        }
    }

    public void observe(LifecycleOwner lifecycleOwner) {
        // A null owner is ignored. Only observers registered with this owner are removed from both
        // data objects.
        if (lifecycleOwner == null) return;
        stepperGroupLiveData.removeObservers(lifecycleOwner);
        moreClickedLiveData.removeObservers(lifecycleOwner);
    }

    // remove more button before adding new views
    public final void showMoreRows() {
        // A trailing text view child is taken to be the more button. It is removed, then rows are
        // appended from initialVisibleCount to the end of displayOptions. With 8 links and the
        // default 5, that adds rows 5 to 7.
        if (getChildCount() == 0 || !(getChildAt(getChildCount() - 1) instanceof AppCompatTextView)) {
            return; // bind already added a row for every link and no more button
        }
        removeViewAt(getChildCount() - 1);
        for (int i = initialVisibleCount; i < displayOptions.getProductLinksList().size(); i++) {
            addRow(displayOptions, i);
        }
    }

    public int getSelectedQuantity(int pId) {
        // Returns 0 when the selection tree or its list is null or empty. Otherwise the first
        // non-null link with a matching id supplies its selectionQty.
        if (selectedOptions == null || selectedOptions.getProductLinksList() == null || selectedOptions.getProductLinksList().size() <= 0) {
            return 0;
        }

        for (int i = 0; i < selectedOptions.getProductLinksList().size(); i++) {
            if (selectedOptions.getProductLinksList().get(i) != null &&
                    selectedOptions.getProductLinksList().get(i).getId() == pId) {
                return selectedOptions.getProductLinksList().get(i).getSelectionQty();
            }
        }
        return 0;
    }

    public MutableData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableData<BundleProductOptions> getStepperGroup() {
        return stepperGroupLiveData;
    }

    public void loadImage(String imageUrl, AppCompatImageView imageView) {
        String generatedImageUrl = "";
        // A URL containing "http" is used as given. Any other value is prefixed with the country
        // image base URL from PrefManager.
        if (imageUrl.contains("http")) {
            generatedImageUrl = imageUrl;
        } else {
            generatedImageUrl = PrefManager.getInstance().getCountryImageBaseUrl() + imageUrl;
        }

        new GlideWrapper.ImageLoadOptions()
                .setView(imageView)
                .setImageName(imageUrl)
                .setUrl(generatedImageUrl)
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setHeight(1)
                .into(imageView);
    }
    
    public void onMoreClicked(BundleProductOptions options) {
        // Delegates to showMoreRows.
        showMoreRows();
    }

    @Override
    public void onClick(View clickedView) {
        // Only text view clicks emit. This does not expand the rows itself; whoever observes
        // moreClickedLiveData decides that.
        if (clickedView instanceof AppCompatTextView) {
            moreClickedLiveData.postValue(new Event<>(1));
        }
    }
}
