/*
 * Abstract base activity that applies the stored language before and during creation, draws edge
 * to edge, pads its content for the system bars, and gives subclasses shared helpers for fragment
 * transactions, cached loader dialogs, toasts, chat support and failure handling. In onCreate it
 * sets the app locale, points failureHandler at handleFailure2, captures display metrics, runs the
 * subclass initView, then enables edge-to-edge. Every setContentView(int) call also installs a
 * window-insets listener that pads the first content child and sizes a bottom bar view. Loader
 * dialogs live in fields; the show methods build each dialog once and later only re-show it, and
 * the dismiss methods act only while a dialog is showing. In handleFailure2, a 401 logs out to
 * onboarding in a fresh task, and a 410 shows the update dialog once until onActivityResult clears
 * the guard.
 */
package t.tc.mtm.slky.cegcp.inappui;

import app.common.module.shared.core.support.BaseActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

import app.shared.BaseFragment;
import app.client.shared.core.common.inappui.StoreViewModel;
import app.shared.NetworkUtils;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.util.DialogHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.data.model.FailureResponse;
import com.torlevex.api.model.config.Chat;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseActivity2 extends BaseActivity {

    /**
     * Filled in onCreate from the default display; if the window manager or display is null it
     * keeps a fresh, unfilled DisplayMetrics.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Cached loader dialogs, each created on first show and reused; while backgroundLoader is
     * visible, showLoader will not re-show loader.
     */
    public Dialog backgroundLoader;
    public Dialog loader;
    public Dialog dbLoader;


    /**
     * Built once, so the texts and icon from the first LightningPopup stay; later calls only
     * re-show the same dialog.
     */
    public Dialog lightningPayDialog;


    /**
     * Set only when the lightning dialog is first built, not on each re-show.
     */
    public long lightningStartTime;
    public int themeColor = ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorPrimary);

    /**
     * Guard for the 410 branch of handleFailure2, so the update dialog opens only once until
     * onActivityResult resets this.
     */
    public boolean forceLogoutHandled = false;

    /**
     * Stays null until onCreate assigns it.
     */
    public Observer<FailureResponse> failureHandler;
    /**
     * Static, so it is shared by every activity; logout sets it true and nothing in this class
     * sets it back.
     */
    public static boolean loggedOut = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result for request code 999 re-arms the 410 handling.
        if (requestCode == 999 && resultCode != RESULT_OK) {
            // Result was not OK: allow force logout to be handled again
            forceLogoutHandled = false;
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the default language when no region is stored; the chosen string is passed
        // on as the locale to apply.
        registerDeviceToken(AppSession.getInstance().getPreferences().getRegion() == null ? LocaleManager.Companion.getInstance().getDefaultLanguage() : AppSession.getInstance().getPreferences().getRegion());
        failureHandler = this::onFailure2;

        displayMetrics = new DisplayMetrics();
        if (getWindowManager() != null && getWindowManager().getDefaultDisplay() != null) {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Subclasses run initView after super.onCreate and the metrics capture, but before
        // edge-to-edge is enabled.
        initView();
        // SystemBarStyle.auto with transparent colors leaves both bars see-through and lets the
        // library pick light or dark icons.
        EdgeToEdge.enable(this, SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT),
                SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT));
    }

    public DisplayMetrics getDisplayMetrics2() {
        return displayMetrics;
    }

    public abstract void initView();
    public void clearBackStack() {
        hideChatWidget();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry; the pop is queued
        // and runs asynchronously.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    public void setLightStatusBar(boolean isDark) {
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), decorView);

        // The same flag drives both bars; true asks for the light-bar appearance, which uses dark
        // icons.
        windowInsetsController.setAppearanceLightStatusBars(isDark);
        windowInsetsController.setAppearanceLightNavigationBars(isDark);
    }


    public void replaceFragmentAnimated(int containerId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The enter animation plays on enter and the exit animation on pop-exit; exit and
        // pop-enter have none.
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        // Removes any fragments already in the container; with no back stack entry, Back does not
        // bring them back.
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }

    public void replaceFragment(int containerId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }

    /**
     * The string is used as the locale language for LocaleManager.setAppLocale; a null string or
     * null app context skips it.
     */
    public synchronized void registerDeviceToken(String deviceToken) {
        Context context = App.getContext();
        if (deviceToken != null && context != null) {
            LocaleManager.Companion.getInstance().setAppLocale(deviceToken, this, context);
        }
    }


    public void showChatWidget() {
        ChatSupport.show(this);
    }

    /**
     * The first call builds, shows and styles the dialog; later calls re-show it only if it is
     * hidden and the activity is not finishing.
     */
    public synchronized void showDbLoader() {
        if (dbLoader == null && !isFinishing()) {
            dbLoader = new Dialog(this);
            dbLoader.setContentView(R.layout.db_loader);
            dbLoader.setCancelable(false);
            dbLoader.setCanceledOnTouchOutside(false);
            dbLoader.show();
            // The window is sized to wrap content with a transparent background, so only the
            // db_loader layout itself is visible.
            if (dbLoader.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dbLoader.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dbLoader.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dbLoader.getWindow().setAttributes(layoutParams);
            }
        } else if (dbLoader != null && !dbLoader.isShowing() && !isFinishing()) {
            dbLoader.show();
        }

    }

    @Override
    public synchronized void showLightningPayProgressDialog(LightningPopup lightningPopup) {
        // Base prefix that the popup's relative icon path is appended to.
        String homeImage = PrefManager.getInstance().getHomeImage();
        if (lightningPayDialog == null && !isFinishing()) {
            lightningPayDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
            lightningPayDialog.setContentView(R.layout.layout_ligning_pay_progress);
            lightningPayDialog.setCancelable(false);
            lightningPayDialog.setCanceledOnTouchOutside(false);
            TextView txtProcessing = lightningPayDialog.findViewById(R.id.tv_processing);
            TextView txt_take_second = lightningPayDialog.findViewById(R.id.tv_take_seconds);
            TextView txt_please_not_close = lightningPayDialog.findViewById(R.id.tv_please_not_close);
            AppCompatImageView ivHeader = lightningPayDialog.findViewById(R.id.iv_header);
            txtProcessing.setText(lightningPopup.getDescription1());
            txt_take_second.setText(lightningPopup.getDescription2());
            txt_please_not_close.setText(lightningPopup.getSubDescription());
            // Recorded only on first creation, before the dialog is shown.
            lightningStartTime = System.currentTimeMillis();
            // With an empty icon path the layout's own header image stays; Glide uses ic_lightning
            // while loading and if the load fails.
            if (!TextUtils.isEmpty(lightningPopup.getLightningIcon())) {
                Glide.with(this).load(homeImage + lightningPopup.getLightningIcon()).placeholder(R.drawable.ic_lightning).error(R.drawable.ic_lightning).into(ivHeader);

            }

            lightningPayDialog.show();
        } else if (lightningPayDialog != null && !lightningPayDialog.isShowing() && !isFinishing()) {
            lightningPayDialog.show();
        }
    }

    public void showToast(String message) {
        // Null or empty messages show nothing.
        if (message != null && message.length() > 0) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public synchronized void showLoader() {
        if (loader == null && !isFinishing()) {
            // LoaderDialogs.showLoader both shows and returns the dialog, which is then cached for
            // re-use.
            loader = LoaderDialogs.showLoader(this, "loader.json");
        } else if (loader != null && !loader.isShowing() && !isFinishing()) {
            // When re-showing, the loader is skipped while the background loader is showing, so
            // the two are not stacked.
            if (backgroundLoader == null) {
                loader.show();
            } else if (!backgroundLoader.isShowing()) {
                loader.show();
            }
        }
    }


    /**
     * Same as showLoader but re-shows without checking the background loader.
     */
    public synchronized void showLoaderOnce() {
        if (loader == null && !isFinishing()) {
            loader = LoaderDialogs.showLoader(this, "loader.json");
        } else if (loader != null && !loader.isShowing() && !isFinishing()) {
            loader.show();
        }
    }

    /**
     * Builds the background loader on first call; later calls re-show it only if hidden.
     */
    public void showBackgroundLoader() {
        if (backgroundLoader == null) {
            backgroundLoader = LoaderDialogs.showBackgroundLoader(this, false, "loader.json");
        } else if (!backgroundLoader.isShowing()) {
            backgroundLoader.show();
        }


    }

    public void showShortToast2(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMessage(String store, String title, String content) {

        if (store != null && store.length() > 0) {
            // Only the first argument is displayed, as a short toast on the activity context.
            Toast.makeText(this, store, Toast.LENGTH_SHORT).show();
        }

    }

    public void showSnackbar(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public void setThemeColor(int color, boolean animate) {
        if (color == themeColor) return;
        themeColor = color;
    }

    public void setThemeColorSilently(int color, boolean animate) {
        if (color == themeColor) return;
        themeColor = color;

    }

    @Override
    public void applyOverrideConfiguration(Configuration override) {
        if (override != null) {
            int uiMode = override.uiMode;
            override.setTo(getResources().getConfiguration());
            override.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(override);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The stored region is used as the language code when wrapping the base context.
        final String countryCode = PrefManager.getInstance().getRegion();
        super.attachBaseContext(wrapContextWithLocale(newBase, countryCode));
    }

    public void addFragment(int containerId, BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        // Every fragment added here gets the tag "BaseFragment", so a lookup by that tag finds
        // only one of them.
        transaction.add(containerId, fragment, BaseFragment.class.getSimpleName()).commit();
    }

    public void addFragmentWithTag(int containerId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        transaction.add(containerId, fragment, tag);
        transaction.commit();
    }

    public void addFragmentToBackStack(int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Adds instead of replacing, so the previous fragment stays in the container beneath; Back
     * pops this entry.
     */
    public void replaceFragmentBackStack(int containerId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragmentAnimBackStack(int containerId, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Replaces, and is put on the back stack under the tag only when addToBackStack is true.
     */
    public void replaceFragmentAnimBackStackWithFlag(int containerId, BaseFragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showFragmentOnce(int containerId, BaseFragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When a fragment with this tag already exists, the passed fragment is never added. The back
        // stack is popped to the tag instead.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Flag 0 pops the entries above the latest back stack entry named by the tag, leaving
            // that entry on top.
            fragmentManager.popBackStack(tag, 0);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
            transaction.add(containerId, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }


    /**
     * Forces fontScale to 1.0 in the context's configuration whether or not the language changes.
     */
    public final ContextWrapper wrapContextWithLocale(Context context, String countryCode) {
        Configuration config = context.getResources().getConfiguration();
        config.fontScale = 1.0f;
        Locale configLocale = config.getLocales().get(0);

        // Switches only when the code is non-empty and differs from the first locale's language;
        // for example, config "en" with code "ar" builds Locale("ar"), sets it as default and
        // recreates the context, while "en" with "en" keeps the context.
        if (!countryCode.equals("") && !(configLocale.getLanguage().equals(countryCode))) {
            Locale locale = new Locale(countryCode);
            Locale.setDefault(locale);
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
            App.getContext().createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }

    public void applyLocale() {
        // Runs only when SdkInitializer is enabled; sets both locale and layout direction, so a
        // right-to-left language also flips the layout.
        if (SdkInitializer.INSTANCE.isEnabled()) {
            String countryCode = PrefManager.getInstance().getRegion();
            Locale locale = new Locale(countryCode);
            Locale.setDefault(locale);

            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            createConfigurationContext(config);
            // Updates this activity's resources in place, so views inflated afterwards use the new
            // locale.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public void startChatSession(String chatId, String mobileSessionId) {
        try {
            // The first argument is handed to the chat SDK as its language.
            ChatSupport.setLanguage(chatId);
            // Session data is sent only for a non-empty session id.
            if (!TextUtils.isEmpty(mobileSessionId)) {
                String json = buildSessionJson(mobileSessionId);
                ChatSupport.setSessionData(json);
            }
            ChatSupport.open(getSupportFragmentManager(), this);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                String message = e.getMessage();
            }
        }
    }

    /**
     * Example: "abc" becomes {"mobile_session_id":"abc"}.
     */
    public final String buildSessionJson(String mobileSessionId) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile_session_id", mobileSessionId);
        return new Gson().toJson(data);
    }

    public final void setupStatusBarInset() {
        final ViewGroup root = findViewById(android.R.id.content);
        // Needs content already set; with no child under android.R.id.content nothing is
        // installed.
        if (root == null || root.getChildCount() == 0) {
            return;
        }
        final View contentView = root.getChildAt(0);
        // Black filler view pinned to the bottom with zero height; the insets listener later gives
        // it the bottom inset height.
        final View statusBarView = new View(this);

        statusBarView.setBackgroundColor(android.graphics.Color.BLACK);
        root.addView(statusBarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, android.view.Gravity.BOTTOM));

        // 12dp and 2dp converted to pixels; at density 3.0 these are 36 and 6.
        final int contentPaddingTop = (int) (12 * getResources().getDisplayMetrics().density);
        final int contentPaddingBottom = (int) (2 * getResources().getDisplayMetrics().density); // 2dp

        // Runs on every insets dispatch, so padding follows rotation and bar changes.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> applyWindowInsets(contentPaddingTop, contentPaddingBottom, contentView, statusBarView, v, insets));
    }

    // Pads the content by the system bar insets and sizes the bottom bar view to the bottom inset.
    public static WindowInsetsCompat applyWindowInsets(int contentPaddingTop,
                                                     int contentPaddingBottom, View contentView, View statusBarView, View v, WindowInsetsCompat insets) {
        final Insets statusBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Each bar inset is reduced by its fixed padding and clamped at zero; a 96px top inset
        // with 36px padding gives 60, and a 24px top inset gives 0.
        final int statusBarHeight = Math.max(0, statusBars.top - contentPaddingTop);
        final int navBarHeight = Math.max(0, statusBars.bottom - contentPaddingBottom);

        // Replaces the top and bottom padding and keeps the existing left and right.
        contentView.setPadding(contentView.getPaddingLeft(), statusBarHeight,
                contentView.getPaddingRight(), navBarHeight);

        final FrameLayout.LayoutParams statusBarParams = (FrameLayout.LayoutParams) statusBarView.getLayoutParams();
        // The bottom view fills the navigation bar area minus the bottom padding; with a 48px
        // bottom inset and 6px padding it is 42px tall.
        statusBarParams.height = navBarHeight;
        statusBarView.setLayoutParams(statusBarParams);

        // Returning CONSUMED stops these insets from reaching child views, so they are not applied
        // twice.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Entry point for failureHandler; delegates to handleFailure2.
     */
    public void onFailure2(FailureResponse errorResponse) {
        handleFailure2(errorResponse);
    }

    public void handleFailure2(FailureResponse errorResponse) {
        // Progress UI is cleared before the null check, so even a null response hides the loaders.
        dismissBackgroundLoader();
        hideProgressDialog();
        if (errorResponse == null) return;

        switch (errorResponse.getCode()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED :
                // A 401 records a session-expired event, then logs out.
                AnalyticsEvents.trackSessionExpired("AccessTokenBlank");
                logout();
                break;

            // A 410 records a forced-update event and shows the update dialog, only if not already
            // handled.
            case 410 :

            if (!forceLogoutHandled) {

                forceLogoutHandled = true;
                AnalyticsEvents.logAppUpdateNotification("Force");
                DialogHelper.showUpdateDialog(this, 1);
            }
            break;

            default:

                // Other codes toast the server message when online, or the no-internet text when
                // offline; a null or empty server message shows nothing.
                if (NetworkUtils.isNetworkAvailable()) {
                    showShortToast2(errorResponse.getMessage());
                } else {
                    showShortToast2(getString(R.string.txt_no_internet));
                }

        }
    }

    public void openAppSettings() {
        Intent i = new Intent();
        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI for this app opens its own details page in system settings.
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    public synchronized void dismissLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    @Override
    public synchronized void hideLightningPayProgressDialog() {
        if (lightningPayDialog != null && lightningPayDialog.isShowing()) {
            lightningPayDialog.dismiss();
        }
    }

    public synchronized void dismissDbLoader() {
        if (dbLoader != null && dbLoader.isShowing()) {
            dbLoader.dismiss();
        }
    }

    public void dismissBackgroundLoader() {
        // Skips when the activity is finishing or destroyed, since dismissing a dialog whose
        // window is gone can throw.
        if (!isFinishing() && backgroundLoader != null && backgroundLoader.isShowing() && !isDestroyed())
            backgroundLoader.dismiss();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call to this overload also runs setupStatusBarInset, adding another bottom view and
        // replacing the insets listener.
        super.setContentView(layoutResID);
        setupStatusBarInset();
    }

    public void showLocationSettingSnackbar(View layout) {

        // The Settings action opens this app's system settings page.
        Snackbar.make(layout, "LOCATION Permission is required for better experience", Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                    }
                })
                .show();
    }

    public void initChat() {
        try {
            Chat chat = PrefManager.getInstance().getChat();

            // Chat starts only when the stored config exists and is enabled; each credential is
            // set only when non-empty.
            if (chat != null && chat.getEnable()) {
                if(!TextUtils.isEmpty(chat.getEasySupportBaseUrl())){
                    ChatSupport.setBaseUrl(chat.getEasySupportBaseUrl());
                }
                if(!TextUtils.isEmpty(chat.getEasySupportAccessToken())){ ChatSupport.setAccessToken(chat.getEasySupportAccessToken());}
                if(!TextUtils.isEmpty(chat.getEasySupportBotId()))
                { ChatSupport.setBotId(chat.getEasySupportBotId());}
                // The language is the stored region lowercased; a null region throws and lands in
                // the catch below.
                ChatSupport.setLanguage(PrefManager.getInstance().getRegion().toLowerCase());
                ChatSupport.start(this);

            }


        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    public void hideChatWidget() {
        ChatSupport.hide(this);
    }

    public void logout() {
        // An empty access token marks the loyalty session as signed out.
        LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveAccessToken("");
        loggedOut = true;
        StoreViewModel.resetFlags();
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        // CLEAR_TASK with NEW_TASK makes onboarding the only activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishes after any shared-element transition instead of at once.
        finishAfterTransition();
    }
}
