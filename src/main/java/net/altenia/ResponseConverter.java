/*
 * Callback that adapts a terminal's GalterioResponse into the app's payment result types. The
 * status and message come from TerminalPaymentHandler.toPaymentResponse, the amount from
 * parseAmount, and the pay type from CodeParser. The remaining approval, merchant, issuer,
 * acquirer, terminal and card fields are copied as they are. The variant fixed in the constructor
 * picks the result type, and both branches fill the same fields in the same way.
 */
package net.altenia;

import app.easypay.EasyPayResponse2;
import app.payment.TerminalPaymentHandler;
import card.dto.CreditCardResponse2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import terminal.CodeParser;
import galterio.GalterioResponse;

/**
 * Turns a GalterioResponse into an EasyPayResponse2 (variant 0) or a CreditCardResponse2 (any other
 * variant). It passes the result to callback and always returns Unit.
 */
public final class ResponseConverter implements Function1 {
    /**
     * 0 selects EasyPayResponse2; every other value selects CreditCardResponse2.
     */
    public final int variant;
    public final TerminalPaymentHandler client;
    /**
     * Receives the built result; its return value is ignored.
     */
    public final Function1 callback;

    public ResponseConverter(TerminalPaymentHandler client, Function1 callback, int i) {
        this.variant = i;
        this.client = client;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                GalterioResponse response = (GalterioResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                // The pair's first element becomes the result status and its second the message
                // passed to the constructor.
                Pair<Integer, String> PaymentResponse = TerminalPaymentHandler.toPaymentResponse(response);
                EasyPayResponse2 res = new EasyPayResponse2(PaymentResponse.getFirst(), PaymentResponse.getSecond());
                res.paymentAmount = TerminalPaymentHandler.parseAmount(response.sumVal);
                res.authNumber = response.approvalNo;
                res.authDate = response.approvalDate;
                res.merchantNumber = response.orgNo;
                res.issueCode = response.issuerCode;
                res.issueCard = response.issuerName;
                res.purchaseCode = response.acquirerCode;
                res.purchaseCard = response.acquirerName;
                res.terminalId = response.tid;
                res.cardNumber = response.cardNo;
                // The handler's worker must be a CodeParser here, or the cast throws
                // ClassCastException.
                CodeParser codeParser = (CodeParser) this.client.worker;
                String payTypeCode = response.simplePaymentType;
                // getClass throws NullPointerException when the worker is null; toPayType itself
                // is static and does not use the instance.
                codeParser.getClass();
                res.payType = CodeParser.toPayType(payTypeCode);
                res.payTypeSub = response.simplePaymentName;
                res.transUniqueNumber = response.transactionUniqueNo;
                this.callback.invoke(res);
                break;
            default:
                // Same mapping as the branch above, so a field change there must be repeated here.
                GalterioResponse response2 = (GalterioResponse) obj;
                Intrinsics.checkNotNullParameter(response2, "response");
                Pair<Integer, String> PaymentResponse2 = TerminalPaymentHandler.toPaymentResponse(response2);
                CreditCardResponse2 res2 = new CreditCardResponse2(PaymentResponse2.getFirst(), PaymentResponse2.getSecond());
                res2.paymentAmount = TerminalPaymentHandler.parseAmount(response2.sumVal);
                res2.authNumber = response2.approvalNo;
                res2.authDate = response2.approvalDate;
                res2.merchantNumber = response2.orgNo;
                res2.issueCode = response2.issuerCode;
                res2.issueCard = response2.issuerName;
                res2.purchaseCode = response2.acquirerCode;
                res2.purchaseCard = response2.acquirerName;
                res2.terminalId = response2.tid;
                res2.cardNumber = response2.cardNo;
                CodeParser codeParser2 = (CodeParser) this.client.worker;
                String payTypeCode2 = response2.simplePaymentType;
                codeParser2.getClass();
                res2.payType = CodeParser.toPayType(payTypeCode2);
                res2.payTypeSub = response2.simplePaymentName;
                res2.transUniqueNumber = response2.transactionUniqueNo;
                this.callback.invoke(res2);
                break;
        }
        // Unit is returned for every variant; the result travels only through the callback.
        return Unit.INSTANCE;
    }
}
