/*
 * Routes credit, cash, easy-pay and integration approvals and cancellations to a payment handler
 * picked at setup. initialize stores the activity, builds one VAN handler from the VanDevice type
 * and, when its config is enabled and valid, a separate front handler; it has to run before any
 * request, because the fallback path reads activity. Approvals choose a handler with getVanFor,
 * cancellations with getVanForTransaction, and the chosen handler gets the caller's callback
 * wrapped in a ResponseMapper. When no handler fits, the callback is invoked at once with code 99
 * and a localized message naming the device type.
 */
package van;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.payment.ResponseMapper;
import app.payment.TerminalPaymentHandler;
import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import app.payment.result.VanLibraryHandle;
import app.payment.toss.TossFrontConfig;
import app.payment3.PaymentRequestHandler;
import app.payment4.PaymentRequester;
import app.progress.TossPaymentHandler;
import app.support.LogManager;
import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import com.norretix.cloudpos.R;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;
import app.log.AppLog;
import net.altenia.CardCompany;
import payment.approval.AbstractApprovalHandler;
import payment.approval.PaymentType;
import kotlin.jvm.internal.Intrinsics;
import app.voice.ByteUtils;

public final class VanHelper {

    /**
     * Static, so every instance shares the package name from the latest initialize call; empty
     * until the first call.
     */
    public static String appId = "";

    public static final AppLogger lock = new AppLogger();

    public static VanHelper instance;
    /**
     * Assigned first in initialize. While it is still null, a request that finds no handler throws
     * an uninitialized-property exception instead of answering.
     */
    public Activity activity;
    /**
     * Handler built from the device type in initialize. It keeps its previous value when building
     * or initializing the new handler throws.
     */
    public AbstractApprovalHandler van;
    public VanLibraryHandle vanLibrary;

    /**
     * Optional handler that the routing methods prefer for the payment types listed in its
     * config's payMethods.
     */
    public TossPaymentHandler tossFront;

    /**
     * Enum name of the device type, used as the format argument of the not-ready messages.
     */
    public String vTypeName;

