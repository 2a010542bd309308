/*
 * Builds lists of comma-separated question-mark placeholders into a StringBuilder.
 */
package app.shared;

public class PlaceholderUtils {
    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    // Appends count comma-separated "?" placeholders.
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            // No comma after the last mark: count 3 gives "?,?,?", and a count of 0 or less
            // appends nothing.
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }
}
