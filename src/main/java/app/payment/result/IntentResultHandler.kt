/*
 * Routes results that arrive as callbacks to the object captured with them, choosing the work by
 * the integer kind fixed at construction. Most branches take an activity result Intent, clear
 * every field of a fresh response object, and fill it from string extras, a serialized HashMap
 * extra or data URI query parameters. Each branch that builds a response logs it through
 * VanHelper.lock's logger and then passes it to the captured object's callback, error cases
 * included. Other branches complete a pending HTTP bridge call, end a network check, report a
 * merchant download with toasts, or forward to a wrapped handler. The caller must pair each kind
 * with the captured and result types its branch casts to, or the cast throws a ClassCastException.
 */
package app.payment.result

import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast
import app.bridge.BridgeHost
import com.norretix.cloudpos.R
import com.norretix.cloudpos.http.HttpBridgeResponse
import java.util.HashMap
import kftc.KftcResponse
import app.zendero.KiccResponse
import koces.KocesResponse
import kovan.payload.KovanResponse
import kpn.payment.KpnResponse
import app.payment.PaymentLauncher
import app.log.AppLog
import app.van.NetworkViewModel
import app.payment3.PayLauncher
import app.payment3.PaymentRequestHandler
import terminal.CodeParser
import util.extraString
import util.mapValue
import util.substringOf
import util.toParamValue
import van.VanHelper
import galterio.GalterioResponse

/**
 * captured is cast to a different type in each branch, so one instance serves one kind only. Any
 * kind without its own branch, including numbers such as 0 or 5, falls into the else branch, which
 * needs a PayLauncher and parses a data URI.
 */
class IntentResultHandler(val kind: Int, val captured: Any?) : Function1<Any?, Any?> {

