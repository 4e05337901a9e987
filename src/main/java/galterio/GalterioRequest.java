/*
 * Holds the string fields of one request as a mutable value object, with equals, hashCode and
 * toString all based on field values. Fields start as empty strings, except type, which starts as
 * "VAN", and showResult, which starts as "false". Four fields are final and are set to the empty
 * string in the constructor, so they keep that value in every instance; the others are public and
 * callers can reassign them. equals, hashCode and toString each visit the fields in declaration
 * order, so a new field has to be added to all three to keep them consistent.
 */
package galterio;

import kotlin.jvm.internal.Intrinsics;

public final class GalterioRequest {

	/**
	 * The four final fields have no initializer, so this body is the one place they are assigned,
	 * and Java requires each of them to be set exactly once here.
	 */
	public GalterioRequest() {
		isLastCancel = "";
		inputCancelReason = "";
		manualCardData = "";
		printStrategy = "";
	}

	public String action = "";

	public String paymentType = "";

	public String tid = "";

	public String regNo = "";

	/**
	 * Unlike the other reassignable fields, type starts as "VAN" rather than an empty string, so a
	 * request that never sets it still carries that value into equals, hashCode and toString.
	 */
	public String type = "VAN";

	public String inputAmount = "";

	public String inputVat = "";

	public String inputService = "";

	public String inputTaxFreeAmount = "";

	public String inputMonth = "";

	public String inputApprovalNo = "";

	public String inputApprovalDate = "";

	public String inputTransactionUniqueNo = "";

	public final String isLastCancel;

	public String inputKind = "";

	public final String inputCancelReason;

	public final String manualCardData;

	public String inputAmountEditable = "";

	public String inputKindEditable = "";

	public String inputCancelReasonEditable = "";

	/**
	 * This is a string, not a boolean: it holds the text "false" by default, and equals compares
	 * it as text, so "False" and "false" count as different.
	 */
	public String showResult = "false";

	public final String printStrategy;

	public String runStrategy = "";

