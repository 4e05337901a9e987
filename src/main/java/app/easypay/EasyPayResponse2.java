/*
 * Carries the outcome of a barcode payment for the BarcodePaymentResponse interface. It holds a
 * result code and message fixed at construction, plus seventeen nullable detail fields that
 * callers fill in afterwards through the public fields. The getters return those fields unchanged,
 * except getTimestamp, which always answers null. equals, hashCode and toString each walk one
 * fixed list of the fields in the same order, so a change to one of them should be mirrored in the
 * other two.
 */
package app.easypay;


import payment.BarcodePaymentResponse;
import util.MessageDisplay;

import kotlin.jvm.internal.Intrinsics;

public final class EasyPayResponse2 implements BarcodePaymentResponse {
    public String authDate;
    public String authNumber;
    public String barcodeNum;
    public String cardNumber;
    public String issueCard;
    public String issueCode;
    public String merchantNumber;
    /** Installment months as the agent reported them; the KIS reply mappers fill it. */
    public Integer installment;
    public String payDiscount;
    public String payType;
    public String payTypeSub;
    public Integer paymentAmount;
    public String posSerialNo;
    public String purchaseCard;
    public String purchaseCode;
    /**
     * resultCode and resultMsg are the only final fields; every detail field can be reassigned at
     * any time.
     */
    public final int resultCode;
    public final String resultMsg;
    public String terminalId;
    public String transUniqueNumber;

    /**
     * checkNotNullParameter throws if resultMsg is null, which makes resultMsg non-null for the
     * object's whole life. Every detail field starts null, so a response built only from a code
     * and a message returns null from each detail getter until a caller fills it.
     */
    public EasyPayResponse2(int resultCode, String resultMsg) {
        Intrinsics.checkNotNullParameter(resultMsg, "resultMsg");
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.paymentAmount = null;
        this.authNumber = null;
        this.authDate = null;
        this.merchantNumber = null;
        this.issueCode = null;
        this.issueCard = null;
        this.purchaseCode = null;
        this.purchaseCard = null;
        this.terminalId = null;
        this.cardNumber = null;
        this.payType = null;
        this.payTypeSub = null;
        this.posSerialNo = null;
        this.transUniqueNumber = null;
        this.payDiscount = null;
        this.barcodeNum = null;
    }

    @Override
    public final String getAuthDate() {
        return this.authDate;
    }

    @Override
    public final String getAuthNumber() {
        return this.authNumber;
    }

    @Override
    public final String getBarcodeNum() {
        return this.barcodeNum;
    }

    @Override
    public final String getCardNumber() {
        return this.cardNumber;
    }

    @Override
    public final String getIssueCard() {
        return this.issueCard;
    }

    @Override
    public final String getIssueCode() {
        return this.issueCode;
    }

    @Override
    public final String getPayDiscount() {
        return this.payDiscount;
    }

    @Override
    public final String getPayType() {
        return this.payType;
    }

    @Override
    public final String getPayTypeSub() {
        return this.payTypeSub;
    }

    @Override
    public final Integer getPaymentAmount() {
        return this.paymentAmount;
    }

    @Override
    public final String getPurchaseCard() {
        return this.purchaseCard;
    }

    @Override
    public final String getPurchaseCode() {
        return this.purchaseCode;
    }

    @Override
    public final int getResultCode() {
        return this.resultCode;
    }

    @Override
    public final String getResultMsg() {
        return this.resultMsg;
    }

    @Override
    public final Long getTimestamp() {
        // No field holds a timestamp, so this is fixed at null, matching the text that toString
        // prints.
        return null;
    }

