/*
 * Holds one barcode payment result as a mutable record, overriding the properties of
 * BaseBarcodePayResponse.
 */
package com.norretix.cloudpos.web.model

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and unset
 * fields read 0, 0L or an empty string; as a data class, its equals, hashCode and copy cover all
 * nineteen fields.
 */
data class EasyPayResponse(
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
    override var payType: String = "",
    override var paySubType: String = "",
    override var transUniqueNumber: String = "",
    override var payDiscount: Int = 0,
    override var barcodeQr: String = "",
    override var paymentSection: String = "",
    override var timestamp: Long = 0L
) : BaseBarcodePayResponse
