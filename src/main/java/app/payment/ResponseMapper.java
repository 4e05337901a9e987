/*
 * Turns the result object of one payment route into the app's response type and passes it to the
 * wrapped callback. The route is chosen by the kind fixed at construction. The building kinds turn
 * a NiceResponse, CardApprovalResponse, ApiResponse, IsoMessage, GalterioResponse or KpnResponse
 * into a CashResponse2 or CreditCardResponse2. They derive a status and message from that route's
 * codes, parse the amount text, and copy the approval, card and company fields. Kinds 0 and 11 to
 * 18 forward their argument unchanged. The argument type each kind needs is set only by whoever
 * invokes it, so a mismatch shows up at invoke time, not when the mapper is built.
 */
package app.payment;

import android.util.Log;

import api.ApiResponse;
import payment.approval.AbstractApprovalHandler;
import card.dto.CreditCardResponse2;
import model.CardApprovalResponse;
import app.payment.cash.CashResponse2;
import app.easypay.EasyPayResponse2;
import kotlin.jvm.functions.Function1;
import app.integration.IntegrationResponse;
import kpn.payment.KpnResponse;
import app.garvelia.GarveliaResponse;
import app.payment.result.NiceResponse;
import kotlin.Unit;
import dranodex.IsoMessage;
import van.VanHelper;
import galterio.GalterioResponse;

/**
 * Callback that converts a terminal or VAN response into a payment result; {@code kind} selects the conversion.
 */
public final class ResponseMapper implements Function1 {
    /**
     * Kinds 0 to 9 and 11 to 18 each select a branch. Any other value falls to the default branch, which
     * expects a KpnResponse. The argument must match the type its branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Receives the single result of each invoke; every branch calls it at most once, and not at
     * all when a cast, null check, number parse or string switch throws first.
     */
    public final Function1 callback;

