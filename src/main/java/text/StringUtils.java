package text;

/** Text helpers for the VAN request records. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** value followed by spaces up to length, for a fixed-width record field; longer text stays whole. */
    public static String padEnd(int length, String value) {
        return kotlin.text.StringsKt.padEnd(value, length, ' ');
    }
}
