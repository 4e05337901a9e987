/*
 * Adds barcode-payment fields to the shared payment result fill. fillFields runs the base copy
 * first, then returns early unless the response is a BarcodePaymentResponse. If it is, it copies
 * the barcode details and derives paymentSection from the response's payType.
 */
package com.norretix.cloudpos.web.model

import payment.BarcodePaymentResponse
import payment.PaymentResponse

interface BaseBarcodePayResponse : BasePayResponse {

    var payType: String
    var paySubType: String
    var transUniqueNumber: String
    var payDiscount: Int
    var barcodeQr: String

    override fun fillFields(webPayField: WebPayField, response: PaymentResponse) {
        super.fillFields(webPayField, response)
        // For any other response type, the barcode fields and paymentSection keep whatever values
        // the implementing class already holds.
        val r = response as? BarcodePaymentResponse ?: return
        this.paymentSection = convertPayTypeToPyCode(r.payType)
        this.payType = r.payType.orEmpty()
        this.paySubType = r.payTypeSub.orEmpty()
        this.transUniqueNumber = r.transUniqueNumber.orEmpty()
        // A non-integer discount such as "12.5", or a null, becomes 0.
        this.payDiscount = r.payDiscount?.toIntOrNull() ?: 0
        this.barcodeQr = r.barcodeNum.orEmpty()
    }

    // Maps a pay type name or numeric pay type code to its payment section code.
    private fun convertPayTypeToPyCode(payType: String?): String {
        // A name match is tried first and ignores case, so "card" gives PY101; otherwise the value
        // is read as a number.
        return when (payType?.uppercase()) {
            "CASH" -> "PY100"
            "CARD" -> "PY101"
            "BARCODE" -> "PY115"
            else -> when (payType?.toIntOrNull()) {
                3 -> "PY136"
                4 -> "PY136"
                5 -> "PY200"
                6 -> "PY122"
                7 -> "PY150"
                8 -> "PY114"
                10 -> "PY123"
                14 -> "PY115"
                16, 17, 18 -> "PY164"
                // Reached when payType is null or is text that is neither a known name nor an
                // integer, so "CHECK" gives PY101.
                null -> "PY101"
                else -> "PY115"
            }
        }
    }
}
