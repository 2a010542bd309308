package app.common.core.shared.support.util;

import android.content.Context;

import com.sydevan.me.data.db.entity.Address;

/** The text of a saved address on the address and order screens, blank parts left out. */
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

    /** The order details screen's forms: with its description, without a building, or the rest. */
    public static String formatAddressLine(Address address, Context context) {
        return formatWithBuilding(address);
    }

    public static String formatAddressWithTag(Address address, Context context) {
        return formatWithoutBuilding(address);
    }

    public static String formatShortAddress(Address address, Context context) {
        return formatWithBuilding(address);
    }

    public static String formatAddressFallback(Address address) {
        return formatWithBuilding(address);
    }

    public static String formatAddressOnly(Address address) {
        return formatWithoutBuilding(address);
    }

    public static String formatBasicAddress(Address address) {
        return formatWithBuilding(address);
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
