package koces

/**
 * The KOCES agent app's reply (the "hashMap" extra), one field per key; IntentResultHandler kind 14
 * fills it and PaymentLauncher's responseCallback maps it to the typed result.
 */
data class KocesResponse(
    @JvmField var trdType: String? = null,
    @JvmField var termId: String? = null,
    @JvmField var trdDate: String? = null,
    @JvmField var ansCode: String? = null,
    @JvmField var message: String? = null,
    @JvmField var auNo: String? = null,
    @JvmField var tradeNo: String? = null,
    @JvmField var cardNo: String? = null,
    @JvmField var keyDate: String? = null,
    @JvmField var mchData: String? = null,
    @JvmField var cardKind: String? = null,
    @JvmField var ordCd: String? = null,
    @JvmField var ordNm: String? = null,
    @JvmField var inpCd: String? = null,
    @JvmField var inpNm: String? = null,
    @JvmField var ddcYn: String? = null,
    @JvmField var edcYn: String? = null,
    @JvmField var giftAmt: String? = null,
    @JvmField var mchNo: String? = null,
    @JvmField var billNo: String? = null,
    @JvmField var disAmt: String? = null,
    @JvmField var authType: String? = null,
    @JvmField var answerTrdNo: String? = null,
    @JvmField var chargeAmt: String? = null,
    @JvmField var refundAmt: String? = null,
    @JvmField var qrKind: String? = null,
    @JvmField var pcKind: String? = null,
    @JvmField var pcCoupon: String? = null,
    @JvmField var pcPoint: String? = null,
    @JvmField var pcCard: String? = null,
    @JvmField var trKind: String? = null,
)
