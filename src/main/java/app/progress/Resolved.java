/*
 * Immutable value holding a status code, a non-null message and an optional Toss payment result.
 * Equality, hash and text form cover all three fields. DelayedDismiss shows its msg and
 * ReferenceAdapter maps it into response objects.
 */
package app.progress;

import app.payment.toss.TossPaymentResult;
import util.MessageDisplay;

public final class Resolved {
    public final int code;
    public final String msg;
    public final TossPaymentResult result;

    public Resolved(int i, String str, TossPaymentResult tossPaymentResult) {
        // A null msg throws at construction, while result may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "msg");
        this.code = i;
        this.msg = str;
        this.result = tossPaymentResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resolved)) {
            return false;
        }
        Resolved resolved = (Resolved) obj;
        if (this.code != resolved.code) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.msg, resolved.msg)) {
            return false;
        }
        // areEqual treats two null results as equal and otherwise defers to the result's equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.result, resolved.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The code's hash times 31, the factor 31 and msg go to MessageDisplay.combineHash, then
        // the result's hash is added, or 0 when result is null.
        int combine = MessageDisplay.combineHash(Integer.hashCode(this.code) * 31, 31, this.msg);
        TossPaymentResult tossPaymentResult = this.result;
        return combine + (tossPaymentResult == null ? 0 : tossPaymentResult.hashCode());
    }

    @Override
    public final String toString() {
        return "Resolved(code=" + this.code + ", msg=" + this.msg + ", result=" + this.result + ")";
    }
}
