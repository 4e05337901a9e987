/*
 * Converts SolvotiaResponse, KocesResponse and web bridge results into the app's response objects
 * through a single Function1 whose integer branch, fixed at construction, picks the conversion
 * that invoke runs. Each branch casts the three Object fields to its own types. The source is the
 * requester, handler or web bridge. The requestInfo is the originating request or an action name.
 * The callback is the downstream Function1 or a callback name. Each response branch derives a
 * status and a message from the result code, copies approval and transaction fields onto a new
 * response object and hands it to the downstream function, while the web bridge branch logs the
 * result string and forwards it by callback name.
 */
package app.payment4;

import android.content.Context;
import android.util.Log;

import app.payment.PaymentLauncher;
import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import app.payment3.PaymentRequestHandler;
import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;

import com.norretix.cloudpos.R;
import com.norretix.cloudpos.web.WebBridgeInterface;

import solvotia.message.SolvotiaResponse;

import koces.KocesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One Function1 serves seven result handlers, chosen by branch. Branches 0 and 1 turn SolvoTia
 * responses into cash and card results. Branch 2 relays a web bridge result. Branches 3, 4, 5 and
 * default turn KOCES responses into easy-pay, cash, integration and card results.
 */
public final class PaymentResultCallback implements Function1 {
    /**
     * Selects the case in invoke. Values 0 to 5 pick their own case, and every other value falls
     * to the default KocesResponse-to-card conversion.
     */
    public final int branch;
    /**
     * Cast in invoke to PaymentRequester for branches 0 and 1, WebBridgeInterface for 2 and
     * PaymentRequestHandler for the rest. A source of another type only fails with
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object source;
    /**
     * The request whose timestamp is copied onto the response. For branch 2 it is the action name,
     * used only in the closing log line.
     */
    public final Object requestInfo;
    /**
     * The Function1 that receives the built response. For branch 2 it is the callback name handed
     * to sendCallback.
     */
    public final Object callback;

