/*
 * Holds the outcome of a payment request. A result code and message are fixed at construction,
 * while a large set of optional approval, card, merchant, barcode, currency and tax values stay
 * null until assigned. The optional fields are public and mutable, so they can be written directly
 * after construction. The BarcodePaymentResponse getters return them unchanged, null included.
 * equals compares every field, and hashCode folds them in the same order using the multiply-by-31
 * pattern. toString lists them along with a fixed posSerialNo=null entry that no field backs.
 */
package app.integration;

import kotlin.jvm.internal.Intrinsics;

import payment.BarcodePaymentResponse;
import util.MessageDisplay;

public final class IntegrationResponse implements BarcodePaymentResponse {
    /**
     * resultCode and resultMsg are the only final fields. They can't change after construction,
     * and resultMsg is never null because the constructor checks it.
     */
    public final int resultCode;
    
    public final String resultMsg;
    
    /**
     * Numeric values are boxed (Integer, Long) so that null can mean "absent" rather than 0,
     * unlike the int fields of IntegrationRequest.
     */
    public Integer paymentAmount;
    
    public String authNumber;
    
    public String authDate;
    
    public String merchantNumber;
    
    public String issueCode;
    
    public String issueCard;
    
    public String purchaseCode;
    
    public String purchaseCard;
    
    public String terminalId;
    
    public String cardNumber;
    
    public String payType;
    
    public String payTypeSub;
    
    public String transUniqueNumber;
    
    /**
     * payDiscount is a String here, while IntegrationRequest holds it as an int, so moving the
     * value between the two needs a conversion.
     */
    public String payDiscount;
    
    public String barcodeNum;
    
    /**
     * timestamp is a boxed Long that stays null until something assigns it. It is the value
     * returned by getTimestamp.
     */
    public Long timestamp;
    
    /**
     * instlmtMonth is boxed, so an unset installment month reads as null, not 0.
     */
    public Integer instlmtMonth;
    
    /**
     * The currency amount and exchange rate are kept as strings, so this class does no parsing or
     * rounding of them.
     */
    public String transAmntCny;
    
    public String exchngRate;
    
    public String alipayTransId;
    
    public String prtnrTransId;
    
    public String uscMuf;
    
    /**
     * vat, taxxpt and cupDeposit are boxed Integers, where null is distinct from a value of 0.
     * equals compares them with Intrinsics.areEqual, so null matches only null.
     */
    public Integer vat;
    
    public Integer taxxpt;
    
    public Integer cupDeposit;
    
    public String tagSerial;
    
    /**
     * checkNotNullParameter throws on a null resultMsg before any field is assigned. The explicit
     * null assignments that follow match Java's defaults for reference fields.
     */
    public IntegrationResponse(final int resultCode, final String resultMsg) {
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
        this.transUniqueNumber = null;
        this.payDiscount = null;
        this.barcodeNum = null;
        this.timestamp = null;
        this.instlmtMonth = null;
        this.transAmntCny = null;
        this.exchngRate = null;
        this.alipayTransId = null;
        this.prtnrTransId = null;
        this.uscMuf = null;
        this.vat = null;
        this.taxxpt = null;
        this.cupDeposit = null;
        this.tagSerial = null;
    }
    
    @Override
    public final String getPurchaseCard() {
        return this.purchaseCard;
    }
    
    @Override
    public final String getIssueCard() {
        return this.issueCard;
    }
    
    @Override
    public final String getBarcodeNum() {
        return this.barcodeNum;
    }
    
