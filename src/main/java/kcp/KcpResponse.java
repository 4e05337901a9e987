/*
 * Carries the fields of a kcp response and gives it value semantics. equals compares all 21 fields
 * in declaration order with Kotlin's null-safe Intrinsics.areEqual, hashCode folds them with the
 * multiplier 31, and toString prints each as name=value. No field has an initializer, so every
 * field starts null and must be filled by whatever builds the response.
 */
package kcp;

import kotlin.jvm.internal.Intrinsics;

public final class KcpResponse {
    /**
     * Every field starts null. equals and toString handle null, but hashCode does not, so each
     * field needs a non-null value before an instance is hashed or placed in a hash-based
     * collection.
     */
    public String paymentMethod;
    public String result;
    public String message;
    public String msData;
    public String txType;
    public String txNo;
    public String txDt;
    public String appNo;
    public String oName;
    public String mName;
    public String mtelno;
    public String mAddr;
    public String transNo;
    public String ccCd;
    public String ccName;
    public String acCode;
    public String acName;
    public String mchtNo;
    public String atType;
    public String cardGbn;
    public String totAmt;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof KcpResponse)) return false;
        // Because the comparison is null-safe, two freshly created responses are equal: every
        // field is null in both.
        final KcpResponse that = (KcpResponse) other;

        if (!Intrinsics.areEqual(paymentMethod, that.paymentMethod)) return false;
        if (!Intrinsics.areEqual(result, that.result)) return false;
        if (!Intrinsics.areEqual(message, that.message)) return false;
        if (!Intrinsics.areEqual(msData, that.msData)) return false;
        if (!Intrinsics.areEqual(txType, that.txType)) return false;
        if (!Intrinsics.areEqual(txNo, that.txNo)) return false;
        if (!Intrinsics.areEqual(txDt, that.txDt)) return false;
        if (!Intrinsics.areEqual(appNo, that.appNo)) return false;
        if (!Intrinsics.areEqual(oName, that.oName)) return false;
        if (!Intrinsics.areEqual(mName, that.mName)) return false;
        if (!Intrinsics.areEqual(mtelno, that.mtelno)) return false;
        if (!Intrinsics.areEqual(mAddr, that.mAddr)) return false;
        if (!Intrinsics.areEqual(transNo, that.transNo)) return false;
        if (!Intrinsics.areEqual(ccCd, that.ccCd)) return false;
        if (!Intrinsics.areEqual(ccName, that.ccName)) return false;
        if (!Intrinsics.areEqual(acCode, that.acCode)) return false;
        if (!Intrinsics.areEqual(acName, that.acName)) return false;
        if (!Intrinsics.areEqual(mchtNo, that.mchtNo)) return false;
        if (!Intrinsics.areEqual(atType, that.atType)) return false;
        if (!Intrinsics.areEqual(cardGbn, that.cardGbn)) return false;
        if (!Intrinsics.areEqual(totAmt, that.totAmt)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = paymentMethod.hashCode();
        // The local variable result shadows the field of the same name, so this.result is needed
        // to reach the field. Without it the line would call hashCode on the int accumulator and
        // would not compile.
        result = 31 * result + this.result.hashCode();
        result = 31 * result + message.hashCode();
        result = 31 * result + msData.hashCode();
        result = 31 * result + txType.hashCode();
        result = 31 * result + txNo.hashCode();
        result = 31 * result + txDt.hashCode();
        result = 31 * result + appNo.hashCode();
        result = 31 * result + oName.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + mtelno.hashCode();
        result = 31 * result + mAddr.hashCode();
        result = 31 * result + transNo.hashCode();
        result = 31 * result + ccCd.hashCode();
        result = 31 * result + ccName.hashCode();
        result = 31 * result + acCode.hashCode();
        result = 31 * result + acName.hashCode();
        result = 31 * result + mchtNo.hashCode();
        result = 31 * result + atType.hashCode();
        result = 31 * result + cardGbn.hashCode();
        // totAmt is the last term and is added with weight 1. Responses that differ only in
        // totAmt, "A" against "B", get hashes exactly 1 apart.
        result = 31 * result + totAmt.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Here result refers to the field, because no local variable shadows it in this method.
        // Unset fields print as null.
        return "KcpResponse(paymentMethod=" + paymentMethod + ", result=" + result + ", message=" + message + "" +
            ", msData=" + msData + ", txType=" + txType + ", txNo=" + txNo + ", txDt=" + txDt + ", appNo=" + appNo + "" +
            ", oName=" + oName + ", mName=" + mName + ", mtelno=" + mtelno + ", mAddr=" + mAddr + ", " +
            "transNo=" + transNo + ", ccCd=" + ccCd + ", ccName=" + ccName + ", acCode=" + acCode + ", acName=" + acName + "" +
            ", mchtNo=" + mchtNo + ", atType=" + atType + ", cardGbn=" + cardGbn + ", totAmt=" + totAmt + ")";
    }
}
