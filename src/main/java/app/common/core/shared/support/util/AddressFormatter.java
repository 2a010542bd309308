package app.common.core.shared.support.util;

import com.sydevan.me.data.db.entity.Address;

/** The one-line text of a saved address: flat, building (when asked) and description, blanks left out. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String formatWithBuilding(Address address) {
        return join(address.getFlatNum(), address.getBuildingName(), address.getDescription());
    }

    public static String formatWithoutBuilding(Address address) {
        return join(address.getFlatNum(), address.getDescription());
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part.trim());
        }
        return text.toString();
    }
}
