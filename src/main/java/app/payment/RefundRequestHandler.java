package app.payment;

import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import functions.l_2;
import app.garvelia.GarveliaResponse;
import sf.r_2;

/**
 * Callback for a GARVELIA card result. The two-argument constructor, which takes the mapper first,
 * sets kind 1 and builds the response here; the three-argument constructor sets kind 0 and hands
 * the result to relayCardResult.
 */
public final class RefundRequestHandler implements l_2 {
    public final int kind;
    public final ResponseMapper callback;
    public final CreditCardRequest refundRequest;

    public RefundRequestHandler(ResponseMapper responseMapper, CreditCardRequest creditCardRequest) {
        this.kind = 1;
        this.callback = responseMapper;
        this.refundRequest = creditCardRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a GarveliaResponse throws ClassCastException before either branch
        // runs.
        GarveliaResponse garveliaResponse = (GarveliaResponse) obj;
        switch (this.kind) {
            case 0:
                hg.l_2.f(garveliaResponse, "it");
                TerminalPaymentHandler.relayCardResult(this.refundRequest, garveliaResponse, this.callback);
                break;
            default: {
                hg.l_2.f(garveliaResponse, "it");
                // Error code and message are copied unchanged, and the amount comes from the
                // request, not from the response.
                CreditCardResponse2 cardResponse = new CreditCardResponse2(garveliaResponse.errorCode, garveliaResponse.errorMsg);
                cardResponse.amount = this.refundRequest.amount;
                cardResponse.approvalNo = garveliaResponse.approvalNo;
                cardResponse.approvalDate = garveliaResponse.approvalDate;
                cardResponse.cardNo = garveliaResponse.cardNo;
                cardResponse.issuerCode = garveliaResponse.issuerCode;
                cardResponse.issuerName = garveliaResponse.issuerName;
                cardResponse.acquirerCode = garveliaResponse.acquirerCode;
                cardResponse.acquirerName = garveliaResponse.acquirerName;
                cardResponse.transactionId = garveliaResponse.transactionId;
                cardResponse.merchantId = garveliaResponse.merchantId;
                this.callback.invoke(cardResponse);
                break;
            }
        }
        return r_2.a;
    }

    public RefundRequestHandler(TerminalPaymentHandler terminalPaymentHandler, CreditCardRequest creditCardRequest, ResponseMapper responseMapper) {
        this.kind = 0;
        this.refundRequest = creditCardRequest;
        this.callback = responseMapper;
    }
}
