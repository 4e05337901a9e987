/*
 * Turns cash and card approvals, and cash, card and barcode cancellations, into JSON requests for
 * a local payment program, and reports the answers through ResponseMapper. Each entry method first
 * checks the config. It builds a TossPaymentRequest (a fresh UUID for payments,
 * original-transaction fields checked by validateOrigin for cancels) and serializes it as
 * requestPayment or cancelPayment. It then runs ProgressAction code 3 on the UI thread and passes
 * the JSON to the shared FrontSocketClient with a TaskDispatcher as callback. handleResult maps an
 * outcome to code 0, 9 or -1 with a message, lets a mapper build the response and posts
 * DelayedDismiss. All endpoints share one socket client, so only one request can run at a time.
 */
package app.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import payment.approval.AbstractApprovalHandler;

import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;

import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;

import com.norretix.cloudpos.R;

import dialogs.VanProgressDialog;

import app.callback.TaskDispatcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import app.payment.ResponseMapper;

import app.payment.toss.JsonHelper;
import tossapi.PaymentAmounts;
import app.payment.toss.TossFrontConfig;
import app.payment.toss.TossPaymentRequest;
import app.payment.toss.TossPaymentResult;

import okhttp3.WebSocket;

/**
 * 토스 결제 프로그램과 WebSocket으로 통신해
 *  - 현금 거래 승인 / 취소
 *  - 카드 결제 / 카드 취소
 *  - 바코드 거래 취소
 * 를 처리하는 결제 핸들러.
 */
public final class TossPaymentHandler extends AbstractApprovalHandler {

    /**
     * Cleared by dismissDialog, which accepts null and ignores exceptions from dismiss.
     */
    public VanProgressDialog progressDialog;
    public final TossFrontConfig config;
    /**
     * One client per handler, so every endpoint competes for the same in-flight slot.
     */
    public final FrontSocketClient socket;
    public final Handler mainHandler;

