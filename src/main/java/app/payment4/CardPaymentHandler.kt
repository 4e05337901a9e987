/*
 * Converts payment requests into fixed-width byte packets and parses the byte reply carried by an
 * Intent into a SolvotiaResponse. prepareRequest stamps a trade number and a yyMMddHHmmss date,
 * inserts the empty additionalInfo and reserved entries that buildSignedRequest reads by index,
 * and sets the signature flag from the summed amounts. buildRequest and buildSignedRequest each
 * concatenate the encoded fields in a fixed order and end with the request's carriage-return byte.
 * handleIntentResult decodes the reply by its first byte and message type, then passes the
 * response to intentCallback, which must already be assigned.
 */
package app.payment4

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.norretix.cloudpos.R
import solvotia.message.SolvotiaRequest
import solvotia.message.SolvotiaResponse
import app.log.AppLog
import van.VanHelper
import app.voice.AmountValidator
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Turns SolvotiaRequest objects into fixed-order byte packets, parses the byte reply from an Intent
 * into a SolvotiaResponse, and schedules work when an event value changes. Which methods work depends
 * on which constructor built the instance.
 */
class CardPaymentHandler {

    /**
     * Holds the Activity given to the constructor; handleIntentResult casts it back to Activity to
     * read the no_response string resource.
     */
    @JvmField val context: Any?
    @JvmField var tag: String? = null
    /**
     * These three keys are typed Any? but hold the String extra names set in the constructor, and
     * are cast to String wherever the reply Intent is read.
     */
    @JvmField val resultCodeKey: Any?
    @JvmField val resultMessageKey: Any?
    @JvmField val responseDataKey: Any?
    val helperLazy: Any?

    lateinit var intentCallback: Any


    /**
     * Every field is assigned here, so an instance can only be made from an Activity, and the tag
     * is always the simple class name.
     */
    constructor(activity: Activity) {
        this.context = activity
        this.tag = CardPaymentHandler::class.java.simpleName
        // The TradeNumberGenerator is created lazily, at most once per handler, on the first
        // getHelper call.
        this.helperLazy =
            lazy {
                TradeNumberGenerator()
            }
        this.resultCodeKey = "resultCode"
        this.resultMessageKey = "resultMsg"
        this.responseDataKey = "responseData"
    }


    /**
     * Unwraps the stored Lazy and casts its value; a fresh instance is created only on the first
     * call.
     */
    fun getHelper(): TradeNumberGenerator =
        (helperLazy as Lazy<*>).value as TradeNumberGenerator