    /**
     * Every branch evaluates to Unit; kind 16 does too, because parseRtnResult returns Unit. The
     * Any? return type exists only to satisfy Function1.
     */
    override operator fun invoke(result: Any?): Any? = when (kind) {
4 -> {
        // Here the result is an already built HttpBridgeResponse, not an Intent, and captured must
        // be a BridgeHost.
        val response = result as HttpBridgeResponse
        val self = captured as BridgeHost
        val service = self.bridgeService
        // When the host has no bridgeService, the response is dropped without any log.
        if (service != null) {
            // Lookup is by the response's requestId. A missing entry means nobody is waiting for
            // this id, so the response is only logged as a warning and discarded.
            val pending = service.pendingCalls[response.requestId]
            if (pending == null) {
                AppLog.warn("BridgeHttpService", "응답 매칭 실패 (이미 타임아웃 되었거나 잘못된 id). id=" + response.requestId)
            } else {
                // The waiting entry is found by id and receives the response through complete;
                // nothing is removed from pendingCalls here.
                pending.complete(response)
            }
        }
        Unit
    }
7 -> {
        val intent = result as Intent?
        val cb = captured as PayLauncher
        // A null Intent yields a KftcResponse with none of its fields assigned by this branch,
        // unlike the error path below that sets recvCode.
        val response = if (intent == null) {
            KftcResponse()
        } else {
            // Each map extra is read with the typed getSerializableExtra on API 33 and later and
            // with the deprecated untyped overload below that. The cast to HashMap<String, String>
            // is unchecked, so value types are not verified at this point.
            val inputData = if (Build.VERSION.SDK_INT >= 33) {
                // Use Intent.getSerializableExtra(String, Class<T>) for API >= 33
                intent.getSerializableExtra("inputData", HashMap::class.java) as HashMap<String, String>?
            } else {
                // For older versions, use the deprecated method with a manual cast
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("inputData") as HashMap<String, String>?
            }
            val outputData = if (Build.VERSION.SDK_INT >= 33) {
                // Use Intent.getSerializableExtra(String, Class<T>) for API >= 33
                intent.getSerializableExtra("outputData", HashMap::class.java) as HashMap<String, String>?
            } else {
                // For older versions, use the deprecated method with a manual cast
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("outputData") as HashMap<String, String>?
            }
            // errorMsg is read only to supply text for the failure response built just below.
            val resultMessage = if (Build.VERSION.SDK_INT >= 33) {
                // Use Intent.getSerializableExtra(String, Class<T>) for API >= 33
                intent.getSerializableExtra("errorMsg", String::class.java)
            } else {
                // For older versions, use the deprecated method with a manual cast
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("errorMsg") as String?
            }
            // If either map is missing, the response is marked failed with recvCode "9". It shows
            // errorMsg, or "Unknown Error" when that extra is absent too.
            if (inputData == null || outputData == null) {
                KftcResponse().apply {
                    recvCode = "9"
                    responseDisPlay = resultMessage ?: "Unknown Error"
                }
            } else {
                KftcResponse().apply {
                    // TRANSCODE packs three fields by position: characters 0–2 go to code, 2–14
                    // (twelve characters) to tranDate, and 14–17 (three characters) to recvCode.
                    // For a 17-character value "AB" + twelve digits + "000", this gives code "AB",
                    // the twelve digits, and recvCode "000".
                    val field54 = mapValue("TRANSCODE", outputData)
                    // When TRANSCODE is empty, no other output field is copied either, so PRICE,
                    // APPROVALNO and the rest stay unset even if outputData holds them.
                    if (field54.isNotEmpty()) {
                        code = substringOf(0, 2, field54)
                        tranDate = substringOf(2, 14, field54)
                        recvCode = substringOf(14, 17, field54)
                        price = mapValue("PRICE", outputData)
                        catId = mapValue("CATID", outputData)
                        draftCapture = mapValue("DRAFTCAPTURE", outputData)
                        approvalNo = mapValue("APPROVALNO", outputData)
                        retailerId = mapValue("RETAILERID", outputData)
                        responseDisPlay = mapValue("RESPONSEDISPLAY", outputData)
                        seqNo = mapValue("SEQNO", outputData)
                        creditMonth = mapValue("CREDITMONTH", outputData)
                        cardName = mapValue("CARDNAME", outputData)
                        track2Data = mapValue("TRACK2DATA", outputData)
                        buyingBankCode = mapValue("BUYINGBANKCODE", outputData)
                        buyingBank = mapValue("BUYINGBANK", outputData)
                        notice = mapValue("NOTICE", outputData)
                        cardKind = mapValue("CARDKIND", outputData)
                        simplePaymentCode = mapValue("SIMPLE_PAYMENT_CODE", outputData)
                        // ISSUER_INFO holds the issuer code and name joined by the ASCII group
                        // separator U+001D.
                        val issuerInfoValue = mapValue("ISSUER_INFO", outputData)
                        if (issuerInfoValue.isNotEmpty()) {
                            // split always returns at least one element, so parts[0] exists even
                            // without a separator. The name is read only when a second part
                            // exists, and all dots are removed from it. For example, "01" + U+001D
                            // + "A.B Card" gives issuerCode "01" and issuerName "AB Card".
                            val parts = issuerInfoValue.split("\u001d")
                            issuerCode = parts[0]
                            if (parts.size > 1) {
                                issuerName = parts[1].replace(".", "")
                            }
                            // PAYMENT_SEQ is read only when ISSUER_INFO is present, so it stays
                            // unset otherwise.
                            paymentSeq = mapValue("PAYMENT_SEQ", outputData)
                        }
                    }
                }
            }
        }
        // The full response is logged before the callback runs, so the log records what the caller
        // received even if the callback throws.
        VanHelper.lock.getLogger().log(response.toString())
        // The callback gets a response on every path, including a null Intent and missing maps.
        // Callers must check recvCode or the other fields to tell success from failure.
        cb.callback.invoke(response)
        Unit
    }
8 -> {
        val intent = result as Intent?
        val cb = captured as PayLauncher
        // Every field is first set to an empty string, so a null Intent still delivers a
        // KiccResponse whose fields all read as "".
        val response = KiccResponse().apply {
            // Reset all of the response fields
            tranNo = ""
            tranType = ""
            cardNum = ""
            cardName = ""
            issuerCode = ""
            totalAmount = ""
            tax = ""
            tip = ""
            installment = ""
            resultCode = ""
            resultMsg = ""
            approvalNum = ""
            approvalDate = ""
            acquirerCode = ""
            acquirerName = ""
            ad1 = ""
            ad2 = ""
            merchantNum = ""
            shopTid = ""
            shopBizNum = ""
            notice = ""
            cashAmount = ""
            tpk = ""
            tmk = ""
            tranSerialNo = ""
            shopName = ""
            shopTel = ""
            shopAddress = ""
            shopOwner = ""
            shopAsTel = ""
            dongleInfo = ""
            extensionOption = ""
            eventNum = ""
            signData = ""
            displayFlag = ""
            tcc = ""
            dscYn = ""
            version = ""
            // The early return leaves only the apply block; logging and the callback below still
            // run with the all-empty response.
            if (intent == null) {
                return@apply // 값을 할당할 필요 없이 블록만 종료합니다.
            }
            // Each field is read through the extraString helper using the upper-case extra key
            // next to it.
            tranNo = intent.extraString("TRAN_NO")
            tranType = intent.extraString("TRAN_TYPE")
            cardNum = intent.extraString("CARD_NUM")
            cardName = intent.extraString("CARD_NAME")
            issuerCode = intent.extraString("ISSUER_CODE")
            totalAmount = intent.extraString("TOTAL_AMOUNT")
            tax = intent.extraString("TAX")
            tip = intent.extraString("TIP")
            installment = intent.extraString("INSTALLMENT")
            resultCode = intent.extraString("RESULT_CODE")
            resultMsg = intent.extraString("RESULT_MSG")
            approvalNum = intent.extraString("APPROVAL_NUM")
            approvalDate = intent.extraString("APPROVAL_DATE")
            acquirerCode = intent.extraString("ACQUIRER_CODE")
            acquirerName = intent.extraString("ACQUIRER_NAME")
            ad1 = intent.extraString("AD1")
            ad2 = intent.extraString("AD2")
            merchantNum = intent.extraString("MERCHANT_NUM")
            shopTid = intent.extraString("SHOP_TID")
            shopBizNum = intent.extraString("SHOP_BIZ_NUM")
            notice = intent.extraString("NOTICE")
            cashAmount = intent.extraString("CASH_AMOUNT")
            tpk = intent.extraString("TPK")
            tmk = intent.extraString("TMK")
            tranSerialNo = intent.extraString("TRAN_SERIALNO")
            shopName = intent.extraString("SHOP_NAME")
            shopTel = intent.extraString("SHOP_TEL")
            shopAddress = intent.extraString("SHOP_ADDRESS")
            shopOwner = intent.extraString("SHOP_OWNER")
            shopAsTel = intent.extraString("SHOP_AS_TEL")
            dongleInfo = intent.extraString("DONGLE_INFO")
            extensionOption = intent.extraString("EXTENSION_OPTION")
            eventNum = intent.extraString("EVENT_NUM")
            signData = intent.extraString("SIGN_DATA")
            displayFlag = intent.extraString("DISPLAY_FLAG")
            tcc = intent.extraString("TCC")
            dscYn = intent.extraString("DSC_YN")
            version = intent.extraString("VERSION")
        } // apply 블록 종료

        // Log the parsed response
        VanHelper.lock.getLogger().log(response.toString())
        // As in the other payment branches, the callback is invoked whether or not an Intent
        // arrived.
        cb.callback.invoke(response)
        Unit
    }
9 -> {
        val intent = result as Intent?
        val cb = captured as CodeParser
        // All fields start as empty strings, so the callback still receives a complete object when
        // the Intent is null.
        val response = GalterioResponse().apply {
            // Reset all of the response fields
            responseCode = ""
            approvalNo = ""
            approvalDate = ""
            transactionUniqueNo = ""
            type = ""
            provider = ""
            sumVal = ""
            priceVal = ""
            vatVal = ""
            serviceVal = ""
            taxFreeAmount = ""
            message1 = ""
            message2 = ""
            message3 = ""
            message4 = ""
            noticeMessage = ""
            cardNo = ""
            issuerCode = ""
            issuerName = ""
            acquirerCode = ""
            acquirerName = ""
            cardCompanyCode = ""
            cardTypeFlag = ""
            giftCardBalance = ""
            monthVal = ""
            wcc = ""
            simplePaymentType = ""
            simplePaymentName = ""
            simplePaymentInfo = ""
            kindVal = ""
            tid = ""
            orgRegName = ""
            orgNo = ""
            orgAddress = ""
            orgCeoName = ""
            orgTel = ""
        }

        // A null Intent is only logged as a warning; the empty response is still logged and
        // delivered below.
        if (intent == null) {
            Log.w("GALTERIOHandler", "parseResponseIntent: intent is null")
        } else {
            // Intent.getExtras can return null when the Intent carries no extras. That value is
            // passed unchanged to every CodeParser.readExtra call.
            val extras = intent.getExtras()

            // Each extra key is spelled exactly like the field it fills.
            response.responseCode = CodeParser.readExtra("responseCode", extras)
            response.approvalNo = CodeParser.readExtra("approvalNo", extras)
            response.approvalDate = CodeParser.readExtra("approvalDate", extras)
            response.transactionUniqueNo = CodeParser.readExtra("transactionUniqueNo", extras)
            response.type = CodeParser.readExtra("type", extras)
            response.provider = CodeParser.readExtra("provider", extras)
            response.sumVal = CodeParser.readExtra("sumVal", extras)
            response.priceVal = CodeParser.readExtra("priceVal", extras)
            response.vatVal = CodeParser.readExtra("vatVal", extras)
            response.serviceVal = CodeParser.readExtra("serviceVal", extras)
            response.taxFreeAmount = CodeParser.readExtra("taxFreeAmount", extras)
            response.message1 = CodeParser.readExtra("message1", extras)
            response.message2 = CodeParser.readExtra("message2", extras)
            response.message3 = CodeParser.readExtra("message3", extras)
            response.message4 = CodeParser.readExtra("message4", extras)
            response.noticeMessage = CodeParser.readExtra("noticeMessage", extras)
            response.cardNo = CodeParser.readExtra("cardNo", extras)
            response.issuerCode = CodeParser.readExtra("issuerCode", extras)
            response.issuerName = CodeParser.readExtra("issuerName", extras)
            response.acquirerCode = CodeParser.readExtra("acquirerCode", extras)
            response.acquirerName = CodeParser.readExtra("acquirerName", extras)
            response.cardCompanyCode = CodeParser.readExtra("cardCompanyCode", extras)
            response.cardTypeFlag = CodeParser.readExtra("cardTypeFlag", extras)
            response.giftCardBalance = CodeParser.readExtra("giftCardBalance", extras)
            response.monthVal = CodeParser.readExtra("monthVal", extras)
            response.wcc = CodeParser.readExtra("wcc", extras)
            response.simplePaymentType = CodeParser.readExtra("simplePaymentType", extras)
            response.simplePaymentName = CodeParser.readExtra("simplePaymentName", extras)
            response.simplePaymentInfo = CodeParser.readExtra("simplePaymentInfo", extras)
            response.kindVal = CodeParser.readExtra("kindVal", extras)
            response.tid = CodeParser.readExtra("tid", extras)
            response.orgRegName = CodeParser.readExtra("orgRegName", extras)
            response.orgNo = CodeParser.readExtra("orgNo", extras)
            response.orgAddress = CodeParser.readExtra("orgAddress", extras)
            response.orgCeoName = CodeParser.readExtra("orgCeoName", extras)
            response.orgTel = CodeParser.readExtra("orgTel", extras)
        }

        // This branch prefixes its log line with a tag, whereas the other branches log the bare
        // toString.
        VanHelper.lock.getLogger().log("[GALTERIO] response = $response")
        cb.callback.invoke(response)
        Unit
    }
11 -> {
        // The result is ignored here; this branch only records that the connection check has
        // ended.
        val handler = captured as NetworkViewModel
        AppLog.info("NetworkViewModel", "실제 연결 체크 종료됨..")
        // The connectionChecking flag is cleared and connectedStateFlow gets false, so observers
        // see the connection as down once the check finishes.
        handler.connectionChecking.set(false)
        handler.connectedStateFlow.value = false
        Unit
    }
13 -> {
        val data = result as Intent?
        val handler = captured as PaymentRequestHandler
        val mActivity = handler.activity
        // A missing Intent counts as a failed merchant download. A toast shows the failure text
        // plus the null-response text, and then the download settings are shown again.
        if (data == null) {
            Log.w("KOCES", "가맹점 다운로드 KOCES 응답 없음")
            Toast.makeText(mActivity, String.format("%s%s", mActivity.getString(R.string.download_merchant_fail), mActivity.getString(R.string.fail_code_response_null)), Toast.LENGTH_SHORT)
                .show()
            // showDownloadSettings is posted with runOnUiThread, so it runs on the main thread
            // whichever thread delivered this result.
            mActivity.runOnUiThread(handler::showDownloadSettings)
        } else {
            // A missing hashMap extra becomes an empty map, so the lookups below return null
            // instead of throwing.
            val koceRes2 = if (Build.VERSION.SDK_INT >= 33) {
                // Use Intent.getSerializableExtra(String, Class<T>) for API >= 33
                data.getSerializableExtra("hashMap", HashMap::class.java) as HashMap<String, String>? ?: HashMap()
            } else {
                // For older versions, use the deprecated method with a manual cast
                @Suppress("DEPRECATION")
                data.getSerializableExtra("hashMap") as HashMap<String, String>? ?: HashMap()
            }
            Log.i("KOCES", "가맹점 다운로드 KOCES 응답 hashMap = \n$koceRes2")

            // Only an AnsCode of exactly "0000" counts as success. Anything else, including an
            // absent AnsCode, takes the failure path.
            if (koceRes2["AnsCode"] == "0000") {
                Toast.makeText(mActivity, mActivity.getString(R.string.download_merchant_success), Toast.LENGTH_SHORT)
                    .show()
            } else {
                // The server Message is shown in parentheses. If the map has no Message, the
                // string template prints "null" there.
                Toast.makeText(mActivity, "${mActivity.getString(R.string.download_merchant_fail)}(${koceRes2["Message"]})", Toast.LENGTH_SHORT)
                    .show()
                // Only the failure paths reopen the download settings; success just shows a toast.
                mActivity.runOnUiThread(handler::showDownloadSettings)
            }
        }
        Unit
    }
14 -> {
        val data = result as Intent?
        val cb = captured as PaymentLauncher
        // Every field is reset to null, so fields the peer does not send stay null rather than
        // keeping stale values.
        val response = KocesResponse().apply {
            // Reset all of the response fields
            trdType = null
            termId = null
            trdDate = null
            ansCode = null
            message = null
            auNo = null
            tradeNo = null
            cardNo = null
            keyDate = null
            mchData = null
            cardKind = null
            ordCd = null
            ordNm = null
            inpCd = null
            inpNm = null
            ddcYn = null
            edcYn = null
            giftAmt = null
            mchNo = null
            billNo = null
            disAmt = null
            authType = null
            answerTrdNo = null
            chargeAmt = null
            refundAmt = null
            qrKind = null
            pcKind = null
            pcCoupon = null
            pcPoint = null
            pcCard = null
            trKind = null
        }

        // A null Intent produces ansCode "99" and a message from string resources, and every other
        // field stays null.
        if (data == null) {
            // Set `Message` to an application-defined error when `data` is `null`
            response.run {
                ansCode = "99"
                message = cb.context.getString(R.string.koces_null_response)
            }
        } else {
            // A missing hashMap extra becomes an empty map, so each mapValue call below runs
            // against an empty map instead of failing on null.
            val map = if (Build.VERSION.SDK_INT >= 33) {
                // Use Intent.getSerializableExtra(String, Class<T>) for API >= 33
                data.getSerializableExtra("hashMap", HashMap::class.java) as HashMap<String, String>? ?: HashMap()
            } else {
                // For older versions, use the deprecated method with a manual cast
                @Suppress("DEPRECATION")
                data.getSerializableExtra("hashMap") as HashMap<String, String>? ?: HashMap()
            }

            // HashMap keys are case-sensitive, so the exact mixed spellings matter, for example
            // "Keydate", "DDCYn" and "TermID".
            with(response) {
                trdType = mapValue("TrdType", map)
                termId = mapValue("TermID", map)
                trdDate = mapValue("TrdDate", map)
                ansCode = mapValue("AnsCode", map)
                message = mapValue("Message", map)
                auNo = mapValue("AuNo", map)
                tradeNo = mapValue("TradeNo", map)
                cardNo = mapValue("CardNo", map)
                keyDate = mapValue("Keydate", map)
                mchData = mapValue("MchData", map)
                cardKind = mapValue("CardKind", map)
                ordCd = mapValue("OrdCd", map)
                ordNm = mapValue("OrdNm", map)
                inpCd = mapValue("InpCd", map)
                inpNm = mapValue("InpNm", map)
                ddcYn = mapValue("DDCYn", map)
                edcYn = mapValue("EDCYn", map)
                giftAmt = mapValue("GiftAmt", map)
                mchNo = mapValue("MchNo", map)
                billNo = mapValue("BillNo", map)
                disAmt = mapValue("DisAmt", map)
                authType = mapValue("AuthType", map)
                answerTrdNo = mapValue("AnswerTrdNo", map)
                chargeAmt = mapValue("ChargeAmt", map)
                refundAmt = mapValue("RefundAmt", map)
                qrKind = mapValue("QrKind", map)
                pcKind = mapValue("PcKind", map)
                pcCoupon = mapValue("PcCoupon", map)
                pcPoint = mapValue("PcPoint", map)
                pcCard = mapValue("PcCard", map)
                trKind = mapValue("TrKind", map)
            }
        }

        // Log the parsed response
        VanHelper.lock.getLogger().log(response.toString())
        // The callback always receives a KocesResponse; callers tell success from failure by
        // ansCode.
        cb.callback.invoke(response)
        Unit
    }
15 -> {
        (captured as IntentResultHandler).invoke(result)
        Unit
    }
// The Intent may be null; parseRtnResult handles that case itself.
16 -> parseRtnResult(captured as CodeParser, result as Intent?)
else -> {
        // This branch reads the Intent's data URI rather than its extras.
        val uri = result as Intent?
        val cb = captured as PayLauncher
        // All fields start as null. If the Intent or its data URI is null, the run block is
        // skipped and the callback gets a response with every field null.
        val response = KpnResponse().apply {
            // Reset all of the response fields
            cardCashSe = null
            delngSe = null
            setleSuccesAt = null
            setleMessage = null
            errorType = null
            confmNo = null
            confmDe = null
            confmTime = null
            cardNo = null
            instlmtMonth = null
            partnerNo = null
            issuCmpnyCode = null
            issuCmpnyNm = null
            puchasCmpnyCode = null
            puchasCmpnyNm = null
            cardNm = null
            aditInfo = null
            trmnlNo = null
            bizrno = null
            bplcNm = null
            rprsntvNm = null
            bplcAdres = null
            bplcTelno = null
            referenceNo = null
            splpc = null
            vat = null
            taxxpt = null
            total = null
            memberCmpnyNm = null
            transAmntCny = null
            exchngRate = null
            alipayTransId = null
            prtnrTransId = null
            kakaoDiscount = null
            kakaoPayType = null
            paycoDiscount = null
            paycoPayType = null
            cupDeposit = null
            tagSerial = null
            uscMuf = null
            payKind = null
            appVersion = null
        }

        // Parse the given intent's data URI and set appropriate fields in the `KpnResponse`
        uri?.data?.run {
            // Each field is read with Uri.getQueryParameter and passed through toParamValue. Most
            // query names equal the field names, but some differ: referenceNo reads REFERENCE_NO,
            // payKind reads simplePayKind, and keys such as TagSerial start with a capital letter.
            response.cardCashSe = getQueryParameter("cardCashSe").toParamValue()
            response.delngSe = getQueryParameter("delngSe").toParamValue()
            response.setleSuccesAt = getQueryParameter("setleSuccesAt").toParamValue()
            response.setleMessage = getQueryParameter("setleMessage").toParamValue()
            response.confmNo = getQueryParameter("confmNo").toParamValue()
            response.confmDe = getQueryParameter("confmDe").toParamValue()
            response.confmTime = getQueryParameter("confmTime").toParamValue()
            response.cardNo = getQueryParameter("cardNo").toParamValue()
            response.instlmtMonth = getQueryParameter("instlmtMonth").toParamValue()
            response.issuCmpnyCode = getQueryParameter("issuCmpnyCode").toParamValue()
            response.issuCmpnyNm = getQueryParameter("issuCmpnyNm").toParamValue()
            response.puchasCmpnyCode = getQueryParameter("puchasCmpnyCode").toParamValue()
            response.puchasCmpnyNm = getQueryParameter("puchasCmpnyNm").toParamValue()
            response.memberCmpnyNm = getQueryParameter("memberCmpnyNm").toParamValue()
            response.cardNm = getQueryParameter("cardNm").toParamValue()
            response.aditInfo = getQueryParameter("aditInfo").toParamValue()
            response.trmnlNo = getQueryParameter("trmnlNo").toParamValue()
            response.bizrno = getQueryParameter("bizrno").toParamValue()
            response.bplcNm = getQueryParameter("bplcNm").toParamValue()
            response.rprsntvNm = getQueryParameter("rprsntvNm").toParamValue()
            response.bplcAdres = getQueryParameter("bplcAdres").toParamValue()
            response.bplcTelno = getQueryParameter("bplcTelno").toParamValue()
            response.referenceNo = getQueryParameter("REFERENCE_NO").toParamValue()
            response.splpc = getQueryParameter("splpc").toParamValue()
            response.total = getQueryParameter("total").toParamValue()
            response.vat = getQueryParameter("vat").toParamValue()
            response.taxxpt = getQueryParameter("taxxpt").toParamValue()
            response.partnerNo = getQueryParameter("partnerNo").toParamValue()
            response.errorType = getQueryParameter("errorType").toParamValue()
            response.transAmntCny = getQueryParameter("transAmntCny").toParamValue()
            response.exchngRate = getQueryParameter("exchngRate").toParamValue()
            response.alipayTransId = getQueryParameter("alipayTransId").toParamValue()
            response.prtnrTransId = getQueryParameter("prtnrTransId").toParamValue()
            response.kakaoDiscount = getQueryParameter("KakaoDiscount").toParamValue()
            response.kakaoPayType = getQueryParameter("KakaoPayType").toParamValue()
            response.paycoDiscount = getQueryParameter("PaycoDiscount").toParamValue()
            response.paycoPayType = getQueryParameter("PaycoPayType").toParamValue()
            response.cupDeposit = getQueryParameter("CupDeposit").toParamValue()
            response.tagSerial = getQueryParameter("TagSerial").toParamValue()
            response.uscMuf = getQueryParameter("uscMuf").toParamValue()
            response.payKind = getQueryParameter("simplePayKind").toParamValue()
            response.appVersion = getQueryParameter("appVersion").toParamValue()
            // An error message carries the code and the text as "label: value" lines
            if (response.setleMessage != null && response.setleMessage!!.contains(

                    "ERROR CODE",
                    false
                )
            ) {
                // The message is split on System.lineSeparator(). The text between the first and
                // second colon of the first line replaces setleSuccesAt, and that of the second
                // line replaces setleMessage. For example, "ERROR CODE: 123" then "MESSAGE:
                // Declined" gives setleSuccesAt "123" and setleMessage "Declined". The check above
                // is case-sensitive, because its ignoreCase argument is false.
                val msgTokens = response.setleMessage!!
                    .split(System.lineSeparator())
                response.setleSuccesAt = msgTokens[0].split(":")[1].trim()
                response.setleMessage = msgTokens[1].split(":")[1].trim()
            }
        }

        // Log the parsed response
        VanHelper.lock.getLogger().log(response.toString())
        // The callback is reached on every path, whether or not the data URI existed or the
        // message was rewritten.
        cb.callback.invoke(response)
        Unit
    }}
    /**
     * Builds a KovanResponse from string extras whose keys all start with "rtn_", logs it, passes
     * it to the captured CodeParser's callback, and returns Unit as the result of kind 16. Every
     * field starts as "", and any missing extra also becomes "" through the elvis fallback, so no
     * field is ever null.
     */
    private fun parseRtnResult(handler: CodeParser, intent: Intent?): Any? {
        val response = KovanResponse().apply {
            tran = ""
            ledCode = ""
            cardBinNum = ""
            install = ""
            amountNum = ""
            taxNum = ""
            sevDate = ""
            sevTime = ""
            authno = ""
            creditMbrCode = ""
            issuerName = ""
            purchaseName = ""
            serverMsg1 = ""
            printMsg1 = ""
            issuerCode = ""
            purchaseCode = ""
            balPoint = ""
            gaPoint = ""
            nuPoint = ""
            cardTypeGubun = ""
            vanUnqTranNum = ""
            signDataEncodingBase64 = ""
            byActive = ""
            orgDate = ""
            orgAuth = ""
            tranSerial = ""
            sfeeAmt = ""
            freeAmt = ""
            appCardNum = ""
            easyAuthInfo = ""

            // A null Intent skips this block and leaves all fields as the empty strings set above.
            if (intent != null) {
                tran = intent.getStringExtra("rtn_Tran") ?: ""
                ledCode = intent.getStringExtra("rtn_LEDCode") ?: ""
                cardBinNum = intent.getStringExtra("rtn_CardBinNum") ?: ""
                install = intent.getStringExtra("rtn_Install") ?: ""
                amountNum = intent.getStringExtra("rtn_AmountNum") ?: ""
                taxNum = intent.getStringExtra("rtn_TaxNum") ?: ""
                sevDate = intent.getStringExtra("rtn_SevDate") ?: ""
                sevTime = intent.getStringExtra("rtn_SevTime") ?: ""
                authno = intent.getStringExtra("rtn_Authno") ?: ""
                creditMbrCode = intent.getStringExtra("rtn_CreditMbrCode") ?: ""
                issuerName = intent.getStringExtra("rtn_IssuerName") ?: ""
                purchaseName = intent.getStringExtra("rtn_PurchaseName") ?: ""
                serverMsg1 = intent.getStringExtra("rtn_ServerMsg1") ?: ""
                printMsg1 = intent.getStringExtra("rtn_PrintMsg1") ?: ""
                issuerCode = intent.getStringExtra("rtn_IssuerCode") ?: ""
                purchaseCode = intent.getStringExtra("rtn_PurchaseCode") ?: ""
                balPoint = intent.getStringExtra("rtn_BalPoint") ?: ""
                gaPoint = intent.getStringExtra("rtn_GaPoint") ?: ""
                nuPoint = intent.getStringExtra("rtn_NuPoint") ?: ""
                cardTypeGubun = intent.getStringExtra("rtn_CardTypeGubun") ?: ""
                vanUnqTranNum = intent.getStringExtra("rtn_VANUnqTranNum") ?: ""
                signDataEncodingBase64 = intent.getStringExtra("rtn_SignDataEncodingBase64") ?: ""
                byActive = intent.getStringExtra("rtn_byActive") ?: ""
                orgDate = intent.getStringExtra("rtn_OrgDate") ?: ""
                orgAuth = intent.getStringExtra("rtn_OrgAuth") ?: ""
                tranSerial = intent.getStringExtra("rtn_TranSerial") ?: ""
                sfeeAmt = intent.getStringExtra("rtn_SfeeAmt") ?: ""
                freeAmt = intent.getStringExtra("rtn_FreeAmt") ?: ""
                appCardNum = intent.getStringExtra("rtn_AppCardNum") ?: ""
            }
            (intent?.getStringExtra("rtn_easyAuthInfo") ?: "").also {
                easyAuthInfo = it
            }
        }
        // The response is logged before the callback, matching the other payment branches.
        VanHelper.lock.getLogger().log(response.toString())
        handler.callback.invoke(response)
        return Unit
    }
}
