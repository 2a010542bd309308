package app.common.core.shared.support.util;

import com.sydevan.me.data.db.entity.Address;

/** The text of a saved address: flat, building (when asked), street and description, blanks left out. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String formatWithBuilding(Address address) {
        return join(address.getFlatNum(), address.getBuildingName(), address.getDescription());
    }

    public static String formatWithoutBuilding(Address address) {
        return join(address.getFlatNum(), address.getDescription());
    }

    /** Flat, building and description on one line (the order screens' address without a street). */
    public static String formatSingleLine(Address address) {
        return join(address.getAddressLine1(), address.getDescription());
    }

    /** Flat and building, then the street, then the description, one line each. */
    public static String formatMultiLine(Address address) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{address.getAddressLine1(), address.getAddressLine2(), address.getDescription()}) {
            if (line == null || line.trim().isEmpty()) continue;
            if (text.length() > 0) text.append("\n");
            text.append(line.trim());
        }
        return text.toString();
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
