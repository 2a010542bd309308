package app.support;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;

import app.shared.ConfigHolder;

/**
 * Stores the config of one language (its ConfigHolder) in t_config, replacing the former one.
 */
public class SaveConfigAsyncTask extends AsyncTask<ConfigHolder, Integer, Boolean> {

    @Override
    public Boolean doInBackground(ConfigHolder... configHolders) {
        DbHelper.getInstance().getConfigDao().insert(configHolders[0]);
        return true;
    }
}
