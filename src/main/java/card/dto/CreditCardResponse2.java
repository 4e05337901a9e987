/*
 * Carries the outcome of a card or barcode payment back to the caller. resultCode and resultMsg
 * are fixed at construction, and every other field starts null and is filled in afterwards, as
 * CardResponseHandler does by copying from a NiceResponse. The getters expose these fields through
 * BarcodePaymentResponse, and posSerialNo is reported as a constant null. toString, hashCode and
 * equals use one field set that leaves out installment and keeps constant-null slots for
 * posSerialNo and barcodeNum.
 */
package card.dto;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import payment.BarcodePaymentResponse;

public final class CreditCardResponse2 implements BarcodePaymentResponse {
	// 응답코드
	public final int resultCode;

	// 응답메시지
	@NotNull
	public final String resultMsg;

	// 결제금액
	public Integer paymentAmount = null;

	// 승인번호
	public String authNumber = null;

	// 승인일자
	public String authDate = null;

	// 가맹점번호
	public String merchantNumber = null;

	/** Installment months as the agent reported them; the KIS reply mappers fill it. */
	public Integer installment = null;

	// 발급사 코드
	public String issueCode = null;

	// 발급사명
	public String issueCard = null;

	// 매입사 코드
	public String purchaseCode = null;

	// 매입사명
	public String purchaseCard = null;

	// 단말기 ID
	public String terminalId = null;

	// 카드번호
	public String cardNumber = null;

	// 결제유형
	public String payType = null;

	// 결제유형 상세
	public String payTypeSub = null;

	// 거래고유번호
	public String transUniqueNumber = null;

	// 결제할인금액
	public String payDiscount = null;

	// 단말기 날짜시간
	public Long timestamp = null;

	/**
	 * Only the two final values are set; every other field stays null until assigned.
	 */
	public CreditCardResponse2(int resultCode, @NotNull String resultMsg) {
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	@Override public int getResultCode() {
		return this.resultCode;
	}

	@Override @NotNull public String getResultMsg() {
		return this.resultMsg;
	}

	@Override public Integer getPaymentAmount() {
		return this.paymentAmount;
	}

	@Override public String getAuthNumber() {
		return this.authNumber;
	}

	@Override public String getAuthDate() {
		return this.authDate;
	}

	@Override public String getIssueCode() {
		return this.issueCode;
	}

	@Override public String getIssueCard() {
		return this.issueCard;
	}

	@Override public String getPurchaseCode() {
		return this.purchaseCode;
	}

	@Override public String getPurchaseCard() {
		return this.purchaseCard;
	}

	@Override public String getCardNumber() {
		return this.cardNumber;
	}

	@Override public String getPayType() {
		return this.payType;
	}

	@Override public String getPayTypeSub() {
		return this.payTypeSub;
	}

	/**
	 * Returns null whatever the object holds; no field backs it.
	 */
	@Override public String getPosSerialNo() {
		return null;
	}

	@Override public String getTransUniqueNumber() {
		return this.transUniqueNumber;
	}

	@Override public String getPayDiscount() {
		return this.payDiscount;
	}

	@Override public Long getTimestamp() {
		return this.timestamp;
	}

	public String toString() {
		return "CreditCardResponse(resultCode=" + this.resultCode + ", resultMsg=" + this.resultMsg + ", " +
				"paymentAmount=" + this.paymentAmount + ", authNumber=" + this.authNumber + ", " +
				"authDate=" + this.authDate + ", merchantNumber=" + this.merchantNumber + ", " +
				"issueCode=" + this.issueCode + ", issueCard=" + this.issueCard + ", " +
				"purchaseCode=" + this.purchaseCode + ", purchaseCard=" + this.purchaseCard + ", " +
				"terminalID=" + this.terminalId + ", cardNumber=" + this.cardNumber + ", " +
				"payType=" + this.payType + ", payTypeSub=" + this.payTypeSub + ", " +
                "posSerialNo=null, transUniqueNumber=" + this.transUniqueNumber + ", " +
				"payDiscount=" + this.payDiscount + ", barcodeNum=null, " +
				"timestamp=" + this.timestamp + ")";
	}

	public int hashCode() {
		int result = Integer.hashCode(this.resultCode);
		result = result * 31 + this.resultMsg.hashCode();
		result = result * 31 + (this.paymentAmount == null ? 0 : this.paymentAmount.hashCode());
		result = result * 31 + (this.authNumber == null ? 0 : this.authNumber.hashCode());
		result = result * 31 + (this.authDate == null ? 0 : this.authDate.hashCode());
		result = result * 31 + (this.merchantNumber == null ? 0 : this.merchantNumber.hashCode());
		result = result * 31 + (this.issueCode == null ? 0 : this.issueCode.hashCode());
		result = result * 31 + (this.issueCard == null ? 0 : this.issueCard.hashCode());
		result = result * 31 + (this.purchaseCode == null ? 0 : this.purchaseCode.hashCode());
		result = result * 31 + (this.purchaseCard == null ? 0 : this.purchaseCard.hashCode());
		result = result * 31 + (this.terminalId == null ? 0 : this.terminalId.hashCode());
		result = result * 31 + (this.cardNumber == null ? 0 : this.cardNumber.hashCode());
		result = result * 31 + (this.payType == null ? 0 : this.payType.hashCode());
		result = result * 31 + (this.payTypeSub == null ? 0 : this.payTypeSub.hashCode());
		// posSerialNo (항상 null)
		result = result * 31;
		result = result * 31 + (this.transUniqueNumber == null ? 0 : this.transUniqueNumber.hashCode());
		result = result * 31 + (this.payDiscount == null ? 0 : this.payDiscount.hashCode());
		// barcodeNum (항상 null)
		result = result * 31;
		result = result * 31 + (this.timestamp == null ? 0 : this.timestamp.hashCode());
		return result;
	}

	/**
	 * Checks identity, then type, then the same fields hashCode uses, so two responses that differ
	 * only in installment compare equal and hash alike.
	 */
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CreditCardResponse2) {
				CreditCardResponse2 v = (CreditCardResponse2) other;
				if (this.resultCode == v.resultCode
						&& this.resultMsg.equals(v.resultMsg)
						&& Intrinsics.areEqual(this.paymentAmount, v.paymentAmount)
						&& Intrinsics.areEqual(this.authNumber, v.authNumber)
						&& Intrinsics.areEqual(this.authDate, v.authDate)
						&& Intrinsics.areEqual(this.merchantNumber, v.merchantNumber)
						&& Intrinsics.areEqual(this.issueCode, v.issueCode)
						&& Intrinsics.areEqual(this.issueCard, v.issueCard)
						&& Intrinsics.areEqual(this.purchaseCode, v.purchaseCode)
						&& Intrinsics.areEqual(this.purchaseCard, v.purchaseCard)
						&& Intrinsics.areEqual(this.terminalId, v.terminalId)
						&& Intrinsics.areEqual(this.cardNumber, v.cardNumber)
						&& Intrinsics.areEqual(this.payType, v.payType)
						&& Intrinsics.areEqual(this.payTypeSub, v.payTypeSub)
						&& Intrinsics.areEqual(this.transUniqueNumber, v.transUniqueNumber)
						&& Intrinsics.areEqual(this.payDiscount, v.payDiscount)
						&& Intrinsics.areEqual(this.timestamp, v.timestamp)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