    // =========================================================
    // buildRequest
    // =========================================================
    fun buildRequest(request: SolvotiaRequest): ByteArray {
        // The return value is discarded; the call only forces the lazy TradeNumberGenerator into
        // existence.
        getHelper()

        val messageType = request.messageType
        val additionalInfo = request.additionalInfo

        // Every text field goes through formatAlpha with its width, and the widths fix where each
        // field sits in the packet: 4 bytes for the type, 10 for the terminal and so on.
        val cardPaymentMessageType = AmountValidator.formatAlpha(4, messageType)

        val terminalId = AmountValidator.formatAlpha(10, request.terminalId)

        val messageId = AmountValidator.formatAlpha(12, request.messageId)

        val messageDate = AmountValidator.formatAlpha(12, request.messageDate)

        val wcc = AmountValidator.formatAlpha(1, request.wcc)

        val track2 = AmountValidator.formatAlpha(100, request.track2)

        val zeroChar = '0'

        // padStart adds zeros only on the left and never shortens, so "1500" becomes "000001500",
        // while a value longer than 9 characters is kept whole and shifts every later field.
        val tradeAmount = request.tradeAmount.padStart(9, zeroChar)

        val taxAmount = request.taxAmount.padStart(9, zeroChar)

        val serviceFee = request.serviceFee.padStart(9, zeroChar)

        val transactionType = AmountValidator.formatAlpha(1, request.transactionType)

        val tradeDate = AmountValidator.formatAlpha(6, request.tradeDate)

        val tradeAuthNum = AmountValidator.formatAlpha(12, request.tradeAuthNumber)

        val cancelReason = AmountValidator.formatAlpha(1, request.cancelReasonCode)

        val taxFreeAmount = request.taxFreeAmount.padStart(9, zeroChar)

        val subMerchantId = AmountValidator.formatAlpha(10, request.subMerchantId)

        // Reads indexes 0 to 2 of additionalInfo, so the list must already hold at least three
        // entries; otherwise an IndexOutOfBoundsException is thrown.
        val cardWebAuthInfo = AmountValidator.formatAlpha(16, additionalInfo[0])

        val additionalCorpInfo = AmountValidator.formatAlpha(32, additionalInfo[1])

        val emvEntire = AmountValidator.formatAlpha(128, additionalInfo[2])

        // This single raw byte closes the packet and is appended without encoding.
        val carriageReturn = request.carriageReturn

        // The list order is the wire order. The packet length is the sum of the UTF-8 sizes, so a
        // character that encodes to several bytes lengthens its field in bytes.
        val parts = listOf(
            cardPaymentMessageType.toByteArray(Charsets.UTF_8),
            terminalId.toByteArray(Charsets.UTF_8),
            messageId.toByteArray(Charsets.UTF_8),
            messageDate.toByteArray(Charsets.UTF_8),
            wcc.toByteArray(Charsets.UTF_8),
            track2.toByteArray(Charsets.UTF_8),
            tradeAmount.toByteArray(Charsets.UTF_8),
            taxAmount.toByteArray(Charsets.UTF_8),
            serviceFee.toByteArray(Charsets.UTF_8),
            transactionType.toByteArray(Charsets.UTF_8),
            tradeDate.toByteArray(Charsets.UTF_8),
            tradeAuthNum.toByteArray(Charsets.UTF_8),
            cancelReason.toByteArray(Charsets.UTF_8),
            taxFreeAmount.toByteArray(Charsets.UTF_8),
            subMerchantId.toByteArray(Charsets.UTF_8),
            cardWebAuthInfo.toByteArray(Charsets.UTF_8),
            additionalCorpInfo.toByteArray(Charsets.UTF_8),
            emvEntire.toByteArray(Charsets.UTF_8),
            byteArrayOf(carriageReturn)
        )

        // 모든 필드를 순서대로 하나의 패킷으로 이어 붙임
        val outLen = parts.sumOf { it.size }
        // The loop advances offset by each part's size, so each part lands right after the
        // previous one and offset ends equal to outLen.
        val out = ByteArray(outLen)
        var offset = 0
        for (b in parts) {
            System.arraycopy(b, 0, out, offset, b.size)
            offset += b.size
        }
        return out
    }

