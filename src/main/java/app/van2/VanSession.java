/*
 * Immutable value that pairs a VAN name with a device type and is compared and hashed by both
 * fields.
 */
package app.van2;

import kotlin.jvm.internal.Intrinsics;

public final class VanSession {
    public final String deviceType;
    public final String vanName;

    /**
     * Only vanName is null-checked; deviceType is stored as given.
     */
    public VanSession(String vanName, String deviceType) {
        Intrinsics.checkNotNullParameter(vanName, "vanName");
        this.vanName = vanName;
        this.deviceType = deviceType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VanSession(vanName=");
        sb.append(this.vanName);
        sb.append(", deviceType=");
        sb.append(this.deviceType);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Computes 31 × the vanName hash plus the deviceType hash, so sessions that are equal
        // under equals share a hash.
        return this.deviceType.hashCode() + (this.vanName.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof VanSession)) {
            return false;
        }
        VanSession that = (VanSession) other;
        if (!Intrinsics.areEqual(this.vanName, that.vanName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceType, that.deviceType)) {
            return false;
        }
        return true;
    }
}
