/*
 * Small helpers for Intent extras, maps, strings and byte arrays, plus a device check. Most string
 * readers turn null or missing values into "" and trim the result, so callers get non-null text.
 * logIntent dumps an Intent to Log and also writes the extras and the data URI to the AppLogger
 * held by VanHelper.lock. The byte helpers return new arrays with one array spliced into another
 * at an index.
 */
package app.voice;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import van.VanHelper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import logging.AppLogger;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class ByteUtils {
    public static String trimmedString(Object value) {
        // null becomes "" before toString is called, so the result is never null.
        return StringsKt.trim((CharSequence) (value == null ? "" : value).toString()).toString();
    }

    public static void putExtra(Intent intent, String key, Object value) {
        // Only Boolean, Integer and non-empty String values are stored. Other types and "" are
        // dropped silently, which leaves any earlier value for the key in place.
        if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Number) value).intValue());
        } else if ((value instanceof String) && ((String) value).length() > 0) {
            intent.putExtra(key, (String) value);
        }
    }

    public static void put(HashMap map, String key, String value) {
        // Empty values are skipped so that the map keeps only filled fields; value must not be
        // null.
        if (value.length() > 0) {
            map.put(key, value);
        }
    }

    /** put under the name the KFTC input builder calls it by. */
    public static void putEntry(HashMap map, String key, String value) {
        put(map, key, value);
    }

    /** put under the name the KOCES merchant download calls it by. */
    public static void putValue(HashMap map, String key, String value) {
        put(map, key, value);
    }

    public static String getTrimmed(String key, HashMap map) {
        // A missing key gives "", and a non-String value throws ClassCastException.
        String found = (String) map.get(key);
        return StringsKt.trim((CharSequence) found == null ? "" : found).toString();
    }

    // Null becomes "" and byte arrays are decoded as EUC-KR
    public static Object displayValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            Charset charset = Charset.forName("EUC-KR");
            return new String(bytes, charset);
        }
        return value;
    }

    public static void logIntent(Intent intent) {
        try {
            Log.d("Util", "-------------------------------------------------------");
            Log.d("Util", "intent = " + intent);
            if (intent == null) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            // The logger is read before the null check on extras, and it is used for both the
            // extras line and the data line.
            AppLogger logger = VanHelper.lock;
            if (extras != null) {
                Log.d("Util", "extras = " + extras);
                Set<String> keys = extras.keySet();
                Log.d("Util", "key count = " + keys.size());
                // An empty bundle ends the dump without logging the data URI
                if (keys.isEmpty()) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                int size = keys.size();
                // Builds "{k1: v1, k2: v2}": the separator is appended after every entry except
                // the last, so two keys produce one ", ".
                for (int i = 0; i < size; i++) {
                    String key = (String) CollectionsKt.elementAt(keys, i);
                    Object value = displayValue(extras.get(key));
                    Log.d("Util", "key = " + key + ", value = " + value);
                    sb.append(key + ": " + value);
                    if (i < keys.size() - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("}");
                logger.getLogger().log("extras = " + sb);
            }
            Uri data = intent.getData();
            if (data != null) {
                Log.d("Util", "data = " + data);
                logger.getLogger().log("data = " + data);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed so that logging does not interrupt the caller.
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns for a null intent or empty extras,
            // so each dump is closed by a divider.
            Log.d("Util", "-------------------------------------------------------");
        }
    }

    public static boolean isSunmiP3() {
        // Null Build fields become "", and both values are trimmed and upper-cased with
        // Locale.ROOT, so the device locale cannot change the comparison.
        String rawManufacturer = Build.MANUFACTURER;
        String rawModel = "";
        if (rawManufacturer == null) {
            rawManufacturer = "";
        }
        String trimmedManufacturer = StringsKt.trim((CharSequence) rawManufacturer).toString();
        Locale locale = Locale.ROOT;
        String manufacturer = trimmedManufacturer.toUpperCase(locale);
        String buildModel = Build.MODEL;
        if (buildModel != null) {
            rawModel = buildModel;
        }
        String model = StringsKt.trim((CharSequence) rawModel).toString().toUpperCase(locale);
        // The manufacturer must match exactly, while the model only needs to contain P3.
        boolean result = manufacturer.equals("SUNMI") && StringsKt.contains(model, "P3", false);
        Log.d("Util", "isSunmiP3: manufacturer=" + manufacturer + ", model=" + model + " -> " + result);
        return result;
    }

    // Returns a copy of target with insert placed at the given index
    public static byte[] insertBytes(byte[] target, int index, byte[] insert) {
        if (target == null) {
            // A null target returns insert itself, not a copy. Otherwise index must lie in
            // 0..target.length or arraycopy throws. Example: inserting [9] into [1,2,3] at index 1
            // gives [1,9,2,3].
            return insert;
        }
        byte[] merged = new byte[target.length + insert.length];
        System.arraycopy(target, 0, merged, 0, index);
        System.arraycopy(insert, 0, merged, index, insert.length);
        System.arraycopy(target, index, merged, insert.length + index, target.length - index);
        return merged;
    }

    public static String getExtra(Intent intent, String key) {
        // A missing extra gives "" rather than null.
        String stringExtra = intent.getStringExtra(key);
        if (stringExtra == null) {
            stringExtra = "";
        }
        return StringsKt.trim((CharSequence) stringExtra).toString();
    }

    /** dest with src inserted at offset: dest.length appends it, 0 puts it in front. */
    public static byte[] append(byte[] dest, int offset, byte[] src) {
        // Same splice as insertBytes, but dest must be non-null because there is no null shortcut.
        byte[] joined = new byte[dest.length + src.length];
        System.arraycopy(dest, 0, joined, 0, offset);
        System.arraycopy(src, 0, joined, offset, src.length);
        System.arraycopy(dest, offset, joined, offset + src.length, dest.length - offset);
        return joined;
    }
}
