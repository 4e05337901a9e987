/*
 * Holds one integrated payment response as a data class whose fields are all mutable and
 * defaulted, so an instance can be created empty and filled in later. It supplies the properties
 * required by BaseBarcodePayResponse and adds its own fields for installment months, yuan amount
 * and exchange rate, partner and Alipay transaction ids, fee rate, VAT, service charge, deposit
 * and tag serial.
 */
package com.norretix.cloudpos.web.model

/**
 * 통합결제 응답 메시지
 */
data class IntegratedPayResponse(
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

    override var timestamp: Long = 0L,

    // 할부개월
    var instlmtMonth: Int = 0,
    //할부 거래 금액 == ALIPAY -> [RMB] 승인 금액
    var transAmntCny: String = "",
    //환율
    var exchngRate: String = "",
    //ALIPAY 거래번호 == ALIPAY 거래번호
    var alipayTransId: String = "",
    //요청 일련번호 == API 거래번호
    var prtnrTransId: String = "",
    //이용 수수료율
    var uscMuf: String = "",
    //부가세
    var vat: Int = 0,
    //봉사료
    var taxxpt: Int = 0,
    //보증금
    var CupDeposit: Int = 0,
    var TagSerial: String = ""
) : BaseBarcodePayResponse {

    /**
     * An explicit toString replaces the one a data class generates, so any new constructor
     * property must be added to this string by hand or it will not appear.
     */
    override fun toString(): String {
        // Fields print in constructor order, so a default instance begins
        // "IntegratedPayResponse(resultCode=0, resultMsg=, paymentAmount=0".
        return "IntegratedPayResponse(resultCode=$resultCode, resultMsg=$resultMsg, paymentAmount=$paymentAmount, authNumber=$authNumber, authDate=$authDate, issueCode=$issueCode, issueName=$issueName, purchaseCode=$purchaseCode, purchaseName=$purchaseName, businessNumber=$businessNumber, tId=$tId, cardNumber=$cardNumber, payType=$payType, paySubType=$paySubType, transUniqueNumber=$transUniqueNumber, payDiscount=$payDiscount, barcodeQr=$barcodeQr, paymentSection=$paymentSection, timestamp=$timestamp, instlmtMonth=$instlmtMonth, transAmntCny=$transAmntCny, exchngRate=$exchngRate, alipayTransId=$alipayTransId, prtnrTransId=$prtnrTransId, uscMuf=$uscMuf, vat=$vat, taxxpt=$taxxpt, CupDeposit=$CupDeposit, TagSerial=$TagSerial)"
    }
}
