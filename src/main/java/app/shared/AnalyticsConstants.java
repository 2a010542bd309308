/*
 * Holds the string keys for default country and for event action, category and label. The keys can
 * be read as constants, through the getters of the single Keys instance created in the static
 * block, or through the interface field keys, which points at that instance.
 */
package app.shared;

public interface AnalyticsConstants {

     Keys keys = Keys.INSTANCE;

    final class Keys {

        public static final Keys INSTANCE;
        public static final String DEFAULT_COUNTRY_KEY = "DefaultCountry";
        public static final String EVENT_ACTION_KEY = "EventAction";
        public static final String EVENT_CATEGORY_KEY = "EventCategory";
        public static final String EVENT_LABEL_KEY = "EventLabel";

        static {
            INSTANCE = new Keys();
        }

        public final String getDefaultCountryKey() {
            return DEFAULT_COUNTRY_KEY;
        }

        public final String getEventActionKey() {
            return EVENT_ACTION_KEY;
        }

        public final String getEventCategoryKey() {
            return EVENT_CATEGORY_KEY;
        }

        public final String getEventLabelKey() {
            return EVENT_LABEL_KEY;
        }
    }
}
