/*
 * Holds the amounts, approval data and easy-pay fields of a payment request, starting at 0 for
 * each int, empty text for each String and null for timestamp. It is filled either through the
 * PaymentRequest setters or from a Gson JsonObject by load, which hands off to RequestJson and
 * then sets timestamp on its own. toString, hashCode and equals cover the same sixteen fields, so
 * requests that compare equal get the same hash. authBarcodeNum has no field and appears only as a
 * constant null slot in toString and hashCode.
 */
package card.dto;

import org.jetbrains.annotations.NotNull;

import app.json.RequestJson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import app.request.PaymentRequest;


/**
 * 결제 요청 시 사용되는 DTO
 */
public final class CreditCardRequest implements PaymentRequest {

	// 할부개월
	public int installment = 0;

	// 결제 금액
	public int paymentAmount = 0;

	// 부가세액
	//    미입력 시 : 0원 처리
	public int vatAmount = 0;
	
	// 면세금액 미입력 시 : 0원 처리
	public int freeAmount = 0;
	
	// 봉사료 금액 : 미입력 시 : 0원 처리
	public int serviceAmount = 0;
	
	// 보증금
	public int depositAmount = 0;
	
	// 승인번호
	public String authNumber = "";
	
	// 승인일자
	public String authDate = "";
	
	// 바코드 정보
	public String barcodeQr = "";
	
	// 바코드 유형 코드
	public String barcodeQrType = "";
	
	// 간편결제 유형
	public String easyPayType = "";
	
	// 결제 서브타입
	public String easyPayTypeSub = "";
	
	// 결제할인금액
	public int payDiscount = 0;
	
	// 거래 유일번호
	public String transUniqueNumber = "";
	
	// 단말기 날짜시간
	public Long timestamp = null;

	// 단말기 ID
	public String tId = "";

	public CreditCardRequest() {}

	@Override public final void setInstallment(final int installment) {
		this.installment = installment;
	}

