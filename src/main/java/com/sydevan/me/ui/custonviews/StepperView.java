/*
 * A quantity picker with add and remove buttons, whose current count lives in a BehaviorSubject.
 * Button taps emit new Event values. One subscription made in initView copies each value into the
 * quantity text, and other code can observe the same subject. The add button stops at maxValue and
 * the remove button stops at zero. When enabled, a confirmation sheet must be accepted before the
 * last item is removed.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.data.model.Event;
import com.hardees.uae.R;

import com.sydevan.me.util.DialogHelper;
import app.shared.Logger;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

public class StepperView extends ConstraintLayout implements DialogHelper.ConfirmListener {

    public AppCompatImageView addButton, removeButton;
    public TextView quantityView;
    public AppCompatTextView titleView;
    /**
     * The initializer also assigns quantityEvent, so that field holds the same Event object as the
     * subject's starting value of zero.
     */
    public BehaviorSubject<Event<Integer>> quantitySubject = BehaviorSubject.createDefault(quantityEvent = new Event<>(0));

    public Event<Integer> quantityEvent;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public int maxValue = 1000;
    public String productImage;

    public boolean emptyDialogEnabled = false;

    public StepperView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public StepperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public StepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    /**
     * Reads the displayed text rather than the subject, so it returns the last value the
     * subscription wrote.
     */
    public int getQuantity() {

        return Integer.parseInt(quantityView.getText().toString().trim());
    }

    public BehaviorSubject<Event<Integer>> getQuantityObservable() {
        return quantitySubject;
    }

    /**
     * Changes the shared quantityEvent and emits it again, whereas the buttons emit new Event
     * objects.
     */
    public void setQuantity(int quantity) {
        quantityEvent.setData(quantity);
        quantitySubject.onNext(quantityEvent);
    }


    public void initView(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);

        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        ConstraintLayout container = findViewById(R.id.container);

        // Subscribing here, after the views are found, matters because the BehaviorSubject replays
        // its latest value at once, so the text shows 0 right away.
        initLocalListeners();

        titleView.setOnClickListener(v -> {

        });
        addButton.setOnClickListener(v -> {
            int currentValue = quantitySubject.getValue().peekContent();
            // With maxValue at 1000, a count of 999 becomes 1000 and further taps are ignored.
            if (currentValue < maxValue) {
                quantitySubject.onNext(new Event<>(++currentValue));
            }
        });
        removeButton.setOnClickListener(v -> {
            int currentValue = quantitySubject.getValue().peekContent();
            if (currentValue > 0) {
                // When the dialog is enabled, going from 1 to 0 is deferred to onPositiveBtnClick,
                // which does the decrement once the user confirms.
                if (currentValue == 1 && emptyDialogEnabled) {
                    DialogHelper.showRemoveItemSheet(context, productImage, this);
                } else
                    quantitySubject.onNext(new Event<>(--currentValue));

            }
        });

        quantityEvent.getData();


    }


    public final void initLocalListeners() {

        compositeDisposable.add(
                quantitySubject
                        .doOnNext(integers -> {

                        })
                        .doOnSubscribe(disposable -> {
                        })
                        .subscribe(
                                event -> {

                                    quantityView.setText(event.peekContent().toString());

                                },
                                throwable -> Logger.error("AddToCartView", "initLocalListeners: ", throwable)
                        )
        );
    }

    /**
     * The sheet is shown only when the count is 1, so confirming normally emits 0.
     */
    @Override
    public void onPositiveBtnClick() {
        int currentValue = quantitySubject.getValue().peekContent();
        quantitySubject.onNext(new Event<>(--currentValue));
    }

    @Override
    public void onNegativeBtnClick() {

    }

    public void setEmptyDialogEnabled(boolean emptyDialogEnabled) {
        this.emptyDialogEnabled = emptyDialogEnabled;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue){}
    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}
