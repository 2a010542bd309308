// Stands in for Google Play services' Wallet AutoResolveHelper (Google Pay, not served here): the
// stand-in payment task always fails as cancelled, so the activity gets RESULT_CANCELED for the
// request code, as after a closed payment sheet.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            try {
                activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                        .send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException ignored) {
            }
        });
    }
}
