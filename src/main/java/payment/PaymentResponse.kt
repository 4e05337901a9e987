package payment

/**
 * The result a VAN handler gives for a payment or a cancel, whatever the VAN. The web models
 * (com.norretix.cloudpos.web.model) copy it into the JSON that the page gets.
 */
interface PaymentResponse {
    val resultCode: Int
    val resultMsg: String
    val paymentAmount: Int?
    val authNumber: String?
    val authDate: String?
    val issueCode: String?
    val issueCard: String?
    val purchaseCode: String?
    val purchaseCard: String?
    val cardNumber: String?
    val timestamp: Long?
}

/** A result that also names its pay type, as card, easy pay and integrated payments give. */
interface BarcodePaymentResponse : PaymentResponse {
    val payType: String?
    val payTypeSub: String?
    val transUniqueNumber: String?
    val payDiscount: String?
    val barcodeNum: String? get() = null
    val posSerialNo: String? get() = null
}
