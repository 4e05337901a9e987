/*
 * Immutable snapshot of a nullable availability flag, stamped with its creation time in
 * milliseconds.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
    public final Boolean available;
    public final long timeStamp;

    /**
     * The timestamp is taken here, so two states with the same flag made in different milliseconds
     * are different states.
     */
    public NetworkState(Boolean bool) {
        long currentTimeMillis = System.currentTimeMillis();
        this.available = bool;
        this.timeStamp = currentTimeMillis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // areEqual treats two null flags as equal, and the timestamps must also match.
        if (Intrinsics.areEqual(this.available, networkState.available)) {
            return this.timeStamp == networkState.timeStamp;
        }
        return false;
    }

    public final int hashCode() {
        Boolean bool = this.available;
        return Long.hashCode(this.timeStamp) + ((bool == null ? 0 : bool.hashCode()) * 31);
    }

    public final String toString() {
        return "NetworkState(available=" + this.available + ", timeStamp=" + this.timeStamp + ")";
    }
}
