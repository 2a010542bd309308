/*
 * Shows a spinning icon while the data groups named in the "PUSH_DATA" string-list extra are
 * cleared. onCreate binds the views, starts the spinner, reads the list and passes it to the
 * splash view model's clearData, so readPushData must run before clearSelectedData. When clearData
 * emits, the activity waits two seconds, sends one local "DATA_CLEAR" broadcast per recognised
 * name with the group in the "DATA" extra, and then finishes. Back presses are ignored the whole
 * time.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import java.util.ArrayList;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.Observer;
import app.common.core.shared.base.inappui.SplashRepository;
import app.common.core.shared.base.inappui.SplashViewModel;
import app.common.core.shared.base.inappui.SplashViewModelFactory;

public class SplashDataClearProgressActivity extends BaseActivity2 {



    @BindView(R.id.iv_setting)
    AppCompatImageView ivSetting;

    public ArrayList<String> pushData;

    public SplashViewModel splashViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_data_clear);
        ButterKnife.bind(this);
        startSpinner();
        readPushData();
        clearSelectedData();
    }

    /**
     * Ignoring back keeps the user here until the clear is done and the activity closes itself.
     */
    @Override
    public void onBackPressed() {
        // disable back press
    }

    @Override
    public void initView() {

    }

    private void clearSelectedData() {
        SplashViewModelFactory viewModel2Factory = new SplashViewModelFactory(new SplashRepository(AppSession.getInstance()));
        splashViewModel = new ViewModelProvider(this, viewModel2Factory).get(SplashViewModel.class);
        // The emitted Boolean is not inspected; each emission schedules the broadcasts and the
        // finish 2000 ms later on this thread's looper.
        splashViewModel.clearData(pushData).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is walked in order, and a duplicate name broadcasts again.
                        // "User_Preferences", "All_Preferences" and "Clear_Storage" all send
                        // "User_Preferences", the other three cases send their own name, and
                        // unrecognised names send nothing.
                        for (String data:pushData) {
                            switch (data){
                                case "User_Preferences":
                                case "All_Preferences":
                                case "Clear_Storage":
                                    Intent userDB = new Intent("DATA_CLEAR");
                                    userDB.putExtra("DATA","User_Preferences");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(userDB);
                                    break;
                                case "Addresses":
                                    Intent addressDB = new Intent("DATA_CLEAR");
                                    addressDB.putExtra("DATA","Addresses");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(addressDB);
                                    break;
                                case "Home_DB":
                                    Intent homeDB = new Intent("DATA_CLEAR");
                                    homeDB.putExtra("DATA","Home_DB");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(homeDB);
                                    break;
                                case "Menu_DB":
                                    Intent menuDB = new Intent("DATA_CLEAR");
                                    menuDB.putExtra("DATA","Menu_DB");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(menuDB);
                                    break;
                            }
                        }
                        finishAfterTransition();
                    }
                },2000);
            }
        });
    }

    public final void readPushData() {
        pushData = getIntent().getStringArrayListExtra("PUSH_DATA");
    }

    public final void startSpinner() {
        // Turns the view one full circle about its centre every 2000 ms and restarts from 0
        // indefinitely, so the spinner keeps going until the activity finishes.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        ivSetting.startAnimation(rotate);
    }
}
