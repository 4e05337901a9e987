/*
 * Immutable value holding an optional amount, tax breakdown and tip, with equality, hashing and
 * text output over all five fields, each of which may be null.
 */
package app.payment.toss;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentResult {
    public final Integer amount;
    public final Integer supplyValue;
    public final Boolean taxExempt;
    public final Integer tax;
    public final Integer tip;

    /**
     * Arguments come in the order amount, taxExempt, tax, supplyValue, tip, which differs from the
     * field declaration order; new PaymentResult(1000, false, 91, 909, 0) sets tax to 91 and
     * supplyValue to 909.
     */
    public PaymentResult(Integer num, Boolean bool, Integer num2, Integer num3, Integer num4) {

        this.amount = num;
        this.taxExempt = bool;
        this.tax = num2;
        this.supplyValue = num3;
        this.tip = num4;


    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentResult)) {
            return false;
        }
        PaymentResult gVar = (PaymentResult) other;
        // Fields are compared with null-safe equality, so two null amounts count as equal.
        if (!Intrinsics.areEqual(this.amount, gVar.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taxExempt, gVar.taxExempt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tax, gVar.tax)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supplyValue, gVar.supplyValue)) {
            return false;
        }
        if (Intrinsics.areEqual(this.tip, gVar.tip)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer num = this.amount;
        // A null field contributes 0, so with every field null the hash is 0.
        int i = (num == null ? 0 : num.hashCode()) * 31;
        Boolean bool = this.taxExempt;
        int i2 = (i + (bool == null ? 0 : bool.hashCode())) * 31;
        Integer num2 = this.tax;
        int i3 = (i2 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.supplyValue;
        int i4 = (i3 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.tip;
        return i4 + (num4 != null ? num4.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text starts with Result rather than with the class name.
        return "Result(amount=" + this.amount + ", taxExempt=" + this.taxExempt + ", tax=" + this.tax + ", supplyValue=" + this.supplyValue + ", tip=" + this.tip + ")";
    }
}
