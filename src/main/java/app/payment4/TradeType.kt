package app.payment4

/**
 * The SOLVOTIA daemon's trades: [requestCode] is the Messenger `what` of the request, [messageType] the telegram's
 * message type, which the daemon's reply repeats (CardPaymentHandler reads 1010/1050 as card, 5010/5050 as cash).
 */
enum class TradeType(@JvmField val requestCode: Int, @JvmField val messageType: String) {
    APPROVAL_CREDIT_CARD(1, "1010"),
    CANCEL_CREDIT_CARD(2, "1050"),
    APPROVAL_CASH(3, "5010"),
    CANCEL_CASH(4, "5050"),
}