    // =========================================================
    // buildSignedRequest
    // =========================================================
    fun buildSignedRequest(request: SolvotiaRequest): ByteArray {
        // As in buildRequest, this only forces creation of the lazy helper; the layout below adds
        // installment, currency, unique number, password and signature fields.
        getHelper()

        val messageType = request.messageType
        val additionalInfo = request.additionalInfo
        val reserved = request.reserved

        val cardPaymentMessageType = AmountValidator.formatAlpha(4, messageType)

        val terminalId = AmountValidator.formatAlpha(10, request.terminalId)

        val messageId = AmountValidator.formatAlpha(12, request.messageId)

        val messageDate = AmountValidator.formatAlpha(12, request.messageDate)

        val wcc = AmountValidator.formatAlpha(1, request.wcc)

        val track2 = AmountValidator.formatAlpha(100, request.track2)

        val zeroChar = '0'

        // The installment month is zero-padded to 2 digits, so "3" is sent as "03".
        val installment = request.installmentMonth.padStart(2, zeroChar)

        val tradeAmount = request.tradeAmount.padStart(9, zeroChar)

        val taxAmount = request.taxAmount.padStart(9, zeroChar)

        val serviceFee = request.serviceFee.padStart(9, zeroChar)

        val currencyCode = AmountValidator.formatAlpha(3, request.currencyCode)

        val tradeDate = AmountValidator.formatAlpha(6, request.tradeDate)

        val tradeAuthNum = AmountValidator.formatAlpha(12, request.tradeAuthNumber)

        val tradeUniqueNum = AmountValidator.formatAlpha(12, request.tradeUniqueNumber)

        val fallbackInfo = AmountValidator.formatAlpha(3, request.fallbackInfo)

        val paymentCode = AmountValidator.formatAlpha(2, request.paymentCode)

        val serviceCode = AmountValidator.formatAlpha(8, request.serviceCode)

        val taxFreeAmount = request.taxFreeAmount.padStart(9, zeroChar)

        val password = AmountValidator.formatAlpha(18, request.password)

        val gasInfo = AmountValidator.formatAlpha(24, request.gasInfo)

        val subMerchantId = AmountValidator.formatAlpha(10, request.subMerchantId)

        val posSerialNum = AmountValidator.formatAlpha(16, request.posSerialNumber)

        // additionalInfo[0], additionalInfo[1] and reserved[0] are read by position;
        // prepareRequest inserts empty strings at those positions when they are not already
        // filled.
        val cardWebAuthInfo = AmountValidator.formatAlpha(32, additionalInfo[0])

        val additionalCorpInfo = AmountValidator.formatAlpha(128, additionalInfo[1])

        // The 64-byte signature request field comes from the reserved list, not from
        // additionalInfo.
        val signatureRequestInfo = AmountValidator.formatAlpha(64, reserved[0])

        val signatureProcessing = AmountValidator.formatAlpha(1, request.signatureProcessing)

        val carriageReturn = request.carriageReturn

        // Logs the padded signature flag, which prepareRequest sets to "Y" or "N".
        Log.d(tag, "signatureProcessing = $signatureProcessing")

        val parts = listOf(
            cardPaymentMessageType.toByteArray(Charsets.UTF_8),
            terminalId.toByteArray(Charsets.UTF_8),
            messageId.toByteArray(Charsets.UTF_8),
            messageDate.toByteArray(Charsets.UTF_8),
            wcc.toByteArray(Charsets.UTF_8),
            track2.toByteArray(Charsets.UTF_8),
            installment.toByteArray(Charsets.UTF_8),
            tradeAmount.toByteArray(Charsets.UTF_8),
            taxAmount.toByteArray(Charsets.UTF_8),
            serviceFee.toByteArray(Charsets.UTF_8),
            currencyCode.toByteArray(Charsets.UTF_8),
            tradeDate.toByteArray(Charsets.UTF_8),
            tradeAuthNum.toByteArray(Charsets.UTF_8),
            tradeUniqueNum.toByteArray(Charsets.UTF_8),
            fallbackInfo.toByteArray(Charsets.UTF_8),
            paymentCode.toByteArray(Charsets.UTF_8),
            serviceCode.toByteArray(Charsets.UTF_8),
            taxFreeAmount.toByteArray(Charsets.UTF_8),
            password.toByteArray(Charsets.UTF_8),
            gasInfo.toByteArray(Charsets.UTF_8),
            subMerchantId.toByteArray(Charsets.UTF_8),
            posSerialNum.toByteArray(Charsets.UTF_8),
            cardWebAuthInfo.toByteArray(Charsets.UTF_8),
            additionalCorpInfo.toByteArray(Charsets.UTF_8),
            signatureRequestInfo.toByteArray(Charsets.UTF_8),
            signatureProcessing.toByteArray(Charsets.UTF_8),
            byteArrayOf(carriageReturn)
        )

        // The packet is concatenated exactly as in buildRequest, but from this longer field list.
        val outLen = parts.sumOf { it.size }
        val out = ByteArray(outLen)
        var offset = 0
        for (b in parts) {
            System.arraycopy(b, 0, out, offset, b.size)
            offset += b.size
        }
        return out
    }

