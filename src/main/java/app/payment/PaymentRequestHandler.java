/*
 * Delivers a GarveliaResponse for a CashRequest to a ResponseMapper as a cash result, and serves
 * as a Kotlin Function1 callback. In the building kind, the mapper gets one CashResponse2 with
 * errorCode and errorMsg as status and message, unchanged. The paymentAmount comes from the
 * request and the auth, card, issuer, acquirer, transaction and merchant fields come from the
 * response. The delegating kind passes the request, response and mapper to the static
 * TerminalPaymentHandler.relayCashResult.
 */
package app.payment;

import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.garvelia.GarveliaResponse;

/**
 * Callback for a GARVELIA cash result. The two-argument constructor sets kind 1, which builds the
 * CashResponse2 here; the three-argument constructor sets kind 0, which hands the result to
 * relayCashResult.
 */
public final class PaymentRequestHandler implements Function1 {
    /**
     * Only 0 or 1 is ever set, and 1 takes the default branch.
     */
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
                // Intrinsics.checkNotNullParameter rejects a null response with an exception that
                // names the parameter "it", before the relay sees it.
                Intrinsics.checkNotNullParameter(garveliaResponse, "it");
                TerminalPaymentHandler.relayCashResult(this.request, garveliaResponse, this.callback);
                break;
            default: {
                Intrinsics.checkNotNullParameter(garveliaResponse, "it");
                // The status is not remapped: errorCode 0 stays 0, and any failure code passes
                // through as it is, with errorMsg.
                CashResponse2 cashResponse = new CashResponse2(garveliaResponse.errorCode, garveliaResponse.errorMsg);
                // paymentAmount is copied from the request, so the terminal's own amount, if any,
                // is not used.
                cashResponse.paymentAmount = this.request.paymentAmount;
                cashResponse.authNumber = garveliaResponse.authNo;
                cashResponse.authDate = garveliaResponse.authDate;
                cashResponse.cardNumber = garveliaResponse.cardNo;
                cashResponse.issueCode = garveliaResponse.issuerCode;
                cashResponse.issueCard = garveliaResponse.issuerName;
                // accepterCode and accepterName fill the purchase fields, and merchantRegNo fills
                // merchantNumber.
                cashResponse.purchaseCode = garveliaResponse.accepterCode;
                cashResponse.purchaseCard = garveliaResponse.accepterName;
                cashResponse.transUniqueNumber = garveliaResponse.transUniqueNo;
                cashResponse.merchantNumber = garveliaResponse.merchantRegNo;
                this.callback.invoke(cashResponse);
                break;
            }
        }
        // Both kinds return the Kotlin Unit value that a Function1 callback is expected to
        // produce.
        return Unit.INSTANCE;
    }

    public PaymentRequestHandler(TerminalPaymentHandler terminalPaymentHandler, CashRequest cashRequest, ResponseMapper responseMapper) {
        this.kind = 0;
        this.request = cashRequest;
        this.callback = responseMapper;
    }
}
