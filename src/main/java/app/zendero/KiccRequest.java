/*
 * Holds the fields of a request as strings and gives it value semantics: two requests are equal
 * when every field is equal, hashCode combines the same fields in the same order, and toString
 * lists them by name. Seven fields are final and fixed at the empty string, while the rest are
 * public and mutable and also start empty. Because hashCode reads the mutable fields, changing one
 * after the request is stored in a hash-based set or map changes its hash.
 */
package app.zendero;

import util.MessageDisplay;
import kotlin.jvm.internal.Intrinsics;

public final class KiccRequest {
    /**
     * Mutable fields start empty rather than null; tranNo in particular must stay non-null,
     * because hashCode calls its hashCode directly.
     */
    public String approvalDate = "";
    public String approvalNum = "";
    /**
     * Every instance holds the same value here and in the other final fields, so their checks in
     * equals and their terms in hashCode never tell two requests apart; only the mutable fields
     * do.
     */
    public final String barcodeData = "";
    public String cashAmount = "";
    public String extensionOption = "";
    public final String fallbackFlag = "";
    public String installment = "";
    public final String password = "";
    public final String shopBizNum = "";
    public final String shopTid = "";
    public final String signFlag = "";
    public String tax = "";
    public String taxOption = "";
    public final String timeOut = "";
    public String tip = "";
    public String tipOption = "";
    public String tranNo = "";
    public String tranSerialNo = "";
    public String tranType = "";
    public String terminalType = "";
    public String totalAmount = "";

    @Override
    public final boolean equals(Object obj) {
        // A request equals itself at once; instanceof also rejects null and any other type, and
        // since the class is final no subclass instance can compare equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KiccRequest)) {
            return false;
        }
        KiccRequest kiccRequest = (KiccRequest) obj;
        // Fields are checked one at a time and the first mismatch returns false; areEqual treats
        // two nulls as equal, so a null assigned by a caller does not throw here.
        if (!Intrinsics.areEqual(this.tranNo, kiccRequest.tranNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tranType, kiccRequest.tranType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.terminalType, kiccRequest.terminalType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashAmount, kiccRequest.cashAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalAmount, kiccRequest.totalAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tax, kiccRequest.tax)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taxOption, kiccRequest.taxOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tip, kiccRequest.tip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tipOption, kiccRequest.tipOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installment, kiccRequest.installment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalNum, kiccRequest.approvalNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalDate, kiccRequest.approvalDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, kiccRequest.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopTid, kiccRequest.shopTid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopBizNum, kiccRequest.shopBizNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tranSerialNo, kiccRequest.tranSerialNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signFlag, kiccRequest.signFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeOut, kiccRequest.timeOut)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fallbackFlag, kiccRequest.fallbackFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extensionOption, kiccRequest.extensionOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.barcodeData, kiccRequest.barcodeData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from tranNo's hash times 31 and folds each further field through
        // MessageDisplay.hashStep with 31, in the order equals checks them; for tranNo "A" the
        // seed is 65 × 31 = 2015. Every field used here is also compared by equals, which keeps
        // equal requests hashing alike; a field added here must also be compared there.
        int h8 = MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(this.tranNo.hashCode() * 31, 31, this.tranType), 31, this.terminalType), 31, this.cashAmount), 31, this.totalAmount), 31, this.tax), 31, this.taxOption), 31, this.tip), 31, this.tipOption), 31, this.installment), 31, this.approvalNum), 31, this.approvalDate), 31, this.password), 31, this.shopTid), 31, this.shopBizNum), 31, this.tranSerialNo), 31, this.signFlag), 31, this.timeOut), 31, this.fallbackFlag), 31, this.extensionOption);
        // barcodeData is added last without a further multiply; it is final, so this term is the
        // same for every request.
        return this.barcodeData.hashCode() + h8;
    }

    @Override
    public final String toString() {
        // The text names every field in the order equals uses, including password and the other
        // final fields, each followed by its raw value.
        StringBuilder sb2 = new StringBuilder("KiccRequest(tranNo=");
        sb2.append(this.tranNo);
        sb2.append(", tranType=");
        sb2.append(this.tranType);
        sb2.append(", terminalType=");
        sb2.append(this.terminalType);
        sb2.append(", cashAmount=");
        sb2.append(this.cashAmount);
        sb2.append(", totalAmount=");
        sb2.append(this.totalAmount);
        sb2.append(", tax=");
        sb2.append(this.tax);
        sb2.append(", taxOption=");
        sb2.append(this.taxOption);
        sb2.append(", tip=");
        sb2.append(this.tip);
        sb2.append(", tipOption=");
        sb2.append(this.tipOption);
        sb2.append(", installment=");
        sb2.append(this.installment);
        sb2.append(", approvalNum=");
        sb2.append(this.approvalNum);
        sb2.append(", approvalDate=");
        sb2.append(this.approvalDate);
        sb2.append(", password=");
        sb2.append(this.password);
        sb2.append(", shopTid=");
        sb2.append(this.shopTid);
        sb2.append(", shopBizNum=");
        sb2.append(this.shopBizNum);
        sb2.append(", tranSerialNo=");
        sb2.append(this.tranSerialNo);
        sb2.append(", signFlag=");
        sb2.append(this.signFlag);
        sb2.append(", timeOut=");
        sb2.append(this.timeOut);
        sb2.append(", fallbackFlag=");
        sb2.append(this.fallbackFlag);
        sb2.append(", extensionOption=");
        sb2.append(this.extensionOption);
        sb2.append(", barcodeData=");
        // The last field and the closing parenthesis are passed to MessageDisplay.buildString,
        // whose result is returned.
        return MessageDisplay.buildString(sb2, this.barcodeData, ')');
    }
}