    public TossPaymentHandler(Activity activity, TossFrontConfig config) {
        super(activity);
        this.config = config;
        this.socket = new FrontSocketClient(config);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // ====================================================================
    // 결과 → 응답 변환
    // ====================================================================

    public static final CashResponse2 buildCashResult(TossPaymentHandler handler, Resolved resolved) {
        // The response always carries the resolved code and message. Transaction fields are filled
        // only when a result exists, and handleResult supplies one only on success.
        CashResponse2 response = new CashResponse2(resolved.code, resolved.msg);
        TossPaymentResult result = resolved.result;
        if (result != null) {
            String approvalNumber = result.getApprovalNumber();
            // Uses the top-level approval number first, then cashReceipt.approvalNumber from the
            // payment details.
            response.authNumber = approvalNumber == null ? cashReceiptField(result, "approvalNumber") : approvalNumber;
            Long approvedAt = result.getTimestamp();
            // Falls back to the payment timestamp. formatDate gives yyyyMMdd, or null when the
            // value is null or not positive.
            response.authDate = formatDate(approvedAt == null ? result.getPaymentTimestamp() : approvedAt);
            response.cardNumber = cashReceiptField(result, "maskedIdentityNumber");
            response.merchantNumber = cashReceiptField(result, "shopCode");
            // Supply plus tax plus tip, with each missing part counted as 0.
            response.paymentAmount = sumTaxAmounts(result);
            Long approvedAtTimestamp = result.getTimestamp();
            response.timestamp = approvedAtTimestamp == null ? result.getPaymentTimestamp() : approvedAtTimestamp;
            response.transUniqueNumber = result.getPaymentKey();
            String issuerType = cashReceiptField(result, "issuerType");
            // BUSINESS maps to 1 and CONSUMER to 0; anything else, or a missing value, gives null.
            // buildPaymentRequest turns 1 back into BUSINESS.
            response.cashType = Objects.equals(issuerType, "BUSINESS")
                    ? Integer.valueOf(1)
                    : Objects.equals(issuerType, "CONSUMER") ? Integer.valueOf(0) : null;
        }
        return response;
    }

    public static final IntegrationResponse buildCardResult(TossPaymentHandler handler, Resolved resolved) {
        // Same code and message handling as buildCashResult. Each card field tries the direct
        // getter first, then the detail string with the same key.
        IntegrationResponse response = new IntegrationResponse(resolved.code, resolved.msg);
        TossPaymentResult result = resolved.result;
        if (result != null) {
            response.payTypeSub = result.getCardType();
            String approvalNumber = result.getApprovalNumber();
            response.authNumber = approvalNumber == null ? result.getDetailString("approvalNumber") : approvalNumber;
            Long approvedAt = result.getTimestamp();
            response.authDate = formatDate(approvedAt == null ? result.getPaymentTimestamp() : approvedAt);
            String maskedNumber = result.getMaskedCardNumber();
            // Card number order is the getter, then the detail maskedCardNumber, then cashReceipt
            // maskedIdentityNumber, so a cash-receipt result still fills cardNumber.
            if (maskedNumber == null) {
                maskedNumber = result.getDetailString("maskedCardNumber");
                if (maskedNumber == null) {
                    maskedNumber = cashReceiptField(result, "maskedIdentityNumber");
                }
            }
            response.cardNumber = maskedNumber;
            response.issueCode = result.getDetailString("issuerCode");
            response.issueCard = result.getDetailString("issuerName");
            response.purchaseCode = result.getDetailString("acquirerCode");
            response.purchaseCard = result.getDetailString("acquirerName");
            String shopCode = result.getShopCode();
            response.merchantNumber = shopCode == null ? result.getDetailString("shopCode") : shopCode;
            Integer installment = result.getInstallment();
            if (installment == null) {
                // 할부 개월 수가 없으면 카드 상세 JSON의 "installment" 값을 읽는다
                JsonObject details = result.getCard();
                Object value = null;
                if (details != null) {
                    JsonElement element = details.get("installment");
                    // A JSON null is treated like a missing key.
                    if (element instanceof JsonNull) {
                        element = null;
                    }
                    if (element != null) {
                        Object parsed;
                        try {
                            // getAsInt throws for objects, arrays or non-numeric strings. That
                            // failure leaves installment null instead of aborting the response.
                            parsed = element.getAsInt();
                        } catch (Throwable e) {
                            parsed = ResultKt.createFailure(e);
                        }
                        if (!(parsed instanceof Result.Failure)) {
                            value = parsed;
                        }
                    }
                }
                // value is either null or a boxed Integer here, so this cast cannot fail.
                installment = (Integer) value;
            }
            response.instlmtMonth = installment;
            response.paymentAmount = sumTaxAmounts(result);
            response.transUniqueNumber = result.getPaymentKey();
            Long approvedAtTimestamp = result.getTimestamp();
            response.timestamp = approvedAtTimestamp == null ? result.getPaymentTimestamp() : approvedAtTimestamp;
        }
        return response;
    }

    // ====================================================================
    // 요청 빌드
    // ====================================================================

    public static TossPaymentRequest buildCancelRequest(
            String method, String authNumber, String transUniqueNumber, Long timestamp,
            int paymentAmount, int vatAmount, int freeAmount, int serviceAmount, int installment) {
        // The service charge is removed before the tax split. Example: payment 11000 with service,
        // VAT and tax-free all 0 gives net 11000, VAT 11000/11 = 1000 and supply 10000.
        int netAmount = paymentAmount - serviceAmount;
        if (vatAmount <= 0) {
            // When VAT is missing but a tax-free amount is positive, VAT is 0 and supply is the
            // whole net amount.
            if (freeAmount > 0) {
                vatAmount = 0;
            } else {
                // 부가세가 없으면 합계의 1/11 로 계산한다
                vatAmount = netAmount / 11;
            }
        }
        Integer vat = vatAmount;
        Integer supply = netAmount - vatAmount;
        // Zero or negative service and installment values are sent as null, not 0.
        Integer service = serviceAmount > 0 ? Integer.valueOf(serviceAmount) : null;
        Integer installmentValue = installment > 0 ? Integer.valueOf(installment) : null;
        // The amount and taxFree slots are null. The original transaction is identified by
        // transUniqueNumber, authNumber and timestamp.
        return new TossPaymentRequest(method, transUniqueNumber, null, null, vat, supply, service, installmentValue,
                null, null, authNumber, timestamp);
    }

    public static TossPaymentRequest buildPaymentRequest(
            String method, String uniqueNumber, int paymentAmount, int vatAmount, int freeAmount,
            int serviceAmount, int installment, List methodList, Integer cashType) {
        Integer service = serviceAmount;
        TossPaymentRequest.CashReceipt cashReceipt = null;
        // service is sent only when positive, but netAmount always subtracts serviceAmount.
        if (serviceAmount <= 0) {
            service = null;
        }
        int netAmount = paymentAmount - serviceAmount;
        PaymentAmounts amounts;
        // With VAT, the request carries explicit VAT and supply and no amount (net 11000, VAT 1000
        // gives supply 10000). Otherwise the whole net amount is sent, with taxFree true when a
        // tax-free amount exists and false if not.
        if (vatAmount > 0) {
            amounts = new PaymentAmounts(null, null, vatAmount, netAmount - vatAmount, service);
        } else if (freeAmount > 0) {
            amounts = new PaymentAmounts(netAmount, Boolean.TRUE, null, null, service);
        } else {
            amounts = new PaymentAmounts(netAmount, Boolean.FALSE, null, null, service);
        }
        Integer installmentValue = installment > 0 ? Integer.valueOf(installment) : null;
        if (cashType != null) {
            // Any cashType other than 1 becomes CONSUMER.
            String issuerType = cashType.intValue() == 1 ? "BUSINESS" : "CONSUMER";
            cashReceipt = new TossPaymentRequest.CashReceipt(issuerType);
        }
        return new TossPaymentRequest(method, uniqueNumber, amounts.amount, amounts.taxFree, amounts.vatAmount,
                amounts.supplyAmount, amounts.serviceAmount, installmentValue, methodList, cashReceipt, null, null);
    }

    /** 결과 상세 JSON의 cashReceipt 객체에서 문자열 값을 읽는다. 실패하면 null. */
    public static String cashReceiptField(TossPaymentResult result, String key) {
        Object value;
        try {
            JsonObject details = result.getPaymentDetails();
            value = null;
            if (details != null) {
                // The cast throws when cashReceipt is not an object, including a JSON null.
                // getAsString throws for non-primitive values, and the catch turns every such
                // failure into a null return.
                JsonObject cashReceipt = (JsonObject) details.get("cashReceipt");
                if (cashReceipt != null) {
                    JsonElement element = cashReceipt.get(key);
                    if (element instanceof JsonNull) {
                        element = null;
                    }
                    if (element != null) {
                        value = element.getAsString();
                    }
                }
            }
        } catch (Throwable e) {
            value = ResultKt.createFailure(e);
        }
        return (String) (!(value instanceof Result.Failure) ? value : null);
    }

    public static int sumTaxAmounts(TossPaymentResult result) {
        // Example: supply 10000, tax 1000 and a null tip give 11000.
        Integer supply = result.getSupplyValue();
        int total = supply != null ? supply.intValue() : 0;
        Integer vat = result.getTax();
        total = total + (vat != null ? vat.intValue() : 0);
        Integer service = result.getTip();
        return total + (service != null ? service.intValue() : 0);
    }

    public static String formatDate(Long timestamp) {
        if (timestamp != null && timestamp > 0L) {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads. The day is taken in the device's default time zone.
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(timestamp.longValue()));
        }
        return null;
    }

