/*
 * Uploads stored events for one transport context to its backend and records the outcome.
 * uploadAsync hands runUpload to the executor. runUpload runs a store step under the synchronizer,
 * then either uploads or, when no network is connected, runs a different synchronized task. upload
 * gets the batch through the synchronizer, sends it, and then passes the response, batch and
 * attempt number to another task run under the synchronizer. onUploadResult uses the response
 * status to choose between rescheduling, recording a next-request time and starting a fresh
 * schedule.
 */
package app.shared;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class DataUploader {
    public final Context context;
    public final dh2 backendRegistry;
    public final wi2 eventStore;
    public final ti2 scheduler;
    public final Executor executor;
    public final dk2 synchronizer;
    public final ek2 clock;

    public DataUploader(
            Context context,
            dh2 backendRegistry,
            wi2 eventStore,
            ti2 scheduler,
            Executor executor,
            dk2 synchronizer,
            ek2 clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.synchronizer = synchronizer;
        this.clock = clock;
    }
    /**
     * Returns false when there is no active network or when it is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void upload(final rg2 transportContext, final int attemptNumber) {
        kh2 backend = backendRegistry.b(transportContext.b());
        Iterable<cj2> events =
                (Iterable<cj2>) synchronizer.a(ji2.a(this, transportContext));
        // An empty batch sends nothing and records nothing.
        if (!events.iterator().hasNext()) {
            return;
        }
        BackendResponse response;
        // When no backend is registered for the context's name, the response is set to a fatal
        // error without sending, so the batch still goes through the result step below.
        if (backend == null) {
            ph2.a("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
            response = BackendResponse.fatalError();
        } else {
            ArrayList listEvents = new ArrayList();
            for (cj2 persistedEvent : events) {
                listEvents.add(persistedEvent.b());
            }
            eh2.a newBuilder = eh2.a();
            newBuilder.b(listEvents);
            newBuilder.c(transportContext.c());
            response = backend.a(newBuilder.a());

        }
        synchronizer.a(ki2.a(this, response, events, transportContext, attemptNumber));
    }

    public static Iterable loadPendingEvents(DataUploader uploader, rg2 transportContext) {
        return uploader.eventStore.y(transportContext);
    }
    public static Object onUploadResult(
            final DataUploader uploader,
            BackendResponse backendResponse,
            Iterable iterable,
            rg2 transportContext,
            int attemptNumber) {
        // A transient error reschedules with the next attempt number, so attempt 2 becomes 3.
        // Every other status takes the else branch, including the fatal error set for an unknown
        // backend.
        if (backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.eventStore.N0(iterable);
            uploader.scheduler.a(transportContext, attemptNumber + 1);
        } else {
            uploader.eventStore.p(iterable);
            if (backendResponse.getStatus() == BackendResponse.Status.OK) {
                // Only an OK status records a time, which is the clock's current value plus the
                // server's wait: for example, 10000 + 60000 = 70000.
                uploader.eventStore.D(
                        transportContext, uploader.clock.a() + backendResponse.getNextRequestWaitMillis());
            }
            // When the store reports true for this context, scheduling restarts at attempt 1.
            if (uploader.eventStore.L0(transportContext)) {
                uploader.scheduler.b(transportContext, 1, true);
            }
        }
        return null;
    }

    public void uploadAsync(
            final rg2 transportContext, final int attemptNumber, final Runnable callback) {
        executor.execute(ii2.a(this, transportContext, attemptNumber, callback));
    }

    public static Object rescheduleUpload(
            final DataUploader uploader, rg2 transportContext, int attemptNumber) {
        uploader.scheduler.a(transportContext, attemptNumber + 1);
        return null;
    }

    /**
     * A SynchronizationException reschedules with the next attempt number. The callback runs in
     * finally, so the caller is notified whether the upload ran, was skipped or threw.
     */
    public static void runUpload(
            final DataUploader uploader,
            final rg2 transportContext,
            final int attemptNumber,
            Runnable callback) {
        try {
            uploader.synchronizer.a(li2.a(uploader.eventStore));
            if (!uploader.isNetworkAvailable()) {
                uploader.synchronizer.a(
                        mi2.a(uploader, transportContext, attemptNumber));
            } else {
                uploader.upload(transportContext, attemptNumber);
            }
        } catch (SynchronizationException e) {
            uploader.scheduler.a(transportContext, attemptNumber + 1);
        } finally {
            callback.run();
        }
    }
}
