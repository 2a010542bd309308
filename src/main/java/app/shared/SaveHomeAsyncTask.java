/*
 * Replaces the stored home row and its widget rows for one language, menu id, menu template id and
 * country, on an AsyncTask background thread. doInBackground builds a key from those values,
 * deletes the old home row by that key and inserts a new one. It then builds one widget row per
 * JSON item and swaps the widget rows for the key in the same way. onPostExecute logs the result.
 */
package app.shared;

import android.os.AsyncTask;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.ArrayList;
import java.util.List;

public class SaveHomeAsyncTask extends AsyncTask<HomeUIDataModel, Integer, Boolean> {

    @Override
    public Boolean doInBackground(HomeUIDataModel... homeUIDataModels) {
        // Only the first argument is read, and a call with no arguments makes this index throw.
        HomeUIDataModel homeUIModel = homeUIDataModels[0];
        if (homeUIModel != null) {
            String language = homeUIModel.getLanguage();
            List<HomeJsonData> data = homeUIModel.getData();

            Home home = new Home();
            home.setTitle(language);
            home.setSubtitle(homeUIModel.getEtag());
            home.setType(homeUIModel.getLastModified());
            home.setImageUrl(homeUIModel.getCountry());
            home.setSortOrder(homeUIModel.getMenuId());
            home.setSpanCount(homeUIModel.getMenuTempId());
            // The key has the form language#menuId#menuTempId#COUNTRY with the country
            // upper-cased, so "en", 5, 2, "in" gives "en#5#2#IN"; the deletes and widgets below
            // rebuild the same string.
            home.setDeeplink(language + "#" + homeUIModel.getMenuId() + "#" + homeUIModel.getMenuTempId() + "#" + homeUIModel.getCountry().toUpperCase());

            // Deleting by key before the insert keeps one home row per key across repeated runs.
            AppContainer.getInstance().getDatabase().getHomeDao().deleteByLangCountry(language + "#" + homeUIModel.getMenuId() + "#" + homeUIModel.getMenuTempId() + "#" + homeUIModel.getCountry().toUpperCase());
            AppContainer.getInstance().getDatabase().getHomeDao().insert(home);

            ArrayList<HomeWidgets> widgets = new ArrayList();
            if (data != null && data.size() > 0) {
                for (HomeJsonData jsonData : data) {
                    HomeWidgets homeWidget = new HomeWidgets();

                    // The home's id is read after the home insert has run.
                    homeWidget.setColumnCount(home.getHomeId());
                    homeWidget.setJsonData(jsonData);
                    homeWidget.setHeading(language);
                    homeWidget.setPriority(jsonData.getSequence());
                    homeWidget.setFooter(homeUIModel.getCountry());
                    homeWidget.setVariant(homeUIModel.getMenuId());
                    homeWidget.setLayoutType(homeUIModel.getMenuTempId());
                    homeWidget.setDeepLink(language + "#" + homeUIModel.getMenuId() + "#" + homeUIModel.getMenuTempId() + "#" + homeUIModel.getCountry().toUpperCase());

                    widgets.add(homeWidget);
                }
            }
            // This also runs when data is null or empty, so the old widgets for the key are still
            // cleared.
            AppContainer.getInstance().getDatabase().getHomeWidgetsDao().deleteByKey(language + "#" + homeUIModel.getMenuId() + "#" + homeUIModel.getMenuTempId() + "#" + homeUIModel.getCountry().toUpperCase());
            AppContainer.getInstance().getDatabase().getHomeWidgetsDao().insertWidgets(widgets);
        }
        // The result is true even when the model was null and nothing was saved.
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        Logger.log("SaveHomeAsyncTask", "Home Data Saved -> " + aBoolean);
    }
}
