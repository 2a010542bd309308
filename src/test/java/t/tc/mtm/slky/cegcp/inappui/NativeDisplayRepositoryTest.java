/*
 * Feeds two CleverTap display units through NativeDisplayRepository.parseDisplayUnits and checks
 * the models it returns, in order: a widget in the user's language, a toast message and a
 * loyalty-check model. The Arabic banner must not appear for an English user. The test also checks
 * that the repository keeps the loyalty model with its unit id, and that getNativeModels holds
 * just the one widget.
 */
package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CleverTap display units as the home host parses them into widgets, toasts and the loyalty check. */
@RunWith(RobolectricTestRunner.class)
public class NativeDisplayRepositoryTest {

    /**
     * Wraps custom key-values in the JSON that CleverTapDisplayUnit.toDisplayUnit reads: wzrk_id
     * is the unit id and custom-key-value is the unit type. Each value put under custom_kv is
     * itself a JSON string.
     */
    private static CleverTapDisplayUnit unit(String id, JSONObject customKv) throws Exception {
        return CleverTapDisplayUnit.toDisplayUnit(new JSONObject()
                .put("wzrk_id", id).put("type", "custom-key-value").put("custom_kv", customKv));
    }

    @Test
    public void unitsBecomeWidgetsInTheUsersLanguageToastsAndTheLoyaltyCheck() throws Exception {
        ArrayList<CleverTapDisplayUnit> units = new ArrayList<>();
        units.add(unit("1", new JSONObject()
                .put("NewWidget", "{\"language\":\"En\",\"title\":\"Summer deals\"}")
                .put("Toast", "{\"title\":\"Hello\",\"message\":\"Free fries today\"}")));
        units.add(unit("2", new JSONObject()
                .put("BANNER_LARGE_305x158", "{\"language\":\"Ar\",\"title\":\"عروض\"}")
                .put("checkLoyalty", "{}")));
        NativeDisplayRepository repository = new NativeDisplayRepository();

        ArrayList<ICTNativeModel> models = repository.parseDisplayUnits("En", units);

        // Four keys give three models, since the banner tagged Ar is dropped for the En language
        // passed in.
        assertEquals(3, models.size());
        assertEquals("Summer deals", ((HomeJsonData) models.get(0)).getTitle());
        assertEquals("Free fries today", ((CTNativeDisplayMessage) models.get(1)).getMessage());
        assertTrue(models.get(2) instanceof CTCheckLoyaltyModel);
        // The loyalty model carries the id of the unit it came from, which is 2, not 1.
        assertEquals("2", repository.getLoyaltyModel().displayUnitId);
        assertEquals(1, repository.getNativeModels().size());
    }
}
