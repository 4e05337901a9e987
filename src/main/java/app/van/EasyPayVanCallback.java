package app.van;

import com.norretix.cloudpos.web.model.EasyPayResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.easypay.EasyPayRequest;
import app.log.AppLog;
import app.payment4.PaymentResultCallback;
import app.van.response.VanResponse;

/**
 * Turns a VAN response into a serialized easy-pay result for callback. branch selects one of two
 * near-identical paths.
 */
public final class EasyPayVanCallback implements gg.l_2 {
    public final PaymentResultCallback  callback;
    public final VanViewModel viewModel;
    public final EasyPayRequest easyPayRequest;
    public final WebPayField field;
    public final String requestName;
    public final int branch;

    public EasyPayVanCallback(String requestName, VanViewModel viewModel, EasyPayRequest easyPayRequest, WebPayField field, PaymentResultCallback callback, int branch) {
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
            // Branch 0 and all other values run the same steps. Only the other path calls hg.l_2.c
            // before the callback.
            case 0:
                VanResponse response = (VanResponse) input;
                hg.l_2.f(response, "response");

                int level = AppLog.level;
                AppLog.debug( "VanViewModel",  requestName + " 응답: " + response);

                // Errors from filling or serializing are caught. The value from xk.a_2.j replaces
                // the string in result.
                try {
                    EasyPayResponse easyPayResponse = new EasyPayResponse();
                    easyPayResponse.fillFields(this.field, response);
                    result = viewModel.gson.serialize(easyPayResponse);
                } catch (Throwable e) {
                    result = xk.a_2.j(e);
                }

                // A result that is not an sf.l_2 is cast to String, so a successful serialize must
                // yield a String.
                if (!(result instanceof sf.l_2)) {
                    String payResult = (String) result;
                    int level2 = AppLog.level;
                    AppLog.info( "VanViewModel",  requestName + " 결과: " + payResult);
                    callback.invoke(payResult);
                }

                // The failure check comes after the success check. The callback goes to
                // reportError as well.
                if ((error = sf.m_2.a(result)) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                // Returns sf.r_2.a on both success and failure.
                return sf.r_2.a;
            default:
                VanResponse response2 = (VanResponse) input;
                hg.l_2.f(response2, "response");
                int level3 = AppLog.level;
                AppLog.debug( "VanViewModel",  requestName + " 응답: " + response2);

                try {
                    EasyPayResponse easyPayResponse = new EasyPayResponse();
                    easyPayResponse.fillFields(this.field, response2);
                    result = this.viewModel.gson.serialize(easyPayResponse);
                } catch (Throwable e) {
                    result = xk.a_2.j(e);
                }

                if (!(result instanceof sf.l_2)) {
                    String payResult = (String) result;
                    int level4 = AppLog.level;
                    AppLog.info( "VanViewModel",  requestName + " 결과: " + payResult);
                    hg.l_2.c(payResult);
                    this.callback.invoke(payResult);
                }

                if ((error = sf.m_2.a(result)) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                return sf.r_2.a;
        }
    }
}
