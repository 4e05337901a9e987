/*
 * Delivers a GarveliaResponse for a CreditCardRequest to a ResponseMapper as a card result, and
 * serves as a Kotlin Function1 callback. In the building kind, the mapper gets one
 * CreditCardResponse2 with errorCode and errorMsg as status and message, unchanged. paymentAmount
 * is read from the request and the auth, card, issuer, purchase, transaction and merchant fields
 * come from the response. The delegating kind passes the request, response and mapper to the
 * static TerminalPaymentHandler.relayCardResult.
 */
package app.payment;

import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.garvelia.GarveliaResponse;

/**
 * Callback for a GARVELIA card result. The two-argument constructor, which takes the mapper first,
 * sets kind 1 and builds the response here; the three-argument constructor sets kind 0 and hands
 * the result to relayCardResult.
 */
public final class RefundRequestHandler implements Function1 {
    /**
     * Only 0 or 1 is ever set, and 1 takes the default branch.
     */
    public final int kind;
    public final ResponseMapper callback;
    public final CreditCardRequest refundRequest;

    /**
     * The mapper comes first here, which keeps this signature apart from the three-argument one.
     */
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
                // Intrinsics.checkNotNullParameter rejects a null response with an exception that
                // names the parameter "it", before the relay runs.
                Intrinsics.checkNotNullParameter(garveliaResponse, "it");
                TerminalPaymentHandler.relayCardResult(this.refundRequest, garveliaResponse, this.callback);
                break;
            default: {
                Intrinsics.checkNotNullParameter(garveliaResponse, "it");
                // No status translation happens: the terminal's errorCode and errorMsg become the
                // result as they are.
                CreditCardResponse2 cardResponse = new CreditCardResponse2(garveliaResponse.errorCode, garveliaResponse.errorMsg);
                // paymentAmount is copied from the request rather than the terminal reply.
                cardResponse.paymentAmount = this.refundRequest.paymentAmount;
                cardResponse.authNumber = garveliaResponse.authNo;
                cardResponse.authDate = garveliaResponse.authDate;
                cardResponse.cardNumber = garveliaResponse.cardNo;
                cardResponse.issueCode = garveliaResponse.issuerCode;
                cardResponse.issueCard = garveliaResponse.issuerName;
                // accepterCode and accepterName fill the purchase fields, transUniqueNo fills
                // transUniqueNumber and merchantRegNo fills merchantNumber.
                cardResponse.purchaseCode = garveliaResponse.accepterCode;
                cardResponse.purchaseCard = garveliaResponse.accepterName;
                cardResponse.transUniqueNumber = garveliaResponse.transUniqueNo;
                cardResponse.merchantNumber = garveliaResponse.merchantRegNo;
                this.callback.invoke(cardResponse);
                break;
            }
        }
        // Both kinds return the Kotlin Unit value that a Function1 callback is expected to
        // produce.
        return Unit.INSTANCE;
    }

    public RefundRequestHandler(TerminalPaymentHandler terminalPaymentHandler, CreditCardRequest creditCardRequest, ResponseMapper responseMapper) {
        this.kind = 0;
        this.refundRequest = creditCardRequest;
        this.callback = responseMapper;
    }
}
