package com.sydevan.me;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.app.ridertrackinglibrary.apiservice.RiderApiService;
import com.solmeno.data.remote.AMRApiManager;
import com.sydevan.personalize.sdk.ObserveSdkApiData;

import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.internal.core.shared.common.inappui.SdkObserver;
import app.shared.ApiManager;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.UNINITIALIZED_VALUE;
import kotlinx.coroutines.CoroutineScopeKt;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import t.tc.mtm.slky.cegcp.inappui.PlacesSearcher;

/**
 * The earlier test's app process ends before the next test's app is made, as a killed process does on a phone: a new
 * process never receives the old one's answers. Robolectric calls this before each test, before it empties the main
 * looper and creates the Application. The calls the app's API clients still have in flight are cancelled and waited
 * for (a Retrofit callback is posted to the main looper before its call counts as finished, so Robolectric drops it
 * with the rest of the earlier test's queue), those of the clients the loyalty, partner-login and rider SDKs and the
 * place search keep for the JVM too, and the earlier process's Rx work posts nothing more to the main thread, nor
 * does its personalisation SDK's.
 */
public final class ProcessEnd implements TestEnvironmentLifecyclePlugin {

    /** The running process's main-thread scheduler (each Rx chain keeps the one it was built with). */
    private static MainThread main;

    /** How the personalisation SDK starts in a process: its holder's first builder. */
    private static Object personalisationStart;

    @Override
    public void onSetupApplicationState() {
        if (main != null) main.end();
        main = new MainThread();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> main);
        startPersonalisationAfresh();
        long deadline = System.currentTimeMillis() + 10_000;
        for (Dispatcher calls : clients()) {
            calls.cancelAll();
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                if (System.currentTimeMillis() > deadline) throw new IllegalStateException("The earlier test's calls did not end: " + calls.runningCalls());
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The personalisation SDK the earlier process built ends, and this process builds its own at its first use. Its
     * answers come to ApiTracker's one collector on the main looper: one left queued there when the earlier test ended
     * is dropped with that looper's queue and keeps the collector waiting for good, and a late one would land in this
     * test's results. The earlier SDK's work is cancelled, what it still posts reaches no collector, and the holder of
     * ApiTracker's SDK builds a new one (new calls, a new collector) on the observer's new scope and stream.
     */
    private static void startPersonalisationAfresh() {
        try {
            Lazy<?> sdk = (Lazy<?>) field(ApiTracker.class, "sdk$delegate").get(null);
            if (personalisationStart == null) personalisationStart = field(sdk.getClass(), "initializer").get(sdk);
            if (!sdk.isInitialized()) return;
            SdkObserver observer = (SdkObserver) field(ApiTracker.class, "observer").get(null);
            // The earlier SDK's answers still on their way (those its cancelled calls report too) go to an observer no one collects.
            field(ObserveSdkApiData.class, "sdkObserver").set(sdk.getValue(), new SdkObserver());
            CoroutineScopeKt.cancel(observer.scope(), null);
            SdkObserver fresh = new SdkObserver();
            for (String part : new String[] {"scope", "flow"}) field(SdkObserver.class, part).set(observer, field(SdkObserver.class, part).get(fresh));
            field(sdk.getClass(), "initializer").set(sdk, personalisationStart);
            field(sdk.getClass(), "_value").set(sdk, UNINITIALIZED_VALUE.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dispatchers of the API clients the earlier process built (none before the first test). */
    private static List<Dispatcher> clients() {
        List<Dispatcher> clients = new ArrayList<>();
        try {
            ApiManager api = ApiManager.instance;
            if (api != null) {
                for (OkHttpClient.Builder builder : new OkHttpClient.Builder[] {api.blobClientBuilder, api.imageClientBuilder,
                        api.defaultClientBuilder, api.authClientBuilder}) {
                    // Every client a builder builds shares its dispatcher.
                    clients.add(builder.build().dispatcher());
                }
            }
            // The loyalty SDK's service, once its lazy holder has built it (read without building it).
            Lazy<?> loyalty = (Lazy<?>) field(com.pelrolia.sdk.data.remote.ApiManager.Instance.class, "apiManagerInstance$delegate").get(null);
            if (loyalty.isInitialized()) clients.add(callsOf(((com.pelrolia.sdk.data.remote.ApiManager) loyalty.getValue()).getPelroliaService()));
            // The partner-login SDK's service on the partner base URL it was last built for.
            Pair<?, ?> partner = (Pair<?, ?>) field(AMRApiManager.class, "built").get(null);
            if (partner != null) clients.add(callsOf(partner.getSecond()));
            // The rider SDK's, from the Koin the first App started (its single is built here if no screen asked for it yet).
            if (GlobalContext.INSTANCE.getOrNull() != null) clients.add(callsOf(KoinJavaComponent.get(RiderApiService.class)));
            // The place search stand-in's.
            clients.add(((OkHttpClient) field(PlacesSearcher.class, "CLIENT").get(null)).dispatcher());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return clients;
    }

    /** The dispatcher of the client a Retrofit service sends through (Retrofit keeps it out of the service's reach). */
    private static Dispatcher callsOf(Object service) throws ReflectiveOperationException {
        InvocationHandler handler = Proxy.getInvocationHandler(service);
        return ((OkHttpClient) ((Retrofit) field(handler.getClass(), "this$0").get(handler)).callFactory()).dispatcher();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The main thread's Rx scheduler of one process: once the process has ended, its work is posted no more. */
    private static final class MainThread extends Scheduler {
        private boolean ended;

        synchronized void end() {
            ended = true;
        }

        @Override
        public Worker createWorker() {
            Worker looper = AndroidSchedulers.from(Looper.getMainLooper()).createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    synchronized (MainThread.this) {
                        return ended ? Disposables.disposed() : looper.schedule(run, delay, unit);
                    }
                }

                @Override
                public void dispose() {
                    looper.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return looper.isDisposed();
                }
            };
        }
    }
}
