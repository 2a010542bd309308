package com.sydevan.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.MasterKey;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.CacheManager;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.AppSession2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import localserver.LocalServer;

/**
 * Runs the app the way a phone would under Robolectric: the local server answers the backend,
 * the main looper runs, and each activity the app starts is started in turn.
 */
public final class AppRun {

    /** The activities this run has started that the system has not destroyed. */
    private final List<ActivityController<? extends Activity>> alive = new ArrayList<>();
    /** Each activity started for a result: the activity that started it and the intent it was started with. */
    private final Map<Activity, Asked> askedBy = new IdentityHashMap<>();

    private record Asked(Activity caller, Intent request) {}

    public final LocalServer server;
    public Activity current;
    /** Whether activities the app starts are started too. */
    public boolean follow = true;

    public AppRun() throws Exception {
        // A run is a fresh app process: ButterKnife's click debounce (a static flag that a runnable it posts turns back
        // on) starts on, as it does there; a test whose looper was reset with that runnable still queued leaves it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        AppPreferences.getInstance().setMapsBaseUrl(server.baseUrl());
        // The app's own API clients are built afresh on this run's server, as in a new process (an earlier run's
        // clients would send this run's calls, e.g. the OTP request, to that run's server).
        ApiManager.resetInstance();
        // The loyalty SDK's too (its lazy holder keeps the client it built, on the base URL of the run that first asked),
        // and its settings (those of the run that first asked, on that run's application).
        Field loyaltyHolder = com.pelrolia.sdk.data.remote.ApiManager.Instance.class.getDeclaredField("apiManagerInstance$delegate");
        loyaltyHolder.setAccessible(true);
        Field loyalty = loyaltyHolder.get(null).getClass().getDeclaredField("_value");
        loyalty.setAccessible(true);
        loyalty.set(loyaltyHolder.get(null), new com.pelrolia.sdk.data.remote.ApiManager());
        Field loyaltySettings = LoyaltyPrefManager.Instance.class.getDeclaredField("manager");
        loyaltySettings.setAccessible(true);
        loyaltySettings.set(null, null);
        // Its database too: an earlier test may have closed the app-wide one (whose LiveData then never updates);
        // App.onCreate found it set, so it is opened here for this run, and the cache over it is made anew.
        DbHelper.instance = null;
        CacheManager.instance = null;
        DbHelper.init(app);
        // The app's resource holders too: an earlier run's keep that run's application, in its language.
        // The menu session too, whose cart lines follow the database it first read (an earlier run's cart).
        for (Field holder : new Field[] {AppResources.class.getDeclaredField("instance"), ThemeResources.class.getDeclaredField("INSTANCE"),
                AppSession.class.getDeclaredField("instance")}) {
            holder.setAccessible(true);
            holder.set(null, null);
        }
        // The app-wide menu status keeps no screen of an earlier run as an observer (those screens are never destroyed
        // here; one would show its progress dialog on its old window when this run's menu loads).
        LiveData<?> menuStatus = AppContainer.getInstance().getMenuStatusLiveData();
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        observers.set(menuStatus, new SafeIterableMap<>());
        Field active = LiveData.class.getDeclaredField("mActiveCount");
        active.setAccessible(true);
        active.setInt(menuStatus, 0);
        // Nor do the personalisation answers (an earlier run's cart would answer this run's upsell).
        Field results = ApiTracker.class.getDeclaredField("results");
        results.setAccessible(true);
        ((java.util.Map<?, ?>) results.get(null)).clear();
        // The host has no Android Keystore: with its stand-in the partner settings App could not
        // open are opened here.
        HostKeyStore.install();
        SolmeNoPrefManager.INSTANCE.initPelroliaPreferenceManager(app,
                new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build());
        SolmeNoPrefManager.INSTANCE.saveBaseUrl(server.baseUrl() + "partner/");
        AppSession2.INSTANCE.setSiteCoreUrl(server.baseUrl() + "sitecore/");
    }

    /** Starts the manifest's launcher activity, with the given intent's action, data and extras. */
    public Activity launch(Intent extras) {
        // The app started again: the activities of its earlier start are gone.
        destroy(false);
        Intent intent = launcher();
        if (extras != null) {
            intent.setAction(extras.getAction() != null ? extras.getAction() : intent.getAction());
            intent.setData(extras.getData());
            intent.putExtras(extras);
        }
        return start(intent);
    }

