/*
 * Shows a quantity stepper for menu add-ons that switches between a compact add-on layout and a
 * full stepper layout. The quantity lives in a BehaviorSubject seeded with zero, and the subject
 * is the source of the shown quantity. Each emitted event first passes through updateRemoveIcon,
 * which may collapse the layout and swap the remove icon, and then through updateQuantityViews,
 * which writes the number and dims the buttons at the limits. Click handlers read the subject's
 * latest value and push a new event rather than touching the views directly.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.disposables.CompositeDisposable;

public class AddOnsStepperView extends ConstraintLayout {

    public AppCompatTextView titleView;

    public TextView quantityText;

    public AppCompatImageView addButton;

    public AppCompatImageView removeButton;

    public ConstraintLayout container;

    public ConstraintSet quantityConstraints, addOnConstraints;
    /**
     * maxValue defaults to 1000 and minValue to 0; isAddOn is compared against 1 to decide whether
     * a zero quantity shows the compact add-on layout.
     */
    public int maxValue = 1000, isAddOn, minValue;
    public MenuViewHolder.MenuItemListener listener;
    public boolean showPopupOnRemoval;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Event<QuantityChange> quantityEvent;
    /**
     * Seeded with quantityEvent at quantity zero, so the subscription made in init renders 0 at
     * once; quantityEvent is the same object that setInitialQuantity and setQuantityFromServer
     * mutate and re-emit.
     */
    public BehaviorSubject<Event<QuantityChange>> quantityObservable = BehaviorSubject.createDefault(quantityEvent = new Event<>(new QuantityChange(0, true)));

    /**
     * This constructor calls init without attributes.
     */
    public AddOnsStepperView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * A positive quantity always shows the stepper; zero or less shows the compact layout only
     * when isAddOn is 1. The value is then written into the shared quantityEvent and re-emitted so
     * subscribers redraw from it.
     */
    public void setInitialQuantity(int initialQuantity) {
        if (initialQuantity > 0) {
            showQuantityLayout();
        } else {
            if (isAddOn == 1) {
                showAddOnLayout();
            } else {
                showQuantityLayout();
            }
        }
        quantityEvent.setData(new QuantityChange(initialQuantity, true));
        quantityObservable.onNext(quantityEvent);
    }

    /**
     * Pushes the server quantity, then replaces the subscription in disposables.
     */
    public void setQuantityFromServer(int quantity, AddOnsStepperView addOnsStepperView) {
        // Clearing disposes the current subscription, so the onNext below reaches no subscriber;
        // bindQuantityObservable then subscribes anew and the BehaviorSubject replays this latest
        // value to it.
        disposables.clear();
        quantityEvent.setData(new QuantityChange(quantity, true));
        quantityObservable.onNext(quantityEvent);

        bindQuantityObservable();
    }

    public int getQuantity() {
        // Parses the displayed text rather than reading the subject, so it returns the last value
        // updateQuantityViews wrote; text that is not an integer throws NumberFormatException.
        return Integer.parseInt(quantityText.getText().toString());
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }


    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantityObservable;
    }

    /**
     * Inflates the stepper layout into this view, finds its children, loads both constraint sets
     * and subscribes to the subject. The subscription must come after the views are found, because
     * the BehaviorSubject immediately delivers its current value to updateQuantityViews.
     */
    public void init(Context context, AttributeSet attrs, int defStyle) {
        setSaveEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_add_on_stepper, this);
        titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        quantityText = (TextView) findViewById(R.id.tv_quantity);
        addButton = (AppCompatImageView) findViewById(R.id.iv_add_quantity);
        removeButton = (AppCompatImageView) findViewById(R.id.iv_remove_quantity);
        container = (ConstraintLayout) findViewById(com.pelrolia.sdk.R.id.container);

        titleView.setAllCaps(true);

        setupConstraintSets();
        bindQuantityObservable();

        titleView.setOnClickListener(this::onTitleClick);
        addButton.setOnClickListener(this::onAddQuantityClick);
        removeButton.setOnClickListener(this::onRemoveQuantityClick);

        quantityEvent.getData();
    }

    private void bindQuantityObservable() {
        disposables.add(quantityObservable
                .doOnNext(this::updateRemoveIcon)
                .subscribe(this::updateQuantityViews, AddOnsStepperView::onError)
        );
    }

    /**
     * Tapping the title opens the stepper and emits quantity 1 as a new Event, without checking
     * maxValue.
     */
    private void onTitleClick(View view) {
        showQuantityLayout();
        quantityObservable.onNext(new Event<>(new QuantityChange(1, true)));
    }

    private void onAddQuantityClick(View view) {
        // Reads the latest value held by the subject; with maxValue 1000 and quantity 999, one tap
        // emits 1000 and further taps emit nothing.
        int quantity = quantityObservable.getValue().peekContent().getQuantity();
        if (quantity < maxValue) {
            quantityObservable.onNext(new Event<>(new QuantityChange(quantity + 1, true)));
        }
    }

    private void onRemoveQuantityClick(View view) {
        // When removal needs confirmation, the count is not lowered here; a confirmed dialog only
        // asks the listener to refresh.
        if (!showPopupOnRemoval) {
            int quantity = quantityObservable.getValue().peekContent().getQuantity();
            int newValue = quantity - 1;
            // Stops at zero and at minValue: with minValue 2 and quantity 2 nothing is emitted,
            // while quantity 3 emits 2, flagged false for a decrease.
            if (newValue >= 0 && quantity != minValue) {
                quantityObservable.onNext(new Event<>(new QuantityChange(newValue, false)));
            }
        } else
            DialogHelper.showRemoveItemDialog(getContext(), new DialogHelper.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    listener.onRefresh();
                }

                @Override
                public void onNegativeBtnClick() {
                }
            });
    }


    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Loads only constraints from the two layout resources; the show methods apply them to
     * container later, so this must run before either show method is called.
     */
    public final void setupConstraintSets() {
        quantityConstraints = new ConstraintSet();
        addOnConstraints = new ConstraintSet();
        quantityConstraints.load(getContext(), R.layout.layout_quantity_view);

        addOnConstraints.load(getContext(), R.layout.layout_add_to_cart_view);
    }

    /**
     * beginDelayedTransition is called before the constraints change so the 250 ms ChangeBounds
     * animation captures the old bounds; container then wraps its content.
     */
    public final void showQuantityLayout() {
        // Animate the container into the quantity stepper constraints
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(AddOnsStepperView.this, transition);
        quantityConstraints.applyTo(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
    }

    /**
     * Fixes container at 60 by 25 dp, converted to pixels, after applying the add-on constraints.
     */
    public final void showAddOnLayout() {
        // Animate the container into the compact add-on constraints
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(AddOnsStepperView.this, transition);
        addOnConstraints.applyTo(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = AndroidUtils.dpToPx(60, App.getContext());
        params.height = AndroidUtils.dpToPx(25, App.getContext());
        container.setLayoutParams(params);
    }

    /**
     * Runs through doOnNext before updateQuantityViews for each emission. Zero collapses to the
     * compact layout only for add-ons; a nonzero value up to 1 shows the delete icon with 7 dp
     * padding for add-ons and the minus icon with 9 dp padding otherwise; above 1 it always shows
     * the minus icon with 9 dp padding.
     */
    private void updateRemoveIcon(Event<QuantityChange> quantity) throws Exception {
        if (quantity.peekContent().getQuantity() == 0) {
            if (isAddOn == 1) {
                showAddOnLayout();
            }
        } else {
            if (quantity.peekContent().getQuantity() <= 1) {
                if (isAddOn == 1) {
                    removeButton.setPadding(AndroidUtils.dpToPx(7, App.getContext()), AndroidUtils.dpToPx(7, App.getContext()), AndroidUtils.dpToPx(7, App.getContext()), AndroidUtils.dpToPx(7, App.getContext()));
                    removeButton.setImageDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_delete));
                } else {
                    removeButton.setPadding(AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()));
                    removeButton.setImageDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_negative));
                }
            } else {
                removeButton.setPadding(AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()), AndroidUtils.dpToPx(9, App.getContext()));
                removeButton.setImageDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_negative));
            }
        }
    }

    public final void updateQuantityViews(Event<QuantityChange> quantity) throws Exception {
        quantityText.setText(String.valueOf(quantity.peekContent().getQuantity()));
        // The checks run in order and dim buttons to 0.3 alpha: both buttons when the value equals
        // both maxValue and minValue, only add at maxValue, only remove at zero; any other value
        // leaves both opaque.
        if (quantity.peekContent().getQuantity() == maxValue && quantity.peekContent().getQuantity() == minValue) {
            addButton.setAlpha(0.3f);
            removeButton.setAlpha(0.3f);
        } else if (quantity.peekContent().getQuantity() == maxValue) {
            addButton.setAlpha(0.3f);
            removeButton.setAlpha(1f);
        } else if (quantity.peekContent().getQuantity() == 0) {
            removeButton.setAlpha(0.3f);
            addButton.setAlpha(1f);
        } else {
            addButton.setAlpha(1f);
            removeButton.setAlpha(1f);
        }
    }

    public void setListener(MenuViewHolder.MenuItemListener listener) {
        this.listener = listener;
    }

    public int getIsAddOn() {
        return isAddOn;
    }

    public void setIsAddOn(int isAddOn) {
        this.isAddOn = isAddOn;
    }

    public void setShowPopupOnRemoval(boolean showDialog) {
        this.showPopupOnRemoval = showDialog;
    }

    /**
     * Error consumer for the subscription; it only logs, and under RxJava an error ends the
     * subscription, so later emissions are not rendered.
     */
    public static void onError(Throwable e) throws Exception {
        Logger.error("AddToCartView", "initLocalListeners: ", e);
    }

}
