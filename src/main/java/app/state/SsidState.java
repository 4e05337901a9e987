/*
 * Immutable snapshot of a nullable SSID string, stamped with its creation time in milliseconds.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;

public final class SsidState {
    public final String ssid;
    public final long timeStamp;

    /**
     * Two states built with the same SSID in different milliseconds compare unequal, because
     * equals also checks timeStamp.
     */
    public SsidState(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.ssid = str;
        this.timeStamp = currentTimeMillis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SsidState)) {
            return false;
        }
        SsidState ssidState = (SsidState) obj;
        if (Intrinsics.areEqual(this.ssid, ssidState.ssid)) {
            return this.timeStamp == ssidState.timeStamp;
        }
        return false;
    }

    public final int hashCode() {
        String str = this.ssid;
        // A null SSID hashes as 0, so the hash is then just the timestamp's hash.
        return Long.hashCode(this.timeStamp) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    public final String toString() {
        return "SSIDState(ssid=" + this.ssid + ", timeStamp=" + this.timeStamp + ")";
    }
}
