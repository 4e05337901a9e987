/*
 * Holds the string fields of one response as a mutable value object, with equals, hashCode and
 * toString all based on field values. The constructor sets nothing, so each of the 36 public
 * fields is null until a caller assigns it. equals, hashCode and toString visit the fields in
 * declaration order: equals accepts nulls, toString prints them as the text "null", and hashCode
 * needs every field to be non-null. A field added to the class has to be added to all three
 * methods to keep them in step.
 */
package galterio;

import kotlin.jvm.internal.Intrinsics;

public final class GalterioResponse {

	/**
	 * The body is empty and no field has an initializer, so a new instance holds null in every
	 * field and is equal to any other new instance.
	 */
	public GalterioResponse() {
	}

	/**
	 * No field has access control or validation, so any caller can overwrite any field at any
	 * time, including after the object has been used as a hash key, which changes its hash.
	 */
	public String responseCode;

	public String approvalNo;

	public String approvalDate;

	public String transactionUniqueNo;

	public String type;

	public String provider;

	public String sumVal;

	public String priceVal;

	public String vatVal;

	public String serviceVal;

	public String taxFreeAmount;

	public String message1;

	public String message2;

	public String message3;

	public String message4;

	public String noticeMessage;

	public String cardNo;

	public String issuerCode;

	public String issuerName;

	public String acquirerCode;

	public String acquirerName;

	public String cardCompanyCode;

	public String cardTypeFlag;

	public String giftCardBalance;

	public String monthVal;

	public String wcc;

	public String simplePaymentType;

	public String simplePaymentName;

	public String simplePaymentInfo;

	public String kindVal;

	public String tid;

	public String orgRegName;

	public String orgNo;

	public String orgAddress;

	public String orgCeoName;

	public String orgTel;

	/**
	 * The class is final, so the instanceof test admits only GalterioResponse objects, which keeps
	 * equals symmetric. Intrinsics.areEqual counts two nulls as equal and a null against a string
	 * as different, so partly filled responses compare without exceptions. The first mismatching
	 * field returns false.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof GalterioResponse)) return false;

		final GalterioResponse p = (GalterioResponse) other;

		if (!Intrinsics.areEqual(this.responseCode, p.responseCode)) return false;
		if (!Intrinsics.areEqual(this.approvalNo, p.approvalNo)) return false;
		if (!Intrinsics.areEqual(this.approvalDate, p.approvalDate)) return false;
		if (!Intrinsics.areEqual(this.transactionUniqueNo, p.transactionUniqueNo))
			return false;
		if (!Intrinsics.areEqual(this.type, p.type)) return false;
		if (!Intrinsics.areEqual(this.provider, p.provider)) return false;
		if (!Intrinsics.areEqual(this.sumVal, p.sumVal)) return false;
		if (!Intrinsics.areEqual(this.priceVal, p.priceVal)) return false;
		if (!Intrinsics.areEqual(this.vatVal, p.vatVal)) return false;
		if (!Intrinsics.areEqual(this.serviceVal, p.serviceVal)) return false;
		if (!Intrinsics.areEqual(this.taxFreeAmount, p.taxFreeAmount)) return false;
		if (!Intrinsics.areEqual(this.message1, p.message1)) return false;
		if (!Intrinsics.areEqual(this.message2, p.message2)) return false;
		if (!Intrinsics.areEqual(this.message3, p.message3)) return false;
		if (!Intrinsics.areEqual(this.message4, p.message4)) return false;
		if (!Intrinsics.areEqual(this.noticeMessage, p.noticeMessage)) return false;
		if (!Intrinsics.areEqual(this.cardNo, p.cardNo)) return false;
		if (!Intrinsics.areEqual(this.issuerCode, p.issuerCode)) return false;
		if (!Intrinsics.areEqual(this.issuerName, p.issuerName)) return false;
		if (!Intrinsics.areEqual(this.acquirerCode, p.acquirerCode)) return false;
		if (!Intrinsics.areEqual(this.acquirerName, p.acquirerName)) return false;
		if (!Intrinsics.areEqual(this.cardCompanyCode, p.cardCompanyCode)) return false;
		if (!Intrinsics.areEqual(this.cardTypeFlag, p.cardTypeFlag)) return false;
		if (!Intrinsics.areEqual(this.giftCardBalance, p.giftCardBalance)) return false;
		if (!Intrinsics.areEqual(this.monthVal, p.monthVal)) return false;
		if (!Intrinsics.areEqual(this.wcc, p.wcc)) return false;
		if (!Intrinsics.areEqual(this.simplePaymentType, p.simplePaymentType))
			return false;
		if (!Intrinsics.areEqual(this.simplePaymentName, p.simplePaymentName))
			return false;
		if (!Intrinsics.areEqual(this.simplePaymentInfo, p.simplePaymentInfo))
			return false;
		if (!Intrinsics.areEqual(this.kindVal, p.kindVal)) return false;
		if (!Intrinsics.areEqual(this.tid, p.tid)) return false;
		if (!Intrinsics.areEqual(this.orgRegName, p.orgRegName)) return false;
		if (!Intrinsics.areEqual(this.orgNo, p.orgNo)) return false;
		if (!Intrinsics.areEqual(this.orgAddress, p.orgAddress)) return false;
		if (!Intrinsics.areEqual(this.orgCeoName, p.orgCeoName)) return false;
		if (!Intrinsics.areEqual(this.orgTel, p.orgTel)) return false;

		return true;
	}

	/**
	 * Combines the String hashes as h = h * 31 + hash, in the order equals uses, so equal
	 * responses hash alike; int overflow wraps silently. With responseCode = "A" (hash 65) and
	 * approvalNo = "", h becomes 65 and then 65 * 31 + 0 = 2015. Each field is dereferenced, so
	 * all 36 must hold non-null strings before this runs, and the constructor alone does not set
	 * them.
	 */
	@Override
	public int hashCode() {
		int h = 0;

		h = h * 31 + this.responseCode.hashCode();
		h = h * 31 + this.approvalNo.hashCode();
		h = h * 31 + this.approvalDate.hashCode();
		h = h * 31 + this.transactionUniqueNo.hashCode();
		h = h * 31 + this.type.hashCode();
		h = h * 31 + this.provider.hashCode();
		h = h * 31 + this.sumVal.hashCode();
		h = h * 31 + this.priceVal.hashCode();
		h = h * 31 + this.vatVal.hashCode();
		h = h * 31 + this.serviceVal.hashCode();
		h = h * 31 + this.taxFreeAmount.hashCode();
		h = h * 31 + this.message1.hashCode();
		h = h * 31 + this.message2.hashCode();
		h = h * 31 + this.message3.hashCode();
		h = h * 31 + this.message4.hashCode();
		h = h * 31 + this.noticeMessage.hashCode();
		h = h * 31 + this.cardNo.hashCode();
		h = h * 31 + this.issuerCode.hashCode();
		h = h * 31 + this.issuerName.hashCode();
		h = h * 31 + this.acquirerCode.hashCode();
		h = h * 31 + this.acquirerName.hashCode();
		h = h * 31 + this.cardCompanyCode.hashCode();
		h = h * 31 + this.cardTypeFlag.hashCode();
		h = h * 31 + this.giftCardBalance.hashCode();
		h = h * 31 + this.monthVal.hashCode();
		h = h * 31 + this.wcc.hashCode();
		h = h * 31 + this.simplePaymentType.hashCode();
		h = h * 31 + this.simplePaymentName.hashCode();
		h = h * 31 + this.simplePaymentInfo.hashCode();
		h = h * 31 + this.kindVal.hashCode();
		h = h * 31 + this.tid.hashCode();
		h = h * 31 + this.orgRegName.hashCode();
		h = h * 31 + this.orgNo.hashCode();
		h = h * 31 + this.orgAddress.hashCode();
		h = h * 31 + this.orgCeoName.hashCode();
		h = h * 31 + this.orgTel.hashCode();

		return h;
	}

