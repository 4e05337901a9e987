package app.payment;

import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import functions.l_2;
import app.garvelia.GarveliaResponse;
import sf.r_2;

/**
 * Callback for a GARVELIA cash result. The two-argument constructor sets kind 1, which builds the
 * CashResponse2 here; the three-argument constructor sets kind 0, which hands the result to
 * relayCashResult.
 */
public final class PaymentRequestHandler implements l_2 {
    public final int kind;
    public final ResponseMapper callback;
    public final CashRequest request;

    public PaymentRequestHandler(CashRequest cashRequest, ResponseMapper responseMapper) {
        this.kind = 1;
        this.callback = responseMapper;
        this.request = cashRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a GarveliaResponse throws ClassCastException before either branch
        // runs.
        GarveliaResponse garveliaResponse = (GarveliaResponse) obj;
        switch (this.kind) {
            case 0:
                hg.l_2.f(garveliaResponse, "it");
                TerminalPaymentHandler.relayCashResult(this.request, garveliaResponse, this.callback);
                break;
            default: {
                hg.l_2.f(garveliaResponse, "it");
                // The terminal's error code and message pass through unchanged, and the amount is
                // taken from the request, not from the response.
                CashResponse2 cashResponse = new CashResponse2(garveliaResponse.errorCode, garveliaResponse.errorMsg);
                cashResponse.amount = this.request.amount;
                cashResponse.approvalNo = garveliaResponse.approvalNo;
                cashResponse.approvalDate = garveliaResponse.approvalDate;
                cashResponse.cardNo = garveliaResponse.cardNo;
                cashResponse.issuerCode = garveliaResponse.issuerCode;
                cashResponse.issuerName = garveliaResponse.issuerName;
                cashResponse.acquirerCode = garveliaResponse.acquirerCode;
                cashResponse.acquirerName = garveliaResponse.acquirerName;
                cashResponse.transactionId = garveliaResponse.transactionId;
                cashResponse.merchantId = garveliaResponse.merchantId;
                this.callback.invoke(cashResponse);
                break;
            }
        }
        return r_2.a;
    }

    public PaymentRequestHandler(TerminalPaymentHandler terminalPaymentHandler, CashRequest cashRequest, ResponseMapper responseMapper) {
        this.kind = 0;
        this.request = cashRequest;
        this.callback = responseMapper;
    }
}
