/*
 * Serializes a card payment response for the waiting caller. invoke logs the PaymentResponse,
 * copies it with field into a new CreditCardResponse, converts that to JSON through viewModel.gson
 * and passes the string to callback. If filling or converting throws, the throwable becomes a
 * Result.Failure and viewModel.reportError receives it with the same callback. The two switch
 * cases differ only in a null check before the callback.
 */
package app.van;

import com.norretix.cloudpos.web.model.CreditCardResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.log.AppLog;
import payment.PaymentResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import card.dto.CreditCardRequest;

public final class CreditCardVanCallback implements Function1 {

    public final Function1 callback;
    public final VanViewModel viewModel;
    public final WebPayField field;
    public final String requestName;
    
    /**
     * 0 runs the first case of invoke; any other value runs the default case.
     */
    public final int branch;
    
    public CreditCardVanCallback(String requestName,
                                 VanViewModel viewModel,
                                 CreditCardRequest creditCardRequest, 
                                 WebPayField field, 
                                 Function1 callback, 
                                 int branch) {
        this.branch = branch;
        this.requestName = requestName;
        this.viewModel = viewModel;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        Throwable error;
        switch (this.branch) {
            case 0:
                PaymentResponse response = (PaymentResponse) input;
                // A null input throws here, before logging, so neither callback nor reportError is
                // reached.
                Intrinsics.checkNotNullParameter(response, "response");
                int level = AppLog.level;
                AppLog.debug("VanViewModel",  requestName + " 응답: " + response);

                Object result;
                // Catching Throwable, not just Exception, means errors from fillFields or toJson
                // also end in reportError instead of escaping invoke.
                try {
                    CreditCardResponse cardResponse = new CreditCardResponse();
                    cardResponse.fillFields(field, response);
                    result = viewModel.gson.toJson(cardResponse);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                // A result that is not an Result.Failure is cast to the serialized string, so serialize
                // must return a String on success.
                if (!(result instanceof Result.Failure)) {
                    String payResult = (String) result;
                    int logLevel = AppLog.level;
                    AppLog.info("VanViewModel", requestName +" 결과: " + payResult);
                    // This call sits outside the try, so a throw from the callback itself is not
                    // reported and leaves invoke.
                    callback.invoke(payResult);
                }
                // Only the failure branch yields a non-null error, so a successful response is
                // never also reported as failed.
                if ((error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }
                // Every path returns Unit.INSTANCE, whatever the outcome.
                return Unit.INSTANCE;
            default:
                PaymentResponse response2 = (PaymentResponse) input;
                Intrinsics.checkNotNullParameter(response2, "response");
                int level2 = AppLog.level;
                AppLog.debug("VanViewModel",  requestName + " 응답: " + response2);

                Object result2;
                try {
                    CreditCardResponse cardResponse = new CreditCardResponse();
                    cardResponse.fillFields(field, response2);
                    result2 = this.viewModel.gson.toJson(cardResponse);
                } catch (Throwable e) {
                    result2 = ResultKt.createFailure(e);
                }
                if (!(result2 instanceof Result.Failure)) {
                    String payResult = (String) result2;
                    int level3 = AppLog.level;
                    AppLog.info("VanViewModel",  requestName + " 결과: " + payResult);
                    // The default case adds this non-null check on the JSON string before handing
                    // it on.
                    Intrinsics.checkNotNull(payResult);
                    this.callback.invoke(payResult);
                }

                if ((error = result2 instanceof Result.Failure ? ((Result.Failure) result2).exception : null) != null) {
                    // The error text is the request name plus a fixed suffix, and the same
                    // callback is passed along.
                    this.viewModel.reportError(requestName + " 요청 실패", error, this.callback);
                }
                return Unit.INSTANCE;
        }
    
    }

}
