package app.van;

import com.norretix.cloudpos.web.model.CashResponse;
import com.norretix.cloudpos.web.model.WebPayField;

import app.log.AppLog;
import app.payment.cash.CashRequest;
import app.payment4.PaymentResultCallback;
import app.van.response.VanResponse;

/**
 * Turns a VAN response into a serialized cash result for callback. Both branch paths share the
 * same steps.
 */
public final class CashVanCallback implements gg.l_2 {
    public final PaymentResultCallback callback;
    public final VanViewModel viewModel;
    public final CashRequest cashRequest;
    public final WebPayField field;
    public final String requestName;
    public final int branch;

    public CashVanCallback(String requestName, VanViewModel viewModel, CashRequest cashRequest, WebPayField field, PaymentResultCallback callback, int branch) {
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
            // Branch 0 and every other value differ only by the hg.l_2.c call before the callback
            // in the other path.
            case 0:
                VanResponse response = (VanResponse) input;
                hg.l_2.f(response, "response");
                int level = AppLog.level;
                AppLog.debug("VanViewModel", requestName + " 응답: " + response);
                
                // A throwable from fillFields or serialize does not leave this method. xk.a_2.j
                // produces the value stored in result instead.
                try {
                    CashResponse cashResponse = new CashResponse();
                    cashResponse.fillFields(this.field, response);
                    result = viewModel.gson.serialize(cashResponse);
                } catch (Throwable e) {
                    result = xk.a_2.j(e);
                }
                // Anything that is not an sf.l_2 is treated as the serialized string and passed to
                // the callback.
                if (!(result instanceof sf.l_2)) {
                    String payResult = (String) result;
                    int level2 = AppLog.level;
                    AppLog.info("VanViewModel", requestName + " 결과: " + payResult);
                    callback.invoke(payResult);
                }
                // A failure goes to reportError along with the callback, so the caller is also
                // told on the error path.
                if ((error = sf.m_2.a(result)) != null) {
                    viewModel.reportError(requestName + " 요청 실패", error, callback);
                }

                // The same value sf.r_2.a is returned on success and on failure.
                return sf.r_2.a;
            default:
                VanResponse response2 = (VanResponse) input;
                hg.l_2.f(response2, "response");
                int level3 = AppLog.level;
                AppLog.debug("VanViewModel", requestName + " 응답: " + response2);
                try {
                    CashResponse cashResponse = new CashResponse();
                    cashResponse.fillFields(this.field, response2);
                    result = this.viewModel.gson.serialize(cashResponse);
                } catch (Throwable e) {
                    result = xk.a_2.j(e);
                }
                if (!(result instanceof sf.l_2)) {
                    String payResult = (String) result;
                    int level4 = AppLog.level;
                    AppLog.info("VanViewModel", requestName + " 결과: " + payResult);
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
