/*
 * Builds the in-app dialog view from the current notification. It inflates either the tablet or
 * the default layout, then fills in the background colour, the media image, the title, the
 * message, up to two buttons and the close button. The final size of the overlay is set only after
 * the first layout pass. For orientation 1 an inline listener calls the inherited resize methods.
 * For orientation 2 a LayoutAdjuster does the work. Both listeners reach the overlay through the
 * static getOverlayLayout accessor.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clevertap.android.sdk.customviews.CloseImageView;
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia;

import java.util.ArrayList;

public class InAppDialogFragment extends BaseInAppFragment {
    public RelativeLayout overlayLayout;

    /**
     * Returns true only when DeviceUtils reports device type 2.
     */
    public boolean isTabletDevice(Context context) {
        return DeviceUtils.getDeviceType(context) == 2;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view2;
        final ArrayList arrayList = new ArrayList();
        // The tablet layout is used when W() holds and the fragment is in tablet layout, or when
        // S() holds and the device type is 2; in every other case the default layout is used.
        if ((inAppNotification.W() && isTabletLayout()) || inAppNotification.S() && isTabletDevice(inflater.getContext())) {
            view2 = inflater.inflate(InAppLayouts.tabletLayout, viewGroup, false);
        } else {
            view2 = inflater.inflate(InAppLayouts.defaultLayout, viewGroup, false);
        }
        final FrameLayout frameLayout = view2.findViewById(InAppViewIds.inAppRootLayout);
        final CloseImageView closeImageView = frameLayout.findViewById(199272);
        this.overlayLayout = frameLayout.findViewById(InAppViewIds.inapp_layout_dell);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // and that would abort view creation.
        this.overlayLayout.setBackgroundColor(Color.parseColor(inAppNotification.f()));
        int i2 = this.currentOrientation;
        if (i2 == 1) {
            // Sizes measured during the first global layout are needed to resize the overlay, so
            // the resizing waits for that callback and is not done here.
            this.overlayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getOverlayLayout(InAppDialogFragment.this).getLayoutParams();
                    // Once the double negations are removed, this reads (W && tablet layout) || (S
                    // && tablet device); that case and the final else both call resizeLayout, and
                    // resizeTabletLayout runs only when the first test fails and isTabletLayout is
                    // true.
                    if (!(!InAppDialogFragment.this.inAppNotification.W() || !InAppDialogFragment.this.isTabletLayout()) || !(!InAppDialogFragment.this.inAppNotification.S() || !InAppDialogFragment.this.isTabletDevice(inflater.getContext()))) {
                        InAppDialogFragment inAppDialogFragment = InAppDialogFragment.this;
                        inAppDialogFragment.resizeLayout(getOverlayLayout(inAppDialogFragment), layoutParams, closeImageView);
                    } else if (InAppDialogFragment.this.isTabletLayout()) {
                        InAppDialogFragment inAppDialogFragment2 = InAppDialogFragment.this;
                        inAppDialogFragment2.resizeTabletLayout(getOverlayLayout(inAppDialogFragment2), layoutParams, closeImageView);
                    } else {
                        InAppDialogFragment inAppDialogFragment3 = InAppDialogFragment.this;
                        inAppDialogFragment3.resizeLayout(getOverlayLayout(inAppDialogFragment3), layoutParams, closeImageView);
                    }
                    // Removing the listener makes the resize run once; if it stayed registered,
                    // every later layout pass would apply the resize again.
                    getOverlayLayout(InAppDialogFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else if (i2 == 2) {
            this.overlayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjuster(this, frameLayout, closeImageView));
        }
        // Media is looked up for the current orientation; when there is none, the image view keeps
        // its inflated content.
        CTInAppNotificationMedia q = inAppNotification.q(this.currentOrientation);
        if (q != null) {
            ImageView imageView = this.overlayLayout.findViewById(InAppViewIds.mediaImage);
            // When the provider returns no bitmap, the content description is still set but the
            // image is left unchanged.
            Bitmap i3 = getImageProvider().i(q.c());
            String a = q.a();
            if (!TextUtils.isEmpty(a)) {
                imageView.setContentDescription(a);
            }
            if (i3 != null) {
                imageView.setImageBitmap(i3);
            }
        }
        LinearLayout linearLayout = this.overlayLayout.findViewById(InAppViewIds.buttonsLayout);
        Button button = linearLayout.findViewById(InAppViewIds.firstButton);
        // The list order, first button then second, makes the buttons' indices match the indices
        // of the notification's buttons in the loop below.
        arrayList.add(button);
        Button button2 = linearLayout.findViewById(InAppViewIds.secondButton);
        arrayList.add(button2);
        TextView textView = this.overlayLayout.findViewById(InAppViewIds.titleText);
        textView.setText(inAppNotification.z());
        textView.setTextColor(Color.parseColor(inAppNotification.A()));
        TextView textView2 = this.overlayLayout.findViewById(InAppViewIds.messageText);
        textView2.setText(inAppNotification.v());
        textView2.setTextColor(Color.parseColor(inAppNotification.w()));
        final ArrayList<CTInAppNotificationButton> i4 = inAppNotification.i();
        // A single notification button always goes into the second slot. In orientation 2 the
        // first slot is GONE and so takes no space. In orientation 1 it is INVISIBLE and keeps its
        // space, so the lone button stays where the second button would be.
        if (i4.size() == 1) {
            int i5 = this.currentOrientation;
            if (i5 == 2) {
                button.setVisibility(View.GONE);
            } else if (i5 == 1) {
                button.setVisibility(View.INVISIBLE);
            }
            setupButton(button2, i4.get(0), 0);
        } else if (!i4.isEmpty()) {
            // Only the first two notification buttons are shown and any others are ignored; with
            // an empty list both buttons keep their inflated state.
            for (int i6 = 0; i6 < i4.size(); i6++) {
                if (i6 < 2) {
                    CTInAppNotificationButton cTInAppNotificationButton = i4.get(i6);
                    setupButton((Button) arrayList.get(i6), cTInAppNotificationButton, i6);
                }
            }
        }
        frameLayout.setBackground(new ColorDrawable(-1157627904));
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The dismissal is reported before the hosting activity is finished.
                InAppDialogFragment.this.notifyDismissed(null);
                InAppDialogFragment.this.getActivity().finish();
            }
        });
        // O() decides whether the close button is shown at all.
        if (!inAppNotification.O()) {
            closeImageView.setVisibility(View.GONE);
        } else {
            closeImageView.setVisibility(View.VISIBLE);
        }
        return view2;
    }

    /**
     * Static accessor that the anonymous layout listener and LayoutAdjuster use to reach the
     * overlay.
     */
    public static RelativeLayout getOverlayLayout(InAppDialogFragment inAppDialogFragment) {
        return inAppDialogFragment.overlayLayout;
    }
}
