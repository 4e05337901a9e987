/*
 * Mutable holder for the fields of one response message. With no constructor, every String and
 * List starts null and carriageReturn starts at 0, so callers must fill the fields before use.
 * equals, hashCode and toString walk all 36 fields in one shared order, which places approvalNum
 * through buyerCode right after carriageReturn instead of where they are declared. A new field has
 * to be added to all three so that equal objects keep hashing alike.
 */
package solvotia.message;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.MessageDisplay;

public final class SolvotiaResponse { // 응답전문
    /**
     * Every field is public and non-final, so any holder of a reference can change it, and that
     * also changes equals and hashCode.
     */
    public String messageType;
    public String terminalId;
    public String messageId;
    public String swVersion;
    public String hwVersion;
    public String ktcAuthNum;
    public String messageDate;
    public String filler;
    public String packetType;
    public String responseCode;     // 응답코드
    public String responseMessage;  // 응답 메시지
    public String occurrencePoint;
    public String availablePoint;
    public String accumulatedPoint;
    public String pointInformation;
    /**
     * Raw List, so equality and hashing go through its elements' equals and hashCode.
     */
    public List additionalInfo;
    public String track2Data;
    public List printMessage;
    /**
     * The only primitive field, 0 until it is set.
     */
    public byte carriageReturn;
    public String buyerName;
    public String cardType;
    public String purchaseType;
    public String emvDataOption;
    public String cardStatementPrinting;
    public String discountAmount;
    public String giftBalance;
    public String creditCardPoint;
    public String emvResponseData;
    public String statementTitle;
    public String approvalNum;      // 승인번호
    public String approvalDate;     // 승인날짜
    public String uniqueNum;
    public String merchantNum;
    public String issuerCode;
    public String issuerName;
    public String buyerCode;

    /**
     * Returns true at once for the same reference and false for anything that is not a
     * SolvotiaResponse, null included. Otherwise it returns false at the first differing field in
     * the shared order.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolvotiaResponse)) {
            return false; 
        }
        SolvotiaResponse solvotiaResponse = (SolvotiaResponse) obj;
        // Intrinsics.areEqual lets two null fields match, so two responses that were never filled
        // compare equal.
        if (!Intrinsics.areEqual(this.messageType, solvotiaResponse.messageType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.terminalId, solvotiaResponse.terminalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageId, solvotiaResponse.messageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.swVersion, solvotiaResponse.swVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hwVersion, solvotiaResponse.hwVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ktcAuthNum, solvotiaResponse.ktcAuthNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageDate, solvotiaResponse.messageDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filler, solvotiaResponse.filler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packetType, solvotiaResponse.packetType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.responseCode, solvotiaResponse.responseCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.responseMessage, solvotiaResponse.responseMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occurrencePoint, solvotiaResponse.occurrencePoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availablePoint, solvotiaResponse.availablePoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accumulatedPoint, solvotiaResponse.accumulatedPoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pointInformation, solvotiaResponse.pointInformation)) {
            return false;
        }
        // Lists compare element by element, so two separate list objects with the same entries
        // match.
        if (!Intrinsics.areEqual(this.additionalInfo, solvotiaResponse.additionalInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.track2Data, solvotiaResponse.track2Data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printMessage, solvotiaResponse.printMessage)) {
            return false;
        }
        if (this.carriageReturn != solvotiaResponse.carriageReturn) {
            return false;
        }
        // From here the order departs from the declarations: approvalNum through buyerCode come
        // before buyerName.
        if (!Intrinsics.areEqual(this.approvalNum, solvotiaResponse.approvalNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvalDate, solvotiaResponse.approvalDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uniqueNum, solvotiaResponse.uniqueNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.merchantNum, solvotiaResponse.merchantNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuerCode, solvotiaResponse.issuerCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuerName, solvotiaResponse.issuerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buyerCode, solvotiaResponse.buyerCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buyerName, solvotiaResponse.buyerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardType, solvotiaResponse.cardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseType, solvotiaResponse.purchaseType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emvDataOption, solvotiaResponse.emvDataOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardStatementPrinting, solvotiaResponse.cardStatementPrinting)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountAmount, solvotiaResponse.discountAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.giftBalance, solvotiaResponse.giftBalance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creditCardPoint, solvotiaResponse.creditCardPoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emvResponseData, solvotiaResponse.emvResponseData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statementTitle, solvotiaResponse.statementTitle)) {
            return false;
        }
        return true;
    }

    /**
     * Needs messageType, additionalInfo, printMessage and statementTitle to be non-null, because
     * their hashCode is called directly. A response that was never filled throws
     * NullPointerException here, even though equals works on it.
     */
    public final int hashCode() {
        int result = this.messageType.hashCode() * 31;
        // Each combineHash call folds one more string into result with multiplier 31, in the same
        // order as equals.
        result = MessageDisplay.combineHash(result, 31, this.terminalId);
        result = MessageDisplay.combineHash(result, 31, this.messageId);
        result = MessageDisplay.combineHash(result, 31, this.swVersion);
        result = MessageDisplay.combineHash(result, 31, this.hwVersion);
        result = MessageDisplay.combineHash(result, 31, this.ktcAuthNum);
        result = MessageDisplay.combineHash(result, 31, this.messageDate);
        result = MessageDisplay.combineHash(result, 31, this.filler);
        result = MessageDisplay.combineHash(result, 31, this.packetType);
        result = MessageDisplay.combineHash(result, 31, this.responseCode);
        result = MessageDisplay.combineHash(result, 31, this.responseMessage);
        result = MessageDisplay.combineHash(result, 31, this.occurrencePoint);
        result = MessageDisplay.combineHash(result, 31, this.availablePoint);
        result = MessageDisplay.combineHash(result, 31, this.accumulatedPoint);
        result = MessageDisplay.combineHash(result, 31, this.pointInformation);
        // additionalInfo is folded in inline as (hash + result) * 31, and that value feeds
        // straight into the track2Data step.
        result = MessageDisplay.combineHash((this.additionalInfo.hashCode() + result) * 31, 31, this.track2Data);
        result = (this.printMessage.hashCode() + result) * 31;
        // Byte.hashCode returns the byte as an int, so a carriageReturn of 13 adds 13 before the
        // multiply.
        result = (Byte.hashCode(this.carriageReturn) + result) * 31;
        result = MessageDisplay.combineHash(result, 31, this.approvalNum);
        result = MessageDisplay.combineHash(result, 31, this.approvalDate);
        result = MessageDisplay.combineHash(result, 31, this.uniqueNum);
        result = MessageDisplay.combineHash(result, 31, this.merchantNum);
        result = MessageDisplay.combineHash(result, 31, this.issuerCode);
        result = MessageDisplay.combineHash(result, 31, this.issuerName);
        result = MessageDisplay.combineHash(result, 31, this.buyerCode);
        result = MessageDisplay.combineHash(result, 31, this.buyerName);
        result = MessageDisplay.combineHash(result, 31, this.cardType);
        result = MessageDisplay.combineHash(result, 31, this.purchaseType);
        result = MessageDisplay.combineHash(result, 31, this.emvDataOption);
        result = MessageDisplay.combineHash(result, 31, this.cardStatementPrinting);
        result = MessageDisplay.combineHash(result, 31, this.discountAmount);
        result = MessageDisplay.combineHash(result, 31, this.giftBalance);
        result = MessageDisplay.combineHash(result, 31, this.creditCardPoint);
        result = MessageDisplay.combineHash(result, 31, this.emvResponseData);
        // statementTitle ends the chain and is added without a further multiply.
        return this.statementTitle.hashCode() + result;
    }