    /**
     * When getVanFor finds neither handler, answers at once with a CashResponse2 carrying code 99;
     * otherwise the handler answers through the mapper that wraps function1.
     */
    public final void requestCashApproval(CashRequest cashRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanFor(PaymentType.CASH);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                // This Kotlin intrinsic always throws, so the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_approval_cash, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // In this branch the callback runs on the caller's thread before the method returns.
            function1.invoke(new CashResponse2(99, string));
            return;
        }
        // The mapper passes the handler's result on to function1; each request kind gives
        // ResponseMapper its own second argument.
        handler.approveCash(cashRequest, new ResponseMapper(function1, 17));
    }

    /**
     * Same flow as cash approval, with the credit message and CreditCardResponse2.
     */
    public final void requestCreditApproval(CreditCardRequest creditCardRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanFor(PaymentType.CREDIT);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_approval_credit, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new CreditCardResponse2(99, string));
            return;
        }
        // Unlike the other request methods, approveCredit takes the mapper before the request.
        handler.approveCredit(new ResponseMapper(function1, 14), creditCardRequest);
    }

    /**
     * Same flow for easy-pay, with EasyPayResponse2 as the fallback response.
     */
    public final void requestEasyPayApproval(EasyPayRequest easyPayRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanFor(PaymentType.EASYPAY);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_approval_easy, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new EasyPayResponse2(99, string));
            return;
        }
        handler.approveEasyPay(easyPayRequest, new ResponseMapper(function1, 12));
    }

    /**
     * Same flow for integration requests, with IntegrationResponse as the fallback.
     */
    public final void requestIntegrationApproval(IntegrationRequest integrationRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanFor(PaymentType.INTEGRATION);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_approval_integration, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new IntegrationResponse(99, string));
            return;
        }
        handler.approveIntegration(integrationRequest, new ResponseMapper(function1, 11));
    }

    /**
     * Cancellations pick the handler from the request's timestamp, so a cancel can go to a
     * different handler than getVanFor would choose for a new approval of the same type.
     */
    public final void requestCashCancel(CashRequest cashRequest, Function1 function1) {
        // cashRequest must be non-null; a null timestamp is allowed and routes the cancel to van.
        AbstractApprovalHandler handler = getVanForTransaction(PaymentType.CASH, cashRequest.timestamp);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_cancel_cash, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new CashResponse2(99, string));
            return;
        }
        handler.cancelCash(cashRequest, new ResponseMapper(function1, 13));
    }

    public final void requestCreditCancel(CreditCardRequest creditCardRequest, Function1 function1) {
        // The whole request is logged through its toString before routing.
        Log.d("VANHelper", "cancelCreditCard: data = " + creditCardRequest);
        AbstractApprovalHandler handler = getVanForTransaction(PaymentType.CREDIT, creditCardRequest.timestamp);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_cancel_credit, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new CreditCardResponse2(99, string));
            return;
        }
        // Like approveCredit, cancelCredit takes the mapper first.
        handler.cancelCredit(new ResponseMapper(function1, 18), creditCardRequest);
    }

    /**
     * Same timestamp-based routing for easy-pay, falling back to an EasyPayResponse2 with code 99.
     */
    public final void requestEasyPayCancel(EasyPayRequest easyPayRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanForTransaction(PaymentType.EASYPAY, easyPayRequest.timestamp);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_cancel_easy, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new EasyPayResponse2(99, string));
            return;
        }
        handler.cancelEasyPay(easyPayRequest, new ResponseMapper(function1, 16));
    }

    /**
     * Same timestamp-based routing for integration, falling back to an IntegrationResponse with
     * code 99.
     */
    public final void requestIntegrationCancel(IntegrationRequest integrationRequest, Function1 function1) {
        AbstractApprovalHandler handler = getVanForTransaction(PaymentType.INTEGRATION, integrationRequest.timestamp);
        if (handler == null) {
            Context context = this.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = context.getString(R.string.in_ready_cancel_integration, this.vTypeName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            function1.invoke(new IntegrationResponse(99, string));
            return;
        }
        handler.cancelIntegration(integrationRequest, new ResponseMapper(function1, 15));
    }

    /**
     * Does nothing when vanLibrary is null. Otherwise its logManager must be a LogManager, or the
     * cast throws ClassCastException.
     */
    public final void handleError(Exception exception) {
        VanLibraryHandle vanLibraryHandle = this.vanLibrary;
        if (vanLibraryHandle != null) {
            ((LogManager) vanLibraryHandle.logManager).logException("VanLibrary", exception);
        }
    }

    /**
     * A null str throws before any logging; with no vanLibrary the message is dropped.
     */
    public final void logMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        VanLibraryHandle vanLibraryHandle = this.vanLibrary;
        if (vanLibraryHandle != null) {
            ((LogManager) vanLibraryHandle.logManager).logInfo("VanLibrary", str);
        }
    }

    /**
     * tossFrontConfig must be non-null: its enabled flag is read outside both try blocks, so a
     * null throws to the caller. The two setup stages sit in separate try blocks, so a failure
     * building the VAN handler does not stop the front handler from being created, and exceptions
     * from either stage are logged and swallowed.
     */
    public final void initialize(Activity activity, VanDevice vType, String tType, String tId, String bizNo, TossFrontConfig tossFrontConfig) {
        TossPaymentHandler tossPaymentHandler;
        AbstractApprovalHandler paymentRequester;
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean enabled = tossFrontConfig.enabled;
        try {
            // Set before anything that can fail, so the fallback messages can use it even when
            // handler setup throws.
            this.activity = activity;
            appId = activity.getPackageName();
            // Parameters are concatenated as-is, so a null prints as "null".
            Log.d("VANHelper", "VANHelper initialize. parameter: \n\tvType = " + vType + " \n\ttType = " + tType + " \n\ttId = " + tId + " \n\tbizNo = " + bizNo + " \n\tappId = " + appId);
            // A null vType throws here, inside the try, and leaves van unchanged.
            this.vTypeName = vType.name();
            AbstractApprovalHandler abstractApprovalHandler = null;
            // A VAN with no case (STARVAN) leaves van null.
            switch (vType) {
                case KOVAN:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 9);
                    break;
                case SOLVOTIA:
                    abstractApprovalHandler = new PaymentRequester(activity, 0);
                    break;
                case KOCES:
                    // ByteUtils.isSunmiP3 chooses between two handlers for the same device
                    // type.
                    if (ByteUtils.isSunmiP3()) {
                        abstractApprovalHandler = new TerminalPaymentHandler(activity, CardCompany.KOCES);
                    } else {
                        abstractApprovalHandler = new PaymentRequestHandler(activity, 2);
                    }
                    break;
                case KICC:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 7);
                    break;
                case GARVELIA:
                    // For GARVELIA, NICE and KIS, tType is compared with "0". A null tType throws
                    // here, and the exception is caught below.
                    if (tType.equals("0")) {
                        abstractApprovalHandler = new TerminalPaymentHandler(activity, 11);
                    } else {
                        abstractApprovalHandler = new TerminalPaymentHandler(activity, 0);
                    }
                    break;
                case KCP:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 4);
                    break;
                case FISERV:
                    if (ByteUtils.isSunmiP3()) {
                        abstractApprovalHandler = new TerminalPaymentHandler(activity, CardCompany.KPN);
                    } else {
                        abstractApprovalHandler = new TerminalPaymentHandler(activity, 10);
                    }
                    break;
                case NICE:
                    // Picks one of two handler variants by tType and logs which one was chosen.
                    if (tType.equals("0")) {
                        TerminalPaymentHandler terminalPaymentHandler2 = new TerminalPaymentHandler(activity, 2);
                        Log.d("NICEFactory", "NICE Cat 사용");
                        abstractApprovalHandler = terminalPaymentHandler2;
                    } else {
                        TerminalPaymentHandler terminalPaymentHandler3 = new TerminalPaymentHandler(activity, 1);
                        Log.d("NICEFactory", "NICE VCat 사용");
                        abstractApprovalHandler = terminalPaymentHandler3;
                    }
                    break;
                case DRANODEX:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 5);
                    break;
                case Secta9ine:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 3);
                    break;
                case DAOU:
                    abstractApprovalHandler = new PaymentRequestHandler(activity, 0);
                    break;
                case KFTC:
                    abstractApprovalHandler = new TerminalPaymentHandler(activity, 6);
                    break;
                case KIS:
                    if (tType.equals("0")) {
                        // paymentRequester has the abstract handler type so that both branches can
                        // assign different handler classes before the shared assignment below.
                        paymentRequester = new PaymentRequester(activity, 1);
                        Log.d("KISFactory", "KISCat 사용");
                    } else {
                        paymentRequester = new PaymentRequestHandler(activity, 1);
                        Log.d("KISFactory", "KIS 사용");
                    }
                    abstractApprovalHandler = paymentRequester;
                    break;
            }
            // Terminal id and business number are set on the new handler before its initialize()
            // call, the last step that can throw before van is assigned.
            if (abstractApprovalHandler != null) {
                abstractApprovalHandler.terminalId = tId;
                abstractApprovalHandler.bizNo = bizNo;
                Log.d("VANHelper", "van = " + abstractApprovalHandler + ", name = " + this.vTypeName);
                abstractApprovalHandler.initialize();
            }
            // Reached only when nothing above threw, so a failed setup leaves the previous van in
            // place.
            this.van = abstractApprovalHandler;
        } catch (Exception e) {
            // The caller gets no exception or return value signalling that van setup failed.
            Log.e("VANHelper", "initialize error");
            e.printStackTrace();
        }
        try {
            // An enabled but invalid config logs a warning; a disabled one is skipped without
            // logging.
            if (enabled && tossFrontConfig.isValid()) {
                tossPaymentHandler = new TossPaymentHandler(activity, tossFrontConfig);
                // Receives the same terminal id and business number as the VAN handler, but no
                // initialize() call is made on it here.
                tossPaymentHandler.terminalId = tId;
                tossPaymentHandler.bizNo = bizNo;
                Log.d("VANHelper", "tossFront created. config = " + tossFrontConfig);
            } else {
                tossPaymentHandler = null;
                if (enabled) {
                    Log.w("VANHelper", "TossFrontConfig is invalid (skip): " + tossFrontConfig);
                }
            }
            // Null on the disabled or invalid path, which clears a handler left by an earlier
            // initialize; left as it was if construction throws.
            this.tossFront = tossPaymentHandler;
        } catch (Exception e2) {
            Log.e("VANHelper", "tossFront initialize error");
            e2.printStackTrace();
        }
    }

    // Uses the Toss front handler when it supports the payment type, otherwise the VAN handler.
    public final AbstractApprovalHandler getVanFor(PaymentType paymentType) {
        TossPaymentHandler tossPaymentHandler = this.tossFront;
        // With payMethods holding only CREDIT, a CASH approval goes to van even though a front
        // handler exists.
        if (tossPaymentHandler != null && !tossPaymentHandler.config.payMethods.contains(paymentType)) {
            tossPaymentHandler = null;
        }
        return tossPaymentHandler != null ? tossPaymentHandler : this.van;
    }

    // Routes to the Toss front handler only when a positive value is given; credit also follows integration support.
    public final AbstractApprovalHandler getVanForTransaction(PaymentType paymentType, Long l) {
        // Null and non-positive timestamps both skip the front handler entirely.
        if (l != null && l.longValue() > 0) {
            TossPaymentHandler tossPaymentHandler = this.tossFront;
            if (tossPaymentHandler != null) {
                TossFrontConfig config = tossPaymentHandler.config;
                if (config.payMethods.contains(paymentType)) {
                    return this.tossFront;
                }
                if (paymentType == PaymentType.CREDIT && config.payMethods.contains(PaymentType.INTEGRATION)) {
                    return this.tossFront;
                }
            }
        }
        // May be null when no VAN handler was built; each cancel method then answers with code 99.
        return this.van;
    }
}
