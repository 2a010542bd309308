package com.sydevan.me;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.TimeUnit;

import app.shared.ApiManager;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The earlier test's app process ends before the next test's app is made, as a killed process does on a phone: a new
 * process never receives the old one's answers. Robolectric calls this before each test, before it empties the main
 * looper and creates the Application. The calls the app's API clients still have in flight are cancelled and waited
 * for (a Retrofit callback is posted to the main looper before its call counts as finished, so Robolectric drops it
 * with the rest of the earlier test's queue), and the earlier process's Rx work posts nothing more to the main thread.
 */
public final class ProcessEnd implements TestEnvironmentLifecyclePlugin {

    /** The running process's main-thread scheduler (each Rx chain keeps the one it was built with). */
    private static MainThread main;

    @Override
    public void onSetupApplicationState() {
        if (main != null) main.end();
        main = new MainThread();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> main);
        ApiManager api = ApiManager.instance;
        if (api == null) return;
        long deadline = System.currentTimeMillis() + 10_000;
        for (OkHttpClient.Builder clients : new OkHttpClient.Builder[] {api.blobClientBuilder, api.imageClientBuilder,
                api.defaultClientBuilder, api.authClientBuilder}) {
            // Every client a builder builds shares its dispatcher.
            Dispatcher calls = clients.build().dispatcher();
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
