/*
 * Immutable value that pairs a VAN's info with its support info and is compared and hashed by both
 * fields.
 */
package app.van2;

import com.norretix.cloudpos.api.model.VanInfo;

import kotlin.jvm.internal.Intrinsics;

public final class VanState {
    public final VanInfo vanInfo;

    public final VanInfo vanSupportInfo;

    /**
     * Neither argument is null-checked; both are stored as given.
     */
    public VanState(VanInfo vanInfo, VanInfo vanSupportInfo) {
        this.vanInfo = vanInfo;
        this.vanSupportInfo = vanSupportInfo;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VanState(vanInfo=");
        sb.append(this.vanInfo);
        sb.append(", vanSupportInfo=");
        sb.append(this.vanSupportInfo);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based scheme as VanSession and relies on VanInfo's own hashCode, which
        // has to agree with VanInfo.equals for this pair to stay consistent.
        return this.vanSupportInfo.hashCode() + (this.vanInfo.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VanState)) {
            return false;
        }
        VanState that = (VanState) other;
        // The comparison is null-aware through Intrinsics.areEqual, and otherwise relies on
        // VanInfo.equals.
        if (!Intrinsics.areEqual(this.vanInfo, that.vanInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vanSupportInfo, that.vanSupportInfo)) {
            return false;
        }
        return true;
    }
}
