/*
 * Turns asynchronous results from card readers, payment terminals, a server API and a web bridge
 * into calls on the app's own callbacks. Each case casts the incoming value, checks or converts
 * it, and hands the result to the listener or handler held in target or argument. Cases 3 and 7
 * build an EasyPayResponse2, turning result codes into a numeric code with a message and pay-type
 * strings into pay codes. Cases 9 to 13 hand an outcome and a mapping-method reference to the
 * payment handler. The default case records the initialization result in a state flow and answers
 * the web callback.
 */
package app.callback;

import android.content.Intent;
import android.util.Log;

import app.payment.TerminalPaymentHandler;

import app.payment.ResponseMapper;

import app.progress.ReferenceAdapter;
import app.progress.TossOutcome;
import app.progress.TossPaymentHandler;

import app.payment2.NiceCatHandler;

import app.receive.ConnectionContext;

import app.van.VanViewModel;

import card.callback.CardReader;
import card.callback.CardResponseHandler;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.norretix.cloudpos.R;
import com.norretix.cloudpos.web.WebBridgeInterface;

import app.easypay.EasyPayResponse2;

import nice.NiceResponse;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import api.ApiResponse;

import app.support.LogManager;

import ipc.PaymentController;


import org.json.JSONException;
import org.json.JSONObject;


import kotlin.Unit;

import dranodex.IsoMessage;
import dranodex.DranodexRequest;

import van.VanHelper;

import app.log.AppLog;


import java.nio.charset.Charset;

/**
 * One Function1 whose behaviour is chosen by kind. Target and argument are cast to the types that
 * kind expects, so a mismatched pairing fails with ClassCastException on the first invoke. Kinds
 * without a case (0, 5, 6, 14 and above) take the web bridge path. Every path returns Unit.INSTANCE.
 */
