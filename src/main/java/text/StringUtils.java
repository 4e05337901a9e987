package text;

/** Text helpers for the VAN request records. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
