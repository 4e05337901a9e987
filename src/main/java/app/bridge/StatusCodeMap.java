package app.bridge;

import fi.iki.elonen.NanoHTTPD;

/**
 * Switch mapping from request method ordinals to the cases whose request body is read.
 */
public abstract class StatusCodeMap {
    public static final int[] SWITCH_MAP;

    static {
        int[] iArr = new int[NanoHTTPD.Method.values().length];
        SWITCH_MAP = iArr;
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[8] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
