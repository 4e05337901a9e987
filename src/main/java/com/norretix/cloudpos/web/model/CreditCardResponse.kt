package com.norretix.cloudpos.web.model

/**
 * Every field overrides BaseBarcodePayResponse and has a default, so the class can be built with
 * no arguments. Unset values read as 0 or empty strings, and equality compares every field,
 * including timestamp.
 */
data class CreditCardResponse(
    override var resultCode: Int = 0, // 결과코드
    override var resultMsg: String = "", // 결과 메시지
    override var paymentAmount: Int = 0, // 결제금액
    override var authNumber: String = "", // 승인번호
    override var authDate: String = "", // 승인일자
    override var issueCode: String = "", // 발급사 코드
    override var issueName: String = "", // 발급사 명
    override var purchaseCode: String = "", // 매입사 코드
    override var purchaseName: String = "", // 매입사 명
    override var businessNumber: String = "", // 사업자 번호
    override var tId: String = "", // TID
    override var cardNumber: String = "", // 카드 번호
    override var paymentSection: String = "", // 결제구간
    override var payType: String = "", // 결제타입
    override var paySubType: String = "", // 결제구분
    override var transUniqueNumber: String = "", // 거래고유번호
    override var payDiscount: Int = 0, // 결제할인
    override var barcodeQr: String = "", // 바코드/QR 코드
    override var timestamp: Long = 0 // 타임스탬프

) : BaseBarcodePayResponse
