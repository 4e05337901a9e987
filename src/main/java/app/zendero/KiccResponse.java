/*
 * Holds a response as public, mutable string fields with no initial values, so any field its
 * filling code does not assign stays null. equals compares every field null-safely in a fixed
 * order, hashCode folds the same fields through Objects.hashCode and MessageDisplay.hashStep, and
 * toString prints each as name=value. Because all three read the live fields, a response changed
 * after being put in a hash-based set or map can no longer be found under its old hash.
 */
package app.zendero;

import util.MessageDisplay;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class KiccResponse {
    /**
     * No field has an initializer, so a freshly built response has every field null; equals,
     * hashCode and toString each accept nulls, but callers reading a field must allow for it.
     * Fields are declared alphabetically, while the three methods below use another fixed order
     * starting with tranNo, and that order decides the hash value and the text layout.
     */
    public String acquirerCode;
    public String acquirerName;
    public String ad1;
    public String ad2;
    public String approvalDate;
    public String approvalNum;
    public String cardName;
    public String cardNum;
    public String cashAmount;
    public String dongleInfo;
    public String dscYn;
    public String displayFlag;
    public String eventNum;
    public String extensionOption;
    public String installment;
    public String issuerCode;
    public String merchantNum;
    public String notice;
    public String resultCode;
    public String resultMsg;
    public String shopAddress;
    public String shopAsTel;
    public String shopBizNum;
    public String shopName;
    public String shopOwner;
    public String shopTel;
    public String shopTid;
    public String signData;
    public String tax;
    public String tcc;
    public String tip;
    public String tmk;
    public String tpk;
    public String tranNo;
    public String tranSerialNo;
    public String tranType;
    public String totalAmount;
    public String version;

    @Override
    public final boolean equals(Object obj) {
        // A response always equals itself, even with every field null, without reaching the field
        // checks.
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and other types, so a KiccRequest holding the same tranNo,
        // amounts and approval fields is never equal to a response; the class being final means no
        // subclass instance can match either.
        if (!(obj instanceof KiccResponse)) {
            return false;
        }
        KiccResponse kiccResponse = (KiccResponse) obj;
        // Checks run one field at a time and stop at the first difference; areEqual counts two
        // nulls as equal and a null against any string as different. Example: two responses
        // identical except resultMsg pass the first ten checks and return false at the eleventh.
        if (!Intrinsics.areEqual(this.tranNo, kiccResponse.tranNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tranType, kiccResponse.tranType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardNum, kiccResponse.cardNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardName, kiccResponse.cardName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuerCode, kiccResponse.issuerCode)) {
            return false;
        }
        // Amounts are compared as strings, so "1000" and "01000" count as different values here.
        if (!Intrinsics.areEqual(this.totalAmount, kiccResponse.totalAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tax, kiccResponse.tax)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tip, kiccResponse.tip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installment, kiccResponse.installment)) {
            return false;
        }
        // resultCode and resultMsg take part in equality like any data field, so two responses
        // with the same tranNo but different results are unequal.
        if (!Intrinsics.areEqual(this.resultCode, kiccResponse.resultCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultMsg, kiccResponse.resultMsg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalNum, kiccResponse.approvalNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalDate, kiccResponse.approvalDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acquirerCode, kiccResponse.acquirerCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acquirerName, kiccResponse.acquirerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ad1, kiccResponse.ad1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ad2, kiccResponse.ad2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantNum, kiccResponse.merchantNum)) {
            return false;
        }
        // In the request type these two fields are final and fixed, but here they are mutable and
        // carry whatever value was assigned, so they can tell responses apart.
        if (!Intrinsics.areEqual(this.shopTid, kiccResponse.shopTid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopBizNum, kiccResponse.shopBizNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notice, kiccResponse.notice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cashAmount, kiccResponse.cashAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tpk, kiccResponse.tpk)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tmk, kiccResponse.tmk)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tranSerialNo, kiccResponse.tranSerialNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopName, kiccResponse.shopName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopTel, kiccResponse.shopTel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopAddress, kiccResponse.shopAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopOwner, kiccResponse.shopOwner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shopAsTel, kiccResponse.shopAsTel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dongleInfo, kiccResponse.dongleInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extensionOption, kiccResponse.extensionOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventNum, kiccResponse.eventNum)) {
            return false;
        }
        // signData is compared as one whole string, so two responses differing only in this field
        // are unequal even when every other field matches.
        if (!Intrinsics.areEqual(this.signData, kiccResponse.signData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayFlag, kiccResponse.displayFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tcc, kiccResponse.tcc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dscYn, kiccResponse.dscYn)) {
            return false;
        }
        // version is the last check; reaching the return below means every field matched,
        // including fields that both responses left null.
        if (!Intrinsics.areEqual(this.version, kiccResponse.version)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal responses hash alike. A field added
        // to equals must also be added here. tranNo seeds the fold and version is added last, both
        // through Objects.hashCode, so either may be null. Reordering the fields changes the hash
        // values but not which responses are equal.
        int h8 = MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(MessageDisplay.hashStep(Objects.hashCode(this.tranNo) * 31, 31, this.tranType), 31, this.cardNum), 31, this.cardName), 31, this.issuerCode), 31, this.totalAmount), 31, this.tax), 31, this.tip), 31, this.installment), 31, this.resultCode), 31, this.resultMsg), 31, this.approvalNum), 31, this.approvalDate), 31, this.acquirerCode), 31, this.acquirerName), 31, this.ad1), 31, this.ad2), 31, this.merchantNum), 31, this.shopTid), 31, this.shopBizNum), 31, this.notice), 31, this.cashAmount), 31, this.tpk), 31, this.tmk), 31, this.tranSerialNo), 31, this.shopName), 31, this.shopTel), 31, this.shopAddress), 31, this.shopOwner), 31, this.shopAsTel), 31, this.dongleInfo), 31, this.extensionOption), 31, this.eventNum), 31, this.signData), 31, this.displayFlag), 31, this.tcc), 31, this.dscYn);
        return Objects.hashCode(this.version) + h8;
    }

    @Override
    public final String toString() {
        // Every field is printed in the order equals compares them, as name=value separated by
        // commas; StringBuilder.append writes an unset field as the text null, so a new response
        // prints tranNo=null, tranType=null and so on.
        StringBuilder sb2 = new StringBuilder("KiccResponse(tranNo=");
        sb2.append(this.tranNo);
        sb2.append(", tranType=");
        sb2.append(this.tranType);
        sb2.append(", cardNum=");
        sb2.append(this.cardNum);
        sb2.append(", cardName=");
        sb2.append(this.cardName);
        sb2.append(", issuerCode=");
        sb2.append(this.issuerCode);
        sb2.append(", totalAmount=");
        sb2.append(this.totalAmount);
        sb2.append(", tax=");
        sb2.append(this.tax);
        sb2.append(", tip=");
        sb2.append(this.tip);
        sb2.append(", installment=");
        sb2.append(this.installment);
        sb2.append(", resultCode=");
        sb2.append(this.resultCode);
        sb2.append(", resultMsg=");
        sb2.append(this.resultMsg);
        sb2.append(", approvalNum=");
        sb2.append(this.approvalNum);
        sb2.append(", approvalDate=");
        sb2.append(this.approvalDate);
        sb2.append(", acquirerCode=");
        sb2.append(this.acquirerCode);
        sb2.append(", acquirerName=");
        sb2.append(this.acquirerName);
        sb2.append(", ad1=");
        sb2.append(this.ad1);
        sb2.append(", ad2=");
        sb2.append(this.ad2);
        sb2.append(", merchantNum=");
        sb2.append(this.merchantNum);
        sb2.append(", shopTid=");
        sb2.append(this.shopTid);
        sb2.append(", shopBizNum=");
        sb2.append(this.shopBizNum);
        sb2.append(", notice=");
        sb2.append(this.notice);
        sb2.append(", cashAmount=");
        sb2.append(this.cashAmount);
        sb2.append(", tpk=");
        sb2.append(this.tpk);
        sb2.append(", tmk=");
        sb2.append(this.tmk);
        sb2.append(", tranSerialNo=");
        sb2.append(this.tranSerialNo);
        sb2.append(", shopName=");
        sb2.append(this.shopName);
        sb2.append(", shopTel=");
        sb2.append(this.shopTel);
        sb2.append(", shopAddress=");
        sb2.append(this.shopAddress);
        sb2.append(", shopOwner=");
        sb2.append(this.shopOwner);
        sb2.append(", shopAsTel=");
        sb2.append(this.shopAsTel);
        sb2.append(", dongleInfo=");
        sb2.append(this.dongleInfo);
        sb2.append(", extensionOption=");
        sb2.append(this.extensionOption);
        sb2.append(", eventNum=");
        sb2.append(this.eventNum);
        sb2.append(", signData=");
        sb2.append(this.signData);
        sb2.append(", displayFlag=");
        sb2.append(this.displayFlag);
        sb2.append(", tcc=");
        sb2.append(this.tcc);
        sb2.append(", dscYn=");
        sb2.append(this.dscYn);
        sb2.append(", version=");
        // version, the last field, and the closing parenthesis go to MessageDisplay.buildString,
        // whose result is returned; a field added to the class needs its own name and append pair
        // before this point to appear in the text.
        return MessageDisplay.buildString(sb2, this.version, ')');
    }
}