    // ====================================================================
    // 디스패치 엔드포인트 메서드
    // ====================================================================

    /** 현금 승인: requestPayment(method=CASH) */
    @Override
    public void approveCash(CashRequest req, ResponseMapper responseMapper) {
        // An invalid config is answered at once with code 99, and the socket is never touched.
        if (!config.isValid()) {
            responseMapper.invoke(new CashResponse2(99, getStringRes(R.string.toss_config_invalid)));
            return;
        }
        // The same UUID is both the request's unique number and the transaction id given to start.
        final String uniqueNumber = UUID.randomUUID().toString();
        TossPaymentRequest payload = buildPaymentRequest(
                "CASH", uniqueNumber, req.paymentAmount, req.vatAmount, req.freeAmount,
                req.serviceAmount, req.installment, null, req.cashType);
        TaskDispatcher dispatcher = new TaskDispatcher(11, this, responseMapper);
        String txJson = JsonHelper.toJsonPayload("requestPayment", payload);
        // Code 3 runs on the UI thread before start. Code 1 is the action start runs just before
        // sending.
        runOnUiThread(new ProgressAction(this, 3));
        socket.start(
                txJson,
                "paymentResult",
                uniqueNumber,
                new ProgressAction(this, 1),
                dispatcher);
    }

    /** 카드 결제: requestPayment(method=CARD) */
    @Override
    public void approveIntegration(IntegrationRequest req, ResponseMapper responseMapper) {
        if (!config.isValid()) {
            responseMapper.invoke(new IntegrationResponse(99, getStringRes(R.string.toss_config_invalid)));
            return;
        }
        final String uniqueNumber = UUID.randomUUID().toString();
        TossPaymentRequest payload = buildPaymentRequest(
                "CARD", uniqueNumber, req.paymentAmount, req.vatAmount, req.freeAmount,
                req.serviceAmount, req.installment, CollectionsKt.listOf("CASH"), null);
        TaskDispatcher dispatcher = new TaskDispatcher(10, this, responseMapper);
        String txJson = JsonHelper.toJsonPayload("requestPayment", payload);
        runOnUiThread(new ProgressAction(this, 3));
        socket.start(
                txJson,
                "paymentResult",
                uniqueNumber,
                new ProgressAction(this, 1),
                dispatcher);
    }

