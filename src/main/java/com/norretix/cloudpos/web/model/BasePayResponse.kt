/*
 * Declares the result fields shared by payment responses and a default way to fill them from a
 * PaymentResponse. Nullable response values become "" or 0, so implementers always hold non-null
 * data. paymentSection is not set here, so it stays at its current value unless a subtype sets it.
 */
package com.norretix.cloudpos.web.model

import payment.PaymentResponse

interface BasePayResponse {

    var resultCode: Int
    var resultMsg: String
    var paymentAmount : Int
    var authNumber: String
    var authDate: String
    var issueCode: String
    var issueName: String
    var purchaseCode: String
    var purchaseName: String
    var businessNumber: String
    var tId: String
    var cardNumber: String
    var paymentSection: String
    var timestamp: Long

    fun fillFields(webPayField: WebPayField, response: PaymentResponse) {
        this.resultCode = response.resultCode
        this.resultMsg = response.resultMsg
        this.paymentAmount = response.paymentAmount ?: 0
        this.authNumber = response.authNumber.orEmpty()
        this.authDate = response.authDate.orEmpty()
        this.issueCode = response.issueCode.orEmpty()
        this.issueName = response.issueCard.orEmpty()
        this.purchaseCode = response.purchaseCode.orEmpty()
        this.purchaseName = response.purchaseCard.orEmpty()
        // Business number and terminal ID come from the request-side WebPayField, not from the
        // payment response.
        this.businessNumber = webPayField.bizNo
        this.tId = webPayField.tId
        this.cardNumber = response.cardNumber.orEmpty()
        this.timestamp = response.timestamp ?: 0L
    }

}
