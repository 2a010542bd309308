/*
 * Watches one order document in a named secondary Firestore instance and turns its arrival, a
 * timeout or an error into OrderStatusCallback events. startListening resets the retry counter,
 * arms a main-thread wait timer and attaches a snapshot listener on user/{userId}/order/{orderId};
 * whichever comes first, usable document data or the timer, tears down the other. Both the wait
 * timer and retry() raise the shared retryCount and compare it with maxRetries to choose between
 * onRetry and onRetryLimitReached. Events are dropped while callback is null, so setCallback
 * belongs before startListening.
 */
package app.shared;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.torlevex.arc.model.OneClickDataInfo;

public final class FirestoreOrderPoller {
    public FirebaseFirestore db;
    public Handler retryApiHandler;
    public Handler waitHandler;
    public Runnable retryApiRunnable;
    public Runnable waitrunnable;
    /**
     * retryCount is reset to zero only by startListening and is raised by the wait and retry
     * runnables; maxRetries is the count given to startListening, or 1 before any call.
     */
    public int retryCount;
    public int maxRetries;
    public OrderStatusCallback callback;
    public EventListener<DocumentSnapshot> eventListner;
    public ListenerRegistration listenerRegistration;
    public FirebaseApp secondaryFireBaseProject;

    public void initFirestore(String fireStoreDBName) {
        if (db == null || secondaryFireBaseProject == null) {
            // FirebaseApp.getInstance throws IllegalStateException when no app was initialized
            // under this name, so the secondary project must be set up before the poller is built.
            secondaryFireBaseProject = FirebaseApp.getInstance(fireStoreDBName);
            db = FirebaseFirestore.getInstance(secondaryFireBaseProject);
        }
    }

    public FirestoreOrderPoller(String fireStoreDBName) {
        maxRetries = 1;
        initFirestore(fireStoreDBName);
    }

    public void scheduleRetry(long delaySeconds) {
        // An already created retry runnable is posted again instead of being replaced.
        if (retryApiHandler != null && retryApiRunnable != null) {
            retryApiHandler.postDelayed(retryApiRunnable, delaySeconds * 1000);
            return;
        }
        retryApiHandler = new Handler(Looper.getMainLooper());
        // Runs on the main thread after the delay (seconds times 1000, e.g. 5 gives 5000 ms); it
        // counts one attempt and calls onRetry only while the count stays within maxRetries,
        // otherwise it does nothing.
        retryApiRunnable = () -> {
            retryCount++;
            if (retryCount <= maxRetries) {
                if (callback != null) callback.onRetry();
            }
        };
        retryApiHandler.postDelayed(retryApiRunnable, delaySeconds * 1000);
    }

    public void scheduleWait(long delaySeconds) {
        // An already created wait runnable is posted again instead of being replaced.
        if (waitHandler != null && waitrunnable != null) {
            waitHandler.postDelayed(waitrunnable, delaySeconds * 1000);
            return;
        }
        waitHandler = new Handler(Looper.getMainLooper());
        // Timeout path: the listener is detached first so no further snapshots reach this poller
        // after the decision. With maxRetries 2, the first two timeouts give retryCount 1 and 2
        // and call onRetry; a third gives 3 and calls onRetryLimitReached.
        waitrunnable = () -> {
            removeListener();
            retryCount++;
            if (callback != null && retryCount <= maxRetries) {
                callback.onRetry();
            } else {
                if (callback != null) callback.onRetryLimitReached();
            }
        };
        waitHandler.postDelayed(waitrunnable, delaySeconds * 1000);
    }

    public void startListening(String orderId, int delay, int count, String userId) {
        maxRetries = count;
        retryCount = 0;
        // Clearing the previous listener and pending timer first keeps an earlier order's
        // snapshots and timeout from reaching the callback for this one.
        removeListener();
        cancelWait();
        // With an empty orderId the method ends after the reset, so no timer is armed and no
        // listener is attached.
        if (TextUtils.isEmpty(orderId)) return;
        // The timer is armed before any listener exists, so with an empty userId only the timeout
        // path can ever fire.
        scheduleWait(delay);
        eventListner = (documentSnapshot, e) -> {
            // Only an existing snapshot that maps to OneClickDataInfo ends the wait; a missing
            // document leaves listener and timer running. A redirection URL takes priority over
            // the lightning-pay flag, and if neither is set nothing is reported.
            if (documentSnapshot != null && documentSnapshot.exists()) {
                OneClickDataInfo oneClickDataInfo = documentSnapshot.toObject(OneClickDataInfo.class);
                if (oneClickDataInfo != null) {
                    removeListener();
                    cancelWait();
                    if (!TextUtils.isEmpty(oneClickDataInfo.getNoonpayRedirectionUrl())) {
                        if (callback != null) {
                            callback.onRedirectionUrl(oneClickDataInfo.getNoonpayRedirectionUrl());
                        }
                    } else if (oneClickDataInfo.getLightningPayEnable()) {
                        if (callback != null) {
                            callback.onLightningPayEnabled();
                        }
                    }
                }
            }
            // Errors are reported separately from the data branch and leave the listener and timer
            // in place.
            if (e != null) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        };
        if (!TextUtils.isEmpty(userId)) {
            listenerRegistration = db.collection("user").document(userId)
                    .collection("order").document(orderId)
                    .addSnapshotListener(eventListner);
        }

    }
    public void setCallback(OrderStatusCallback callback) {
        this.callback = callback;
    }

    public void removeListener(){
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    public void cancelWait() {
        if ((waitHandler != null)) {
            waitHandler.removeCallbacks(waitrunnable);
        }
    }

    public void cancelRetry() {
        if ((retryApiHandler != null) && (retryApiRunnable != null)) {
            retryApiHandler.removeCallbacks(retryApiRunnable);
        }
    }

    /**
     * Drops the listener and any pending retry, then reports the limit when retryCount equals
     * maxRetries or schedules the retry runnable after delay seconds. If retryCount has already
     * passed maxRetries, the equality test fails and the scheduled runnable raises the count
     * without calling back.
     */
    public void retry(long delay) {
        removeListener();
        cancelRetry();
        if(maxRetries == retryCount) {
            if (callback != null) callback.onRetryLimitReached();
        }else{
            scheduleRetry(delay);
        }
    }
}