    /**
     * Prints the fields in the same order as equals. An unfilled response starts as
     * SolvotiaResponse(messageType=null, because StringBuilder prints null references as "null".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("SolvotiaResponse(messageType=");
        sb.append(this.messageType);
        sb.append(", terminalId=");
        sb.append(this.terminalId);
        sb.append(", messageId=");
        sb.append(this.messageId);
        sb.append(", swVersion=");
        sb.append(this.swVersion);
        sb.append(", hwVersion=");
        sb.append(this.hwVersion);
        sb.append(", ktcAuthNum=");
        sb.append(this.ktcAuthNum);
        sb.append(", messageDate=");
        sb.append(this.messageDate);
        sb.append(", filler=");
        sb.append(this.filler);
        sb.append(", packetType=");
        sb.append(this.packetType);
        sb.append(", responseCode=");
        sb.append(this.responseCode);
        sb.append(", responseMessage=");
        sb.append(this.responseMessage);
        sb.append(", occurrencePoint=");
        sb.append(this.occurrencePoint);
        sb.append(", availablePoint=");
        sb.append(this.availablePoint);
        sb.append(", accumulatedPoint=");
        sb.append(this.accumulatedPoint);
        sb.append(", pointInformation=");
        sb.append(this.pointInformation);
        sb.append(", additionalInfo=");
        // Lists print through their own toString, for example [a, b].
        sb.append(this.additionalInfo);
        sb.append(", track2Data=");
        sb.append(this.track2Data);
        sb.append(", printMessage=");
        sb.append(this.printMessage);
        sb.append(", carriageReturn=");
        // The byte widens to int, so the value shows as digits, such as 13.
        sb.append(this.carriageReturn);
        // approvalNum to buyerCode print here, ahead of buyerName, matching equals and hashCode.
        sb.append(", approvalNum=");
        sb.append(this.approvalNum);
        sb.append(", approvalDate=");
        sb.append(this.approvalDate);
        sb.append(", uniqueNum=");
        sb.append(this.uniqueNum);
        sb.append(", merchantNum=");
        sb.append(this.merchantNum);
        sb.append(", issuerCode=");
        sb.append(this.issuerCode);
        sb.append(", issuerName=");
        sb.append(this.issuerName);
        sb.append(", buyerCode=");
        sb.append(this.buyerCode);
        sb.append(", buyerName=");
        sb.append(this.buyerName);
        sb.append(", cardType=");
        sb.append(this.cardType);
        sb.append(", purchaseType=");
        sb.append(this.purchaseType);
        sb.append(", emvDataOption=");
        sb.append(this.emvDataOption);
        sb.append(", cardStatementPrinting=");
        sb.append(this.cardStatementPrinting);
        sb.append(", discountAmount=");
        sb.append(this.discountAmount);
        sb.append(", giftBalance=");
        sb.append(this.giftBalance);
        sb.append(", creditCardPoint=");
        sb.append(this.creditCardPoint);
        sb.append(", emvResponseData=");
        sb.append(this.emvResponseData);
        sb.append(", statementTitle=");
        // The last value and the closing ')' are passed to MessageDisplay.buildString, which
        // returns the final string.
        return MessageDisplay.buildString(sb, this.statementTitle, ')');
    }
}
