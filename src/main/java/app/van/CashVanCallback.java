/*
 * Turns a payment response into JSON text for the caller. invoke logs the response, fills a new
 * CashResponse from the stored field and the response, serializes it with the view model's Gson
 * and hands the string to callback. Any throwable from filling or serializing is caught and goes
 * with callback to viewModel.reportError instead. branch picks between two paths that do the same
 * work, and the non-zero path also checks the string for null before the callback.
 */
package app.van;

import com.norretix.cloudpos.web.model.CashResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.log.AppLog;
import app.payment.cash.CashRequest;
import payment.PaymentResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CashVanCallback implements Function1 {
    public final Function1 callback;
    public final VanViewModel viewModel;
    public final CashRequest cashRequest;
    public final WebPayField field;
    public final String requestName;
    /**
     * Zero selects the first case in invoke; every other value takes the default case.
     */
    public final int branch;

    public CashVanCallback(String requestName, VanViewModel viewModel, CashRequest cashRequest, WebPayField field, Function1 callback, int branch) {
        this.branch = branch;
        this.requestName = requestName;
        this.viewModel = viewModel;
        this.cashRequest = cashRequest;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        Throwable error;
        Object result;
        switch (this.branch) {
            case 0:
                PaymentResponse response = (PaymentResponse) input;
                // The input must be a PaymentResponse: another type fails the cast above, and null
                // fails this check before any logging.
                Intrinsics.checkNotNullParameter(response, "response");
                int level = AppLog.level;
                AppLog.debug("VanViewModel", requestName + " 응답: " + response);
                
                // Catching Throwable turns any failure into a Result.Failure value, so exactly one
                // of the two blocks below runs for each response.
                try {
                    CashResponse cashResponse = new CashResponse();
                    cashResponse.fillFields(this.field, response);
                    result = viewModel.gson.toJson(cashResponse);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                // Anything that is not an Result.Failure is treated as the serialized string and passed to
                // the callback.
                if (!(result instanceof Result.Failure)) {
                    String payResult = (String) result;
                    int level2 = AppLog.level;
                    AppLog.info("VanViewModel", requestName + " 결과: " + payResult);
                    // The callback runs outside the try, so an exception it throws propagates to
                    // the caller of invoke and never reaches reportError.
                    callback.invoke(payResult);
                }
                if ((error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                // The same value Unit.INSTANCE is returned on success and on failure.
                return Unit.INSTANCE;
            default:
                PaymentResponse response2 = (PaymentResponse) input;
                Intrinsics.checkNotNullParameter(response2, "response");
                int level3 = AppLog.level;
                AppLog.debug("VanViewModel", requestName + " 응답: " + response2);
                try {
                    CashResponse cashResponse = new CashResponse();
                    cashResponse.fillFields(this.field, response2);
                    result = this.viewModel.gson.toJson(cashResponse);
                } catch (Throwable e) {
                    // Same wrapping as the first case: a throw from fillFields or toJson skips the
                    // callback and goes to reportError.
                    result = ResultKt.createFailure(e);
                }
                if (!(result instanceof Result.Failure)) {
                    String payResult = (String) result;
                    int level4 = AppLog.level;
                    AppLog.info("VanViewModel", requestName + " 결과: " + payResult);
                    // payResult is the Gson output here, and it is checked for null before the
                    // callback receives it.
                    Intrinsics.checkNotNull(payResult);
                    this.callback.invoke(payResult);
                }
                if ((error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                return Unit.INSTANCE;
        }
    }
}
