package text;

/** Text helpers for the VAN request records. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** value preceded by padChar up to length, for a numeric record field; longer text stays whole. */
    public static String padStart(char padChar, int length, String value) {
        return kotlin.text.StringsKt.padStart(value, length, padChar);
    }

    /** value without leading and trailing white space. */
    public static String trim(String value) {
        return kotlin.text.StringsKt.trim((CharSequence) value).toString();
    }

    /** value followed by spaces up to length, for a fixed-width record field; longer text stays whole. */
    public static String padEnd(int length, String value) {
        return kotlin.text.StringsKt.padEnd(value, length, ' ');
    }
}