    /** Whether the build holds the activity the intent names. */
    public static boolean inBuild(Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            alive.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone turns: the system recreates the activity with the screens on it, and the new one stands in its place. */
    public void turnThePhone(Activity activity) {
        for (ActivityController<? extends Activity> controller : alive) {
            if (controller.get() != activity) continue;
            current = null; // until the new screen stands
            controller.recreate();
            current = controller.get();
            return;
        }
        throw new IllegalStateException(activity + " is not running");
    }

    /**
     * Lets the phone's clock run for the given time in steps of 100 ms, giving the server's
     * answers real time to arrive; activities the app starts are started.
     */
    public void run(long millis, Screens screens) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (follow) {
                Application app = RuntimeEnvironment.getApplication();
                Intent next = shadowOf(app).getNextStartedActivity();
                // Robolectric logs each start twice, in step: the intent, and the intent with its request code (-1: no result asked).
                ShadowActivity.IntentForResult asked = next == null ? null : shadowOf(app).getNextStartedActivityForResult();
                if (next != null && next.getComponent() != null) {
                    Activity caller = top();
                    Activity started = clear(next);
                    if (started == null) started = start(next);
                    if (asked != null && asked.intent == next && asked.requestCode >= 0) askedBy.put(started, new Asked(caller, next));
                }
            }
            if (screens != null) screens.record(current);
            destroy(true);
        }
    }

    /**
     * As the system does for a start's flags: a new task started clear ends every activity of the old one; a clear-top
     * start ends those above the running activity it names, and that one too unless it is single-top, when it takes
     * the intent itself (answered) and no new one starts (null answered). They are destroyed at the step's end.
     */
    private Activity clear(Intent intent) {
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : alive) controller.get().finish();
            return null;
        }
        // The manifest's singleTask: the running instance comes forward with the intent, as a clear-top start does.
        boolean singleTask = launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && !singleTask) return null;
        for (int i = alive.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> target = alive.get(i);
            if (target.get().isFinishing() || !target.get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (ActivityController<? extends Activity> above : alive.subList(i + 1, alive.size())) above.get().finish();
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && launchMode(intent) == ActivityInfo.LAUNCH_MULTIPLE) {
                target.get().finish();
                return null;
            }
            target.newIntent(intent);
            current = target.get();
            return current;
        }
        return null;
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** The activity on top: the last started that is alive and not finishing (the one a start for a result comes from). */
    private Activity top() {
        for (int i = alive.size() - 1; i >= 0; i--) {
            if (!alive.get(i).get().isFinishing()) return alive.get(i).get();
        }
        return null;
    }

    /**
     * The system destroys each activity that has finished (or, when the app is started again, every one): a splash
     * left playing its video would take the app home again at each state change of its player. An activity started
     * for a result hands its result to the activity that started it, once, if that one is still alive, as the system
     * does before resuming it.
     */
    private void destroy(boolean finishedOnly) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(alive)) {
            Activity activity = controller.get();
            if (finishedOnly && !activity.isFinishing()) continue;
            alive.remove(controller);
            controller.pause();
            Asked asked = askedBy.remove(activity);
            if (finishedOnly && asked != null && asked.caller() != null && !asked.caller().isFinishing()
                    && alive.stream().anyMatch(c -> c.get() == asked.caller())) {
                shadowOf(asked.caller()).receiveResult(asked.request(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            controller.stop().destroy();
        }
    }

    /**
     * Leaves the server up for the rest of the test JVM: the app's lazily built clients (the partner SDK's
     * ApiManager, the rider SDK's) keep the address they were built with, as in one app process, and later
     * tests would otherwise reach a closed port through them.
     */
    /**
     * From the launcher by taps, as a new user signs in: Login, the number, the terms, the OTP the server sent, a new
     * profile saved, the offer of a second login declined. Answers the home host.
     */
    public Activity signInByTaps(String phone, String name, String email) throws Exception {
        launch(null);
        run(3_000, null);
        click(current.findViewById(R.id.tv_login));
        run(3_000, null);
        return signInOnLoginScreen(phone, name, email);
    }

    /** On the OTP screen: the code typed into its four boxes, then Verify. */
    public void enterOtp(String otp) throws InterruptedException {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
        click(current.findViewById(R.id.bt_verify));
        run(4_000, null);
    }

    /** On the login screen, by taps: the number, the terms, the OTP the server sent, a new profile saved (unless the server holds one), "No thanks". */
    public Activity signInOnLoginScreen(String phone, String name, String email) throws Exception {
        ((EditText) current.findViewById(R.id.et_mobile_number)).setText(phone);
        click(current.findViewById(R.id.bt_select));
        run(3_000, null);
        acceptTerms();
        enterOtp(server.lastOtp(phone));
        // A returning user (their profile the server's) goes on to the home with no profile screen.
        if (current.findViewById(R.id.et_name) != null) {
            ((EditText) current.findViewById(R.id.et_name)).setText(name);
            ((EditText) current.findViewById(R.id.et_email)).setText(email);
            click(current.findViewById(R.id.bt_save));
            run(4_000, null);
        }
        if (current.findViewById(R.id.btn_no_thanks) != null) {
            click(current.findViewById(R.id.btn_no_thanks));
            run(2_000, null);
        }
        return current;
    }

    /**
     * Until done: 100 ms of real time, then the given time of the phone's clock, at most tries times; for answers that
     * come over the network or from the database's own threads.
     */
    public void runUntil(BooleanSupplier done, int tries, long millis) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            run(millis, null);
        }
    }

    /**
     * The app started again from the launcher by a user past the login (signed in, or a guest): until its home shows,
     * as the splash's calls are answered in real time. Answers the home host.
     */
    public Activity startAgain() throws InterruptedException {
        launch(null);
        runUntil(() -> current instanceof HardeesHomeActivity, 40, 200);
        run(3_000, null);
        return current;
    }

    /** The server's config kept, as the splash keeps it (the current country's switches are read from it). */
    public void keepConfig() throws Exception {
        AppContainer.getInstance().saveConfig(ApiManager.getInstance().apiClient.hitConfigAPI().execute().body().getData(), AppPreferences.getInstance().getLanguage(), true);
    }

    /**
     * The device is at that point: its fused location answers with it (the served client has no Play services to ask under
     * Robolectric), as the app's location provider asks it.
     */
    public static void deviceAt(Activity host, double latitude, double longitude) throws Exception {
        Location device = new Location("fused");
        device.setLatitude(latitude);
        device.setLongitude(longitude);
        LocationProvider provider = new LocationProvider(host);
        provider.setFusedClient((FusedLocationProviderClient) Proxy.newProxyInstance(AppRun.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> method.getName().equals("getLastLocation")
                        ? Tasks.forResult(device) : method.getName().equals("hashCode") ? 0 : Tasks.forResult(null)));
        Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, provider);
    }

    public void stop() {
    }

    /** On the splash video screen: the country sheet, the given country picked, Done. */
    public void pickCountry(String country) throws InterruptedException {
        click(current.findViewById(R.id.tv_change_country));
        run(500, null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(find(sheet, country));
        click(find(sheet, "Done"));
        run(1000, null);
    }

    /** On the login screen after Get OTP (or a social login): the terms sheet's box ticked and its button tapped. */
    public void acceptTerms() throws InterruptedException {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet.findViewById(R.id.check_user_consent));
        click(sheet.findViewById(R.id.btn_positive));
        run(3000, null);
    }

    /** On the home host: its menu button, then the side menu's row of that text tapped. */
    public void openSideMenuRow(Activity host, String row) throws InterruptedException {
        click(host.findViewById(R.id.iv_menu));
        run(1_000, null);
        click(find(scrollTo(host.findViewById(R.id.rv_side_menu), row), row));
    }

    /**
     * A row below the fold: the list swiped up until the text shows (a visible part of it inside the window, not only laid
     * out at the list's edge), by half its height a swipe (no row passes unseen). Answers the list.
     */
    public View scrollTo(View list, String text) throws InterruptedException {
        for (int i = 0; i < 40 && (find(list, text) == null || !find(list, text).getGlobalVisibleRect(new android.graphics.Rect())); i++) {
            list.scrollBy(0, Math.max(1, Math.min(200, list.getHeight() / 2)));
            run(100, null);
        }
        return list;
    }

    /**
     * A list under a folding header (the home's) flung up as a finger flicks it, the header folding away first, until the
     * view of that id has a visible part in the window. Answers the view.
     */
    public View flingTo(RecyclerView list, int id) throws InterruptedException {
        for (int i = 0; i < 8 && (list.findViewById(id) == null || !list.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect())); i++) {
            list.fling(0, 1_500);
            run(1_000, null);
        }
        return list.findViewById(id);
    }

    /** The activity, its shown fragments and the texts visible on it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : shown(((FragmentActivity) activity).getSupportFragmentManager().getFragments())) {
                out.append(" > ").append(fragment.getClass().getSimpleName());
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        out.append("\n  texts: ").append(texts);
        return out.toString();
    }

    /** The texts visible under view (a screen's own, without those of the screens it covers). */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static List<Fragment> shown(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && fragment.isVisible()) {
                out.add(fragment);
                out.addAll(shown(fragment.getChildFragmentManager().getFragments()));
            }
        }
        return out;
    }

    /** The web view under view. */
    public static android.webkit.WebView findWeb(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under view whose text is exactly text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, as a finger on it reaches the nearest view that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /**
     * A finger's tap on the view, which must be shown, enabled and have a visible part inside its window (not 0 px, not
     * below the window or scrolled out of its list): else the test fails here rather than clicking through.
     */
    public static void click(View view) {
        if (view == null || !view.isShown() || !view.isEnabled() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new AssertionError("A tap can't reach " + view + (view == null ? "" : !view.isShown() ? ": not shown"
                    : !view.isEnabled() ? ": disabled" : ": no visible part in its window"));
        }
        view.performClick();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints each new screen and writes its picture to target/screens/. */
    public static final class Screens {
        private String last;
        private int count;

        public void record(Activity activity) {
            if (activity == null) return;
            String screen = describe(activity);
            if (screen.equals(last)) return;
            last = screen;
            count++;
            System.out.println("SCREEN " + count + ": " + screen);
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() == 0 || root.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", count, activity.getClass().getSimpleName()));
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
