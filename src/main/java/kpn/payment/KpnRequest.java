/*
 * Holds a payment request as string fields, each starting as an empty string, so no field is null
 * unless a caller assigns null. Callers fill in the mutable fields. The final ones keep fixed
 * values: callbackAppUrl is a constant scheme, and aditInfo, barcodeNum and cashNum are always
 * empty. equals, hashCode and toString all cover the same eighteen fields.
 */
package kpn.payment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import util.MessageDisplay;

public final class KpnRequest {
    @NotNull
    public String cardCashSe = "";
    @NotNull
    public String delngSe = "";
    @NotNull
    public String total = "";
    @NotNull
    public String splpc = "";
    @NotNull
    public String vat = "";
    @NotNull
    public String taxxpt = "";
    @NotNull
    public String instlmtMonth = "";
    /**
     * Final with a fixed value, so every request carries the same callback scheme and it cannot be
     * changed per instance.
     */
    @NotNull
    public final String callbackAppUrl = "imuposcallback://";
    @NotNull
    public final String aditInfo = "";
    @NotNull
    public String srcConfmNo = "";
    @NotNull
    public String srcConfmDe = "";
    /**
     * barcodeNum and cashNum, like aditInfo, are final and initialised to "", so they stay empty
     * for every instance.
     */
    @NotNull
    public final String barcodeNum = "";
    @NotNull
    public final String cashNum = "";
    @NotNull
    public String kakaoPayType = "";
    @NotNull
    public String kakaoDiscount = "";
    @NotNull
    public String paycoPayType = "";
    @NotNull
    public String paycoDiscount = "";
    @NotNull
    public String referenceNo = "";

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KpnRequest)) {
            return false;
        }
        KpnRequest request = (KpnRequest) other;
        // Intrinsics.areEqual compares null-tolerantly, and the first differing field ends the
        // comparison. The final constant fields are included but can never differ between two
        // instances.
        return Intrinsics.areEqual(this.cardCashSe, request.cardCashSe)
                && Intrinsics.areEqual(this.delngSe, request.delngSe)
                && Intrinsics.areEqual(this.total, request.total)
                && Intrinsics.areEqual(this.splpc, request.splpc)
                && Intrinsics.areEqual(this.vat, request.vat)
                && Intrinsics.areEqual(this.taxxpt, request.taxxpt)
                && Intrinsics.areEqual(this.instlmtMonth, request.instlmtMonth)
                && Intrinsics.areEqual(this.callbackAppUrl, request.callbackAppUrl)
                && Intrinsics.areEqual(this.aditInfo, request.aditInfo)
                && Intrinsics.areEqual(this.srcConfmNo, request.srcConfmNo)
                && Intrinsics.areEqual(this.srcConfmDe, request.srcConfmDe)
                && Intrinsics.areEqual(this.barcodeNum, request.barcodeNum)
                && Intrinsics.areEqual(this.cashNum, request.cashNum)
                && Intrinsics.areEqual(this.kakaoPayType, request.kakaoPayType)
                && Intrinsics.areEqual(this.kakaoDiscount, request.kakaoDiscount)
                && Intrinsics.areEqual(this.paycoPayType, request.paycoPayType)
                && Intrinsics.areEqual(this.paycoDiscount, request.paycoDiscount)
                && Intrinsics.areEqual(this.referenceNo, request.referenceNo);
    }

    @Override
    public int hashCode() {
        // The hash starts from cardCashSe.hashCode() * 31. It then feeds each following field, in
        // declaration order, through nested MessageDisplay.combineHash calls with 31 as the
        // multiplier. referenceNo's hash is added last, outside the nesting. The fields are
        // dereferenced directly, so a null assigned to any non-final field makes this throw
        // NullPointerException.
        return this.referenceNo.hashCode()
                + MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(MessageDisplay.combineHash(
                this.cardCashSe.hashCode() * 31, 31, this.delngSe), 31, this.total), 31, this.splpc), 31, this.vat),
                31, this.taxxpt), 31, this.instlmtMonth), 31, this.callbackAppUrl), 31, this.aditInfo),
                31, this.srcConfmNo), 31, this.srcConfmDe), 31, this.barcodeNum), 31, this.cashNum),
                31, this.kakaoPayType), 31, this.kakaoDiscount), 31, this.paycoPayType), 31, this.paycoDiscount);
    }

    @Override
    @NotNull
    public String toString() {
        // Some labels do not match the field names: KakaoPayType, KakaoDiscount, PaycoPayType,
        // PaycoDiscount and REFERENCE_NO. Anything that reads this text must expect those labels.
        StringBuilder builder = new StringBuilder("KpnRequest(cardCashSe=");
        builder.append(this.cardCashSe).append(", delngSe=").append(this.delngSe).append(", total=").append(this.total)
                .append(", splpc=").append(this.splpc).append(", vat=").append(this.vat).append(", taxxpt=").append(this.taxxpt)
                .append(", instlmtMonth=").append(this.instlmtMonth).append(", callbackAppUrl=").append(this.callbackAppUrl)
                .append(", aditInfo=").append(this.aditInfo).append(", srcConfmNo=").append(this.srcConfmNo)
                .append(", srcConfmDe=").append(this.srcConfmDe).append(", barcodeNum=").append(this.barcodeNum)
                .append(", cashNum=").append(this.cashNum).append(", KakaoPayType=").append(this.kakaoPayType)
                .append(", KakaoDiscount=").append(this.kakaoDiscount).append(", PaycoPayType=").append(this.paycoPayType)
                .append(", PaycoDiscount=").append(this.paycoDiscount).append(", REFERENCE_NO=");
        // The last value, referenceNo, and the closing ')' are handed to
        // MessageDisplay.buildString together with the builder, and its result is the string
        // returned.
        return MessageDisplay.buildString(builder, this.referenceNo, ')');
    }
}
