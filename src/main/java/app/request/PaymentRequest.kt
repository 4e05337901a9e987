package app.request

import app.json.RequestJson
import com.google.gson.JsonObject

/**
 * A payment or cancel request as the page sends it: load fills it from the page's JSON, whose keys
 * are the fields' names, or the setters fill it one at a time. Cash requests have no barcode or
 * easy pay fields, so those setters do nothing by default.
 */
interface PaymentRequest {
    fun setInstallment(installment: Int)
    fun setPaymentAmount(paymentAmount: Int)
    fun setVatAmount(vatAmount: Int)
    fun setFreeAmount(freeAmount: Int)
    fun setServiceAmount(serviceAmount: Int)
    fun setDepositAmount(depositAmount: Int)
    fun setAuthNumber(authNumber: String)
    fun setAuthDate(authDate: String)
    fun setTId(tId: String)
    fun setTransUniqueNumber(transUniqueNumber: String)
    fun setTimestamp(timestamp: Long?)
    fun setPayDiscount(payDiscount: Int) {}
    fun setBarcodeQr(barcodeQr: String) {}
    fun setEasyPayType(easyPayType: String) {}
    fun setEasyPayTypeSub(easyPayTypeSub: String) {}

    fun getString(json: JsonObject, field: String): String = RequestJson.getString(json, field)

    fun getInt(json: JsonObject, field: String): Int = json.get(field)?.asInt ?: 0

    fun readTimestamp(json: JsonObject): Long? = RequestJson.readTimestamp(json)

    fun load(json: JsonObject) = RequestJson.fill(this, json)
}
