/*
 * Turns display units into app models and merges home widgets into a menu. parseDisplayUnits reads
 * each unit's custom_kv object and looks for four keys: NewWidget, BANNER_LARGE_305x158, Toast and
 * checkLoyalty. Each value is parsed with Gson into a typed model. The widget and banner models
 * are language-filtered and also appended to the shared nativeModels list, and a checkLoyalty
 * model is kept as the current loyaltyModel. applyMessages then copies matching HomeJsonData into
 * the menu's widgets. A single instance is shared through the holder class.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.util.AppUtils;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.gson.Gson;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.sydevan.me.data.db.entity.HomeWidgets;
import app.shared.Menu2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NativeDisplayRepository {
    public final String tag = NativeDisplayRepository.class.getSimpleName();
    /**
     * Every widget and banner model accepted by parseDisplayUnits is appended here across all
     * calls; Toast and checkLoyalty models are not added.
     */
    public final ArrayList<ICTNativeModel> nativeModels = new ArrayList<>();
    public final String customKvKey = "custom_kv";
    /**
     * Holds the checkLoyalty model from the most recent parse that contained one; it is null until
     * then.
     */
    public CTCheckLoyaltyModel loyaltyModel = null;

    public NativeDisplayRepository() {
    }

    /**
     * The instance is created when SingletonHolder is first initialised, and JVM class
     * initialisation ensures that happens only once.
     */
    public static NativeDisplayRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    public ArrayList<ICTNativeModel> getNativeModels() {
        return nativeModels;
    }

    public CTCheckLoyaltyModel getLoyaltyModel() {
        return loyaltyModel;
    }

    public void setLoyaltyModel(CTCheckLoyaltyModel loyaltyModel) {
        this.loyaltyModel = loyaltyModel;
    }

    /**
     * Puts the parsed widgets of the given language into the home menu: a widget with the same id
     * takes the new data, any other is added with its sequence as priority.
     */
    public void applyMessages(String language, Menu2 menu, ArrayList<ICTNativeModel> messages) {
        // A menu whose widget list is null is left unchanged.
        if (menu.getWidgets() == null) return;
        for (ICTNativeModel model : messages) {
            // Only HomeJsonData whose language equals the requested one, ignoring case, is
            // applied; other model types such as Toast messages are skipped.
            if (!(model instanceof HomeJsonData) || !language.equalsIgnoreCase(((HomeJsonData) model).getLanguage())) continue;
            HomeJsonData data = (HomeJsonData) model;
            HomeWidgets target = null;
            // The scan does not stop at a match, so if several widgets share an id, the last one
            // receives the data.
            for (HomeWidgets widget : menu.getWidgets()) {
                if (widget.getWidgetId() == data.getId()) target = widget;
            }
            // With no match, a new widget is appended, using the model's sequence as its priority;
            // an existing widget keeps its priority and only its JSON data is replaced.
            if (target == null) {
                target = new HomeWidgets();
                target.setWidgetId(data.getId());
                target.setPriority(data.getSequence());
                menu.getWidgets().add(target);
            }
            target.setJsonData(data);
        }
    }


    // Singleton instance of repository class
    public static class SingletonHolder {
        public static final NativeDisplayRepository instance = new NativeDisplayRepository();

        public static NativeDisplayRepository getInstance() {

            return instance;
        }
    }

    /**
     * Each non-null unit with a custom_kv entry is checked for all four keys, and one unit can
     * yield several models, in the order widget, banner, Toast, loyalty. For example, custom_kv
     * holding Toast and checkLoyalty strings adds two entries to the result, and only the loyalty
     * one changes loyaltyModel.
     */
    public ArrayList<ICTNativeModel> parseDisplayUnits(String language, ArrayList<CleverTapDisplayUnit> displayUnits) {
        ArrayList<ICTNativeModel> nativeModelArrayList = new ArrayList<>();
        for (CleverTapDisplayUnit displayUnit : displayUnits) {
            if (displayUnit != null) {
                try {
                    if (displayUnit.getJsonObject() != null && displayUnit.getJsonObject().has(customKvKey)) {
                        // If custom_kv is not a JSONObject, the cast throws and the outer catch
                        // logs it and skips the whole unit.
                        JSONObject customKv = (JSONObject) displayUnit.getJsonObject().get(customKvKey);


                        // Each key has its own try block, so a malformed value under one key is
                        // logged without stopping the others in the same unit.
                        try {
                            if (customKv.has("NewWidget")) {

                                // A value that is not a String fails this cast and is logged; a
                                // JSON string that Gson cannot map fails the same way.
                                String newWidgetString = (String) customKv.get("NewWidget");
                                HomeJsonData homeMainData = new Gson().fromJson(newWidgetString, HomeJsonData.class);
                                // A parsed widget with no language throws here, and the exception
                                // is caught and logged like a parse failure.
                                if (homeMainData.getLanguage().equalsIgnoreCase(language)) {
                                    homeMainData.setCtNativeDisplayType("NewWidget");
                                    nativeModelArrayList.add(homeMainData);
                                    nativeModels.add(homeMainData);
                                }
                            }
                        } catch (Exception ignored) {
                            AppUtils.logException(ignored);
                        }
                        try {
                            if (customKv.has("BANNER_LARGE_305x158")) {

                                String newWidgetString = (String) customKv.get("BANNER_LARGE_305x158");
                                HomeJsonData homeMainData = new Gson().fromJson(newWidgetString, HomeJsonData.class);
                                if (homeMainData.getLanguage().equalsIgnoreCase(language)) {

                                    homeMainData.setCtNativeDisplayType("BANNER_LARGE_305x158");
                                    nativeModelArrayList.add(homeMainData);
                                    nativeModels.add(homeMainData);
                                }
                            }
                        } catch (Exception ignored) {
                            AppUtils.logException(ignored);
                        }
                        try {
                            if (customKv.has("Toast")) {

                                // Toast messages are not filtered by language and are not stored
                                // in nativeModels.
                                String newWidgetString = (String) customKv.get("Toast");
                                CTNativeDisplayMessage message = new Gson().fromJson(newWidgetString, CTNativeDisplayMessage.class);

                                message.setCtNativeDisplayType("Toast");
                                nativeModelArrayList.add(message);
                            }
                        } catch (Exception ignored) {
                            AppUtils.logException(ignored);
                        }
                        try {
                            if (customKv.has("checkLoyalty")) {

                                String newWidgetString = (String) customKv.get("checkLoyalty");
                                // Loyalty data is not language-filtered; if several units carry
                                // checkLoyalty, the last one parsed becomes loyaltyModel.
                                CTCheckLoyaltyModel message = new Gson().fromJson(newWidgetString, CTCheckLoyaltyModel.class);

                                message.setCtNativeDisplayType("checkLoyalty");
                                // The unit id is copied onto the model so the loyalty entry can be
                                // traced back to the display unit it came from.
                                message.setDisplayUnitId(displayUnit.getUnitID());
                                setLoyaltyModel(message);
                                nativeModelArrayList.add(message);
                            }
                        } catch (Exception ignored) {
                            AppUtils.logException(ignored);
                        }
                    }
                } catch (Exception ignored) {
                    AppUtils.logException(ignored);
                }
            }
        }
        // The returned list holds only this call's models, unlike nativeModels, which accumulates
        // across calls.
        return nativeModelArrayList;
    }


}