    /** 현금 거래 취소: cancelPayment(method=CASH) */
    @Override
    public void cancelCash(CashRequest req, ResponseMapper responseMapper) {
        if (!config.isValid()) {
            responseMapper.invoke(new CashResponse2(99, getStringRes(R.string.toss_config_invalid)));
            return;
        }
        // A cancel needs the original unique number, a positive timestamp and an approval number.
        // Without them it returns code 9 and the no-origin message, and nothing is sent.
        String validateError = validateOrigin(req.authNumber, req.transUniqueNumber, req.timestamp);
        if (validateError != null) {
            responseMapper.invoke(new CashResponse2(9, validateError));
            return;
        }
        TossPaymentRequest payload = buildCancelRequest(
                "CASH", req.authNumber, req.transUniqueNumber, req.timestamp,
                req.paymentAmount, req.vatAmount, req.freeAmount, req.serviceAmount, req.installment);
        // The original transUniqueNumber becomes the client's pendingTransactionId for this
        // cancel.
        sendCancel(payload, req.transUniqueNumber, new TaskDispatcher(13, this, responseMapper));
    }

    /** 신용카드 거래 취소: cancelPayment(method=CARD). */
    @Override
    public void cancelCredit(ResponseMapper responseMapper, CreditCardRequest req) {
        if (!config.isValid()) {
            responseMapper.invoke(new CreditCardResponse2(99, getStringRes(R.string.toss_config_invalid)));
            return;
        }
        String validateError = validateOrigin(req.authNumber, req.transUniqueNumber, req.timestamp);
        if (validateError != null) {
            responseMapper.invoke(new CreditCardResponse2(9, validateError));
            return;
        }
        TossPaymentRequest payload = buildCancelRequest(
                "CARD", req.authNumber, req.transUniqueNumber, req.timestamp,
                req.paymentAmount, req.vatAmount, req.freeAmount, req.serviceAmount, req.installment);
        // Same validation and request build as cancelCash, but with method CARD and the
        // CreditCardResponse2 type.
        sendCancel(payload, req.transUniqueNumber, new TaskDispatcher(9, this, responseMapper));
    }

    /** 바코드 거래 취소: cancelPayment(method=BARCODE) */
    @Override
    public void cancelIntegration(IntegrationRequest req, ResponseMapper responseMapper) {
        if (!config.isValid()) {
            responseMapper.invoke(new IntegrationResponse(99, getStringRes(R.string.toss_config_invalid)));
            return;
        }
        String validateError = validateOrigin(req.authNumber, req.transUniqueNumber, req.timestamp);
        if (validateError != null) {
            responseMapper.invoke(new IntegrationResponse(9, validateError));
            return;
        }
        TossPaymentRequest payload = buildCancelRequest(
                "BARCODE", req.authNumber, req.transUniqueNumber, req.timestamp,
                req.paymentAmount, req.vatAmount, req.freeAmount, req.serviceAmount, req.installment);
        // Same flow with method BARCODE and IntegrationResponse.
        sendCancel(payload, req.transUniqueNumber, new TaskDispatcher(12, this, responseMapper));
    }

    /** 소켓을 닫고 진행 중인 건의 상태를 정리한 뒤 진행창을 닫는다. */
    @Override
    public void release() {
        // Closes with the normal closure code 1000. Any exception from close is swallowed.
        FrontSocketClient socketClient = this.socket;
        try {
            WebSocket webSocket = socketClient.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, "bye");
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // Clears the socket, the timer and the callback under the client's lock. A result or
        // timeout that arrives later then finds no callback, and finishRequest does nothing.
        socketClient.webSocket = null;
        socketClient.connected = false;
        synchronized (socketClient) {
            Runnable timer = socketClient.timeoutTask;
            if (timer != null) {
                socketClient.mainHandler.removeCallbacks(timer);
            }
            socketClient.timeoutTask = null;
            socketClient.callback = null;
        }
        // Frees the slot, so the next start is not rejected as busy.
        socketClient.inFlight.set(false);
        dismissDialog();
    }

