/*
 * Mutable holder for the fields of one outgoing request message. The constructor gives every field
 * a default, mostly empty strings, so no field starts null. Fields marked final keep those
 * defaults for the object's life; of these, only the two lists can still gain elements. equals,
 * hashCode and toString each cover all fields in declaration order, so an instance works as a map
 * key as long as it is not changed while stored.
 */
package solvotia.message;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.MessageDisplay;

public final class SolvotiaRequest {
    public int requestCode;
    public String messageType;
    public String terminalId;           // 터미널ID
    public String messageId;            // 전문ID
    public String messageDate;          // 전문전송일시
    /**
     * This field, track2, subMerchantId, currencyCode and the fields from tradeUniqueNumber to
     * posSerialNumber are final, so they keep their constructor values for the life of the object.
     */
    public final String wcc;
    public final String track2;
    public String tradeAmount;
    public String taxAmount;
    public String serviceFee;
    public String tradeDate;            // 원거래일자
    public String tradeAuthNumber;      // 원승인번호
    public String taxFreeAmount;
    public final String subMerchantId;
    /**
     * The list reference is fixed but its contents are not, and added elements change both equals
     * and hashCode.
     */
    public final List<String> additionalInfo;
    public final List<String> reserved;
    /**
     * Byte value 13, the ASCII carriage return.
     */
    public final byte carriageReturn;
    public String installmentMonth;
    public final String currencyCode;
    public final String tradeUniqueNumber;
    public final String fallbackInfo;
    public final String paymentCode;
    public final String serviceCode;
    public final String password;
    public final String gasInfo;
    public final String posSerialNumber;
    public String signatureProcessing;
    public String transactionType;
    public String cancelReasonCode;

    public SolvotiaRequest() {
        // Each instance gets its own two lists, so additions to one request never show up in
        // another.
        ArrayList<String> additionalInfoList = new ArrayList<>();
        ArrayList<String> reservedList = new ArrayList<>();
        this.requestCode = 0;
        this.messageType = "";
        this.terminalId = "";
        this.messageId = "";
        this.messageDate = "";
        this.wcc = "";
        this.track2 = "";
        this.tradeAmount = "";
        this.taxAmount = "";
        this.serviceFee = "";
        this.tradeDate = "";
        this.tradeAuthNumber = "";
        this.taxFreeAmount = "";
        this.subMerchantId = "";
        this.additionalInfo = additionalInfoList;
        this.reserved = reservedList;
        this.carriageReturn = 13;
        this.installmentMonth = "00";
        // "KRW" is the ISO 4217 code for the Korean won.
        this.currencyCode = "KRW";
        this.tradeUniqueNumber = "";
        // Besides installmentMonth and currencyCode, only fallbackInfo ("Y") and
        // signatureProcessing ("N") start with a non-empty string.
        this.fallbackInfo = "Y";
        this.paymentCode = "";
        this.serviceCode = "";
        this.password = "";
        this.gasInfo = "";
        this.posSerialNumber = "";
        this.signatureProcessing = "N";
        this.transactionType = "";
        this.cancelReasonCode = "";
    }