	/**
	 * The class is final, so the instanceof test admits only GalterioRequest objects, which keeps
	 * equals symmetric. Intrinsics.areEqual treats two nulls as equal and a null against a string
	 * as different, so fields reassigned to null compare without throwing. The first differing
	 * field returns false.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof GalterioRequest)) return false;

		final GalterioRequest r = (GalterioRequest) other;

		if (!Intrinsics.areEqual(this.action, r.action)) return false;
		if (!Intrinsics.areEqual(this.paymentType, r.paymentType)) return false;
		if (!Intrinsics.areEqual(this.tid, r.tid)) return false;
		if (!Intrinsics.areEqual(this.regNo, r.regNo)) return false;
		if (!Intrinsics.areEqual(this.type, r.type)) return false;
		if (!Intrinsics.areEqual(this.inputAmount, r.inputAmount)) return false;
		if (!Intrinsics.areEqual(this.inputVat, r.inputVat)) return false;
		if (!Intrinsics.areEqual(this.inputService, r.inputService)) return false;
		if (!Intrinsics.areEqual(this.inputTaxFreeAmount, r.inputTaxFreeAmount)) return false;
		if (!Intrinsics.areEqual(this.inputMonth, r.inputMonth)) return false;
		if (!Intrinsics.areEqual(this.inputApprovalNo, r.inputApprovalNo)) return false;
		if (!Intrinsics.areEqual(this.inputApprovalDate, r.inputApprovalDate))
			return false;
		if (!Intrinsics.areEqual(this.inputTransactionUniqueNo, r.inputTransactionUniqueNo))
			return false;
		if (!Intrinsics.areEqual(this.isLastCancel, r.isLastCancel)) return false;
		if (!Intrinsics.areEqual(this.inputKind, r.inputKind)) return false;
		if (!Intrinsics.areEqual(this.inputCancelReason, r.inputCancelReason))
			return false;
		if (!Intrinsics.areEqual(this.manualCardData, r.manualCardData)) return false;
		if (!Intrinsics.areEqual(this.inputAmountEditable, r.inputAmountEditable))
			return false;
		if (!Intrinsics.areEqual(this.inputKindEditable, r.inputKindEditable))
			return false;
		if (!Intrinsics.areEqual(this.inputCancelReasonEditable, r.inputCancelReasonEditable))
			return false;
		if (!Intrinsics.areEqual(this.showResult, r.showResult)) return false;
		if (!Intrinsics.areEqual(this.printStrategy, r.printStrategy)) return false;
		if (!Intrinsics.areEqual(this.runStrategy, r.runStrategy)) return false;

		return true;
	}

	/**
	 * Folds each field's String hash into h as h = h * 31 + hash, in the same order equals uses,
	 * so equal requests get equal hashes; int overflow wraps silently. Empty strings hash to 0.
	 * With action = "" and paymentType = "A", h goes to 0 * 31 + 0 = 0 and then 0 * 31 + 65 = 65.
	 * Every field is dereferenced here, so each must be non-null when this runs; the defaults meet
	 * that.
	 */
	@Override
	public int hashCode() {
		int h = 0;

		h = h * 31 + this.action.hashCode();
		h = h * 31 + this.paymentType.hashCode();
		h = h * 31 + this.tid.hashCode();
		h = h * 31 + this.regNo.hashCode();
		h = h * 31 + this.type.hashCode();
		h = h * 31 + this.inputAmount.hashCode();
		h = h * 31 + this.inputVat.hashCode();
		h = h * 31 + this.inputService.hashCode();
		h = h * 31 + this.inputTaxFreeAmount.hashCode();
		h = h * 31 + this.inputMonth.hashCode();
		h = h * 31 + this.inputApprovalNo.hashCode();
		h = h * 31 + this.inputApprovalDate.hashCode();
		h = h * 31 + this.inputTransactionUniqueNo.hashCode();
		h = h * 31 + this.isLastCancel.hashCode();
		h = h * 31 + this.inputKind.hashCode();
		h = h * 31 + this.inputCancelReason.hashCode();
		h = h * 31 + this.manualCardData.hashCode();
		h = h * 31 + this.inputAmountEditable.hashCode();
		h = h * 31 + this.inputKindEditable.hashCode();
		h = h * 31 + this.inputCancelReasonEditable.hashCode();
		h = h * 31 + this.showResult.hashCode();
		h = h * 31 + this.printStrategy.hashCode();
		h = h * 31 + this.runStrategy.hashCode();

		return h;
	}

	/**
	 * Output has the form "GalterioRequest(action=..., ..., runStrategy=...)". Fields appear in
	 * declaration order, and only the last one has no trailing ", ".
	 */
	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();

		b.append("GalterioRequest");
		b.append('(');

		b.append("action=").append(action).append(", ");
		b.append("paymentType=").append(paymentType).append(", ");
		b.append("tid=").append(tid).append(", ");
		b.append("regNo=").append(regNo).append(", ");
		b.append("type=").append(type).append(", ");
		b.append("inputAmount=").append(inputAmount).append(", ");
		b.append("inputVat=").append(inputVat).append(", ");
		b.append("inputService=").append(inputService).append(", ");
		b.append("inputTaxFreeAmount=").append(inputTaxFreeAmount).append(", ");
		b.append("inputMonth=").append(inputMonth).append(", ");
		b.append("inputApprovalNo=").append(inputApprovalNo).append(", ");
		b.append("inputApprovalDate=").append(inputApprovalDate).append(", ");
		b.append("inputTransactionUniqueNo=")
				.append(inputTransactionUniqueNo)
				.append(", ");
		b.append("isLastCancel=").append(isLastCancel).append(", ");
		b.append("inputKind=").append(inputKind).append(", ");
		b.append("inputCancelReason=").append(inputCancelReason).append(", ");
		b.append("manualCardData=").append(manualCardData).append(", ");
		b.append("inputAmountEditable=")
				.append(inputAmountEditable)
				.append(", ");
		b.append("inputKindEditable=").append(inputKindEditable).append(", ");
		b.append("inputCancelReasonEditable=")
				.append(inputCancelReasonEditable)
				.append(", ");
		b.append("showResult=").append(showResult).append(", ");
		b.append("printStrategy=").append(printStrategy).append(", ");
		b.append("runStrategy=").append(runStrategy);

		b.append(')');

		return b.toString();
	}
}
