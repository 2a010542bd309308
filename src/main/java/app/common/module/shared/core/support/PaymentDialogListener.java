package app.common.module.shared.core.support;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.HomeActivity;

import java.util.List;

import app.shared.DialogHelper;

/**
 * Listener of the payment-failure dialog shown after a failed payment: a button's action link opens
 * the screen it names, as the home screen's failure dialogs do.
 */
public class PaymentDialogListener implements DialogHelper.FailureActionCallback {
    public final HomeActivity activity;

    public PaymentDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureAction(Attributes attrs, boolean isButtonClicked, List<FailureIdentifier> failureIdentifier) {
        if (attrs != null)
            activity.openActionUrl(attrs.getAction());
    }
}
