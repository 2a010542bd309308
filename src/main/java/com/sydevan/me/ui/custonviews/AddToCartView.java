/*
 * Shows an add-to-cart button that turns into a quantity stepper once the item has a quantity and
 * turns back when the quantity reaches zero. The shown quantity flows through a BehaviorSubject:
 * each event runs updateRemoveIcon, which may switch back to the add state, and then
 * updateQuantityText. Taps are debounced through the static App.launchTime. Depending on
 * preferences, a tap either reports to an AddonListener or asks the LtoMinMaxHandler to approve
 * the new quantity; in the second case the new quantity is emitted only from the handler's
 * onSuccess callback.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;

import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.disposables.CompositeDisposable;

public class AddToCartView extends ConstraintLayout {
    public AppCompatTextView titleView;

    public TextView quantityText;

    public AppCompatImageView addButton;

    public AppCompatImageView removeButton;

    public ConstraintLayout container;

    public ConstraintSet quantityConstraints, addToCartConstraints;
    public MenuViewHolder.MenuItemListener listener;
    public boolean showPopupOnRemoval;
    /**
     * When this is true and the do-not-ask preference is off, increment taps go to
     * AddonListener.onAddonIncrement instead of the handler.
     */
    public boolean showAddonDialog = false;
    public AddonListener addonListener;
    public LtoMinMaxHandler ltoMinMaxHandler;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Event<QuantityChange> quantityEvent;
    /**
     * Seeded with quantityEvent at zero, so init's subscription immediately puts the view into the
     * add state; setInitialQuantity mutates and re-emits this same event object.
     */
    public BehaviorSubject<Event<QuantityChange>> quantityObservable = BehaviorSubject.createDefault(quantityEvent = new Event<>(new QuantityChange(0, true)));

    public AddToCartView(Context context) {
        super(context);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AddToCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setShowAddonDialog(boolean doShow){
        showAddonDialog = doShow;
    }

    public BehaviorSubject<Event<QuantityChange>> getQuantityObservable() {
        return quantityObservable;
    }

    /**
     * Inflates the same layout resource that addToCartConstraints later loads, then subscribes.
     * The subscription must follow the view lookups because the BehaviorSubject delivers its
     * current value at once.
     */
    public void init(Context context, AttributeSet attrs, int defStyle) {
        setSaveEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_add_to_cart_view, this);
        titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        quantityText = (TextView) findViewById(R.id.tv_quantity);
        addButton = (AppCompatImageView) findViewById(R.id.iv_add_quantity);
        removeButton = (AppCompatImageView) findViewById(R.id.iv_remove_quantity);
        container = (ConstraintLayout) findViewById(com.pelrolia.sdk.R.id.container);

        titleView.setAllCaps(true);

        setupConstraintSets();
        bindQuantityObservable();

        titleView.setOnClickListener(this::onAddClick);
        addButton.setOnClickListener(this::onIncrementClick);
        removeButton.setOnClickListener(this::onDecrementClick);

        quantityEvent.getData();
    }

    /**
     * A positive quantity shows the stepper and anything else shows the add button; the value is
     * then written into the shared quantityEvent and re-emitted.
     */
    public void setInitialQuantity(int initialQuantity) {
        if (initialQuantity > 0) {
            showQuantityState();
        } else {
            showAddState();
        }
        quantityEvent.setData(new QuantityChange(initialQuantity, true));
        quantityObservable.onNext(quantityEvent);
    }

    private void bindQuantityObservable() {
        disposables.add(quantityObservable
                .doOnNext(this::updateRemoveIcon)
                .subscribe(this::updateQuantityText, AddToCartView::onError)
        );
    }

    /**
     * With upsell enabled, the tap only reports -1 to the AddonListener and the quantity stays
     * unchanged here. Otherwise the handler is asked to approve quantity 1, and only on success
     * does the stepper appear and 1 get emitted.
     */
    private void onAddClick(View view) {
        // Ignore clicks that follow the previous one within 1.5 seconds
        if (System.currentTimeMillis() - App.launchTime > 1500) {
            // App.launchTime is static and used by all three tap handlers, so a tap on any button
            // of any instance blocks further taps for 1.5 seconds.
            App.launchTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (PrefManager.getInstance().isUpgradeUpsellEnabled()) {
            if (addonListener != null) {
                addonListener.onAddonCountChanged(-1);
            }
        } else {
            ltoMinMaxHandler.onConfirm(new QuantityChange(1, true),
                    new QuantityCallback() {
                        @Override
                        public void onQuantityError(int errorCode, String errorMessage, String valueToReplace) {
                            // Every occurrence of valueToReplace in the message is replaced by the
                            // error code written as a decimal; for example, the placeholder X in
                            // Max X with code 3 gives Max 3.
                            errorMessage = errorMessage.replace(valueToReplace, String.format("%d", errorCode));
                            DialogHelper.showOopsDialog(getContext(), errorMessage);
                        }

                        @Override
                        public void onSuccess() {
                            showQuantityState();
                            // isDecrementing is static, so this resets it for every instance.
                            isDecrementing = false;
                            quantityObservable.onNext(new Event<>(new QuantityChange(1, true)));
                        }
                    });
        }

    }

    /**
     * Each branch caps the count at 99: at quantity 99 or more it shows a snackbar and does
     * nothing else. With upsell enabled the current count goes to onAddonCountChanged, the add-on
     * dialog path sends it to onAddonIncrement, and only the last path asks the handler to approve
     * quantity plus one.
     */
    private void onIncrementClick(View view) {
        if (System.currentTimeMillis() - App.launchTime > 1500) {
            App.launchTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (checkPreferencesBlocked()) {
            throw null;
        }
        else {
            if (PrefManager.getInstance().isUpgradeUpsellEnabled()) {
                int quantity = quantityObservable.getValue().peekContent().getQuantity();
                if(quantity >= 99){
                    AppUtils.showQuantityLimitSnackbar(this.container, this.container.getContext());
                    return;
                }
                if (addonListener != null) {
                    addonListener.onAddonCountChanged(quantity);
                }
            } else {
                if (!PrefManager.getInstance().isDoNotAsk() && showAddonDialog) {
                    int quantity = quantityObservable.getValue().peekContent().getQuantity();
                    if(quantity >= 99){
                        AppUtils.showQuantityLimitSnackbar(this.container, this.container.getContext());
                        return;
                    }
                    if (addonListener != null) {
                        addonListener.onAddonIncrement(quantity);
                    }
                } else {
                    int quantity = quantityObservable.getValue().peekContent().getQuantity();
                    if(quantity >= 99){
                        AppUtils.showQuantityLimitSnackbar(this.container, this.container.getContext());
                        return;
                    }
                    isDecrementing = false;
                    ltoMinMaxHandler.onConfirm(new QuantityChange(quantity+1, true),
                            new QuantityCallback() {
                                @Override
                                public void onQuantityError(int errorCode, String errorMessage, String valueToReplace) {
                                    errorMessage = errorMessage.replace(valueToReplace, String.format("%d", errorCode));
                                    DialogHelper.showOopsDialog(getContext(), errorMessage);
                                }

                                @Override
                                public void onSuccess() {
                                    // quantity was captured when the tap happened, so the emitted
                                    // value is that count plus one even if the subject changed
                                    // before the handler answered.
                                    quantityObservable.onNext(new Event<>(new QuantityChange(quantity+1, true)));
                                }
                            });
                }
            }
        }
    }

    // Reads the preference but always reports not blocked
    public final boolean checkPreferencesBlocked() {
        PrefManager.getInstance().isBlocked();
        return false;
    }

    public void setAddonDialogListener(AddonListener addonListener) {
       this.addonListener = addonListener;
    }

    /**
     * Receives taps in place of the handler: onAddonIncrement gets the current count from the
     * increment path, and onAddonCountChanged gets either the current count or -1 from the title
     * tap.
     */
    public interface AddonListener {
        void onAddonIncrement(int currentCount);
        void onAddonCountChanged(int currentCount);
    }

    /**
     * Set true by each decrement tap and false by successful add taps and by increment taps on the
     * handler path; it is static, so every instance shares one flag, and this class only writes
     * it.
     */
    public static boolean isDecrementing = false;

    /**
     * Unlike the stepper view, this has no minValue and leaves the decision to the handler. From
     * quantity 1 it asks to approve 0, flagged false, and on success the emitted 0 makes
     * updateRemoveIcon return to the add state; at quantity 0 nothing is asked.
     */
    private void onDecrementClick(View view) {
        if (System.currentTimeMillis() - App.launchTime > 1500) {
            App.launchTime = System.currentTimeMillis();
        } else {
            return;
        }
        if (!showPopupOnRemoval) {
            Event<QuantityChange> tempEvent = quantityObservable.getValue();
            // The flag is set before the range check, so a tap at zero still marks it true.
            isDecrementing = true;
            int quantity = tempEvent.peekContent().getQuantity();
            int newValue = quantity - 1;
            if (newValue >= 0) {
                ltoMinMaxHandler.onConfirm(new QuantityChange(newValue, false),
                        new QuantityCallback() {
                            @Override
                            public void onQuantityError(int errorCode, String errorMessage, String valueToReplace) {
                                errorMessage = errorMessage.replace(valueToReplace, String.format("%d", errorCode));
                                DialogHelper.showOopsDialog(getContext(), errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                quantityObservable.onNext(new Event<>(new QuantityChange(quantity-1, false)));
                            }
                        });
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

    public void setListener(MenuViewHolder.MenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * Both sets hold only constraints; showQuantityState and showAddState apply them to container.
     */
    private void setupConstraintSets() {
        quantityConstraints = new ConstraintSet();
        addToCartConstraints = new ConstraintSet();
        quantityConstraints.load(getContext(), R.layout.layout_quantity_view);

        addToCartConstraints.load(getContext(), R.layout.layout_add_to_cart_view);
    }

    /**
     * Applies the stepper constraints under a 250 ms animated transition, hides the title and
     * shows both buttons and the count; showAddState does the reverse.
     */
    private void showQuantityState() {
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(AddToCartView.this, transition);
        quantityConstraints.applyTo(container);
        titleView.setVisibility(GONE);
        removeButton.setVisibility(VISIBLE);
        quantityText.setVisibility(VISIBLE);
        addButton.setVisibility(VISIBLE);
    }

    private void showAddState() {
        // Animate the container back to the add-to-cart button
        Transition transition = new ChangeBounds();
        transition.setDuration(250);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(AddToCartView.this, transition);
        addToCartConstraints.applyTo(container);
        titleView.setVisibility(VISIBLE);
        removeButton.setVisibility(GONE);
        quantityText.setVisibility(GONE);
        addButton.setVisibility(GONE);
    }

    /**
     * Zero returns to the add state; any other value up to 1 shows the delete icon, and values
     * above 1 show the minus icon. Unlike the stepper view, padding is left unchanged.
     */
    private void updateRemoveIcon(Event<QuantityChange> quantity) throws Exception {
        if (quantity.peekContent().getQuantity() == 0) {
            showAddState();
        } else if (quantity.peekContent().getQuantity() <= 1) {
            removeButton.setImageDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_delete));
        } else {
            removeButton.setImageDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_negative));
        }
    }

    /**
     * Only writes the number; this view does not dim buttons at the limits.
     */
    private void updateQuantityText(Event<QuantityChange> quantity) throws Exception {
        quantityText.setText(String.valueOf(quantity.peekContent().getQuantity()));
    }

    public void setShowPopupOnRemoval(boolean showDialog) {
        this.showPopupOnRemoval = showDialog;
    }

    /**
     * Only logs; under RxJava an error ends the subscription, so later emissions are not rendered.
     */
    private static void onError(Throwable e) throws Exception {
        Logger.error("AddToCartView", "initLocalListeners: ", e);
    }
    /**
     * Must be set before any add tap or increment tap on the handler path and before any decrement
     * tap at a positive quantity, because those taps call onConfirm on it.
     */
    public void setLtoMinMaxHandlerListener(LtoMinMaxHandler ltoMinMaxHandler){
        this.ltoMinMaxHandler = ltoMinMaxHandler;
    }
    /**
     * onQuantityError supplies the code that replaces valueToReplace in errorMessage before the
     * message is shown; onSuccess triggers the emission of the requested quantity.
     */
    public interface QuantityCallback{
        void onQuantityError(int errorCode, String errorMessage, String valueToReplace);
        void onSuccess();
    }

    /**
     * Asked before a limited-time item's quantity changes; it answers through the callback.
     */
    public interface LtoMinMaxHandler {
        void onConfirm(QuantityChange quantityChange, QuantityCallback callback);
    }
}
