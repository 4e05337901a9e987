/*
 * Holds a cash payment result whose paymentSection defaults to PY100, which the base fill never
 * changes. fillFields copies the shared fields first, then takes transUniqueNumber from the
 * response.
 */
package com.norretix.cloudpos.web.model

import payment.PaymentResponse
import app.payment.cash.CashResponse2

data class CashResponse(
    override var resultCode: Int = 0,
    override var resultMsg: String = "",
    override var paymentAmount: Int = 0,
    override var authNumber: String = "",
    override var authDate: String = "",
    override var issueCode: String = "",
    override var issueName: String = "",
    override var purchaseCode: String = "",
    override var purchaseName: String = "",
    override var businessNumber: String = "",
    override var tId: String = "",
    override var cardNumber: String = "",
    override var paymentSection: String = "PY100",
    override var timestamp: Long = 0L,

    var transUniqueNumber: String = "",
) : BasePayResponse {

    override fun fillFields(webPayField: WebPayField, response: PaymentResponse) {
        super.fillFields(webPayField, response)
        // The safe cast gives null for non-cash responses, so transUniqueNumber is reset to ""
        // rather than left unchanged.
        val r = response as? CashResponse2
        this.transUniqueNumber = r?.transUniqueNumber.orEmpty()
    }

}
