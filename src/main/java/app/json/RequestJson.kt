package app.json

import app.request.PaymentRequest
import com.google.gson.JsonObject
import json.JsonAccessor

/** Reads a PaymentRequest's fields from the page's JSON. */
object RequestJson {
    /** A missing or null key gives "". */
    @JvmStatic
    fun getString(json: JsonObject, field: String): String = JsonAccessor.getString(json, field)

    /** A missing or null timestamp gives null. */
    @JvmStatic
    fun readTimestamp(json: JsonObject): Long? = json.get("timestamp")?.takeUnless { it.isJsonNull }?.asLong

    /** Sets every field from its key; a missing amount gives 0 and a missing text "". */
    @JvmStatic
    fun fill(request: PaymentRequest, json: JsonObject) {
        request.setInstallment(request.getInt(json, "installment"))
        request.setPaymentAmount(request.getInt(json, "paymentAmount"))
        request.setVatAmount(request.getInt(json, "vatAmount"))
        request.setFreeAmount(request.getInt(json, "freeAmount"))
        request.setServiceAmount(request.getInt(json, "serviceAmount"))
        request.setDepositAmount(request.getInt(json, "depositAmount"))
        request.setPayDiscount(request.getInt(json, "payDiscount"))
        request.setAuthNumber(request.getString(json, "authNumber"))
        request.setAuthDate(request.getString(json, "authDate"))
        request.setTId(request.getString(json, "tId"))
        request.setTransUniqueNumber(request.getString(json, "transUniqueNumber"))
        request.setBarcodeQr(request.getString(json, "barcodeQr"))
        request.setEasyPayType(request.getString(json, "easyPayType"))
        request.setEasyPayTypeSub(request.getString(json, "easyPayTypeSub"))
        request.setTimestamp(request.readTimestamp(json))
    }
}
