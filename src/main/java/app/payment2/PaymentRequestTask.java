/*
 * Starts one request to a serial-attached terminal on behalf of a NiceCatHandler; variant selects
 * credit (0), cash (1) or, for any other value, easy pay. Each path does the same steps in order.
 * It reports a first pair of resource strings through notifyError, packs CardRequest fields into a
 * list for NiceCatHandler.buildFrame, and installs a ResponseHandler as the serial callback. It
 * then reports a second pair and writes the frame. invoke returns Unit right after the write and
 * leaves any reply to that callback. If anything in the try block throws, the failure is logged
 * through VanHelper and the handler is completed at once with a NiceResponse carrying a failure
 * text.
 */
package app.payment2;

import android.content.Context;

import logging.AppLogger;
import app.nicecat.CardRequest;
import app.payment.result.NiceResponse;
import app.serial.SerialManager;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import van.VanHelper;

public final class PaymentRequestTask implements Function0 {

    /**
     * The numbering differs from ResponseHandler's: credit installs variant 1, cash variant 0 and
     * easy pay variant 2.
     */
    public final int variant;

    public final NiceCatHandler owner;
    public final CardRequest request;

    public PaymentRequestTask(NiceCatHandler owner, CardRequest request, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0 -> {
                // Credit card request
                Object buildEasyPayRequestTr;
                CardRequest params = this.request;
                Context context = this.owner.activity;
                SerialManager serialManager = this.owner.serialConnection;
                NiceCatHandler niceCatHandler = this.owner;
                String string = context.getString(com.norretix.cloudpos.R.string.check_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                Context context2 = niceCatHandler.activity;
                String string2 = context2.getString(com.norretix.cloudpos.R.string.error_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // This pair is reported before the frame is built, so it is the last pair reported
                // when buildFrame throws.
                NiceCatHandler.notifyError(niceCatHandler, string, string2);
                try {
                    // The credit list has twelve entries: transactionType, two empty fields,
                    // approvalNumber, amount, vat, serviceAmount, installment, taxFreeAmount,
                    // serviceFee and two trailing empty fields. buildFrame receives them by
                    // position, so moving or inserting an entry changes the frame.
                    byte[] frame = NiceCatHandler.buildFrame(CollectionsKt.listOf(new String[]{params.transactionType, "", "", params.approvalNumber, params.amount, params.vat, params.serviceAmount, params.installment, params.taxFreeAmount, params.serviceFee, "", ""}));
                    // Holds the built frame, or a Result.Failure after a throw; only the failure
                    // case is examined afterwards.
                    buildEasyPayRequestTr = frame;

                    ResponseHandler callback = new ResponseHandler(niceCatHandler, 1);
                    // getClass() throws NullPointerException when serialConnection is null. That
                    // happens before the callback is assigned, and the catch turns it into the
                    // credit failure response.
                    serialManager.getClass();
                    // The callback is replaced, not added, so any handler installed earlier stops
                    // receiving replies. It is set before the write, so it is already in place
                    // when the frame goes out.
                    serialManager.serialCommunicationCallback = callback;
                    String string4 = context2.getString(com.norretix.cloudpos.R.string.read_credit_card);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    String string5 = context2.getString(com.norretix.cloudpos.R.string.nice_cat_timeout);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    // The second pair is reported only once the frame and callback are ready; if
                    // buildFrame failed, it is never reached.
                    NiceCatHandler.notifyError(niceCatHandler, string4, string5);

                    serialManager.write(frame);
                } catch (Throwable th) {
                    // Catches every Throwable from buildFrame, the null check, notifyError or
                    // write. If write itself failed, the new callback stays installed even though
                    // the request was abandoned.
                    buildEasyPayRequestTr = ResultKt.createFailure(th);
                }
                Throwable error = (buildEasyPayRequestTr instanceof Result.Failure ? ((Result.Failure) buildEasyPayRequestTr).exception : null);
                if (error != null) {
                    // The failure text is logged through the VanHelper obtained from
                    // VanHelper.lock, and then the exception is handed to handleError.
                    AppLogger appLogger = VanHelper.lock;
                    VanHelper vanHelper = appLogger.getVanHelper();

                    String string6 = context2.getString(com.norretix.cloudpos.R.string.fail_request_credit);
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                    vanHelper.logMessage(string6);
                    appLogger.getVanHelper().handleError((Exception) error);
                    String string7 = context2.getString(com.norretix.cloudpos.R.string.fail_request_credit);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                    // Completes the handler immediately with a NiceResponse holding the same
                    // failure text. On success, completion is left to the ResponseHandler once a
                    // reply arrives.
                    niceCatHandler.complete(new NiceResponse(string7));
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                // Cash request
                Object buildEasyPayRequestTr;
                CardRequest params_1 = this.request;
                Context context_1 = this.owner.activity;
                SerialManager serialManager_1 = this.owner.serialConnection;

                NiceCatHandler niceCatHandler_1 = this.owner;
                String string8 = context_1.getString(com.norretix.cloudpos.R.string.check_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                Context context3 = niceCatHandler_1.activity;
                String string9 = context3.getString(com.norretix.cloudpos.R.string.error_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                NiceCatHandler.notifyError(niceCatHandler_1, string8, string9);
                try {
                    // The D4 check below calls equals on transactionType, so a null
                    // transactionType throws there; the catch turns it into the cash failure
                    // response.
                    String op = params_1.transactionType;
                    String approvalNumber = params_1.approvalNumber;
                    String amount = params_1.amount;
                    String vat = params_1.vat;
                    String serviceAmount = params_1.serviceAmount;

                    // "D4" requests carry an extra "1" flag
                    String hApplied = op.equals("D4") ? "1" : "";

                    String taxFreeAmount = params_1.taxFreeAmount;
                    String installment = params_1.installment;
                    String serviceFee = params_1.serviceFee;

                    // The cash list has eleven entries in a different order: transactionType,
                    // approvalNumber, a literal @, an empty field, amount, vat, serviceAmount, the
                    // D4 flag, taxFreeAmount, installment, serviceFee. Compared with credit,
                    // taxFreeAmount and installment swap places.
                    byte[] frame = NiceCatHandler.buildFrame(CollectionsKt.listOf(new String[]{
                            op, approvalNumber, "@", "", amount, vat, serviceAmount, hApplied, taxFreeAmount, installment, serviceFee
                    }));
                    buildEasyPayRequestTr = frame;

                    // Replies on the cash path go to ResponseHandler variant 0.
                    ResponseHandler callback = new ResponseHandler(niceCatHandler_1, 0);
                    serialManager_1.getClass();
                    serialManager_1.serialCommunicationCallback = callback;
                    String string11 = context3.getString(com.norretix.cloudpos.R.string.enter_cat_cash);
                    Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                    String string12 = context3.getString(com.norretix.cloudpos.R.string.nice_cat_timeout);
                    Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                    NiceCatHandler.notifyError(niceCatHandler_1, string11, string12);

                    serialManager_1.write(frame);
                } catch (Throwable th_1) {
                    buildEasyPayRequestTr = ResultKt.createFailure(th_1);
                }
                Throwable error_1 = (buildEasyPayRequestTr instanceof Result.Failure ? ((Result.Failure) buildEasyPayRequestTr).exception : null);
                if (error_1 != null) {
                    AppLogger appLogger_1 = VanHelper.lock;
                    VanHelper vanHelper_1 = appLogger_1.getVanHelper();

                    // This is the same failure path as credit but uses the cash failure text for
                    // both the log entry and the NiceResponse.
                    String string13 = context3.getString(com.norretix.cloudpos.R.string.fail_request_cash);
                    Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                    vanHelper_1.logMessage(string13);
                    appLogger_1.getVanHelper().handleError((Exception) error_1);
                    String string14 = context3.getString(com.norretix.cloudpos.R.string.fail_request_cash);
                    Intrinsics.checkNotNullExpressionValue(string14, "getString(...)");
                    niceCatHandler_1.complete(new NiceResponse(string14));
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Easy pay (QR / barcode) request
                CardRequest params_2 = this.request;
                Context context_2 = this.owner.activity;
                SerialManager serialManager_2 = this.owner.serialConnection;

                Object buildEasyPayRequestTr_2;

                NiceCatHandler niceCatHandler_2 = this.owner;
                String string15 = context_2.getString(com.norretix.cloudpos.R.string.check_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string15, "getString(...)");
                Context context4 = niceCatHandler_2.activity;
                String string16 = context4.getString(com.norretix.cloudpos.R.string.error_transaction_data);
                Intrinsics.checkNotNullExpressionValue(string16, "getString(...)");
                NiceCatHandler.notifyError(niceCatHandler_2, string15, string16);
                try {
                    // The easy-pay list uses the credit layout but has eleven entries; it ends
                    // with one empty field instead of two.
                    byte[] frame = NiceCatHandler.buildFrame(
                            CollectionsKt.listOf(new String[]{
                                    params_2.transactionType, "", "", params_2.approvalNumber, params_2.amount, params_2.vat, params_2.serviceAmount, params_2.installment, params_2.taxFreeAmount, params_2.serviceFee, ""
                            })
                    );
                    buildEasyPayRequestTr_2 = frame;

                    // Replies on the easy-pay path go to ResponseHandler variant 2, and the prompt
                    // reported next is the QR or barcode one.
                    ResponseHandler callback_2 = new ResponseHandler(niceCatHandler_2, 2);
                    serialManager_2.getClass();
                    serialManager_2.serialCommunicationCallback = callback_2;
                    String string18 = context4.getString(com.norretix.cloudpos.R.string.read_qr_or_barcode);
                    Intrinsics.checkNotNullExpressionValue(string18, "getString(...)");
                    String string19 = context4.getString(com.norretix.cloudpos.R.string.nice_cat_timeout);
                    Intrinsics.checkNotNullExpressionValue(string19, "getString(...)");
                    NiceCatHandler.notifyError(niceCatHandler_2, string18, string19);

                    serialManager_2.write(frame);
                } catch (Throwable th_2) {
                    buildEasyPayRequestTr_2 = ResultKt.createFailure(th_2);
                }
                Throwable error_2 = (buildEasyPayRequestTr_2 instanceof Result.Failure ? ((Result.Failure) buildEasyPayRequestTr_2).exception : null);
                if (error_2 != null) {
                    AppLogger appLogger_2 = VanHelper.lock;
                    VanHelper vanHelper_2 = appLogger_2.getVanHelper();
                    // The failure handling matches the other two paths but uses the easy-pay
                    // failure text.
                    String string20 = context4.getString(com.norretix.cloudpos.R.string.fail_request_easy_pay);
                    Intrinsics.checkNotNullExpressionValue(string20, "getString(...)");
                    vanHelper_2.logMessage(string20);
                    appLogger_2.getVanHelper().handleError((Exception) error_2);
                    String string21 = context4.getString(com.norretix.cloudpos.R.string.fail_request_easy_pay);
                    Intrinsics.checkNotNullExpressionValue(string21, "getString(...)");
                    niceCatHandler_2.complete(new NiceResponse(string21));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