    // ====================================================================
    // 소켓 전송 / 결과 매핑
    // ====================================================================

    /**
     * 소켓 결과를 결과 코드로 매핑하여 응답을 조립하고, 후속 처리를 UI 스레드로 넘긴다.
     *  0 = 정상 승인 / 9 = 오류 / -1 = 사용자 취소.
     */
    public void handleResult(TossOutcome out, Function1 mapper, Function1 responseMapper) {
        // BusyState, ConnectFailed and TimeoutState all give code 9, each with its own message. A
        // TossOutcome subtype not listed here throws NoWhenBranchMatchedException.
        int code;
        String msg;
        TossPaymentResult tr = null;
        if (out instanceof BusyState) {
            code = 9;
            msg = getStringRes(R.string.toss_busy);
        } else if (out instanceof ConnectFailed) {
            code = 9;
            msg = getStringRes(R.string.toss_connect_fail);
        } else if (out instanceof TimeoutState) {
            code = 9;
            msg = getStringRes(R.string.toss_timeout);
        } else if (out instanceof CanceledState) {
            code = -1;
            msg = getStringRes(R.string.toss_user_canceled);
        } else if (out instanceof ResultEvent) {
            TossPaymentResult result = ((ResultEvent) out).result;
            // Success gives 0, with the already-canceled message when the result says so. Only a
            // successful result is kept for the response fields.
            if (result.isSuccess()) {
                code = 0;
                msg = result.isAlreadyCanceled()
                        ? getStringRes(R.string.toss_already_canceled)
                        : getStringRes(R.string.toss_completed);
                tr = result;
            } else if (Objects.equals(result.getReason(), "CANCELED")) {
                code = -1;
                String message = result.getMessage();
                msg = message == null ? getStringRes(R.string.toss_user_canceled) : message;
            } else {
                code = 9;
                String reason = result.getReason();
                String r = reason == null ? "ERROR" : reason;
                String message = result.getMessage();
                String m = message == null ? "" : message;
                // Other failures read "[REASON] message". trim drops the trailing space when the
                // message is empty, so a null reason and null message give "[ERROR]".
                msg = StringsKt.trim((CharSequence) ("[" + r + "] " + m)).toString();
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }

        final Resolved resolved = new Resolved(code, msg, tr);
        // The mapper runs on the calling thread. Only DelayedDismiss, holding the resolved values,
        // responseMapper and the mapped response, is handed to the UI thread.
        final Object mapped = mapper.invoke(resolved);

        runOnUiThread(new DelayedDismiss(this, resolved, responseMapper, mapped));
    }

    public void dismissDialog() {
        // Exceptions from dismiss are ignored, and the field is set to null in every case.
        try {
            VanProgressDialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        progressDialog = null;
    }

    public String getStringRes(int resId) {
        return activity.getString(resId);
    }

    /**
     * Runs inline on the main looper, otherwise posts through activity.runOnUiThread wrapped in
     * ActionRunnable.
     */
    public void runOnUiThread(Function0 action) {
        if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            action.invoke();
            return;
        }
        activity.runOnUiThread(new ActionRunnable(action, 0));
    }

    public void sendCancel(TossPaymentRequest payload, String matchId, Function1 callback) {
        String txJson = JsonHelper.toJsonPayload("cancelPayment", payload);
        // Cancels wait for cancelResult and pass ProgressAction code 2 as the pre-send action.
        runOnUiThread(new ProgressAction(this, 3));
        socket.start(txJson, "cancelResult", matchId, new ProgressAction(this, 2), callback);
    }

    public String validateOrigin(String authNumber, String transUniqueNumber, Long timestamp) {
        // isBlank treats strings of only whitespace as missing.
        if (transUniqueNumber == null || StringsKt.isBlank(transUniqueNumber)
                || timestamp == null || timestamp <= 0L
                || authNumber == null || StringsKt.isBlank(authNumber)) {
            return getStringRes(R.string.toss_no_origin);
        }
        return null;
    }
}
