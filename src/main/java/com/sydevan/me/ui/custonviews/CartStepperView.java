/*
 * A quantity stepper: add and remove buttons push a new count into a BehaviorSubject, and a
 * subscription made during construction writes each emitted count into the quantity text and swaps
 * the remove button between a delete icon and a minus icon. The subject starts with lastEvent,
 * built from 0. Callers read the stream through getQuantityObservable and seed it with
 * setQuantity. setMaxValue caps the add button, and setEmptyDialogEnabled makes removing the last
 * item ask for confirmation through DialogHelper, whose positive answer arrives in
 * onPositiveBtnClick.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.hardees.uae.R;

import app.shared.AppResources;
import app.shared.AppUtils;
import com.sydevan.me.util.DialogHelper;
import app.shared.Logger;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

public class CartStepperView extends ConstraintLayout implements DialogHelper.ConfirmListener {

    protected AppCompatTextView titleView;
    protected TextView quantityView;
    protected AppCompatImageView addButton;
    protected AppCompatImageView removeButton;
    protected ConstraintLayout container;
    private CompositeDisposable disposables = new CompositeDisposable();
    protected int maxValue = 1000;
    protected boolean minimumOneRequired;
    public boolean emptyDialogEnabled = false;
    protected Event<Integer> lastEvent = new Event<>(0);
    /**
     * Field initialisers run before the constructor body, so the subject already exists when
     * initViews subscribes.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject = BehaviorSubject.createDefault(lastEvent);
    private String productImage;
    protected AddToCartView.LtoMinMaxHandler ltoMinMaxHandler;

    public CartStepperView(Context context) {
        super(context);
        initViews(context, null, 0);
    }


    public void observeQuantity() {
        disposables.add(quantitySubject.doOnNext(quantityEvent -> {
            // Counts of 0 and 1 both show the delete icon with 7dp padding, and from 2 upward the
            // minus icon with 9dp padding.
            if (quantityEvent.peekContent() <= 1) {
                removeButton.setPadding(AppUtils.dpToPixels(7, App.getAppContext()), AppUtils.dpToPixels(7, App.getAppContext()), AppUtils.dpToPixels(7, App.getAppContext()), AppUtils.dpToPixels(7, App.getAppContext()));
                removeButton.setImageDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_delete));
            } else {
                removeButton.setPadding(AppUtils.dpToPixels(9, App.getAppContext()), AppUtils.dpToPixels(9, App.getAppContext()), AppUtils.dpToPixels(9, App.getAppContext()), AppUtils.dpToPixels(9, App.getAppContext()));
                removeButton.setImageDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_negative));

            }
        }).doOnSubscribe(error -> {
        }).subscribe(this::onQuantityChanged, this::catchError));
    }


    private void onQuantityChanged(Event<Integer> quantityEvent) {
        quantityView.setText(quantityEvent.peekContent().toString());

    }

    private void catchError(Throwable throwable) {
        Logger.error("AddToCartView", "initLocalListeners: ", throwable);
    }

    public CartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public CartStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }


    public void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(R.id.container);

        // This must run after removeButton and quantityView are found, because the BehaviorSubject
        // replays its current value to the new subscriber at once and that touches both views.
        observeQuantity();

        titleView.setOnClickListener(view -> {


        });

        addButton.setOnClickListener(view -> {
            int quantity = quantitySubject.getValue().peekContent();
            // With the default cap of 1000, a tap at 999 emits 1000 and a tap at 1000 emits
            // nothing.
            if (quantity < maxValue) {
                quantitySubject.onNext(new Event<>(++quantity));
            }

        });

        removeButton.setOnClickListener(view -> {
            int quantity = quantitySubject.getValue().peekContent();

            // At 0 the tap is ignored. At 1 with the dialog enabled, the count stays unchanged
            // until the sheet is confirmed; otherwise it drops to 0.
            if (quantity > 0) {
                if (quantity == 1) {
                    if (emptyDialogEnabled) {
                        DialogHelper.showRemoveItemSheet(context, productImage, this);
                    } else {
                        quantitySubject.onNext(new Event<>(--quantity));
                    }
                } else {
                    quantitySubject.onNext(new Event<>(--quantity));

                }
            }

        });

        lastEvent.getData();

    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable() {
        return quantitySubject;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    /**
     * Unlike the buttons, this reuses the shared lastEvent object, changing its data and
     * re-emitting that same instance.
     */
    public void setQuantity(int quantity) {
        lastEvent.setData(quantity);
        quantitySubject.onNext(lastEvent);
    }


    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }


    /**
     * Parses the displayed text, so it returns the last count the subscriber wrote there rather
     * than reading the subject.
     */
    public int getQuantity() {
        return Integer.parseInt(quantityView.getText().toString().trim());
    }

    @Override
    public void onPositiveBtnClick() {
        // The remove sheet opens only at a count of 1, so confirming it from that state emits 0.
        quantitySubject.onNext(new Event<>(quantitySubject.getValue().peekContent() - 1));

    }

    @Override
    public void onNegativeBtnClick() {

    }

    public void setLtoMinMaxHandlerListener(AddToCartView.LtoMinMaxHandler ltoMinMaxHandler) {
        this.ltoMinMaxHandler = ltoMinMaxHandler;
    }

    public void setMinValue(int minValue) {
    }
}