    // =========================================================
    // handleIntentResult
    // =========================================================
    fun handleIntentResult(intent: Intent) {
        // A missing resultCode extra reads as -1, which takes the non-zero branch and reports "-1"
        // as the response code.
        val localTag = tag
        val resultCode = intent.getIntExtra(resultCodeKey as String, -1)

        val cardStatementPrinting = ArrayList<String>()
        val issuerPrintMessage = ArrayList<String>()

        // Every field is preset to an empty string, so any field the chosen branch does not read
        // stays "" instead of null.
        val response = SolvotiaResponse()
        response.messageType = ""
        response.terminalId = ""
        response.messageId = ""
        response.swVersion = ""
        response.hwVersion = ""
        response.ktcAuthNum = ""
        response.messageDate = ""
        response.filler = ""
        response.packetType = ""
        response.responseCode = ""
        response.responseMessage = ""
        response.occurrencePoint = ""
        response.availablePoint = ""
        response.accumulatedPoint = ""
        response.pointInformation = ""
        // These two lists start empty and are filled only by the 'S' branches, which add 3
        // statement entries and 6 issuer print lines.
        response.additionalInfo = cardStatementPrinting
        response.track2Data = ""
        response.printMessage = issuerPrintMessage
        // The default terminator is 13; the 'S' branches replace it with the last byte of the
        // received packet.
        response.carriageReturn = '\r'.code.toByte()
        response.approvalNum = ""
        response.approvalDate = ""
        response.uniqueNum = ""
        response.merchantNum = ""
        response.issuerCode = ""
        response.issuerName = ""
        response.buyerCode = ""
        response.buyerName = ""
        response.cardType = ""
        response.purchaseType = ""
        response.emvDataOption = ""
        response.cardStatementPrinting = ""
        response.discountAmount = ""
        response.giftBalance = ""
        response.creditCardPoint = ""
        response.emvResponseData = ""
        response.statementTitle = ""

        // A result code of 0 means the reply bytes are parsed; any other code is copied straight
        // into the response.
        if (resultCode == 0) {
            val recvByte = intent.getByteArrayExtra(responseDataKey as String)

            // A missing or empty byte array answers with code "99" and the no_response text, then
            // returns, so the callback still fires once.
            if (recvByte == null || recvByte.isEmpty()) {
                response.responseCode = "99"
                response.responseMessage = (context as Activity).getString(R.string.no_response)
                (intentCallback as (SolvotiaResponse) -> Unit).invoke(response)
                return
            }

            // The first byte selects the layout: 'E' carries a code and a message, 'S' carries a
            // message-type-dependent record, and any other value leaves the preset empty fields.
            val preResultCode = recvByte[0].toInt().toChar()
            Log.d(localTag, "preResultCode = $preResultCode")

            // Each minimum is one past the last byte read. For 'S' with type "1010", byte 1119 is
            // read, so 1120 is needed; for "5010", byte 644 is read, so 645 is needed. A 'S' reply
            // shorter than 9 bytes gets type "" and minimum 9, so it is rejected.
            val minimumSize = when (preResultCode) {
                'E' -> 10
                'S' -> when (if (recvByte.size >= 9) AmountValidator.readField(recvByte, 5, 4) else "") {
                    "1010", "1050" -> 1120
                    "5010", "5050" -> 645
                    else -> 9
                }
                else -> 1
            }

            // Rejects packets too short for their layout before any fixed offset is read, so the
            // copies below stay inside the array.
            if (recvByte.size < minimumSize) {
                response.responseCode = "99"
                response.responseMessage = (context as Activity).getString(R.string.no_response)
                (intentCallback as (SolvotiaResponse) -> Unit).invoke(response)
                return
            }

            when (preResultCode) {
                'E' -> {
                    // Bytes 5 to 8 hold the code, decoded as EUC-KR and trimmed.
                    val pkgCode = ByteArray(4)
                    System.arraycopy(recvByte, 5, pkgCode, 0, 4)
                    response.responseCode = (String(pkgCode, Charset.forName("EUC-KR"))).trim().toString()

                    // The message runs from byte 9 up to, but excluding, the final byte. A 10-byte
                    // reply gives an empty message.
                    val pkgMessage = ByteArray(recvByte.size - 10)
                    System.arraycopy(recvByte, 9, pkgMessage, 0, pkgMessage.size)
                    response.responseMessage =
                        (String(pkgMessage, Charset.forName("EUC-KR"))).trim().toString()
                }

                'S' -> {
                    // An 'S' reply whose type is neither pair below fills nothing; its
                    // responseCode stays "", so the "0000" check fails.
                    val messageType = AmountValidator.readField(recvByte, 5, 4)
                    val approvalType = TradeType.APPROVAL_CREDIT_CARD

                    if (messageType == "1010" || messageType == "1050") {
                        // 신용카드
                        Log.d(localTag, "신용카드")
                        Log.d(localTag, "recvByte size = ${recvByte.size}")

                        // The first eleven fields share the same offsets, 5 through 140, in both
                        // record types; the layouts differ only after byte 141.
                        response.messageType = AmountValidator.readField(recvByte, 5, 4)
                        response.terminalId = AmountValidator.readField(recvByte, 9, 10)
                        response.messageId = AmountValidator.readField(recvByte, 19, 12)
                        response.swVersion = AmountValidator.readField(recvByte, 31, 10)
                        response.hwVersion = AmountValidator.readField(recvByte, 41, 10)
                        response.ktcAuthNum = AmountValidator.readField(recvByte, 51, 32)
                        response.messageDate = AmountValidator.readField(recvByte, 83, 12)
                        response.filler = AmountValidator.readField(recvByte, 95, 5)
                        response.packetType = AmountValidator.readField(recvByte, 100, 1)
                        response.responseCode = AmountValidator.readField(recvByte, 101, 4)
                        response.responseMessage = AmountValidator.readField(recvByte, 105, 36)

                        response.merchantNum = AmountValidator.readField(recvByte, 141, 15)
                        response.issuerCode = AmountValidator.readField(recvByte, 156, 4)
                        response.issuerName = AmountValidator.readField(recvByte, 160, 20)
                        response.buyerCode = AmountValidator.readField(recvByte, 180, 4)
                        response.buyerName = AmountValidator.readField(recvByte, 184, 20)

                        response.cardType = AmountValidator.readField(recvByte, 204, 2)
                        response.purchaseType = AmountValidator.readField(recvByte, 206, 1)
                        response.emvDataOption = AmountValidator.readField(recvByte, 207, 1)
                        response.cardStatementPrinting = AmountValidator.readField(recvByte, 208, 1)
                        response.discountAmount = AmountValidator.readField(recvByte, 209, 9)
                        response.occurrencePoint = AmountValidator.readField(recvByte, 218, 9)
                        response.availablePoint = AmountValidator.readField(recvByte, 227, 9)
                        response.accumulatedPoint = AmountValidator.readField(recvByte, 236, 9)
                        response.giftBalance = AmountValidator.readField(recvByte, 245, 9)
                        response.creditCardPoint = AmountValidator.readField(recvByte, 254, 9)
                        response.pointInformation = AmountValidator.readField(recvByte, 263, 60)
                        // add(index) on an empty list appends, so indexes 0, 1 and 2 build the
                        // list in order.
                        cardStatementPrinting.add(0, AmountValidator.readField(recvByte, 323, 16))
                        cardStatementPrinting.add(1, AmountValidator.readField(recvByte, 339, 64))
                        cardStatementPrinting.add(2, AmountValidator.readField(recvByte, 403, 128))
                        response.track2Data = AmountValidator.readField(recvByte, 531, 20)

                        // Six issuer print lines of 28 bytes each, starting at byte 551 and spaced
                        // 28 apart.
                        issuerPrintMessage.add(0, AmountValidator.readField(recvByte, 551, 28))
                        issuerPrintMessage.add(1, AmountValidator.readField(recvByte, 579, 28))
                        issuerPrintMessage.add(2, AmountValidator.readField(recvByte, 607, 28))
                        issuerPrintMessage.add(3, AmountValidator.readField(recvByte, 635, 28))
                        issuerPrintMessage.add(4, AmountValidator.readField(recvByte, 663, 28))
                        issuerPrintMessage.add(5, AmountValidator.readField(recvByte, 691, 28))

                        // The 400-byte EMV field ends at byte 1118, leaving byte 1119 as the
                        // terminator.
                        response.emvResponseData = AmountValidator.readField(recvByte, 719, 400)
                        response.carriageReturn = recvByte[1119]
                    } else if (messageType == "5010" || messageType == "5050") {
                        // 현금
                        Log.d(localTag, "현금")
                        Log.d(localTag, "prefix = ${10 / 2}, recvByte size = ${recvByte.size}")

                        response.messageType = AmountValidator.readField(recvByte, 5, 4)
                        response.terminalId = AmountValidator.readField(recvByte, 9, 10)
                        response.messageId = AmountValidator.readField(recvByte, 19, 12)
                        response.swVersion = AmountValidator.readField(recvByte, 31, 10)
                        response.hwVersion = AmountValidator.readField(recvByte, 41, 10)
                        response.ktcAuthNum = AmountValidator.readField(recvByte, 51, 32)
                        response.messageDate = AmountValidator.readField(recvByte, 83, 12)
                        response.filler = AmountValidator.readField(recvByte, 95, 5)
                        response.packetType = AmountValidator.readField(recvByte, 100, 1)
                        response.responseCode = AmountValidator.readField(recvByte, 101, 4)
                        response.responseMessage = AmountValidator.readField(recvByte, 105, 36)

                        // This layout has a 20-byte statement title where the other layout has the
                        // merchant, issuer and card fields, so every later offset is smaller.
                        response.statementTitle = AmountValidator.readField(recvByte, 141, 20)

                        response.occurrencePoint = AmountValidator.readField(recvByte, 161, 9)
                        response.availablePoint = AmountValidator.readField(recvByte, 170, 9)
                        response.accumulatedPoint = AmountValidator.readField(recvByte, 179, 9)
                        response.pointInformation = AmountValidator.readField(recvByte, 188, 60)

                        cardStatementPrinting.add(0, AmountValidator.readField(recvByte, 248, 16))
                        cardStatementPrinting.add(1, AmountValidator.readField(recvByte, 264, 64))
                        cardStatementPrinting.add(2, AmountValidator.readField(recvByte, 328, 128))
                        response.track2Data = AmountValidator.readField(recvByte, 456, 20)

                        issuerPrintMessage.add(0, AmountValidator.readField(recvByte, 476, 28))
                        issuerPrintMessage.add(1, AmountValidator.readField(recvByte, 504, 28))
                        issuerPrintMessage.add(2, AmountValidator.readField(recvByte, 532, 28))
                        issuerPrintMessage.add(3, AmountValidator.readField(recvByte, 560, 28))
                        issuerPrintMessage.add(4, AmountValidator.readField(recvByte, 588, 28))
                        issuerPrintMessage.add(5, AmountValidator.readField(recvByte, 616, 28))

                        // Byte 644 is the last byte of the 645-byte minimum.
                        response.carriageReturn = recvByte[644]
                    }

                    // Only code "0000" splits responseMessage into its approval parts.
                    if (response.responseCode == "0000") {
                        val respMsg = response.responseMessage

                        // Characters 0 to 11 are the approval number and 12 to 23 the approval
                        // date, each trimmed.
                        response.approvalNum = (AmountValidator.safeSubstring(0, 12, respMsg)).trim().toString()
                        response.approvalDate = (AmountValidator.safeSubstring(12, 24, respMsg)).trim().toString()

                        // 시작 위치가 메시지 길이를 넘지 않도록 제한
                        val start = 24
                        // Clamps the start of the rest so that a short message cannot overflow
                        // substring; a 20-character message gives substring(20), which is "", so
                        // uniqueNum becomes empty.
                        val safeStart = if (start > respMsg.length) respMsg.length else start
                        val tail = respMsg.substring(safeStart)
                        response.uniqueNum = (tail).trim().toString()
                    }
                }
            }
        } else {
            // The non-zero Intent result code itself becomes the response code, for example "-1"
            // when the extra was absent.
            val code = resultCode.toString()
            response.responseCode = code

            // A missing message extra becomes "" so responseMessage is never null.
            val msg = intent.getStringExtra(resultMessageKey as String)
            response.responseMessage = msg ?: ""
        }

        // Logs the full response text before delivery; every path through this method hands the
        // response to intentCallback once.
        VanHelper.lock.getLogger().log("credit response = $response")
        (intentCallback as (SolvotiaResponse) -> Unit).invoke(response)
    }

