/*
 * Keeps one shared instance, made on first use, that copies the choices saved in a product's JSON
 * onto that product's option objects. Callers pass the saved product text and the option groups to
 * mark; nothing is kept between calls.
 */
package app.shared.core.common.support.inappui;

import com.sydevan.me.data.model.Option;
import com.sydevan.me.util.AppUtils;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import org.json.JSONObject;

import java.util.List;

/**
 * Marks the choices of a saved customisation on a product's configurable options: the saved
 * product's "variants" object maps each option group's id to the chosen option's id.
 */
public class OptionStore {

    private static OptionStore instance;

    public static synchronized OptionStore getInstance() {
        if (instance == null) {
            instance = new OptionStore();
        }
        return instance;
    }

    public void applySelections(String productJson, List<ConfigurableProductOption> options) {
        try {
            JSONObject variants = new JSONObject(productJson).optJSONObject("variants");
            if (variants == null) {
                return;
            }
            for (ConfigurableProductOption group : options) {
                // Groups that the saved variants do not mention keep their current selections.
                if (group == null || group.getOptions() == null || !variants.has(String.valueOf(group.getId()))) {
                    continue;
                }
                int chosen = variants.getInt(String.valueOf(group.getId()));
                for (Option option : group.getOptions()) {
                    // For variants {"12": 40}, every option in group 12 is set to 0 except option
                    // 40, which is set to 1.
                    option.setIsSelected(option.getId() == chosen ? 1 : 0);
                }
            }
        } catch (Exception e) {
            // Bad JSON or a non-numeric choice stops the loop here, so groups handled before it
            // stay marked.
            AppUtils.logException(e);
        }
    }
}
