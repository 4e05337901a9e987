package app.payment.toss

import com.google.gson.annotations.SerializedName

/**
 * 토스 결제 요청 데이터
 */
data class TossPaymentRequest(
    @SerializedName("paymentType")
    val paymentType: String,

    @SerializedName("paymentKey")
    val paymentKey: String,

    @SerializedName("amount")
    val amount: Int? = null, // 결제 금액

    @SerializedName("taxExempt")
    val taxExempt: Boolean? = null, // 면세 여부

    @SerializedName("tax")
    val tax: Int?, // 세액

    @SerializedName("supplyValue")
    val supplyValue: Int?, // 공급가액

    @SerializedName("tip")
    val tip: Int?,

    @SerializedName("installment")
    val installment: Int?, // 할부 개월

    @SerializedName("excludePaymentTypes")
    val excludePaymentTypes: List<String>? = null, // 제외할 결제수단

    @SerializedName("cashReceipt")
    val cashReceipt: CashReceipt? = null, // 현금영수증 정보

    @SerializedName("approvalNumber")
    val approvalNumber: String? = null, // 결제 승인번호

    @SerializedName("timestamp")
    val timestamp: Long? = null // 결제 일시
) {
    // Fixed for every request, so they stay out of the constructor the handler calls.
    @SerializedName("timeoutMs")
    private val timeoutMs: Int = 60000

    @SerializedName("localeCode")
    private val localeCode: String = "ko"

    /**
     * Only issuerType is sent inside the nested cashReceipt object. The request leaves cashReceipt
     * null by default, so a payment without cash receipt details never needs to build this.
     */
    data class CashReceipt(
        @SerializedName("issuerType")
        val issuerType: String
    )
}
