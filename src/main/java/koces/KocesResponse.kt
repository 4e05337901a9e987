package koces

/**
 * The KOCES agent app's reply (the "hashMap" extra), one field per key; IntentResultHandler kind 14
 * fills it and PaymentLauncher's responseCallback maps it to the typed result.
 */
data class KocesResponse(
    var trdType: String? = null,
    var termId: String? = null,
    var trdDate: String? = null,
    var ansCode: String? = null,
    var message: String? = null,
    var auNo: String? = null,
    var tradeNo: String? = null,
    var cardNo: String? = null,
    var keyDate: String? = null,
    var mchData: String? = null,
    var cardKind: String? = null,
    var ordCd: String? = null,
    var ordNm: String? = null,
    var inpCd: String? = null,
    var inpNm: String? = null,
    var ddcYn: String? = null,
    var edcYn: String? = null,
    var giftAmt: String? = null,
    var mchNo: String? = null,
    var billNo: String? = null,
    var disAmt: String? = null,
    var authType: String? = null,
    var answerTrdNo: String? = null,
    var chargeAmt: String? = null,
    var refundAmt: String? = null,
    var qrKind: String? = null,
    var pcKind: String? = null,
    var pcCoupon: String? = null,
    var pcPoint: String? = null,
    var pcCard: String? = null,
    var trKind: String? = null,
)
