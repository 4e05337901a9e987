package app.util;

/** URL helpers for the download host's paths. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** base and path joined by exactly one slash, e.g. ("http://h/", "/Files/a.apk") gives "http://h/Files/a.apk". */
    public static String join(String base, String path) {
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
