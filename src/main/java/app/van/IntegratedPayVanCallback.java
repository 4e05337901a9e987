/*
 * Builds the JSON reply for an integrated payment. invoke logs the PaymentResponse and creates an
 * IntegratedPayResponse. When the response is an IntegrationResponse, it copies extra fields into
 * it; it then fills it from field and the response and serializes it with viewModel.gson. The
 * resulting string goes to callback, and any throwable raised while building or serializing is
 * captured as a Result.Failure and reported through viewModel.reportError with the same callback.
 * The two switch cases do the same work, and the default case also checks the string for null
 * before the callback.
 */
package app.van;

import com.norretix.cloudpos.web.model.IntegratedPayResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;
import app.log.AppLog;
import payment.PaymentResponse;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IntegratedPayVanCallback implements Function1 {

    public final Function1 callback;
    public final VanViewModel viewModel;
    public final IntegrationRequest integratedPayRequest;
    public final WebPayField field;
    public final String requestName;
    
    /**
     * 0 selects the first case of invoke and any other value the default case.
     */
    public final int branch;
    public IntegratedPayVanCallback(String requestName, 
                                    VanViewModel viewModel, 
                                    IntegrationRequest integratedPayRequest, 
                                    WebPayField field, 
                                    Function1 callback,
                                    int branch) {
        this.branch = branch;
        this.requestName = requestName;
        this.viewModel = viewModel;
        this.integratedPayRequest = integratedPayRequest;
        this.field = field;
        this.callback = callback;
    }
    
    @Override
    public Object invoke(Object input) {
        // In the default case this holds either the JSON string or a Result.Failure, as result
        // does in the first case.
        Object statusPayResponse;
        switch (this.branch) {
            case 0:
                PaymentResponse response = (PaymentResponse) input;
                // A null response throws here before logging; an input that is not a
                // PaymentResponse has already failed the cast above.
                Intrinsics.checkNotNullParameter(response, "response");
                int level = AppLog.level;
                AppLog.debug("VanViewModel", requestName + " 응답: " + response);

                Object result;

                // The try covers the field copying, fillFields and toJson and catches Throwable,
                // so a failure in any of them becomes a Result.Failure instead of escaping invoke.
                try {
                    IntegratedPayResponse integratedPayResponse = new IntegratedPayResponse();
                    // Other PaymentResponse types skip these setters. Only fillFields then fills the
                    // new IntegratedPayResponse.
                    if (response instanceof IntegrationResponse) {
                        Integer instlmtMonth = ((IntegrationResponse) response).instlmtMonth; // 할부개월
                        // Each missing optional value gets a default, numeric fields 0 and text
                        // fields an empty string, so the setters never receive null. For example,
                        // a response with instlmtMonth 3 and vat null sets the installment months
                        // to 3 and vat to 0.
                        integratedPayResponse.setInstlmtMonth(instlmtMonth != null ? instlmtMonth : 0);

                        String transAmntCny = ((IntegrationResponse) response).transAmntCny;
                        integratedPayResponse.setTransAmntCny(transAmntCny != null ? transAmntCny : "");

                        String exchngRate = ((IntegrationResponse) response).exchngRate; // 적용환율
                        integratedPayResponse.setExchngRate(exchngRate != null ? exchngRate : "");

                        String alipayTransId = ((IntegrationResponse) response).alipayTransId; // 알리페이 거래번호
                        integratedPayResponse.setAlipayTransId(alipayTransId != null ? alipayTransId : "");

                        String prtnrTransId = ((IntegrationResponse) response).prtnrTransId; // 가맹점 거래번호
                        integratedPayResponse.setPrtnrTransId(prtnrTransId != null ? prtnrTransId : "");

                        String uscMuf = ((IntegrationResponse) response).uscMuf;
                        integratedPayResponse.setUscMuf(uscMuf != null ? uscMuf : "");

                        Integer vat = ((IntegrationResponse) response).vat; // VAT금액
                        integratedPayResponse.setVat(vat != null ? vat : 0);

                        Integer taxxpt = ((IntegrationResponse) response).taxxpt; // 면세금액
                        integratedPayResponse.setTaxxpt(taxxpt != null ? taxxpt : 0);

                        Integer cupDeposit = ((IntegrationResponse) response).cupDeposit;
                        integratedPayResponse.setCupDeposit(cupDeposit != null ? cupDeposit : 0);

                        String tagSerial = ((IntegrationResponse) response).tagSerial;
                        integratedPayResponse.setTagSerial(tagSerial != null ? tagSerial : "");
                    }
                    // fillFields runs after the setters, so if it writes any of the same fields,
                    // its value is the one serialized.
                    integratedPayResponse.fillFields(field, response);
                    // Gson produces a String here, which the cast below depends on.
                    result = this.viewModel.gson.toJson(integratedPayResponse);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                // A result that is not an Result.Failure is cast to the serialized string and passed to
                // the callback.
                if (!(result instanceof Result.Failure)) {
                    String payResultData = (String) result;
                    int level2 = AppLog.level;
                    AppLog.info("VanViewModel", requestName + " 결과: " + payResultData);
                    // The callback is invoked outside the try, so an exception it throws leaves
                    // invoke and is not passed to reportError.
                    callback.invoke(payResultData);
                }

                Throwable exception;
                // exception is non-null only when the try failed, so a request is never both
                // delivered and reported.
                if ((exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    // The report message is requestName plus a fixed suffix, and the callback
                    // travels with it.
                    viewModel.reportError(requestName + " 요청 실패", exception, callback);
                }

                // Every path returns Unit.INSTANCE, whatever happened.
                return Unit.INSTANCE;
            default:
                PaymentResponse response2 = (PaymentResponse) input;
                // Same null check as the first case, made before any logging.
                Intrinsics.checkNotNullParameter(response2, "response");
                int level3 = AppLog.level;
                AppLog.debug( "VanViewModel",  requestName + " 응답: " + response2);

                try {
                    // A fresh response object per call keeps values from earlier responses out of
                    // this one.
                    IntegratedPayResponse statusResponse = new IntegratedPayResponse();

                    // Same copying rule as the first case: a null Integer becomes 0 and a null
                    // String becomes an empty string, while other response types go straight to
                    // fillFields.
                    if (response2 instanceof IntegrationResponse) {
                        Integer instlmtMonth = ((IntegrationResponse) response2).instlmtMonth; // 할부개월
                        statusResponse.setInstlmtMonth(instlmtMonth != null ? instlmtMonth : 0);

                        String transAmntCny = ((IntegrationResponse) response2).transAmntCny;
                        statusResponse.setTransAmntCny(transAmntCny != null ? transAmntCny : "");

                        String exchngRate = ((IntegrationResponse) response2).exchngRate; // 적용환율
                        statusResponse.setExchngRate(exchngRate != null ? exchngRate : "");

                        String alipayTransId = ((IntegrationResponse) response2).alipayTransId; // 알리페이 거래번호
                        statusResponse.setAlipayTransId(alipayTransId != null ? alipayTransId : "");

                        String prtnrTransId = ((IntegrationResponse) response2).prtnrTransId; // 가맹점 거래번호
                        statusResponse.setPrtnrTransId(prtnrTransId != null ? prtnrTransId : "");

                        String uscMuf = ((IntegrationResponse) response2).uscMuf;
                        statusResponse.setUscMuf(uscMuf != null ? uscMuf : "");

                        Integer vat = ((IntegrationResponse) response2).vat; // VAT금액
                        statusResponse.setVat(vat != null ? vat : 0);

                        Integer taxxpt = ((IntegrationResponse) response2).taxxpt; // 면세금액
                        statusResponse.setTaxxpt(taxxpt != null ? taxxpt : 0);

                        Integer cupDeposit = ((IntegrationResponse) response2).cupDeposit;
                        statusResponse.setCupDeposit(cupDeposit != null ? cupDeposit : 0);

                        String tagSerial = ((IntegrationResponse) response2).tagSerial;
                        statusResponse.setTagSerial(tagSerial != null ? tagSerial : "");
                    }

                    // As in the first case, this runs after the setters, so its writes win over
                    // any copied field it also sets.
                    statusResponse.fillFields(this.field, response2);
                    statusPayResponse = this.viewModel.gson.toJson(statusResponse);
                } catch (Throwable e) {
                    statusPayResponse = ResultKt.createFailure(e);
                }

                // A non-Result.Failure result must be the String from serialize, or the cast throws.
                if (!(statusPayResponse instanceof Result.Failure)) {
                    String statusPayResult = (String)statusPayResponse;
                    int level4 = AppLog.level;
                    AppLog.info( "VanViewModel",  requestName + " 결과: " + statusPayResult);
                    // Only this case checks the string for null before the callback receives it.
                    Intrinsics.checkNotNull(statusPayResult);
                    this.callback.invoke(statusPayResult);
                }

                Throwable exception2;
                if ((exception2 = statusPayResponse instanceof Result.Failure ? ((Result.Failure) statusPayResponse).exception : null) != null) {
                    // Reports with the same message format and callback as the first case.
                    this.viewModel.reportError(requestName + " 요청 실패", exception2, this.callback);
                }

                return Unit.INSTANCE;
        }
    }
}