    @Override
    public final String getTransUniqueNumber() {
        return this.transUniqueNumber;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EasyPayResponse2) {
                EasyPayResponse2 easyPayResponse2 = (EasyPayResponse2) other;
                // Because resultMsg can never be null, it is compared with plain equals. The
                // nullable fields go through Intrinsics.areEqual, where two nulls count as equal.
                if (this.resultCode == easyPayResponse2.resultCode && this.resultMsg.equals(easyPayResponse2.resultMsg) && Intrinsics.areEqual(this.paymentAmount, easyPayResponse2.paymentAmount) && Intrinsics.areEqual(this.authNumber, easyPayResponse2.authNumber) && Intrinsics.areEqual(this.authDate, easyPayResponse2.authDate) && Intrinsics.areEqual(this.merchantNumber, easyPayResponse2.merchantNumber) && Intrinsics.areEqual(this.issueCode, easyPayResponse2.issueCode) && Intrinsics.areEqual(this.issueCard, easyPayResponse2.issueCard) && Intrinsics.areEqual(this.purchaseCode, easyPayResponse2.purchaseCode) && Intrinsics.areEqual(this.purchaseCard, easyPayResponse2.purchaseCard) && Intrinsics.areEqual(this.terminalId, easyPayResponse2.terminalId) && Intrinsics.areEqual(this.cardNumber, easyPayResponse2.cardNumber) && Intrinsics.areEqual(this.payType, easyPayResponse2.payType) && Intrinsics.areEqual(this.payTypeSub, easyPayResponse2.payTypeSub) && Intrinsics.areEqual(this.posSerialNo, easyPayResponse2.posSerialNo) && Intrinsics.areEqual(this.transUniqueNumber, easyPayResponse2.transUniqueNumber) && Intrinsics.areEqual(this.payDiscount, easyPayResponse2.payDiscount) && Intrinsics.areEqual(this.barcodeNum, easyPayResponse2.barcodeNum)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier chain: resultCode's hash times 31, with resultMsg folded in
        // by MessageDisplay.hashString. Each later field then adds its hashCode, or 0 when null,
        // and multiplies by 31.
        int h = MessageDisplay.hashString(Integer.hashCode(this.resultCode) * 31, 31, this.resultMsg);
        Integer num = this.paymentAmount;
        int i = 0;
        // For example, if h is 5 and paymentAmount is 1000, this step gives (5 + 1000) * 31 =
        // 31155, because Integer.hashCode(1000) is 1000.
        int hashCode = (h + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.authNumber;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.authDate;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.merchantNumber;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.issueCode;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.issueCard;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.purchaseCode;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.purchaseCard;
        int hashCode8 = (hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.terminalId;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.cardNumber;
        int hashCode10 = (hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.payType;
        int hashCode11 = (hashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.payTypeSub;
        int hashCode12 = (hashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.posSerialNo;
        int hashCode13 = (hashCode12 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.transUniqueNumber;
        int hashCode14 = (hashCode13 + (str13 == null ? 0 : str13.hashCode())) * 31;
        String str14 = this.payDiscount;
        int hashCode15 = (hashCode14 + (str14 == null ? 0 : str14.hashCode())) * 31;
        String str15 = this.barcodeNum;
        if (str15 != null) {
            i = str15.hashCode();
        }
        // The last step adds a constant 0, the same share a null field gets, so it never changes
        // the result.
        return ((hashCode15 + i) * 31) + 0;
    }

    public final String toString() {
        // The printed label is EasyPayResponse and the terminal field appears as terminalID.
        // Searches through log output have to use those spellings, not the class or field names.
        StringBuilder sb = new StringBuilder("EasyPayResponse(resultCode=");
        sb.append(this.resultCode);
        sb.append(", resultMsg=");
        sb.append(this.resultMsg);
        sb.append(", paymentAmount=");
        sb.append(this.paymentAmount);
        sb.append(", authNumber=");
        sb.append(this.authNumber);
        sb.append(", authDate=");
        sb.append(this.authDate);
        sb.append(", merchantNumber=");
        sb.append(this.merchantNumber);
        sb.append(", issueCode=");
        sb.append(this.issueCode);
        sb.append(", issueCard=");
        sb.append(this.issueCard);
        sb.append(", purchaseCode=");
        sb.append(this.purchaseCode);
        sb.append(", purchaseCard=");
        sb.append(this.purchaseCard);
        sb.append(", terminalID=");
        sb.append(this.terminalId);
        sb.append(", cardNumber=");
        sb.append(this.cardNumber);
        sb.append(", payType=");
        sb.append(this.payType);
        sb.append(", payTypeSub=");
        sb.append(this.payTypeSub);
        sb.append(", posSerialNo=");
        sb.append(this.posSerialNo);
        sb.append(", transUniqueNumber=");
        sb.append(this.transUniqueNumber);
        sb.append(", payDiscount=");
        sb.append(this.payDiscount);
        sb.append(", barcodeNum=");
        // appendAndToString receives the builder, the last field and the closing text; that text
        // fixes timestamp=null to match getTimestamp.
        return MessageDisplay.appendAndToString(sb, this.barcodeNum, ", timestamp=null)");
    }
}
