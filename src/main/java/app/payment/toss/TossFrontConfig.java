/*
 * Configuration holding a host and an enabled flag supplied by the caller, with the port fixed at
 * 9000 and the accepted payment types fixed to integration and cash. isValid checks the host and
 * the port range, and equals, hashCode and toString cover all four fields.
 */
package app.payment.toss;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import payment.approval.PaymentType;

import text.StringUtils;

import util.MessageDisplay;

public final class TossFrontConfig {
    public final boolean enabled;
    public final String host;
    public final Set payMethods;
    public final int port;

    public TossFrontConfig(String host, boolean enabled) {
        this.enabled = enabled;
        this.host = host;
        this.port = 9000;
        // A set with the same two members is built for every instance, so payMethods always
        // compares equal across instances.
        this.payMethods = ArraysKt.toSet(new PaymentType[]{PaymentType.INTEGRATION, PaymentType.CASH});
    }

    public final boolean isValid() {
        if (!StringUtils.isBlank(this.host)) {
            int i = this.port;
            // The port must lie in 1 to 65535; because it is always 9000, only the host decides
            // the result.
            if (1 <= i && i < 65536) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TossFrontConfig)) {
            return false;
        }
        TossFrontConfig frontConfig = (TossFrontConfig) other;
        if (this.enabled != frontConfig.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, frontConfig.host)) {
            return false;
        }
        if (this.port != frontConfig.port) {
            return false;
        }
        if (Intrinsics.areEqual(this.payMethods, frontConfig.payMethods)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.payMethods.hashCode() + MessageDisplay.hashInt(this.port, MessageDisplay.combineHash(Boolean.hashCode(this.enabled) * 31, 31, this.host), 31);
    }

    @Override
    public String toString() {
        // The enabled flag is printed under the label use.
        return "TossFrontConfig(use=" + this.enabled + ", host=" + this.host + ", port=" + this.port + ", payMethods=" + this.payMethods + ")";
    }
}