	/**
	 * Produces "GalterioResponse(responseCode=..., ..., orgTel=...)" with the fields in
	 * declaration order, each followed by ", " except orgTel. StringBuilder.append(String) writes
	 * null as the four letters "null", so an unset field shows as, for example, "approvalNo=null"
	 * and cannot be told apart from a field that holds that text.
	 */
	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();

		b.append("GalterioResponse");
		b.append('(');

		b.append("responseCode=").append(responseCode).append(", ");
		b.append("approvalNo=").append(approvalNo).append(", ");
		b.append("approvalDate=").append(approvalDate).append(", ");
		b.append("transactionUniqueNo=").append(transactionUniqueNo).append(", ");
		b.append("type=").append(type).append(", ");
		b.append("provider=").append(provider).append(", ");
		b.append("sumVal=").append(sumVal).append(", ");
		b.append("priceVal=").append(priceVal).append(", ");
		b.append("vatVal=").append(vatVal).append(", ");
		b.append("serviceVal=").append(serviceVal).append(", ");
		b.append("taxFreeAmount=").append(taxFreeAmount).append(", ");
		b.append("message1=").append(message1).append(", ");
		b.append("message2=").append(message2).append(", ");
		b.append("message3=").append(message3).append(", ");
		b.append("message4=").append(message4).append(", ");
		b.append("noticeMessage=").append(noticeMessage).append(", ");
		b.append("cardNo=").append(cardNo).append(", ");
		b.append("issuerCode=").append(issuerCode).append(", ");
		b.append("issuerName=").append(issuerName).append(", ");
		b.append("acquirerCode=").append(acquirerCode).append(", ");
		b.append("acquirerName=").append(acquirerName).append(", ");
		b.append("cardCompanyCode=").append(cardCompanyCode).append(", ");
		b.append("cardTypeFlag=").append(cardTypeFlag).append(", ");
		b.append("giftCardBalance=").append(giftCardBalance).append(", ");
		b.append("monthVal=").append(monthVal).append(", ");
		b.append("wcc=").append(wcc).append(", ");
		b.append("simplePaymentType=").append(simplePaymentType).append(", ");
		b.append("simplePaymentName=").append(simplePaymentName).append(", ");
		b.append("simplePaymentInfo=").append(simplePaymentInfo).append(", ");
		b.append("kindVal=").append(kindVal).append(", ");
		b.append("tid=").append(tid).append(", ");
		b.append("orgRegName=").append(orgRegName).append(", ");
		b.append("orgNo=").append(orgNo).append(", ");
		b.append("orgAddress=").append(orgAddress).append(", ");
		b.append("orgCeoName=").append(orgCeoName).append(", ");
		// The last field has no ", " separator, so the closing parenthesis follows its value
		// directly. A field added after orgTel must take over this form, and orgTel must get its
		// separator back.
		b.append("orgTel=").append(orgTel);

		b.append(')');

		return b.toString();
	}
}
