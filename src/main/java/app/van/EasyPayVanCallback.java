/*
 * Delivers an easy-pay result as JSON. invoke logs the incoming PaymentResponse, fills a fresh
 * EasyPayResponse from field and that response, serializes it with viewModel.gson and passes the
 * text to callback. Failures while filling or serializing are caught as Result.Failure and sent to
 * viewModel.reportError along with callback. Both switch cases follow this path, and the default
 * case also checks the string for null.
 */
package app.van;

import com.norretix.cloudpos.web.model.EasyPayResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.easypay.EasyPayRequest;
import app.log.AppLog;
import payment.PaymentResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EasyPayVanCallback implements Function1 {
    public final Function1  callback;
    public final VanViewModel viewModel;
    public final EasyPayRequest easyPayRequest;
    public final WebPayField field;
    public final String requestName;
    /**
     * Chooses the switch case in invoke: 0 for the first case, anything else for the default.
     */
    public final int branch;

    public EasyPayVanCallback(String requestName, VanViewModel viewModel, EasyPayRequest easyPayRequest, WebPayField field, Function1 callback, int branch) {
        this.branch = branch;
        this.requestName = requestName;
        this.viewModel = viewModel;
        this.easyPayRequest = easyPayRequest;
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
                // Rejects a null response before any work; an input that is not a PaymentResponse
                // has already failed the cast.
                Intrinsics.checkNotNullParameter(response, "response");

                int level = AppLog.level;
                AppLog.debug( "VanViewModel",  requestName + " 응답: " + response);

                // Every Throwable from fillFields or toJson is caught and stored as a
                // Result.Failure, so the instanceof checks below decide the outcome.
                try {
                    EasyPayResponse easyPayResponse = new EasyPayResponse();
                    easyPayResponse.fillFields(this.field, response);
                    result = viewModel.gson.toJson(easyPayResponse);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                // A result that is not an Result.Failure is cast to String, so a successful serialize must
                // yield a String.
                if (!(result instanceof Result.Failure)) {
                    String payResult = (String) result;
                    int level2 = AppLog.level;
                    AppLog.info( "VanViewModel",  requestName + " 결과: " + payResult);
                    // This is outside the try, so an exception thrown by the callback propagates
                    // out of invoke and is not passed to reportError.
                    callback.invoke(payResult);
                }

                // error is non-null only on the failure path, so the two blocks never both run.
                if ((error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                // Returns Unit.INSTANCE on both success and failure.
                return Unit.INSTANCE;
            default:
                PaymentResponse response2 = (PaymentResponse) input;
                Intrinsics.checkNotNullParameter(response2, "response");
                int level3 = AppLog.level;
                AppLog.debug( "VanViewModel",  requestName + " 응답: " + response2);

                try {
                    // A new response object is made for each call, so nothing carries over between
                    // responses.
                    EasyPayResponse easyPayResponse = new EasyPayResponse();
                    easyPayResponse.fillFields(this.field, response2);
                    result = this.viewModel.gson.toJson(easyPayResponse);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                if (!(result instanceof Result.Failure)) {
                    String payResult = (String) result;
                    int level4 = AppLog.level;
                    AppLog.info( "VanViewModel",  requestName + " 결과: " + payResult);
                    // Null check on the serialized string that only this case performs.
                    Intrinsics.checkNotNull(payResult);
                    this.callback.invoke(payResult);
                }

                if ((error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    // The message is requestName with a fixed suffix.
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                return Unit.INSTANCE;
        }
    }
}