    // =========================================================
    // prepareRequest
    // =========================================================
    fun prepareRequest(request: SolvotiaRequest) {
        // Forces the lazy helper, while the trade number itself comes from the static
        // generateTradeNumber.
        getHelper()
        // Overwrites any messageId already in the request, so each call stamps a new one.
        val messageId = TradeNumberGenerator.generateTradeNumber()
        request.messageId = messageId

        // HH is the 24-hour field, so 13:05 formats the hour as "13" and 01:05 as "01". The result is
        // 12 characters, matching the 12 passed for messageDate.
        val sdf = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
        val messageDate = sdf.format(Date())
        request.messageDate = messageDate

        // add(0) and add(1) insert and shift existing items right, so entries already present move
        // to later indexes.
        val additionalInfo: MutableList<String> = request.additionalInfo
        additionalInfo.add(0, "")
        additionalInfo.add(1, "")

        // Inserts the empty entry read as reserved[0] by buildSignedRequest.
        val reserved: MutableList<String> = request.reserved
        reserved.add(0, "")

        // Each amount must parse as an Int; an empty or non-numeric string throws
        // NumberFormatException before the flag is set.
        val amount =
            Integer.parseInt(request.tradeAmount) +
                    Integer.parseInt(request.taxAmount) +
                    Integer.parseInt(request.serviceFee)

        // The threshold is inclusive: 45000 + 4500 + 500 = 50000 gives "Y", and 49999 gives "N".
        request.signatureProcessing = if (amount >= 50000) "Y" else "N"
    }

}
