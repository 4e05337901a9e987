/*
 * Mutable response record of twenty-one string fields, each public and starting as an empty
 * string, with value-based equals, hashCode and toString covering all of them in declaration
 * order. Nothing here parses or validates the values. Callers assign the fields directly, and the
 * class only compares, hashes and prints what was stored.
 */
package kftc;

import kotlin.jvm.internal.Intrinsics;

import util.MessageDisplay;

public final class KftcResponse {

    /**
     * No setter guards these fields, so a direct assignment can store null; the empty string is
     * only the starting value.
     */
    public String code = "";

    public String tranDate = "";

    public String recvCode = "";

    public String price = "";

    public String catId = "";

    public String draftCapture = "";

    public String approvalNo = "";

    public String retailerId = "";

    public String responseDisPlay = "";

    public String seqNo = "";

    public String creditMonth = "";

    public String cardName = "";

    public String track2Data = "";

    public String buyingBankCode = "";

    public String buyingBank = "";

    public String notice = "";

    public String cardKind = "";

    public String simplePaymentCode = "";

    public String issuerName = "";

    public String issuerCode = "";

    public String paymentSeq = "";

    /**
     * Two responses are equal only when all twenty-one fields match, and each comparison is
     * null-safe, so two fields that both hold null count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any object that is not a KftcResponse, including null, is unequal.
        if (!(other instanceof KftcResponse)) {
            return false;
        }
        KftcResponse lVar = (KftcResponse) other;
        // Checks run in declaration order and return false at the first mismatch, so a differing
        // code is found before any later field is read.
        if (!Intrinsics.areEqual(this.code, lVar.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tranDate, lVar.tranDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recvCode, lVar.recvCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, lVar.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catId, lVar.catId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.draftCapture, lVar.draftCapture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalNo, lVar.approvalNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retailerId, lVar.retailerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.responseDisPlay, lVar.responseDisPlay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seqNo, lVar.seqNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creditMonth, lVar.creditMonth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardName, lVar.cardName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.track2Data, lVar.track2Data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buyingBankCode, lVar.buyingBankCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buyingBank, lVar.buyingBank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notice, lVar.notice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardKind, lVar.cardKind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simplePaymentCode, lVar.simplePaymentCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuerName, lVar.issuerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuerCode, lVar.issuerCode)) {
            return false;
        }
        // paymentSeq is the last field compared, so reaching a match here means every earlier
        // field already matched.
        if (Intrinsics.areEqual(this.paymentSeq, lVar.paymentSeq)) {
            return true;
        }
        return false;
    }

    /**
     * Every field is mutable and feeds the hash, so changing any of them after the object goes
     * into a HashSet or is used as a map key leaves it under the old hash, where lookups no longer
     * find it.
     */
    @Override
    public int hashCode() {
        // code and paymentSeq are dereferenced with hashCode() directly, so the hash throws
        // NullPointerException if either holds null, while equals still works. The other nineteen
        // fields are folded through MessageDisplay.combineHash, each call taking the previous
        // value, 31 and the next field. The fold starts from the hash of code times 31 and ends
        // with issuerCode, and then the hash of paymentSeq is added.
        return this.paymentSeq.hashCode() + MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(
                this.code.hashCode() * 31, 31, this.tranDate), 31, this.recvCode), 31, this.price),
                31, this.catId), 31, this.draftCapture), 31, this.approvalNo), 31, this.retailerId),
                31, this.responseDisPlay), 31, this.seqNo), 31, this.creditMonth), 31, this.cardName),
                31, this.track2Data), 31, this.buyingBankCode), 31, this.buyingBank), 31, this.notice),
                31, this.cardKind), 31, this.simplePaymentCode), 31, this.issuerName), 31, this.issuerCode);
    }

    @Override
    public String toString() {
        // The output starts with KftcResponse(code= and lists every field in declaration order,
        // including track2Data; the last value and the closing parenthesis are handed to
        // MessageDisplay.buildString.
        StringBuilder sb2 = new StringBuilder("KftcResponse(code=");
        sb2.append(this.code);
        sb2.append(", tranDate=");
        sb2.append(this.tranDate);
        sb2.append(", recvCode=");
        sb2.append(this.recvCode);
        sb2.append(", price=");
        sb2.append(this.price);
        sb2.append(", catId=");
        sb2.append(this.catId);
        sb2.append(", draftCapture=");
        sb2.append(this.draftCapture);
        sb2.append(", approvalNo=");
        sb2.append(this.approvalNo);
        sb2.append(", retailerId=");
        sb2.append(this.retailerId);
        sb2.append(", responseDisPlay=");
        sb2.append(this.responseDisPlay);
        sb2.append(", seqNo=");
        sb2.append(this.seqNo);
        sb2.append(", creditMonth=");
        sb2.append(this.creditMonth);
        sb2.append(", cardName=");
        sb2.append(this.cardName);
        sb2.append(", track2Data=");
        sb2.append(this.track2Data);
        sb2.append(", buyingBankCode=");
        sb2.append(this.buyingBankCode);
        sb2.append(", buyingBank=");
        sb2.append(this.buyingBank);
        sb2.append(", notice=");
        sb2.append(this.notice);
        sb2.append(", cardKind=");
        sb2.append(this.cardKind);
        sb2.append(", simplePaymentCode=");
        sb2.append(this.simplePaymentCode);
        sb2.append(", issuerName=");
        sb2.append(this.issuerName);
        sb2.append(", issuerCode=");
        sb2.append(this.issuerCode);
        sb2.append(", paymentSeq=");
        return MessageDisplay.buildString(sb2, this.paymentSeq, ')');
    }
}
