package t.tc.mtm.slky.cegcp.inappui;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * Null, empty or only characters up to U+0020 count as blank.
     */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
