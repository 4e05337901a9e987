/*
 * Holds a Toss payment response mapped by Gson names, with flat fields plus raw card, cash,
 * barcode and extraData JSON objects. The helpers pick one detail object (card first, then
 * barcode, then cash) and read single values from it. They return null when there is no object,
 * the key is missing, or the value cannot be converted.
 */
package app.payment.toss

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class TossPaymentResult (
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("paymentKey")        val paymentKey: String? = null,
    @SerializedName("paymentMethod")     val paymentMethod: String? = null,
    @SerializedName("approvalNumber")    val approvalNumber: String? = null,
    @SerializedName("timestamp")         val timestamp: Long? = null,
    @SerializedName("tax")               val tax: Int? = null,
    @SerializedName("supplyValue")       val supplyValue: Int? = null,
    @SerializedName("tip")               val tip: Int? = null,
    @SerializedName("installment")       val installment: Int? = null,
    @SerializedName("alreadyCanceled")   val alreadyCanceled: Boolean = false,
    @SerializedName("maskedCardNumber")  val maskedCardNumber: String? = null,
    @SerializedName("cardType")          val cardType: String? = null,
    @SerializedName("card")              val card: JsonObject? = null,
    @SerializedName("isCashReceipt")     val isCashReceipt: Boolean? = null,
    @SerializedName("isSelfIssuance")    val isSelfIssuance: Boolean? = null,
    @SerializedName("cash")              val cash: JsonObject? = null,
    @SerializedName("shopCode")          val shopCode: String? = null,
    @SerializedName("extraData")         val extraData: JsonObject? = null,
    @SerializedName("barcode")           val barcode: JsonObject? = null,
    @SerializedName("reason")            val reason: String? = null,
    @SerializedName("message")           val message: String? = null,
    @SerializedName("processing")        val processing: String? = null
)
{
    /**
     * 결제가 성공했는지 여부
     */
    fun isSuccess(): Boolean = success

    /**
     * 이미 결제 취소가 진행되었는지 여부
     */
    fun isAlreadyCanceled(): Boolean = alreadyCanceled

    // Card, cash, barcode 정보를 숫자 변환 없이 String으로 반환하는 헬퍼
    fun getDetailString(key: String): String? {
        // Only the first non-null object is searched, so when card is present a key held only by
        // barcode or cash is not found.
        val detail = (card ?: barcode ?: cash) ?: return null
        // A missing key and an explicit JSON null both give null.
        val el = detail[key]?.takeIf { it !is JsonNull } ?: return null
        // asString gives a JSON number as text, so 12 yields "12". Elements that cannot give a
        // string, such as objects, become null.
        return runCatching { el.asString }.getOrNull()
    }

    // 결제 일시 (Long 타입)
    val paymentTimestamp: Long? get() = run {
        val detail = (card ?: barcode ?: cash) ?: return null
        val el = detail["timestamp"]?.takeIf { it !is JsonNull } ?: return null
        // This reads timestamp from the detail object, not the top-level field. A text value
        // asLong cannot parse, such as "abc", gives null instead of throwing.
        runCatching { el.asLong }.getOrNull()
    }

    // 결제 수단 정보 (card, barcode, cash 순)
    val paymentDetails: JsonObject? get() = card ?: barcode ?: cash
}
