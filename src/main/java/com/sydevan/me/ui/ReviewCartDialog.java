/*
 * Shows a centered, non-cancelable confirmation dialog whose header, message and two button labels
 * come in through the constructor, and whose button taps are forwarded to a ConfirmListener.
 * onCreateView inflates the layout and binds the annotated views. onViewCreated sizes the window,
 * fills in the texts and observes shared menu status data, so the positive button is disabled and
 * an animation plays while that status reports progress. The dialog never dismisses itself on a
 * tap; the listener decides what happens next.
 */
package com.sydevan.me.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

import app.shared.BaseDialogFragment;
import app.shared.AppContainer;
import app.shared.AppUtils;
import com.sydevan.me.util.DialogHelper;

public class ReviewCartDialog extends BaseDialogFragment {

    public DialogHelper.ConfirmListener listener;
    public String header, message, positiveText, negativeText;
    @BindView(R.id.tv_msg)
    public AppCompatTextView tvMsg;
    @BindView(R.id.btn_explore_menu)
    public AppCompatButton btnExploreMenu;
    @BindView(R.id.tv_dismiss)
    public AppCompatTextView tvDismiss;
    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.lottieAnimation)
    public LottieAnimationView lottieAnimationView;
    public Unbinder unbinder;

    public ReviewCartDialog() {
    }

    /**
     * Note the argument order: negativeText comes before positiveText, and each is assigned to the
     * field of the same name, so swapping the two call arguments swaps the button labels.
     */
    public ReviewCartDialog(DialogHelper.ConfirmListener listener, String header, String message, String negativeText, String positiveText) {
        this.listener = listener;
        this.header = header;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;

    }

    /**
     * Uses bound views, so it only works between onCreateView and unbind. While loading, the
     * positive button is dimmed to half opacity and ignores taps, and the dismiss text stays
     * active.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            lottieAnimationView.playAnimation();
            btnExploreMenu.setAlpha(0.5f);
            btnExploreMenu.setEnabled(false);
        } else {
            lottieAnimationView.pauseAnimation();
            btnExploreMenu.setAlpha(1f);
            btnExploreMenu.setEnabled(true);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_temp_menu_change_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches are both ignored, so closing depends on what the
        // listener does.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Nine tenths of the screen width, truncated: a 1080 pixel screen gives 972.0 and a window
        // width of 972.
        Double width = AppUtils.getScreenWidth() * 0.9;
        wlp.width = width.intValue();
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        tvHeader.setText(header);
        tvMsg.setText(message);
        btnExploreMenu.setText(positiveText);
        tvDismiss.setText(negativeText);
        btnExploreMenu.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveBtnClick();
            }
        });
        tvDismiss.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeBtnClick();
            }
        });
        // Tied to the view lifecycle, so updates stop when the view is destroyed and start again
        // with the next view instead of touching released bindings.
        AppContainer.getInstance().getMenuStatusLiveData().observe(getViewLifecycleOwner(), dataModel -> {
            if (dataModel.getProgress()) {

                setLoading(true);
            } else {
                setLoading(false);
            }
        });
        // Restored by the system, the dialog has lost its listener and texts, so it is closed.
        if (savedInstanceState != null) {
            dismiss();
        }


    }


}
