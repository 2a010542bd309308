package com.sydevan.me.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.shared.CacheManager;

/** From the first launch: Skip login, "No thanks" to the location prompt, and the home lists the server's widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeScreenTest {

    @Test
    public void skipLoginShowsTheServersWidgets() throws Exception {
        // A fresh install: the database and its cache as a new app process opens them (other tests close theirs).
        DbHelper.instance = null;
        CacheManager.instance = null;
        DbHelper.init(RuntimeEnvironment.getApplication());
        AppRun run = new AppRun();
        try {
            run.launch(null);
            run.run(3000, null);
            run.current.findViewById(R.id.tv_skip_login).performClick();
            for (int i = 0; i < 30 && !(run.current instanceof HardeesHomeActivity); i++) run.run(200, null);
            run.current.findViewById(R.id.btn_no_thanks).performClick();
            RecyclerView rows = null;
            for (int i = 0; i < 50 && (rows == null || rows.getAdapter().getItemCount() == 0); i++) {
                run.run(200, null);
                rows = run.current.findViewById(R.id.rv_home);
            }
            StringBuilder seen = new StringBuilder();
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                run.run(200, null);
                texts(rows, seen);
            }
            assertTrue(seen.toString(), seen.toString().contains("[Offers]") && seen.toString().contains("[Explore the menu]"));
        } finally {
            run.stop();
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