	@Override public final void setPaymentAmount(final int paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	@Override public final void setVatAmount(final int vatAmount) {
		this.vatAmount = vatAmount;
	}

	@Override public final void setFreeAmount(final int freeAmount) {
		this.freeAmount = freeAmount;
	}

	@Override public final void setServiceAmount(final int serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

	@Override public final void setDepositAmount(final int depositAmount) {
		this.depositAmount = depositAmount;
	}

	@Override public final void setAuthNumber(@NotNull final String authNumber) {
		this.authNumber = authNumber;
	}

	@Override public final void setAuthDate(@NotNull final String authDate) {
		this.authDate = authDate;
	}

	@Override public final void setBarcodeQr(@NotNull final String barcodeQr) {
		this.barcodeQr = barcodeQr;
	}

	@Override public final void setEasyPayType(final String easyPayType) {
		this.easyPayType = easyPayType;
	}

	@Override public final void setEasyPayTypeSub(@NotNull final String easyPayTypeSub) {
		this.easyPayTypeSub = easyPayTypeSub;
	}

	@Override public final void setPayDiscount(final int payDiscount) {
		this.payDiscount = payDiscount;
	}

	@Override public final void setTransUniqueNumber(@NotNull final String transUniqueNumber) {
		this.transUniqueNumber = transUniqueNumber;
	}

	@Override public final void setTId(@NotNull final String tId) {
		this.tId = tId;
	}

	@Override
	public final void setTimestamp(final Long timestamp) {
		this.timestamp = timestamp;
	}

	public String toString() {
		return "CreditCardRequest(installment=" + this.installment + ", paymentAmount=" + this.paymentAmount + ", vatAmount=" + this.vatAmount + ", freeAmount=" + this.freeAmount + ", serviceAmount=" + this.serviceAmount + ", depositAmount=" + this.depositAmount + ", authNumber=" + this.authNumber + ", authDate=" + this.authDate + ", barcodeQr=" + this.barcodeQr + ", barcodeQrType=" + this.barcodeQrType + ", easyPayType=" + this.easyPayType + ", easyPayTypeSub=" + this.easyPayTypeSub + ", payDiscount=" + this.payDiscount + ", transUniqueNumber=" + this.transUniqueNumber + ", authBarcodeNum=null, tId=" + this.tId + ", timestamp=" + this.timestamp + ")";
	}

	/**
	 * Each String field is hashed without a null check, so all of them must be non-null when this
	 * runs; the bare multiply holds the authBarcodeNum position as if it hashed to 0.
	 */
	public int hashCode() {
		int result = Integer.hashCode(this.installment);
		result = result * 31 + Integer.hashCode(this.paymentAmount);
		result = result * 31 + Integer.hashCode(this.vatAmount);
		result = result * 31 + Integer.hashCode(this.freeAmount);
		result = result * 31 + Integer.hashCode(this.serviceAmount);
		result = result * 31 + Integer.hashCode(this.depositAmount);
		result = result * 31 + this.authNumber.hashCode();
		result = result * 31 + this.authDate.hashCode();
		result = result * 31 + this.barcodeQr.hashCode();
		result = result * 31 + this.barcodeQrType.hashCode();
		result = result * 31 + this.easyPayType.hashCode();
		result = result * 31 + this.easyPayTypeSub.hashCode();
		result = result * 31 + Integer.hashCode(this.payDiscount);
		result = result * 31 + this.transUniqueNumber.hashCode();
		// authBarcodeNum (항상 null)
		result = result * 31;
		result = result * 31 + this.tId.hashCode();
		result = result * 31 + (this.timestamp == null ? 0 : this.timestamp.hashCode());
		return result;
	}

	/**
	 * Checks identity, then type, then each field; barcodeQrType and easyPayType use String.equals
	 * on this side and must be non-null, while the rest use Intrinsics.areEqual, which accepts
	 * null on either side.
	 */
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CreditCardRequest) {
				CreditCardRequest v = (CreditCardRequest) other;
				if (this.installment == v.installment
						&& this.paymentAmount == v.paymentAmount
						&& this.vatAmount == v.vatAmount
						&& this.freeAmount == v.freeAmount
						&& this.serviceAmount == v.serviceAmount
						&& this.depositAmount == v.depositAmount
						&& Intrinsics.areEqual(this.authNumber, v.authNumber)
						&& Intrinsics.areEqual(this.authDate, v.authDate)
						&& Intrinsics.areEqual(this.barcodeQr, v.barcodeQr)
						&& this.barcodeQrType.equals(v.barcodeQrType)
						&& this.easyPayType.equals(v.easyPayType)
						&& Intrinsics.areEqual(this.easyPayTypeSub, v.easyPayTypeSub)
						&& this.payDiscount == v.payDiscount
						&& Intrinsics.areEqual(this.transUniqueNumber, v.transUniqueNumber)
						&& Intrinsics.areEqual(this.tId, v.tId)
						&& Intrinsics.areEqual(this.timestamp, v.timestamp)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * timestamp is set after fill, so readTimestamp's result replaces whatever fill left there.
	 */
	@Override public final void load(JsonObject jObj) {
		RequestJson.fill(this, jObj);
		this.timestamp = readTimestamp(jObj);
	}

	@Override public final Long readTimestamp(JsonObject jObj) {
		return RequestJson.readTimestamp(jObj);
	}

	/**
	 * A missing key or a JSON null gives 0; Gson's getAsInt also parses a string value such as
	 * "12" to 12 and throws for text that is not a number.
	 */
	@Override public final int getInt(JsonObject jObj, String key) {
		JsonElement element = jObj.get(key);
		if (element != null && !element.isJsonNull()) {
			return element.getAsInt();
		}
		return 0;
	}

	@Override public final String getString(JsonObject jObj, String key) {
		return RequestJson.getString(jObj, key);
	}
}