    /**
     * Stores the values as given and checks nothing. The branch comes last in the argument list
     * although it is the first field.
     */
    public PaymentResultCallback(Object source, Object requestInfo, Object callback, int branch) {
        this.branch = branch;
        this.source = source;
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    /**
     * The value must be the type its branch casts to. Every case calls the downstream handler
     * synchronously and then returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.branch) {
            case 0: {
                PaymentRequester requester = (PaymentRequester) this.source;
                CashRequest cashRequest = (CashRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                SolvotiaResponse solvotiaResponse = (SolvotiaResponse) value;
                // Throws if the value is null, so onResult is not called for a null response.
                Intrinsics.checkNotNullParameter(solvotiaResponse, "solvotiaResponse");
                // Status starts at -1 and the message starts empty. For example, responseCode
                // "1234" with message "Fail" reaches the last branch and yields status 9 with
                // "[1234] Fail".
                String resultCode = solvotiaResponse.responseCode;
                // 8208 keeps status -1, the same status a user cancel gets
                int status = -1;
                String message = "";
                // A SolvoTia success leaves the message empty, whereas the KOCES branches pass the
                // terminal's text through.
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                } else if (Intrinsics.areEqual(resultCode, "8208")) {
                    message = "[" + solvotiaResponse.responseCode + "] " + solvotiaResponse.responseMessage;
                } else {
                    message = "[" + solvotiaResponse.responseCode + "] " + solvotiaResponse.responseMessage;
                    status = 9;
                }
                CashResponse2 cashResponse = new CashResponse2(status, message);
                // The response carries the same timestamp as the request that started it.
                cashResponse.timestamp = cashRequest.timestamp;
                // SolvoTia cash results carry only approval, transaction and terminal data. Card,
                // issuer and acquirer fields are not assigned.
                cashResponse.authNumber = solvotiaResponse.approvalNum;
                cashResponse.authDate = solvotiaResponse.approvalDate;
                cashResponse.transUniqueNumber = solvotiaResponse.uniqueNum;
                cashResponse.terminalId = solvotiaResponse.terminalId;
                // Only the SolvoTia branches log the built response. The KOCES branches hand it on
                // without logging.
                Log.d((String) requester.tagOrId, "resultData = " + cashResponse);
                // The response is delivered whatever its status, so onResult must read the status
                // itself.
                onResult.invoke(cashResponse);
                return Unit.INSTANCE;
            }
            case 1: {
                PaymentRequester requester = (PaymentRequester) this.source;
                CreditCardRequest creditCardRequest = (CreditCardRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                SolvotiaResponse solvotiaResponse = (SolvotiaResponse) value;
                Intrinsics.checkNotNullParameter(solvotiaResponse, "solvotiaResponse");
                String resultCode = solvotiaResponse.responseCode;
                // Same status rules as branch 0: "0000" gives 0 with an empty message, "8208"
                // gives -1 and any other code gives 9, both with "[code] text".
                int status = -1;
                String message = "";
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                } else if (Intrinsics.areEqual(resultCode, "8208")) {
                    message = "[" + solvotiaResponse.responseCode + "] " + solvotiaResponse.responseMessage;
                } else {
                    message = "[" + solvotiaResponse.responseCode + "] " + solvotiaResponse.responseMessage;
                    status = 9;
                }
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(status, message);
                creditCardResponse.timestamp = creditCardRequest.timestamp;
                // Unlike the cash branch, the card result also takes the card number from
                // track2Data. The issuer and buyer code and name pairs go to the issue and
                // purchase fields.
                creditCardResponse.authNumber = solvotiaResponse.approvalNum;
                creditCardResponse.authDate = solvotiaResponse.approvalDate;
                creditCardResponse.cardNumber = solvotiaResponse.track2Data;
                creditCardResponse.issueCode = solvotiaResponse.issuerCode;
                creditCardResponse.issueCard = solvotiaResponse.issuerName;
                creditCardResponse.purchaseCode = solvotiaResponse.buyerCode;
                creditCardResponse.purchaseCard = solvotiaResponse.buyerName;
                creditCardResponse.transUniqueNumber = solvotiaResponse.uniqueNum;
                creditCardResponse.terminalId = solvotiaResponse.terminalId;
                // The cast assumes requester.tagOrId holds a String. The log line shows the
                // response's string form.
                Log.d((String) requester.tagOrId, "resultData = " + creditCardResponse);
                onResult.invoke(creditCardResponse);
                return Unit.INSTANCE;
            }
            case 2: {
                WebBridgeInterface webBridgeInterface = (WebBridgeInterface) this.source;
                String actionName = (String) this.requestInfo;
                String callbackName = (String) this.callback;
                String result = (String) value;
                // Throws on a null result before any logging, so no callback is sent.
                Intrinsics.checkNotNullParameter(result, "result");
                webBridgeInterface.logManager.logInfo("WebBridgeInterface", "result = ".concat(result));
                // Closes the action's log block with the action name between two dashed
                // separators.
                webBridgeInterface.logManager.logInfo("WebBridgeInterface", "------------------------------------- " + actionName + " 종료 -------------------------------------");
                // The result string is passed unchanged to the named web callback.
                webBridgeInterface.sendCallback(callbackName, result);
                return Unit.INSTANCE;
            }
            case 3: {
                PaymentRequestHandler requestHandler = (PaymentRequestHandler) this.source;
                EasyPayRequest easyPayRequest = (EasyPayRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                KocesResponse response = (KocesResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                // The activity is used only to resolve the three cancel texts compared below.
                Context context = requestHandler.activity;
                String resultCode = response.ansCode;
                String message = "";
                // Unlike the SolvotiaResponse branches, status starts at 9, so any code other than
                // "0000" or a recognised "9999" cancel ends as 9.
                int status = 9;
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                    // On success the terminal text is kept. String.valueOf turns a null message
                    // into the text "null".
                    message = String.valueOf(response.message);
                } else if (Intrinsics.areEqual(resultCode, "9999")) {
                    // user cancel, timeout and signature cancel are reported with status -1
                    String errorMessage = response.message;
                    // The match is exact text equality against the activity's string resources.
                    // For example, ansCode "9999" with message "Busy" matches none of them and
                    // keeps status 9 with "[9999] Busy".
                    if (Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_user)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_time_out)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_sign))) {
                        status = -1;
                        message = "[" + response.ansCode + "] " + response.message;
                    } else {
                        // Both sub-branches build the same "[code] text" message. Only the status
                        // differs.
                        message = "[" + response.ansCode + "] " + response.message;
                    }
                } else {
                    message = "[" + response.ansCode + "] " + response.message;
                }
                String easyPayNumber = "";
                String easyPayCode = "";
                // Both checks are case-sensitive substring tests. If qrKind contains both "KP" and
                // "PC", the second check runs last and pcKind wins. If it contains neither, both
                // values stay empty strings. The number comes from pcCard in either case.
                if (StringsKt.contains(response.qrKind, "KP", false)) {
                    easyPayCode = String.valueOf(response.cardKind);
                    easyPayNumber = String.valueOf(response.pcCard);
                }
                if (StringsKt.contains(response.qrKind, "PC", false)) {
                    easyPayCode = String.valueOf(response.pcKind);
                    easyPayNumber = String.valueOf(response.pcCard);
                }
                // The status and message derived above go into the constructor. The remaining
                // fields are assigned one by one from the response.
                EasyPayResponse2 easyPayResponse = new EasyPayResponse2(status, message);
                easyPayResponse.authNumber = response.auNo;
                easyPayResponse.authDate = response.trdDate;
                easyPayResponse.cardNumber = response.cardNo;
                easyPayResponse.issueCode = response.ordCd;
                easyPayResponse.issueCard = response.ordNm;
                easyPayResponse.purchaseCode = response.inpCd;
                easyPayResponse.purchaseCard = response.inpNm;
                easyPayResponse.transUniqueNumber = response.tradeNo;
                easyPayResponse.terminalId = response.termId;
                // The handler field is cast to PaymentLauncher, so a handler of another type
                // throws here after the response has been built.
                PaymentLauncher paymentLauncher = (PaymentLauncher) requestHandler.handler;
                String easyPayType = response.qrKind;
                // Throws if qrKind is null, and then onResult is never called for this response.
                Intrinsics.checkNotNull(easyPayType);
                String payCode = response.cardKind;
                // The pay code likewise must not be null.
                Intrinsics.checkNotNull(payCode);
                // getClass() dereferences the launcher and throws if the handler is null, although
                // payTypeCode is static and needs no instance.
                paymentLauncher.getClass();
                easyPayResponse.payType = PaymentLauncher.payTypeCode(easyPayType, payCode);
                // The sub type and barcode number come from the KP or PC selection above and stay
                // empty for any other kind.
                easyPayResponse.payTypeSub = easyPayCode;
                easyPayResponse.barcodeNum = easyPayNumber;
                // Delivered whatever its status, like every other branch.
                onResult.invoke(easyPayResponse);
                return Unit.INSTANCE;
            }
            case 4: {
                PaymentRequestHandler requestHandler = (PaymentRequestHandler) this.source;
                CashRequest cashRequest = (CashRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                KocesResponse response = (KocesResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                // As in branch 3, the context only supplies the cancel texts.
                Context context = requestHandler.activity;
                String resultCode = response.ansCode;
                String message = "";
                // Status rules are identical to branch 3: "0000" gives 0, a "9999" whose text
                // matches a cancel resource gives -1, and everything else gives 9.
                int status = 9;
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                    message = String.valueOf(response.message);
                } else if (Intrinsics.areEqual(resultCode, "9999")) {
                    String errorMessage = response.message;
                    if (Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_user)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_time_out)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_sign))) {
                        status = -1;
                        message = "[" + response.ansCode + "] " + response.message;
                    } else {
                        message = "[" + response.ansCode + "] " + response.message;
                    }
                } else {
                    message = "[" + response.ansCode + "] " + response.message;
                }
                CashResponse2 cashResponse = new CashResponse2(status, message);
                // The cash request's timestamp is carried onto the response.
                cashResponse.timestamp = cashRequest.timestamp;
                cashResponse.authNumber = response.auNo;
                cashResponse.authDate = response.trdDate;
                // Unlike the SolvoTia cash branch, KOCES cash results also carry card, issuer and
                // acquirer fields.
                cashResponse.cardNumber = response.cardNo;
                cashResponse.issueCode = response.ordCd;
                cashResponse.issueCard = response.ordNm;
                cashResponse.purchaseCode = response.inpCd;
                cashResponse.purchaseCard = response.inpNm;
                cashResponse.transUniqueNumber = response.tradeNo;
                cashResponse.terminalId = response.termId;
                // The built cash response goes to onResult whatever its status.
                onResult.invoke(cashResponse);
                return Unit.INSTANCE;
            }
            case 5: {
                PaymentRequestHandler requestHandler = (PaymentRequestHandler) this.source;
                IntegrationRequest integrationRequest = (IntegrationRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                KocesResponse response = (KocesResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                // The context again only resolves the cancel texts.
                Context context = requestHandler.activity;
                String resultCode = response.ansCode;
                String message = "";
                // Same status and message rules as the other response-code branches that start at
                // 9.
                int status = 9;
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                    message = String.valueOf(response.message);
                } else if (Intrinsics.areEqual(resultCode, "9999")) {
                    String errorMessage = response.message;
                    if (Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_user)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_time_out)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_sign))) {
                        status = -1;
                        message = "[" + response.ansCode + "] " + response.message;
                    } else {
                        message = "[" + response.ansCode + "] " + response.message;
                    }
                } else {
                    message = "[" + response.ansCode + "] " + response.message;
                }
                IntegrationResponse integrationResponse = new IntegrationResponse(status, message);
                // The integration request's timestamp is carried over before the card and
                // transaction fields are copied.
                integrationResponse.timestamp = integrationRequest.timestamp;
                integrationResponse.authNumber = response.auNo;
                integrationResponse.authDate = response.trdDate;
                integrationResponse.cardNumber = response.cardNo;
                integrationResponse.issueCode = response.ordCd;
                integrationResponse.issueCard = response.ordNm;
                integrationResponse.purchaseCode = response.inpCd;
                integrationResponse.purchaseCard = response.inpNm;
                integrationResponse.transUniqueNumber = response.tradeNo;
                integrationResponse.terminalId = response.termId;
                PaymentLauncher paymentLauncher = (PaymentLauncher) requestHandler.handler;
                // The payment type comes from trKind here, while the easy-pay branch uses qrKind.
                // Both pass cardKind as the pay code.
                String paymentType = response.trKind;
                // Throws if trKind is null, so onResult is not reached.
                Intrinsics.checkNotNull(paymentType);
                String payCode = response.cardKind;
                Intrinsics.checkNotNull(payCode);
                // As in branch 3, getClass() throws if the handler is null before the static call.
                paymentLauncher.getClass();
                // Unlike the easy-pay branch, no sub type or barcode number is set on the
                // integration response.
                integrationResponse.payType = PaymentLauncher.payTypeCode(paymentType, payCode);
                onResult.invoke(integrationResponse);
                return Unit.INSTANCE;
            }
            // Runs for branch values outside 0 to 5 as well as for the card case itself.
            default: {
                PaymentRequestHandler requestHandler = (PaymentRequestHandler) this.source;
                CreditCardRequest creditCardRequest = (CreditCardRequest) this.requestInfo;
                Function1 onResult = (Function1) this.callback;
                KocesResponse response = (KocesResponse) value;
                Intrinsics.checkNotNullParameter(response, "response");
                // The context resolves the cancel texts for the "9999" check.
                Context context = requestHandler.activity;
                String resultCode = response.ansCode;
                String message = "";
                // Same status rules as branch 3. For example, "0000" with a null message gives
                // status 0 and message "null".
                int status = 9;
                if (Intrinsics.areEqual(resultCode, "0000")) {
                    status = 0;
                    message = String.valueOf(response.message);
                } else if (Intrinsics.areEqual(resultCode, "9999")) {
                    String errorMessage = response.message;
                    if (Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_user)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_time_out)) || Intrinsics.areEqual(errorMessage, context.getString(R.string.koces_cancel_sign))) {
                        status = -1;
                        message = "[" + response.ansCode + "] " + response.message;
                    } else {
                        message = "[" + response.ansCode + "] " + response.message;
                    }
                } else {
                    message = "[" + response.ansCode + "] " + response.message;
                }
                // The card response gets the same field copy as the cash response in branch 4,
                // with no pay type computed.
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(status, message);
                creditCardResponse.timestamp = creditCardRequest.timestamp;
                creditCardResponse.authNumber = response.auNo;
                creditCardResponse.authDate = response.trdDate;
                creditCardResponse.cardNumber = response.cardNo;
                creditCardResponse.issueCode = response.ordCd;
                creditCardResponse.issueCard = response.ordNm;
                creditCardResponse.purchaseCode = response.inpCd;
                creditCardResponse.purchaseCard = response.inpNm;
                creditCardResponse.transUniqueNumber = response.tradeNo;
                creditCardResponse.terminalId = response.termId;
                // The response is delivered whatever its status, and the branch returns
                // Unit.INSTANCE like every other case.
                onResult.invoke(creditCardResponse);
                return Unit.INSTANCE;
            }
        }
    }
}
