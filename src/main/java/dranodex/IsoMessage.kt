package dranodex

/**
 * The DRANODEX VCAT reply, parsed from its JSON by PaymentController's callbacks and mapped by
 * app.payment.ResponseMapper kinds 7 and 8 (a personal-ID reply, resultCode "0000", carries personalId
 * for TaskDispatcher kind 8 to resubmit): responseCode "0000" with replyCode "00" is an approval;
 * issuer and acquirer hold a 4-character code followed by the name.
 */
data class IsoMessage(
    val responseCode: String = "",
    val replyCode: String = "",
    val responseMessage: String = "",
    val displayMsg: String = "",
    val amount: String = "",
    val approvalNo: String = "",
    val approvalDate: String = "",
    val cardNo: String = "",
    val issuer: String = "",
    val acquirer: String = "",
    val merchantId: String = "",
    val transactionId: String = "",
    val resultCode: String = "",
    val personalId: String = "",
)