public final class TaskDispatcher implements Function1 {
    /**
     * Chooses the branch of invoke. Being final, it cannot change after construction.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * No checks are made here, so a wrong target or argument type only shows up when invoke runs.
     */
    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        int code;
        switch (this.kind) {
            // Cases 1 and 2 do the same work: they parse the Intent into a response, log its text,
            // then pass it to the handler.
            case 1:
                final CardReader cardReader = (CardReader) this.target;
                final CardResponseHandler handler = (CardResponseHandler) this.argument;
                final NiceResponse response = cardReader.parse((Intent) value);
                // Logging comes before the handler call, so the parsed response is recorded even
                // if the handler throws.
                VanHelper.lock.getLogger().log(response.toString());
                handler.invoke(response);
                return Unit.INSTANCE;
            case 2:
                final CardReader reader = (CardReader) this.target;
                final CardResponseHandler responseHandler = (CardResponseHandler) this.argument;
                final NiceResponse parsedResponse = reader.parse((Intent) value);
                VanHelper.lock.getLogger().log(parsedResponse.toString());
                responseHandler.invoke(parsedResponse);
                return Unit.INSTANCE;
            case 3:
                final TerminalPaymentHandler terminalPaymentHandler = (TerminalPaymentHandler) this.target;
                final Function1 callback = (Function1) this.argument;
                final NiceResponse niceResponse = (NiceResponse) value;
                Intrinsics.checkNotNullParameter(niceResponse, "niceResponse");
                int amount = 0;
                // Code "A" gives result 0 and the bare message. Any other code gives 9 and a
                // message prefixed with the code. For example, code "E1" with message "Declined"
                // gives 9 and "[E1] Declined".
                final EasyPayResponse2 easyPayResponse = new EasyPayResponse2(
                        Intrinsics.areEqual(niceResponse.code, "A") ? 0 : 9,
                        Intrinsics.areEqual(niceResponse.code, "A") ? niceResponse.message : "[" + niceResponse.code + "] " + niceResponse.message);
                String amountText = niceResponse.amount;
                Intrinsics.checkNotNullParameter(amountText, "amt");
                // An empty amount stays 0. For example, "15000" parses to 15000. Non-numeric or
                // out-of-range text throws NumberFormatException before the callback is reached.
                if (amountText.length() != 0) {
                    amount = Integer.parseInt(amountText);
                }
                easyPayResponse.paymentAmount = amount;
                easyPayResponse.authNumber = niceResponse.authNumber;
                easyPayResponse.authDate = niceResponse.authDate;
                easyPayResponse.merchantNumber = niceResponse.merchantNumber;
                easyPayResponse.issueCode = niceResponse.issueCode;
                easyPayResponse.issueCard = niceResponse.issueCard;
                easyPayResponse.purchaseCode = niceResponse.purchaseCode;
                easyPayResponse.purchaseCard = niceResponse.purchaseCard;
                easyPayResponse.terminalId = niceResponse.terminalId;
                easyPayResponse.cardNumber = niceResponse.cardNumber;
                // The terminal handler's worker must be a NiceCatHandler for this case. The
                // getClass call below only serves to throw NullPointerException when that worker
                // is null.
                NiceCatHandler catHandler = (NiceCatHandler) terminalPaymentHandler.worker;
                String payType = niceResponse.payType;
                catHandler.getClass();
                // 14 stays the pay code for any pay type not matched below.
                Object payCode = 14;
                Intrinsics.checkNotNullParameter(payType, "payType");
                // The switch tests the string's hash first and then confirms with equals. The
                // empty string hashes to 0 and "1", "2", "5", "6" hash to 49, 50, 53, 54. So "1"
                // maps to 5 and "6" to 8, while an empty type maps to the text "CARD".
                switch (payType.hashCode()) {
                    case 0:
                        if (payType.equals("")) {
                            payCode = "CARD";
                        }
                        break;
                    case 49:
                        if (payType.equals("1")) {
                            payCode = 5;
                        }
                        break;
                    case 50:
                        if (payType.equals("2")) {
                            payCode = 6;
                        }
                        break;
                    case 53:
                        if (payType.equals("5")) {
                            payCode = 3;
                        }
                        break;
                    case 54:
                        if (payType.equals("6")) {
                            payCode = 8;
                        }
                        break;
                    default:
                        break;
                }
                // toString stores either kind of code as text, so 5 becomes "5" and the fallback
                // 14 becomes "14".
                easyPayResponse.payType = payCode.toString();
                callback.invoke(easyPayResponse);
                return Unit.INSTANCE;
            case 4:
                NiceCatHandler niceCatHandler = (NiceCatHandler) this.target;
                Function0 onPortChecked = (Function0) this.argument;
                byte[] received = (byte[]) value;
                // Once the handler has finished, a late reply is ignored and nothing is reported.
                if (!niceCatHandler.finished.get()) {
                    if (received != null) {
                        Charset charset = NiceCatHandler.CHARSET;
                        Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
                        // Only the exact bytes "@@@", decoded with the handler's CHARSET, count as
                        // a passed port check. A null reply or any other content finishes the
                        // handler with the resource error message.
                        if (new String(received, charset).equals("@@@")) {
                            onPortChecked.invoke();
                            return Unit.INSTANCE;
                        }
                    }
                    String message = niceCatHandler.activity.getString(R.string.nice_cat_port_check_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    niceCatHandler.complete(new app.payment.result.NiceResponse(message));
                }
                return Unit.INSTANCE;
            case 7:
                final TerminalPaymentHandler terminalHandler = (TerminalPaymentHandler) this.target;
                final Function1 resultListener = (Function1) this.argument;
                ApiResponse apiResponse = (ApiResponse) value;
                Intrinsics.checkNotNullParameter(apiResponse, "response");
                String text = apiResponse.resultCode;
                // "0000" gives code 0 with the plain message. "-301" gives -1 and any other code
                // gives 9, both with the code prefixed. For example, "1234" with "Error" becomes
                // code 9 and "[1234] Error". A null code falls into the last branch.
                if (Intrinsics.areEqual(text, "0000")) {
                    text = apiResponse.resultMessage;
                    code = 0;
                } else if (Intrinsics.areEqual(text, "-301")) {
                    text = "[" + apiResponse.resultCode + "] " + apiResponse.resultMessage;
                    code = -1;
                } else {
                    text = "[" + apiResponse.resultCode + "] " + apiResponse.resultMessage;
                    code = 9;
                }
                final EasyPayResponse2 convertedResponse = new EasyPayResponse2(code, text);
                String apiAmount = apiResponse.amount;
                // Same amount rule as case 3: empty text is 0, and unparsable text throws before
                // resultListener runs.
                Intrinsics.checkNotNullParameter(apiAmount, "amt");
                int parsedAmount = 0;
                if (apiAmount.length() != 0) {
                    parsedAmount = Integer.parseInt(apiAmount);
                }
                convertedResponse.paymentAmount = parsedAmount;
                convertedResponse.authNumber = apiResponse.approvalNo;
                convertedResponse.authDate = apiResponse.approvalDate;
                convertedResponse.merchantNumber = apiResponse.merchantId;
                convertedResponse.issueCode = apiResponse.issuerCode;
                convertedResponse.issueCard = apiResponse.issuerName;
                convertedResponse.purchaseCode = apiResponse.acquirerCode;
                convertedResponse.purchaseCard = apiResponse.acquirerName;
                convertedResponse.terminalId = apiResponse.terminalId;
                convertedResponse.cardNumber = apiResponse.cardNo;
                // The worker must be a ConnectionContext here. Its tag field is cast to String for
                // the log tag.
                ConnectionContext connectionContext = (ConnectionContext) terminalHandler.worker;
                final String apiPayType = apiResponse.payType;
                final String apiSubType = apiResponse.payTypeSub;
                connectionContext.getClass();
                Object apiPayCode = 14;
                Log.d((String) connectionContext.tag, "payType: " + apiPayType + ", subType: " + apiSubType);
                // The sub type is compared only for "KP" and "TO". KP with CR or any other sub
                // type gives 3, and with MN gives 4. TO gives 17 for CR, 16 for MN and 18
                // otherwise. AC, NP and ZP give 8, 13 and 7. A null pay type throws at hashCode.
                switch (apiPayType.hashCode()) {
                    case 0:
                        if (apiPayType.equals("")) {
                            apiPayCode = "CARD";
                        }
                        break;
                    case 2082:
                        if (apiPayType.equals("AC")) {
                            apiPayCode = 8;
                        }
                        break;
                    case 2405:
                        if (apiPayType.equals("KP")) {
                            // A null sub type throws NullPointerException here, but only when the
                            // pay type is "KP" or "TO".
                            if (apiSubType.equals("CR")) {
                                apiPayCode = 3;
                            } else if (apiSubType.equals("MN")) {
                                apiPayCode = 4;
                            } else {
                                apiPayCode = 3;
                            }
                        }
                        break;
                    case 2498:
                        if (apiPayType.equals("NP")) {
                            apiPayCode = 13;
                        }
                        break;
                    case 2683:
                        if (apiPayType.equals("TO")) {
                            if (apiSubType.equals("CR")) {
                                apiPayCode = 17;
                            } else if (apiSubType.equals("MN")) {
                                apiPayCode = 16;
                            } else {
                                apiPayCode = 18;
                            }
                        }
                        break;
                    case 2870:
                        if (apiPayType.equals("ZP")) {
                            apiPayCode = 7;
                        }
                        break;
                    default:
                        break;
                }
                convertedResponse.payType = apiPayCode.toString();
                resultListener.invoke(convertedResponse);
                return Unit.INSTANCE;
            case 8:
                DranodexRequest dranodexRequest = (DranodexRequest) this.target;
                TerminalPaymentHandler paymentHandler = (TerminalPaymentHandler) this.argument;
                IsoMessage isoMessage = (IsoMessage) value;
                Intrinsics.checkNotNullParameter(isoMessage, "response");
                // Only result "0000" goes on. Then the returned personal id is copied into the
                // request, and the request is submitted through the handler's worker as a
                // PaymentController. Any other result returns silently, and no callback is made.
                if (Intrinsics.areEqual(isoMessage.getResultCode(), "0000")) {
                    String personalId = isoMessage.getPersonalId();
                    // A null personal id throws here, before the request is changed or submitted.
                    Intrinsics.checkNotNullParameter(personalId, "<set-?>");
                    dranodexRequest.personalId = personalId;
                    ((PaymentController) paymentHandler.worker).submit(dranodexRequest);
                }
                return Unit.INSTANCE;
            // Cases 9 to 13 differ only in the mapping method named in the ReferenceAdapter and in
            // its last argument. The outcome, the adapter and the ResponseMapper argument all go
            // to handleResult. Cases 10 and 12 name the same method, as do 11 and 13.
            case 9:
                TossPaymentHandler creditHandler = (TossPaymentHandler) this.target;
                TossOutcome creditOutcome = (TossOutcome) value;
                Intrinsics.checkNotNullParameter(creditOutcome, "outcome");
                creditHandler.handleResult(creditOutcome, new ReferenceAdapter(1, creditHandler, TossPaymentHandler.class, "mapCredit", "mapCredit(Lcom/dornelix/van/provider/toss/TOSSFRONT$Resolved;)Lcom/dornelix/van/model/creditcard/CreditCardResponse;", 0, 3), (ResponseMapper) this.argument);
                return Unit.INSTANCE;
            case 10:
                TossPaymentHandler integrationHandler = (TossPaymentHandler) this.target;
                TossOutcome integrationOutcome = (TossOutcome) value;
                Intrinsics.checkNotNullParameter(integrationOutcome, "outcome");
                integrationHandler.handleResult(integrationOutcome, new ReferenceAdapter(1, integrationHandler, TossPaymentHandler.class, "mapIntegration", "mapIntegration(Lcom/dornelix/van/provider/toss/TOSSFRONT$Resolved;)Lcom/dornelix/van/model/integration/IntegrationResponse;", 0, 1), (ResponseMapper) this.argument);
                return Unit.INSTANCE;
            case 11:
                TossPaymentHandler cashHandler = (TossPaymentHandler) this.target;
                TossOutcome cashOutcome = (TossOutcome) value;
                Intrinsics.checkNotNullParameter(cashOutcome, "outcome");
                cashHandler.handleResult(cashOutcome, new ReferenceAdapter(1, cashHandler, TossPaymentHandler.class, "mapCash", "mapCash(Lcom/dornelix/van/provider/toss/TOSSFRONT$Resolved;)Lcom/dornelix/van/model/cash/CashResponse;", 0, 0), (ResponseMapper) this.argument);
                return Unit.INSTANCE;
            case 12:
                TossPaymentHandler otherIntegrationHandler = (TossPaymentHandler) this.target;
                TossOutcome otherIntegrationOutcome = (TossOutcome) value;
                Intrinsics.checkNotNullParameter(otherIntegrationOutcome, "outcome");
                otherIntegrationHandler.handleResult(otherIntegrationOutcome, new ReferenceAdapter(1, otherIntegrationHandler, TossPaymentHandler.class, "mapIntegration", "mapIntegration(Lcom/dornelix/van/provider/toss/TOSSFRONT$Resolved;)Lcom/dornelix/van/model/integration/IntegrationResponse;", 0, 4), (ResponseMapper) this.argument);
                return Unit.INSTANCE;
            case 13:
                TossPaymentHandler otherCashHandler = (TossPaymentHandler) this.target;
                TossOutcome otherCashOutcome = (TossOutcome) value;
                Intrinsics.checkNotNullParameter(otherCashOutcome, "outcome");
                otherCashHandler.handleResult(otherCashOutcome, new ReferenceAdapter(1, otherCashHandler, TossPaymentHandler.class, "mapCash", "mapCash(Lcom/dornelix/van/provider/toss/TOSSFRONT$Resolved;)Lcom/dornelix/van/model/cash/CashResponse;", 0, 2), (ResponseMapper) this.argument);
                return Unit.INSTANCE;
            // The value must be a JSON string with an integer resultCode. Malformed JSON or a
            // missing or non-integer key throws JSONException out of invoke, and then the state
            // flow is not touched and no web callback is sent.
            default:
                WebBridgeInterface webBridgeInterface = (WebBridgeInterface) this.target;
                String callbackId = (String) this.argument;
                String result = (String) value;
                Intrinsics.checkNotNullParameter(result, "result");
                int resultCode;
                try {
                    resultCode = new JSONObject(result).getInt("resultCode");
                } catch (JSONException e) {
                    // sneakyThrow never returns. Writing throw before the call tells the compiler
                    // this branch ends, so resultCode counts as assigned afterwards.
                    throw sneakyThrow(e);
                }
                VanViewModel vanViewModel = webBridgeInterface.vanViewModel;
                LogManager logManager = webBridgeInterface.logManager;
                // Only resultCode 0 counts as initialized. For example, {"resultCode":0} sets true
                // and {"resultCode":3} sets false.
                boolean initialized = resultCode == 0;
                int logLevel = AppLog.level;
                AppLog.log("VanViewModel", "VAN 초기화 업데이트: " + initialized);
                MutableStateFlow vanInitialized = vanViewModel.getVanInitialized();
                Boolean initializedValue = initialized;
                vanInitialized.getClass();
                // The flow is updated before sendCallback, so observers already hold the new value
                // when the web side gets its answer.
                vanInitialized.setValue(initializedValue);
                logManager.logInfo("WebBridgeInterface", "result = ".concat(result));
                logManager.logInfo("WebBridgeInterface", "------------------------------------- VAN 초기화 종료 -------------------------------------");
                // The raw result string is sent back unchanged under the callback id it was
                // requested with.
                webBridgeInterface.sendCallback(callbackId, result);
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so the checked exception leaves unwrapped even
        // though no throws clause names it.
        throw (T) thrown;
    }
}
