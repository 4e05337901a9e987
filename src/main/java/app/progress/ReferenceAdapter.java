/*
 * Adapts bound function references into one Kotlin single-argument function, where index picks
 * which builder the bound receiver runs on the argument. Indices 0 to 4 take a Resolved and build
 * results for a TossPaymentHandler: 0 and 2 build cash results, 1 and 4 build card results, and 3
 * builds a CreditCardResponse2 inline. Indices 5 to 12 take a String and call a PaymentJsonBuilder
 * builder, with 9 to 12 repeating the builders of 5 to 8. Each case rejects a null argument first,
 * and any other index throws IllegalArgumentException.
 */
package app.progress;

import app.payment.toss.TossPaymentResult;
import app.webview.PaymentJsonBuilder;
import card.dto.CreditCardResponse2;
import kotlin.jvm.functions.Function1;

public final class ReferenceAdapter extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public final int index;

    /**
     * The first six arguments go to FunctionReferenceImpl as arity, bound receiver, owner class,
     * name, signature and flags; the last one is kept as the branch index.
     */
    public ReferenceAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.index = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // this.receiver is the object bound in the constructor; the cast throws
                // ClassCastException if the index does not match the receiver's type.
                TossPaymentHandler tossPaymentHandler = (TossPaymentHandler) this.receiver;
                Resolved resolved = (Resolved) obj;
                // A null argument throws before any builder runs, naming the parameter p0.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolved, "p0");
                return TossPaymentHandler.buildCashResult(tossPaymentHandler, resolved);
            case 1:
                Resolved cardResolved = (Resolved) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardResolved, "p0");
                return TossPaymentHandler.buildCardResult((TossPaymentHandler) this.receiver, cardResolved);
            case 2:
                Resolved cashResolved = (Resolved) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cashResolved, "p0");
                return TossPaymentHandler.buildCashResult((TossPaymentHandler) this.receiver, cashResolved);
            case 3:
                TossPaymentHandler tossPaymentHandler2 = (TossPaymentHandler) this.receiver;
                Resolved resolved2 = (Resolved) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolved2, "p0");
                // getClass() only forces a null check on the receiver; the mapping below does not
                // otherwise use it.
                tossPaymentHandler2.getClass();
                // Code and message are always copied; every other field is left unset when the
                // Toss result is null.
                CreditCardResponse2 response = new CreditCardResponse2(resolved2.code, resolved2.msg);
                TossPaymentResult tossPaymentResult = resolved2.result;
                if (tossPaymentResult != null) {
                    response.payType = tossPaymentResult.getPaymentMethod();
                    String approvalNumber = tossPaymentResult.getApprovalNumber();
                    // Each field here prefers the typed getter and falls back to the detail-string
                    // lookup with the matching key when the getter returns null.
                    if (approvalNumber == null) {
                        approvalNumber = tossPaymentResult.getDetailString("approvalNumber");
                    }
                    response.authNumber = approvalNumber;
                    Long timestamp = tossPaymentResult.getTimestamp();
                    // The timestamp falls back to the payment timestamp; the chosen value is
                    // formatted into authDate here.
                    if (timestamp == null) {
                        timestamp = tossPaymentResult.getPaymentTimestamp();
                    }
                    response.authDate = TossPaymentHandler.formatDate(timestamp);
                    String maskedCardNumber = tossPaymentResult.getMaskedCardNumber();
                    if (maskedCardNumber == null) {
                        maskedCardNumber = tossPaymentResult.getDetailString("maskedCardNumber");
                    }
                    response.cardNumber = maskedCardNumber;
                    // Issuer and acquirer fields have no typed getter and come only from the
                    // detail strings, so they stay null if those keys are absent.
                    response.issueCode = tossPaymentResult.getDetailString("issuerCode");
                    response.issueCard = tossPaymentResult.getDetailString("issuerName");
                    response.purchaseCode = tossPaymentResult.getDetailString("acquirerCode");
                    response.purchaseCard = tossPaymentResult.getDetailString("acquirerName");
                    String shopCode = tossPaymentResult.getShopCode();
                    if (shopCode == null) {
                        shopCode = tossPaymentResult.getDetailString("shopCode");
                    }
                    response.merchantNumber = shopCode;
                    // paymentAmount comes from TossPaymentHandler.sumTaxAmounts over the whole
                    // result rather than from a single field.
                    response.paymentAmount = TossPaymentHandler.sumTaxAmounts(tossPaymentResult);
                    response.transUniqueNumber = tossPaymentResult.getPaymentKey();
                    // The same fallback as for authDate is read again and stored unformatted in
                    // timestamp.
                    Long timestamp2 = tossPaymentResult.getTimestamp();
                    if (timestamp2 == null) {
                        timestamp2 = tossPaymentResult.getPaymentTimestamp();
                    }
                    response.timestamp = timestamp2;
                }
                return response;
            case 4:
                Resolved cardResolved2 = (Resolved) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardResolved2, "p0");
                return TossPaymentHandler.buildCardResult((TossPaymentHandler) this.receiver, cardResolved2);
            case 5:
                // Cases 5 to 12 expect a PaymentJsonBuilder receiver and a String argument; after
                // the receiver's null check the builder is called statically.
                PaymentJsonBuilder paymentJsonBuilder = (PaymentJsonBuilder) this.receiver;
                String str2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "p0");
                paymentJsonBuilder.getClass();
                return PaymentJsonBuilder.buildBasicPaymentJson(str2);
            case 6:
                PaymentJsonBuilder paymentJsonBuilder2 = (PaymentJsonBuilder) this.receiver;
                String str3 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "p0");
                paymentJsonBuilder2.getClass();
                return PaymentJsonBuilder.buildKbCardPaymentJson(str3);
            case 7:
                PaymentJsonBuilder paymentJsonBuilder3 = (PaymentJsonBuilder) this.receiver;
                String str4 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str4, "p0");
                paymentJsonBuilder3.getClass();
                return PaymentJsonBuilder.buildKakaoPayJson(str4);
            case 8:
                PaymentJsonBuilder paymentJsonBuilder4 = (PaymentJsonBuilder) this.receiver;
                String str5 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str5, "p0");
                paymentJsonBuilder4.getClass();
                return PaymentJsonBuilder.buildFullPaymentJson(str5);
            // Cases 9 to 12 call the same builders as 5 to 8 in the same order, so both index
            // ranges give identical results.
            case 9:
                PaymentJsonBuilder paymentJsonBuilder5 = (PaymentJsonBuilder) this.receiver;
                String str6 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str6, "p0");
                paymentJsonBuilder5.getClass();
                return PaymentJsonBuilder.buildBasicPaymentJson(str6);
            case 10:
                PaymentJsonBuilder paymentJsonBuilder6 = (PaymentJsonBuilder) this.receiver;
                String str7 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str7, "p0");
                paymentJsonBuilder6.getClass();
                return PaymentJsonBuilder.buildKbCardPaymentJson(str7);
            case 11:
                PaymentJsonBuilder paymentJsonBuilder7 = (PaymentJsonBuilder) this.receiver;
                String str8 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str8, "p0");
                paymentJsonBuilder7.getClass();
                return PaymentJsonBuilder.buildKakaoPayJson(str8);
            case 12:
                PaymentJsonBuilder paymentJsonBuilder8 = (PaymentJsonBuilder) this.receiver;
                String str9 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str9, "p0");
                paymentJsonBuilder8.getClass();
                return PaymentJsonBuilder.buildFullPaymentJson(str9);
            // Any index outside 0 to 12 throws, with the index in the message.
            default:
                throw new IllegalArgumentException("index " + this.index);
        }
    }
}
