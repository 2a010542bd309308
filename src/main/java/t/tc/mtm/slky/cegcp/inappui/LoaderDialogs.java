package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Builds and shows the loader dialogs: a looping animation from the app's assets on a clear
 * window.
 */
public final class LoaderDialogs {

    private LoaderDialogs() {
    }

    public static Dialog showLoader(Activity activity, String animationAsset) {
        return showBackgroundLoader(activity, false, animationAsset);
    }

    public static Dialog showBackgroundLoader(Activity activity, boolean cancelable, String animationAsset) {
        LottieAnimationView animationView = new LottieAnimationView(activity);
        animationView.setAnimation(animationAsset);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(animationView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }
}