    /**
     * kind is stored with no range check, and the argument order is callback first, then kind.
     */
    public ResponseMapper(Function1 function1, int kind) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Statuses built in this method follow one pattern: 0 for approval, -1 for the codes a
        // branch singles out, and 9 for any other failure. Kind 9 is the exception, since its
        // status comes from toPaymentResponse. Failure messages carry the code in brackets, e.g.
        // "[B] Limit". Every kind returns Unit.INSTANCE.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.callback;
                GarveliaResponse garveliaResponse = (GarveliaResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(garveliaResponse, "it");
                // The log line uses the response's string form and is written before the callback
                // runs, so it appears even if the callback throws.
                Log.d("GARVELIA", "requestBarcodeQrReader: callback = " + garveliaResponse);
                // Kind 0 forwards the GarveliaResponse as it is; the callback does its own
                // interpretation.
                callback.invoke(garveliaResponse);
                break;
            }
            case 1: {
                NiceResponse niceResponse = (NiceResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(niceResponse, "niceResponse");
                // Only a status equal to "A" approves and gives 0 with the bare message; any other
                // status, null included, gives 9. Example: status "A" with message "OK" yields 0
                // and "OK".
                CreditCardResponse2 cardResponse = new CreditCardResponse2(kotlin.jvm.internal.Intrinsics.areEqual(niceResponse.getStatus(), "A") ? 0 : 9, kotlin.jvm.internal.Intrinsics.areEqual(niceResponse.getStatus(), "A") ? niceResponse.getMessage() : "[" + niceResponse.getStatus() + "] " + niceResponse.getMessage());
                String amt = niceResponse.totalAmount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                // An empty amount is read as 0, and any other text must be a plain decimal int, or
                // Integer.parseInt throws NumberFormatException and no result is sent. Example:
                // "15000" gives 15000, "" gives 0 and "1,000" throws.
                cardResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                cardResponse.authNumber = niceResponse.approvalNumber;
                cardResponse.authDate = niceResponse.approvalDateTime;
                cardResponse.cardNumber = niceResponse.cardNumber;
                cardResponse.issueCode = niceResponse.issuerCode;
                cardResponse.issueCard = niceResponse.issuerName;
                cardResponse.purchaseCode = niceResponse.acquirerCode;
                cardResponse.purchaseCard = niceResponse.acquirerName;
                cardResponse.transUniqueNumber = niceResponse.transactionId;
                cardResponse.merchantNumber = niceResponse.merchantNumber;
                // Kind 1 always produces a card response, whatever the status.
                this.callback.invoke(cardResponse);
                break;
            }
            case 2: {
                NiceResponse niceResponse = (NiceResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(niceResponse, "niceResponse");
                // This is the cash twin of kind 1: the same "A" rule, bracketed message, amount
                // parsing and field copy, with a CashResponse2 as the result.
                CashResponse2 cashResponse = new CashResponse2(kotlin.jvm.internal.Intrinsics.areEqual(niceResponse.getStatus(), "A") ? 0 : 9, kotlin.jvm.internal.Intrinsics.areEqual(niceResponse.getStatus(), "A") ? niceResponse.getMessage() : "[" + niceResponse.getStatus() + "] " + niceResponse.getMessage());
                String amt = niceResponse.totalAmount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                cashResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                cashResponse.authNumber = niceResponse.approvalNumber;
                cashResponse.authDate = niceResponse.approvalDateTime;
                cashResponse.cardNumber = niceResponse.cardNumber;
                cashResponse.issueCode = niceResponse.issuerCode;
                cashResponse.issueCard = niceResponse.issuerName;
                cashResponse.purchaseCode = niceResponse.acquirerCode;
                cashResponse.purchaseCard = niceResponse.acquirerName;
                cashResponse.transUniqueNumber = niceResponse.transactionId;
                cashResponse.merchantNumber = niceResponse.merchantNumber;
                this.callback.invoke(cashResponse);
                break;
            }
            case 3: {
                CardApprovalResponse cardApprovalResponse = (CardApprovalResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardApprovalResponse, "response");
                int status = 9;
                String message;
                // A null resultCode makes this string switch throw NullPointerException before any
                // response is built. Each of the six listed codes gives -1 with the result code in
                // brackets.
                switch (cardApprovalResponse.resultCode) {
                    case "98":
                    case "0004":
                    case "0046":
                    case "0054":
                    case "0055":
                    case "K990":
                        message = "[" + cardApprovalResponse.resultCode + "] " + cardApprovalResponse.getSubtitle();
                        status = -1;
                        break;
                    case "1000":
                    case "2000":
                        // approved only for transaction type "40" with result "0000" and an approval number
                        message = "[" + cardApprovalResponse.responseCode + "] " + cardApprovalResponse.getSubtitle();
                        // All three conditions must hold. Example: type "40", responseCode "0000"
                        // and an approval number that passes AmountValidator.isValid give 0, while
                        // type "10" with the same values stays 9.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.transactionType, "40") && kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.responseCode, "0000") && app.voice.AmountValidator.isValid(cardApprovalResponse.approvalNumber)) {
                            status = 0;
                        }
                        break;
                    default:
                        message = "[" + cardApprovalResponse.resultCode + "] " + cardApprovalResponse.getSubtitle();
                        break;
                }
                // status is 9 on every path except the listed -1 codes and a qualified 1000/2000
                // approval.
                CashResponse2 cashResponse = new CashResponse2(status, message);
                String amt = cardApprovalResponse.amount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                // The amount uses the same empty-to-0 rule as kind 1, so non-numeric text throws.
                cashResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                cashResponse.authNumber = cardApprovalResponse.approvalNumber;
                cashResponse.authDate = cardApprovalResponse.transactionDateTime;
                cashResponse.cardNumber = cardApprovalResponse.cardNumber;
                cashResponse.issueCode = cardApprovalResponse.issuerCode;
                cashResponse.issueCard = cardApprovalResponse.issuerName;
                cashResponse.purchaseCode = cardApprovalResponse.acquirerCode;
                cashResponse.purchaseCard = cardApprovalResponse.acquirerName;
                // transactionNumber fills transUniqueNumber, and transactionDateTime fills
                // authDate.
                cashResponse.transUniqueNumber = cardApprovalResponse.transactionNumber;
                cashResponse.merchantNumber = cardApprovalResponse.merchantNumber;
                this.callback.invoke(cashResponse);
                break;
            }
            case 4: {
                // This is the card twin of kind 3, with the same code table and message format; it
                // differs only in requiring transaction type "10" for approval.
                CardApprovalResponse cardApprovalResponse = (CardApprovalResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardApprovalResponse, "response");
                int status = 9;
                String message;
                switch (cardApprovalResponse.resultCode) {
                    case "98":
                    case "0004":
                    case "0046":
                    case "0054":
                    case "0055":
                    case "K990":
                        message = "[" + cardApprovalResponse.resultCode + "] " + cardApprovalResponse.getSubtitle();
                        status = -1;
                        break;
                    case "1000":
                    case "2000":
                        // approved only for transaction type "10" with result "0000" and an approval number
                        message = "[" + cardApprovalResponse.responseCode + "] " + cardApprovalResponse.getSubtitle();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.transactionType, "10") && kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.responseCode, "0000") && app.voice.AmountValidator.isValid(cardApprovalResponse.approvalNumber)) {
                            status = 0;
                        }
                        break;
                    default:
                        message = "[" + cardApprovalResponse.resultCode + "] " + cardApprovalResponse.getSubtitle();
                        break;
                }
                // The status and message come from the switch above, so an unlisted resultCode
                // gives 9 with that code in brackets.
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(status, message);
                String amt = cardApprovalResponse.amount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                creditCardResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                creditCardResponse.authNumber = cardApprovalResponse.approvalNumber;
                creditCardResponse.authDate = cardApprovalResponse.transactionDateTime;
                creditCardResponse.cardNumber = cardApprovalResponse.cardNumber;
                creditCardResponse.issueCode = cardApprovalResponse.issuerCode;
                creditCardResponse.issueCard = cardApprovalResponse.issuerName;
                creditCardResponse.purchaseCode = cardApprovalResponse.acquirerCode;
                creditCardResponse.purchaseCard = cardApprovalResponse.acquirerName;
                creditCardResponse.transUniqueNumber = cardApprovalResponse.transactionNumber;
                creditCardResponse.merchantNumber = cardApprovalResponse.merchantNumber;
                this.callback.invoke(creditCardResponse);
                break;
            }
            case 5: {
                ApiResponse apiResponse = (ApiResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                String cashCode = apiResponse.resultCode;
                // Only "0000" approves and "-301" gives -1; anything else, null included, gives 9.
                // Example: "0000" with message "OK" yields 0 and "OK", and "-301" yields -1 with
                // "[-301] " before the message.
                int cashStatus = kotlin.jvm.internal.Intrinsics.areEqual(cashCode, "0000") ? 0 : kotlin.jvm.internal.Intrinsics.areEqual(cashCode, "-301") ? -1 : 9;
                // On success the bare resultMessage is used; otherwise the code is prefixed in
                // brackets.
                CashResponse2 cashResponse = new CashResponse2(cashStatus, kotlin.jvm.internal.Intrinsics.areEqual(cashCode, "0000") ? apiResponse.resultMessage : "[" + apiResponse.resultCode + "] " + apiResponse.resultMessage);
                String amt = apiResponse.amount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                cashResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                cashResponse.authNumber = apiResponse.approvalNo;
                cashResponse.authDate = apiResponse.approvalDate;
                // Kind 5 copies no card number, issuer or acquirer data, so those fields of the
                // cash result are left as the constructor set them.
                cashResponse.transUniqueNumber = apiResponse.transactionId;
                cashResponse.merchantNumber = apiResponse.merchantId;
                this.callback.invoke(cashResponse);
                break;
            }
            case 6: {
                ApiResponse apiResponse = (ApiResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                String cardCode = apiResponse.resultCode;
                // This is the card twin of kind 5 with the same three-way code rule, and it also
                // copies the card number and the issuer and acquirer fields.
                int cardStatus = kotlin.jvm.internal.Intrinsics.areEqual(cardCode, "0000") ? 0 : kotlin.jvm.internal.Intrinsics.areEqual(cardCode, "-301") ? -1 : 9;
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(cardStatus, kotlin.jvm.internal.Intrinsics.areEqual(cardCode, "0000") ? apiResponse.resultMessage : "[" + apiResponse.resultCode + "] " + apiResponse.resultMessage);
                String amt = apiResponse.amount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                // The amount uses the same empty-to-0 parse, so a null amount fails the check
                // before parsing.
                creditCardResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                creditCardResponse.authNumber = apiResponse.approvalNo;
                creditCardResponse.authDate = apiResponse.approvalDate;
                creditCardResponse.cardNumber = apiResponse.cardNo;
                creditCardResponse.issueCode = apiResponse.issuerCode;
                creditCardResponse.issueCard = apiResponse.issuerName;
                creditCardResponse.purchaseCode = apiResponse.acquirerCode;
                creditCardResponse.purchaseCard = apiResponse.acquirerName;
                creditCardResponse.transUniqueNumber = apiResponse.transactionId;
                creditCardResponse.merchantNumber = apiResponse.merchantId;
                this.callback.invoke(creditCardResponse);
                break;
            }
            case 7: {
                IsoMessage isoMessage = (IsoMessage) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isoMessage, "response");
                int status = 9;
                String message;
                // responseCode "0000" alone does not approve; the reply code decides. Example:
                // response "0000" with reply "00" gives 0 and the display message, and with reply
                // "05" it gives 9 and "[05] " plus the display message.
                switch (isoMessage.getResponseCode()) {
                    case "0000":
                        if (kotlin.jvm.internal.Intrinsics.areEqual(isoMessage.getReplyCode(), "00")) {
                            message = isoMessage.getDisplayMsg();
                            status = 0;
                        } else {
                            message = "[" + isoMessage.getReplyCode() + "] " + isoMessage.getDisplayMsg();
                        }
                        break;
                    case "0300":
                    case "0800":
                        // 0300 and 0800 use the response message, not the display message, and
                        // give -1.
                        message = "[" + isoMessage.getResponseCode() + "] " + isoMessage.getResponseMessage();
                        status = -1;
                        break;
                    default:
                        // Any other response code gives 9 with that code in brackets.
                        message = "[" + isoMessage.getResponseCode() + "] " + isoMessage.getResponseMessage();
                        break;
                }
                CashResponse2 cashResponse = new CashResponse2(status, message);
                String amt = isoMessage.getAmount();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                // The amount comes from getAmount and follows the same empty-to-0 parse.
                cashResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                cashResponse.authNumber = isoMessage.getApprovalNo();
                cashResponse.authDate = isoMessage.getApprovalDate();
                cashResponse.cardNumber = isoMessage.getCardNo();
                cashResponse.transUniqueNumber = isoMessage.getTransactionId();
                cashResponse.merchantNumber = isoMessage.getMerchantId();
                // the first four characters are the code, the rest is the name
                if (isoMessage.getIssuer().length() > 4) {
                    String substring = isoMessage.getIssuer().substring(0, 4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    cashResponse.issueCode = substring;
                    substring = isoMessage.getIssuer().substring(4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    cashResponse.issueCard = substring;
                }
                // The acquirer is split by the same rule into purchaseCode and purchaseCard.
                if (isoMessage.getAcquirer().length() > 4) {
                    String substring = isoMessage.getAcquirer().substring(0, 4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    cashResponse.purchaseCode = substring;
                    substring = isoMessage.getAcquirer().substring(4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    cashResponse.purchaseCard = substring;
                }
                // The message stored in the response is also logged, before the
                // callback runs.
                VanHelper.lock.getVanHelper().logMessage(message);
                this.callback.invoke(cashResponse);
                break;
            }
            case 8: {
                // Card counterpart of kind 7, with the same code table, issuer and acquirer split,
                // and message log.
                IsoMessage isoMessage = (IsoMessage) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isoMessage, "response");
                int status = 9;
                String message;
                switch (isoMessage.getResponseCode()) {
                    case "0000":
                        if (kotlin.jvm.internal.Intrinsics.areEqual(isoMessage.getReplyCode(), "00")) {
                            message = isoMessage.getDisplayMsg();
                            status = 0;
                        } else {
                            message = "[" + isoMessage.getReplyCode() + "] " + isoMessage.getDisplayMsg();
                        }
                        break;
                    case "0300":
                    case "0800":
                        message = "[" + isoMessage.getResponseCode() + "] " + isoMessage.getResponseMessage();
                        status = -1;
                        break;
                    default:
                        message = "[" + isoMessage.getResponseCode() + "] " + isoMessage.getResponseMessage();
                        break;
                }
                // The status and message come from the switch above, so the card and cash kinds
                // report identical codes for the same message.
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(status, message);
                String amt = isoMessage.getAmount();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amt, "amt");
                creditCardResponse.paymentAmount = Integer.parseInt(amt.length() == 0 ? "0" : amt);
                creditCardResponse.authNumber = isoMessage.getApprovalNo();
                creditCardResponse.authDate = isoMessage.getApprovalDate();
                creditCardResponse.cardNumber = isoMessage.getCardNo();
                creditCardResponse.transUniqueNumber = isoMessage.getTransactionId();
                creditCardResponse.merchantNumber = isoMessage.getMerchantId();
                // the first four characters are the code, the rest is the name
                if (isoMessage.getIssuer().length() > 4) {
                    String substring2 = isoMessage.getIssuer().substring(0, 4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    creditCardResponse.issueCode = substring2;
                    substring2 = isoMessage.getIssuer().substring(4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    creditCardResponse.issueCard = substring2;
                }
                if (isoMessage.getAcquirer().length() > 4) {
                    String substring2 = isoMessage.getAcquirer().substring(0, 4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    creditCardResponse.purchaseCode = substring2;
                    substring2 = isoMessage.getAcquirer().substring(4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    creditCardResponse.purchaseCard = substring2;
                }
                // The message is logged through the same VanHelper instance as in kind 7, before
                // the callback.
                VanHelper.lock.getVanHelper().logMessage(message);
                this.callback.invoke(creditCardResponse);
                break;
            }
            case 9: {
                GalterioResponse galterioResponse = (GalterioResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(galterioResponse, "response");
                // toPaymentResponse supplies both status and message as a pair. The first element
                // is read through Number.intValue, so it must be a Number, and the second must be
                // a String.
                kotlin.Pair payResult = TerminalPaymentHandler.toPaymentResponse(galterioResponse);
                int resultCode = ((Number) payResult.getFirst()).intValue();
                String resultMessage = (String) payResult.getSecond();
                CashResponse2 payResponse9 = new CashResponse2(resultCode, resultMessage);
                // The amount goes through parseAmount instead of the inline empty-to-0 rule of the
                // other branches. No issuer or acquirer fields are set, and orgNo fills
                // merchantNumber.
                payResponse9.paymentAmount = TerminalPaymentHandler.parseAmount(galterioResponse.sumVal);
                payResponse9.authNumber = galterioResponse.approvalNo;
                payResponse9.authDate = galterioResponse.approvalDate;
                payResponse9.cardNumber = galterioResponse.cardNo;
                payResponse9.transUniqueNumber = galterioResponse.transactionUniqueNo;
                payResponse9.merchantNumber = galterioResponse.orgNo;
                this.callback.invoke(payResponse9);
                break;
            }
            // Kinds 11 to 18 pair up by target type and only forward their argument. The cast
            // still enforces the type, so a wrong object throws ClassCastException instead of
            // reaching the callback.
            case 11:
            case 15: {
                Function1 callback = this.callback;
                IntegrationResponse integrationResponse = (IntegrationResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(integrationResponse, "it");
                callback.invoke(integrationResponse);
                break;
            }
            case 12:
            case 16: {
                Function1 callback = this.callback;
                // Kinds 12 and 16 accept the EasyPayResponse2 that the cancel callbacks send on an
                // error.
                EasyPayResponse2 easyPayResponse = (EasyPayResponse2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(easyPayResponse, "it");
                callback.invoke(easyPayResponse);
                break;
            }
            case 13:
            case 17: {
                Function1 callback = this.callback;
                // Kinds 13 and 17 accept an already built CashResponse2, such as the one the cash
                // callbacks build, and pass it on unchanged.
                CashResponse2 cashResponse = (CashResponse2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashResponse, "it");
                callback.invoke(cashResponse);
                break;
            }
            case 14:
            case 18: {
                Function1 callback = this.callback;
                // Kinds 14 and 18 do the same for a built CreditCardResponse2.
                CreditCardResponse2 creditCardResponse = (CreditCardResponse2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(creditCardResponse, "it");
                callback.invoke(creditCardResponse);
                break;
            }
            default: {
                Function1 callback = this.callback;
                KpnResponse kpnResponse = (KpnResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kpnResponse, "response");
                // Only a setleSuccesAt exactly equal to "O" counts as success; null or any other
                // value fails.
                boolean success = kotlin.jvm.internal.Intrinsics.areEqual(kpnResponse.setleSuccesAt, "O");
                // the two messages mean the payment was cancelled or stopped
                int resultCode5 = success ? 0 : (kotlin.jvm.internal.Intrinsics.areEqual(kpnResponse.setleMessage, "결제를 취소 하였습니다.") || kotlin.jvm.internal.Intrinsics.areEqual(kpnResponse.setleMessage, "결제가 더이상 진행되지 않아 거래를 종료 합니다.")) ? -1 : 9;
                // On success String.valueOf turns a null message into the text "null". On failure
                // the flag value is put in brackets before the message.
                String resultMessage = success ? String.valueOf(kpnResponse.setleMessage) : "[" + kpnResponse.setleSuccesAt + "] " + kpnResponse.setleMessage;
                CashResponse2 payResponse4 = new CashResponse2(resultCode5, resultMessage);
                String totAmt = kpnResponse.total;
                // Unlike the other branches, a null total leaves paymentAmount null instead of
                // failing, and empty text gives 0. Example: total "3000" gives 3000.
                payResponse4.paymentAmount = totAmt != null ? Integer.valueOf(Integer.parseInt(totAmt.length() == 0 ? "0" : totAmt)) : null;
                payResponse4.authNumber = kpnResponse.confmNo;
                payResponse4.authDate = kpnResponse.confmDe;
                payResponse4.cardNumber = kpnResponse.cardNo;
                payResponse4.issueCode = kpnResponse.issuCmpnyCode;
                payResponse4.issueCard = kpnResponse.issuCmpnyNm;
                payResponse4.purchaseCode = kpnResponse.puchasCmpnyCode;
                payResponse4.purchaseCard = kpnResponse.puchasCmpnyNm;
                // referenceNo fills transUniqueNumber and partnerNo fills merchantNumber; the
                // result is always a CashResponse2, even for this card-style data.
                payResponse4.transUniqueNumber = kpnResponse.referenceNo;
                payResponse4.merchantNumber = kpnResponse.partnerNo;
                callback.invoke(payResponse4);
                break;
            }
        }
        // Every kind returns the Kotlin Unit value that a Function1 callback is expected to
        // produce.
        return Unit.INSTANCE;
    }

    /**
     * Sets the same two fields as the two-argument constructor, with the callback first and then
     * kind.
     */
    public ResponseMapper(AbstractApprovalHandler abstractApprovalHandler, Function1 function1, int kind) {
        this.kind = kind;
        this.callback = function1;
    }
}