    @Override
    public final String getPayTypeSub() {
        return this.payTypeSub;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof IntegrationResponse) {
                final IntegrationResponse integrationResponse = (IntegrationResponse)o;
                if (this.resultCode == integrationResponse.resultCode && this.resultMsg.equals(integrationResponse.resultMsg) && Intrinsics.areEqual(this.paymentAmount, integrationResponse.paymentAmount) && Intrinsics.areEqual(this.authNumber, integrationResponse.authNumber) && Intrinsics.areEqual(this.authDate, integrationResponse.authDate) && Intrinsics.areEqual(this.merchantNumber, integrationResponse.merchantNumber) && Intrinsics.areEqual(this.issueCode, integrationResponse.issueCode) && Intrinsics.areEqual(this.issueCard, integrationResponse.issueCard) && Intrinsics.areEqual(this.purchaseCode, integrationResponse.purchaseCode) && Intrinsics.areEqual(this.purchaseCard, integrationResponse.purchaseCard) && Intrinsics.areEqual(this.terminalId, integrationResponse.terminalId) && Intrinsics.areEqual(this.cardNumber, integrationResponse.cardNumber) && Intrinsics.areEqual(this.payType, integrationResponse.payType) && Intrinsics.areEqual(this.payTypeSub, integrationResponse.payTypeSub) && Intrinsics.areEqual(this.transUniqueNumber, integrationResponse.transUniqueNumber) && Intrinsics.areEqual(this.payDiscount, integrationResponse.payDiscount) && Intrinsics.areEqual(this.barcodeNum, integrationResponse.barcodeNum) && Intrinsics.areEqual(this.timestamp, integrationResponse.timestamp) && Intrinsics.areEqual(this.instlmtMonth, integrationResponse.instlmtMonth) && Intrinsics.areEqual(this.transAmntCny, integrationResponse.transAmntCny) && Intrinsics.areEqual(this.exchngRate, integrationResponse.exchngRate) && Intrinsics.areEqual(this.alipayTransId, integrationResponse.alipayTransId) && Intrinsics.areEqual(this.prtnrTransId, integrationResponse.prtnrTransId) && Intrinsics.areEqual(this.uscMuf, integrationResponse.uscMuf) && Intrinsics.areEqual(this.vat, integrationResponse.vat) && Intrinsics.areEqual(this.taxxpt, integrationResponse.taxxpt) && Intrinsics.areEqual(this.cupDeposit, integrationResponse.cupDeposit) && Intrinsics.areEqual(this.tagSerial, integrationResponse.tagSerial)) {
                    return true;
                }
            }
            return false;
        }
        return true;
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
    public final String getCardNumber() {
        return this.cardNumber;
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
    public final Integer getPaymentAmount() {
        return this.paymentAmount;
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
        return this.timestamp;
    }
    
    @Override
    public final String getTransUniqueNumber() {
        return this.transUniqueNumber;
    }
    
    @Override
    public final int hashCode() {
        // The first step mixes resultCode and resultMsg through MessageDisplay.hashString.
        // resultMsg is non-null, so it needs no null branch.
        final int h = MessageDisplay.hashString(Integer.hashCode(this.resultCode) * 31, 31, this.resultMsg);
        final Integer paymentAmount = this.paymentAmount;
        // This variable stays 0 and is reused only for the last field, tagSerial, so a null
        // tagSerial adds nothing to the final sum.
        int hashCode = 0;
        int hashCode2;
        if (paymentAmount == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = paymentAmount.hashCode();
        }
        // Every field from here on repeats the same pattern: a null check that yields 0, then
        // adding to the running total and multiplying by 31.
        final int n = (h + hashCode2) * 31;
        final String authNumber = this.authNumber;
        int hashCode3;
        if (authNumber == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = authNumber.hashCode();
        }
        final int n2 = (n + hashCode3) * 31;
        final String authDate = this.authDate;
        int hashCode4;
        if (authDate == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = authDate.hashCode();
        }
        final int n3 = (n2 + hashCode4) * 31;
        final String merchantNumber = this.merchantNumber;
        int hashCode5;
        if (merchantNumber == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = merchantNumber.hashCode();
        }
        final int n4 = (n3 + hashCode5) * 31;
        final String issueCode = this.issueCode;
        int hashCode6;
        if (issueCode == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = issueCode.hashCode();
        }
        final int n5 = (n4 + hashCode6) * 31;
        final String issueCard = this.issueCard;
        int hashCode7;
        if (issueCard == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = issueCard.hashCode();
        }
        final int n6 = (n5 + hashCode7) * 31;
        final String purchaseCode = this.purchaseCode;
        int hashCode8;
        if (purchaseCode == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = purchaseCode.hashCode();
        }
        final int n7 = (n6 + hashCode8) * 31;
        final String purchaseCard = this.purchaseCard;
        int hashCode9;
        if (purchaseCard == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = purchaseCard.hashCode();
        }
        final int n8 = (n7 + hashCode9) * 31;
        final String terminalId = this.terminalId;
        int hashCode10;
        if (terminalId == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = terminalId.hashCode();
        }
        final int n9 = (n8 + hashCode10) * 31;
        final String cardNumber = this.cardNumber;
        int hashCode11;
        if (cardNumber == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = cardNumber.hashCode();
        }
        final int n10 = (n9 + hashCode11) * 31;
        final String payType = this.payType;
        int hashCode12;
        if (payType == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = payType.hashCode();
        }
        final int n11 = (n10 + hashCode12) * 31;
        final String payTypeSub = this.payTypeSub;
        int hashCode13;
        if (payTypeSub == null) {
            hashCode13 = 0;
        }
        else {
            hashCode13 = payTypeSub.hashCode();
        }
        // posSerialNo is always null and contributes an extra factor of 31
        final int n12 = (n11 + hashCode13) * 961;
        final String transUniqueNumber = this.transUniqueNumber;
        int hashCode14;
        if (transUniqueNumber == null) {
            hashCode14 = 0;
        }
        else {
            hashCode14 = transUniqueNumber.hashCode();
        }
        final int n13 = (n12 + hashCode14) * 31;
        final String payDiscount = this.payDiscount;
        int hashCode15;
        if (payDiscount == null) {
            hashCode15 = 0;
        }
        else {
            hashCode15 = payDiscount.hashCode();
        }
        final int n14 = (n13 + hashCode15) * 31;
        final String barcodeNum = this.barcodeNum;
        int hashCode16;
        if (barcodeNum == null) {
            hashCode16 = 0;
        }
        else {
            hashCode16 = barcodeNum.hashCode();
        }
        final int n15 = (n14 + hashCode16) * 31;
        // Long.hashCode folds the high and low 32 bits together, so small values hash to
        // themselves; for example, 5L gives 5.
        final Long timestamp = this.timestamp;
        int hashCode17;
        if (timestamp == null) {
            hashCode17 = 0;
        }
        else {
            hashCode17 = timestamp.hashCode();
        }
        final int n16 = (n15 + hashCode17) * 31;
        final Integer instlmtMonth = this.instlmtMonth;
        int hashCode18;
        if (instlmtMonth == null) {
            hashCode18 = 0;
        }
        else {
            hashCode18 = instlmtMonth.hashCode();
        }
        final int n17 = (n16 + hashCode18) * 31;
        final String transAmntCny = this.transAmntCny;
        int hashCode19;
        if (transAmntCny == null) {
            hashCode19 = 0;
        }
        else {
            hashCode19 = transAmntCny.hashCode();
        }
        final int n18 = (n17 + hashCode19) * 31;
        final String exchngRate = this.exchngRate;
        int hashCode20;
        if (exchngRate == null) {
            hashCode20 = 0;
        }
        else {
            hashCode20 = exchngRate.hashCode();
        }
        final int n19 = (n18 + hashCode20) * 31;
        final String alipayTransId = this.alipayTransId;
        int hashCode21;
        if (alipayTransId == null) {
            hashCode21 = 0;
        }
        else {
            hashCode21 = alipayTransId.hashCode();
        }
        final int n20 = (n19 + hashCode21) * 31;
        final String prtnrTransId = this.prtnrTransId;
        int hashCode22;
        if (prtnrTransId == null) {
            hashCode22 = 0;
        }
        else {
            hashCode22 = prtnrTransId.hashCode();
        }
        final int n21 = (n20 + hashCode22) * 31;
        final String uscMuf = this.uscMuf;
        int hashCode23;
        if (uscMuf == null) {
            hashCode23 = 0;
        }
        else {
            hashCode23 = uscMuf.hashCode();
        }
        final int n22 = (n21 + hashCode23) * 31;
        final Integer vat = this.vat;
        int hashCode24;
        if (vat == null) {
            hashCode24 = 0;
        }
        else {
            hashCode24 = vat.hashCode();
        }
        final int n23 = (n22 + hashCode24) * 31;
        final Integer taxxpt = this.taxxpt;
        int hashCode25;
        if (taxxpt == null) {
            hashCode25 = 0;
        }
        else {
            hashCode25 = taxxpt.hashCode();
        }
        final int n24 = (n23 + hashCode25) * 31;
        final Integer cupDeposit = this.cupDeposit;
        int hashCode26;
        if (cupDeposit == null) {
            hashCode26 = 0;
        }
        else {
            hashCode26 = cupDeposit.hashCode();
        }
        // n25 already carries the trailing multiply for tagSerial, so the last field is simply
        // added, as in the usual fold where the final element is not multiplied.
        final int n25 = (n24 + hashCode26) * 31;
        final String tagSerial = this.tagSerial;
        if (tagSerial != null) {
            hashCode = tagSerial.hashCode();
        }
        return n25 + hashCode;
    }
    
    @Override
    public final String toString() {
        // append on a null Integer, Long or String writes the text "null", so unset fields show as
        // null rather than throwing.
        final StringBuilder sb = new StringBuilder("IntegrationResponse(resultCode=");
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
        // Some labels differ from the field names: terminalId prints as terminalID, cupDeposit as
        // CupDeposit and tagSerial as TagSerial. Anything matching these strings must use the
        // printed labels.
        sb.append(", terminalID=");
        sb.append(this.terminalId);
        sb.append(", cardNumber=");
        sb.append(this.cardNumber);
        sb.append(", payType=");
        sb.append(this.payType);
        sb.append(", payTypeSub=");
        sb.append(this.payTypeSub);
        // Fixed text with no backing field, so the value always prints as null whatever the object
        // holds.
        sb.append(", posSerialNo=null");
        sb.append(", transUniqueNumber=");
        sb.append(this.transUniqueNumber);
        sb.append(", payDiscount=");
        sb.append(this.payDiscount);
        sb.append(", barcodeNum=");
        sb.append(this.barcodeNum);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", instlmtMonth=");
        sb.append(this.instlmtMonth);
        sb.append(", transAmntCny=");
        sb.append(this.transAmntCny);
        sb.append(", exchngRate=");
        sb.append(this.exchngRate);
        sb.append(", alipayTransId=");
        sb.append(this.alipayTransId);
        sb.append(", prtnrTransId=");
        sb.append(this.prtnrTransId);
        sb.append(", uscMuf=");
        sb.append(this.uscMuf);
        sb.append(", vat=");
        sb.append(this.vat);
        sb.append(", taxxpt=");
        sb.append(this.taxxpt);
        sb.append(", CupDeposit=");
        sb.append(this.cupDeposit);
        sb.append(", TagSerial=");
        // Hands the builder, the last value and the closing ')' to MessageDisplay.buildString,
        // which produces the returned string.
        return MessageDisplay.buildString(sb, this.tagSerial, ')');
    }
}
