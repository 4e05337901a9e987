/*
 * Converts a KcpResponse into one of three result objects and passes it to the stored callback.
 * kind selects the target: 0 builds an EasyPayResponse2, 1 a CreditCardResponse2, and any other
 * value a CashResponse2. Each branch maps a result of "1" to status 0 and anything else to status
 * 9, copies the amount, approval, issuer and acquirer fields, and takes the terminal ID from the
 * TerminalPaymentHandler config rather than from the response. Only the easy-pay branch also sets
 * a pay type, which it derives from the issuer name.
 */
package app.payment.mapping;

import app.easypay.EasyPayResponse2;
import app.payment.TerminalPaymentHandler;
import app.payment.cash.CashResponse2;
import app.payment3.PayLauncher;
import card.dto.CreditCardResponse2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kcp.KcpResponse;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentResultMapper implements Function1 {
    @Override
    public final Object invoke(Object valueResponse) {
        int code = this.kind;
        Unit unit = Unit.INSTANCE;
        // Substituted for an empty totAmt so parseInt yields 0 instead of throwing; a non-numeric
        // or out-of-int-range amount still throws NumberFormatException out of invoke before the
        // callback runs.
        String emptyAmount = "0";
        Function1 $callback = this.callback;
        TerminalPaymentHandler config = this.config;

        switch (code) {
            case 0:
                EasyPayResponse2 easyPayResponse;
                // Only the exact string "1" counts as success and gives status 0; a null or any
                // other value gives status 9, and the response's message is kept either way.
                if (Intrinsics.areEqual(((KcpResponse) valueResponse).result, "1"))
                {
                    easyPayResponse = new EasyPayResponse2(0, ((KcpResponse) valueResponse).message);
                }
                else {
                    easyPayResponse = new EasyPayResponse2(9, ((KcpResponse) valueResponse).message);
                }

                String str = ((KcpResponse) valueResponse).totAmt;
                // Example: totAmt "15000" gives 15000 and "" gives 0; a null totAmt throws on the
                // length() call.
                easyPayResponse.paymentAmount = Integer.parseInt(str.length() == 0 ? emptyAmount : str);
                easyPayResponse.authNumber = ((KcpResponse) valueResponse).appNo;
                easyPayResponse.authDate = ((KcpResponse) valueResponse).txDt;
                easyPayResponse.merchantNumber = ((KcpResponse) valueResponse).mchtNo;
                easyPayResponse.issueCode = ((KcpResponse) valueResponse).ccCd;
                easyPayResponse.issueCard = ((KcpResponse) valueResponse).ccName;
                easyPayResponse.purchaseCode = ((KcpResponse) valueResponse).acCode;
                easyPayResponse.purchaseCard = ((KcpResponse) valueResponse).acName;
                // The terminal ID comes from the handler config, so it reflects this terminal's
                // setting even if the response carries another value.
                easyPayResponse.terminalId = config.terminalId;
                easyPayResponse.cardNumber = ((KcpResponse) valueResponse).msData;

                // Pay type code from the issuer name; an empty name means a card payment
                String result2 = "14";
                ((PayLauncher) config.worker).getClass();
                String rawValue = ((KcpResponse) valueResponse).ccName;
                // The switch on the hash is confirmed with equals, so a name that only shares a
                // hash keeps the default "14". Two specific issuer names map to "13" and "3", an
                // empty name maps to "CARD", and any other name keeps "14". A null ccName throws
                // at hashCode.
                switch (rawValue.hashCode()) {
                    case 0:
                        if (rawValue.equals(""))
                            result2 = "CARD";
                        break;
                    case 499393936:
                        if (rawValue.equals("\ub124\uc774\ubc84\ud398\uc774"))
                            result2 = "13";
                        break;
                    case -1104892364:
                        if (rawValue.equals("\uce74\uce74\uc624\uba38\ub2c8"))
                            result2 = "3";
                        break;
                }
                easyPayResponse.payType = result2;
                // The callback runs synchronously, so any exception it throws propagates out of
                // invoke.
                $callback.invoke(easyPayResponse);
                break;

            case 1:
                CreditCardResponse2 creditResponse;
                // The same success rule as the easy-pay branch applies; credit results get no
                // payType.
                if (Intrinsics.areEqual(((KcpResponse) valueResponse).result, "1"))
                {
                    creditResponse = new CreditCardResponse2(0, ((KcpResponse) valueResponse).message);
                }
                else {
                    creditResponse = new CreditCardResponse2(9, ((KcpResponse) valueResponse).message);
                }

                String str2 = ((KcpResponse) valueResponse).totAmt;
                creditResponse.paymentAmount = Integer.parseInt(str2.length() == 0 ? emptyAmount : str2);
                creditResponse.authNumber = ((KcpResponse) valueResponse).appNo;
                creditResponse.authDate = ((KcpResponse) valueResponse).txDt;
                creditResponse.merchantNumber = ((KcpResponse) valueResponse).mchtNo;
                creditResponse.issueCode = ((KcpResponse) valueResponse).ccCd;
                creditResponse.issueCard = ((KcpResponse) valueResponse).ccName;
                creditResponse.purchaseCode = ((KcpResponse) valueResponse).acCode;
                creditResponse.purchaseCard = ((KcpResponse) valueResponse).acName;
                creditResponse.terminalId = config.terminalId;
                creditResponse.cardNumber = ((KcpResponse) valueResponse).msData;

                $callback.invoke(creditResponse);
                break;

            default:
                CashResponse2 cashResponse;
                // Reached for any kind other than 0 or 1; it applies the same field mapping but
                // produces a CashResponse2.
                if (Intrinsics.areEqual(((KcpResponse) valueResponse).result, "1"))
                {
                    cashResponse = new CashResponse2(0, ((KcpResponse) valueResponse).message);
                }
                else {
                    cashResponse = new CashResponse2(9, ((KcpResponse) valueResponse).message);
                }

                String str3 = ((KcpResponse) valueResponse).totAmt;
                cashResponse.paymentAmount = Integer.parseInt(str3.length() == 0 ? emptyAmount : str3);
                cashResponse.authNumber = ((KcpResponse) valueResponse).appNo;
                cashResponse.authDate = ((KcpResponse) valueResponse).txDt;
                cashResponse.merchantNumber = ((KcpResponse) valueResponse).mchtNo;
                cashResponse.issueCode = ((KcpResponse) valueResponse).ccCd;
                cashResponse.issueCard = ((KcpResponse) valueResponse).ccName;
                cashResponse.purchaseCode = ((KcpResponse) valueResponse).acCode;
                cashResponse.purchaseCard = ((KcpResponse) valueResponse).acName;
                cashResponse.terminalId = config.terminalId;
                cashResponse.cardNumber = ((KcpResponse) valueResponse).msData;

                $callback.invoke(cashResponse);
                break;
        }

        return unit;
    }

    /**
     * Set at construction and never changed; it decides which result type invoke builds.
     */
    public final int kind;
    public final TerminalPaymentHandler config;
    public final Function1 callback;

    public PaymentResultMapper(TerminalPaymentHandler config, Function1 callback, int kind) {
        this.kind = kind;
        this.config = config;
        this.callback = callback;
    }
}
