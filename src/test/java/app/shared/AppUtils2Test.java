/*
 * Checks the country lookups against the config saved in AppContainer. Once the saved config's
 * only validation is UAE, the lookups find it in any letter case and miss every other country.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ContrySpecificValidation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUtils2Test {

    @Test
    public void aCountryIsSupportedWhenTheConfigInUseHasItsValidation() {
        ContrySpecificValidation uae = new ContrySpecificValidation();
        uae.setCountry("UAE");
        ConfigModel config = new ConfigModel();
        config.setContrySpecificValidation(Arrays.asList(uae));
        // The config is saved first because both AppUtils2 lookups read their validations from it.
        AppContainer.getInstance().saveConfig(config, "En", true);

        assertTrue(AppUtils2.isCountrySupported("uae"));
        assertFalse(AppUtils2.isCountrySupported("KSA"));
        // "Uae" finds the entry stored as "UAE", and the stored spelling is what comes back.
        assertEquals("UAE", AppUtils2.findValidationByCountry("Uae").getCountry());
        assertNull(AppUtils2.findValidationByCountry("KSA"));
    }
}