    /**
     * This returns true for the same reference. Otherwise it is true only when the other object is
     * a SolvotiaRequest whose 29 fields each compare equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SolvotiaRequest) {
                SolvotiaRequest solvotiaRequest = (SolvotiaRequest) obj;
                // Strings and lists go through Intrinsics.areEqual, which treats two nulls as
                // equal and otherwise calls equals, while requestCode and carriageReturn use ==.
                // The first mismatch ends the chain with false.
                return this.requestCode == solvotiaRequest.requestCode && Intrinsics.areEqual(this.messageType, solvotiaRequest.messageType) && Intrinsics.areEqual(this.terminalId, solvotiaRequest.terminalId) && Intrinsics.areEqual(this.messageId, solvotiaRequest.messageId) && Intrinsics.areEqual(this.messageDate, solvotiaRequest.messageDate) && Intrinsics.areEqual(this.wcc, solvotiaRequest.wcc) && Intrinsics.areEqual(this.track2, solvotiaRequest.track2) && Intrinsics.areEqual(this.tradeAmount, solvotiaRequest.tradeAmount) && Intrinsics.areEqual(this.taxAmount, solvotiaRequest.taxAmount) && Intrinsics.areEqual(this.serviceFee, solvotiaRequest.serviceFee) && Intrinsics.areEqual(this.tradeDate, solvotiaRequest.tradeDate) && Intrinsics.areEqual(this.tradeAuthNumber, solvotiaRequest.tradeAuthNumber) && Intrinsics.areEqual(this.taxFreeAmount, solvotiaRequest.taxFreeAmount) && Intrinsics.areEqual(this.subMerchantId, solvotiaRequest.subMerchantId) && Intrinsics.areEqual(this.additionalInfo, solvotiaRequest.additionalInfo) && Intrinsics.areEqual(this.reserved, solvotiaRequest.reserved) && this.carriageReturn == solvotiaRequest.carriageReturn && Intrinsics.areEqual(this.installmentMonth, solvotiaRequest.installmentMonth) && Intrinsics.areEqual(this.currencyCode, solvotiaRequest.currencyCode) && Intrinsics.areEqual(this.tradeUniqueNumber, solvotiaRequest.tradeUniqueNumber) && Intrinsics.areEqual(this.fallbackInfo, solvotiaRequest.fallbackInfo) && Intrinsics.areEqual(this.paymentCode, solvotiaRequest.paymentCode) && Intrinsics.areEqual(this.serviceCode, solvotiaRequest.serviceCode) && Intrinsics.areEqual(this.password, solvotiaRequest.password) && Intrinsics.areEqual(this.gasInfo, solvotiaRequest.gasInfo) && Intrinsics.areEqual(this.posSerialNumber, solvotiaRequest.posSerialNumber) && Intrinsics.areEqual(this.signatureProcessing, solvotiaRequest.signatureProcessing) && Intrinsics.areEqual(this.transactionType, solvotiaRequest.transactionType) && Intrinsics.areEqual(this.cancelReasonCode, solvotiaRequest.cancelReasonCode);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A chain with multiplier 31 over the same fields as equals, so equal requests hash alike.
        int result = Integer.hashCode(this.requestCode) * 31;
        result = MessageDisplay.combineHash(result, 31, this.messageType);
        result = MessageDisplay.combineHash(result, 31, this.terminalId);
        result = MessageDisplay.combineHash(result, 31, this.messageId);
        result = MessageDisplay.combineHash(result, 31, this.messageDate);
        result = MessageDisplay.combineHash(result, 31, this.wcc);
        result = MessageDisplay.combineHash(result, 31, this.track2);
        result = MessageDisplay.combineHash(result, 31, this.tradeAmount);
        result = MessageDisplay.combineHash(result, 31, this.taxAmount);
        result = MessageDisplay.combineHash(result, 31, this.serviceFee);
        result = MessageDisplay.combineHash(result, 31, this.tradeDate);
        result = MessageDisplay.combineHash(result, 31, this.tradeAuthNumber);
        result = MessageDisplay.combineHash(result, 31, this.taxFreeAmount);
        result = MessageDisplay.combineHash(result, 31, this.subMerchantId);
        // The lists and the byte are folded in inline with the step (hash + result) * 31, and a
        // list's hash depends on its elements.
        result = (this.additionalInfo.hashCode() + result) * 31;
        result = (this.reserved.hashCode() + result) * 31;
        result = (Byte.hashCode(this.carriageReturn) + result) * 31;
        result = MessageDisplay.combineHash(result, 31, this.installmentMonth);
        result = MessageDisplay.combineHash(result, 31, this.currencyCode);
        result = MessageDisplay.combineHash(result, 31, this.tradeUniqueNumber);
        result = MessageDisplay.combineHash(result, 31, this.fallbackInfo);
        result = MessageDisplay.combineHash(result, 31, this.paymentCode);
        result = MessageDisplay.combineHash(result, 31, this.serviceCode);
        result = MessageDisplay.combineHash(result, 31, this.password);
        result = MessageDisplay.combineHash(result, 31, this.gasInfo);
        result = MessageDisplay.combineHash(result, 31, this.posSerialNumber);
        result = MessageDisplay.combineHash(result, 31, this.signatureProcessing);
        result = MessageDisplay.combineHash(result, 31, this.transactionType);
        // cancelReasonCode is dereferenced directly and added without a final multiply. Setting it
        // to null would make this throw, although equals accepts a null there.
        return this.cancelReasonCode.hashCode() + result;
    }

    /**
     * Prints every field in declaration order, the lists through their own toString. A new object
     * starts as SolvotiaRequest(requestCode=0, messageType=, and so on.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("SolvotiaRequest(requestCode=");
        sb.append(this.requestCode);
        sb.append(", messageType=");
        sb.append(this.messageType);
        sb.append(", terminalId=");
        sb.append(this.terminalId);
        sb.append(", messageId=");
        sb.append(this.messageId);
        sb.append(", messageDate=");
        sb.append(this.messageDate);
        sb.append(", wcc=");
        sb.append(this.wcc);
        sb.append(", track2=");
        sb.append(this.track2);
        sb.append(", tradeAmount=");
        sb.append(this.tradeAmount);
        sb.append(", taxAmount=");
        sb.append(this.taxAmount);
        sb.append(", serviceFee=");
        sb.append(this.serviceFee);
        sb.append(", tradeDate=");
        sb.append(this.tradeDate);
        sb.append(", tradeAuthNumber=");
        sb.append(this.tradeAuthNumber);
        sb.append(", taxFreeAmount=");
        sb.append(this.taxFreeAmount);
        sb.append(", subMerchantId=");
        sb.append(this.subMerchantId);
        sb.append(", additionalInfo=");
        sb.append(this.additionalInfo);
        sb.append(", reserved=");
        sb.append(this.reserved);
        sb.append(", carriageReturn=");
        // The byte widens to int, so it prints as digits, 13 by default, not as a character.
        sb.append(this.carriageReturn);
        sb.append(", installmentMonth=");
        sb.append(this.installmentMonth);
        sb.append(", currencyCode=");
        sb.append(this.currencyCode);
        sb.append(", tradeUniqueNumber=");
        sb.append(this.tradeUniqueNumber);
        sb.append(", fallbackInfo=");
        sb.append(this.fallbackInfo);
        sb.append(", paymentCode=");
        sb.append(this.paymentCode);
        sb.append(", serviceCode=");
        sb.append(this.serviceCode);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", gasInfo=");
        sb.append(this.gasInfo);
        sb.append(", posSerialNumber=");
        sb.append(this.posSerialNumber);
        sb.append(", signatureProcessing=");
        sb.append(this.signatureProcessing);
        sb.append(", transactionType=");
        sb.append(this.transactionType);
        sb.append(", cancelReasonCode=");
        // The last value and the closing ')' are passed to MessageDisplay.buildString, which
        // returns the finished string.
        return MessageDisplay.buildString(sb, this.cancelReasonCode, ')');
    }
}
