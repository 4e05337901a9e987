/*
 * Key built from two payment parts and a code, usable in hash-based maps because equals and
 * hashCode both cover all three fields.
 */
package app.payment.model;

import app.payment.parts.PaymentCode;
import app.payment.parts.PaymentPart;

public final class PaymentKey {

    public final PaymentCode code;
    public final PaymentPart first, second;

    public PaymentKey(PaymentPart first, PaymentPart second, PaymentCode code) {
        this.first = first;
        this.second = second;
        this.code = code;
    }

    @Override
    public final boolean equals(Object object) {
        // second may be null and then matches only another null second; first and code are
        // dereferenced, so they must be non-null.
        if (object instanceof PaymentKey)
            return first.equals(((PaymentKey) object).first) && ((second == null) ? ((PaymentKey) object).second == null : second.equals(((PaymentKey) object).second)) && code.equals(((PaymentKey) object).code);
        return false;
    }

    @Override
    public final int hashCode() {
        // A null second adds 0 to the XOR.
        return first.hashCode() ^ ((second == null) ? 0 : second.hashCode()) ^ code.hashCode();
    }

    @Override
    public final String toString() {
        return "[ " + first + " , " + second + " : " + ((code == null) ? "null" : code.value) + " ]";
    }
}
