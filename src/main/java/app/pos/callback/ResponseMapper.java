/*
 * Converts a PosResponse into one of four result objects and passes it to the Function1 given at
 * construction. The int kind selects the target: 0 builds an IntegrationResponse, 1 a
 * CreditCardResponse2, 2 a CashResponse2, and any other value an EasyPayResponse2. Every branch
 * first maps resultCode to a status: 0 for success codes, -1 for 77ED, 77F2 and SN06, and 9
 * otherwise. It then copies the amount, authorization, issuer and purchase fields, taking
 * terminalId from the PaymentRequestHandler rather than from the reply.
 */
package app.pos.callback;

import app.payment.cash.CashResponse2;
import app.easypay.EasyPayResponse2;
import app.integration.IntegrationResponse;
import app.payment3.PayLauncher;
import app.payment3.PaymentRequestHandler;
import response.PosResponse;
import card.dto.CreditCardResponse2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.MessageDisplay;
import kotlin.Unit;

public final class ResponseMapper implements Function1 {
    // Selects which response type the POS reply is mapped to
    public final int kind;
    /**
     * Supplies terminalId for every branch. In branch 0 and the default branch its handler is cast
     * to PayLauncher, and a handler of another type throws ClassCastException there.
     */
    public final PaymentRequestHandler context;
    /**
     * Receives the mapped result; because invoke returns Unit, this call is the only output.
     */
    public final Function1 callback;

    public ResponseMapper(PaymentRequestHandler paymentRequestHandler, Function1 function1, int i) {
        this.kind = i;
        this.context = paymentRequestHandler;
        this.callback = function1;
    }

    /**
     * Casts the argument to PosResponse, and checkNotNullParameter throws on null before anything
     * is read. The input is mutated: an empty paymentAmount is replaced by "0" on the PosResponse
     * itself.
     */
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        String str;
        int parseInt;
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        PosResponse posResponse = (PosResponse) obj;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(posResponse, "response");
                String str2 = posResponse.resultCode;
                // A switch on a String throws NullPointerException when resultCode is null. Branch
                // 0 and the default branch accept both 0000 and 00RE as success. Branches 1 and 2
                // accept only 0000, so 00RE there gets status 9 with a bracketed message.
                switch (str2) {
                    case "0000":
                    case "00RE":
                        str = posResponse.resultMsg;
                        parseInt = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        // The failure message starts with '[', the code and a space, and the
                        // result message and ']' are passed on to MessageDisplay.buildString. Only
                        // the success case keeps resultMsg unchanged.
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        // Status -1 separates the three listed codes from all other failures,
                        // which get 9. For example, 77F2 gives -1 and 1234 gives 9.
                        parseInt = -1;
                        break;
                    default:
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = 9;
                        break;
                }
                IntegrationResponse integrationResponse = new IntegrationResponse(parseInt, str);
                // An empty amount is written back as "0" so parseInt sees a number: "" becomes 0
                // and "15000" becomes 15000. Non-digit text or a value beyond int range still
                // throws NumberFormatException, and then the callback is not called.
                if (posResponse.paymentAmount.length() == 0) {
                    posResponse.paymentAmount = "0";
                }
                integrationResponse.paymentAmount = Integer.parseInt(posResponse.paymentAmount);
                // For payType WEP the order number stands in for the auth number. areEqual
                // compares null-safely, so a null payType falls back to authNumber.
                integrationResponse.authNumber = Intrinsics.areEqual(posResponse.payType, "WEP") ? posResponse.orderNo : posResponse.authNumber;
                integrationResponse.authDate = posResponse.authDate;
                integrationResponse.merchantNumber = posResponse.merchantNumber;
                integrationResponse.issueCode = posResponse.issueCode;
                integrationResponse.issueCard = posResponse.issueCard;
                integrationResponse.purchaseCode = posResponse.purchaseCode;
                integrationResponse.purchaseCard = posResponse.purchaseCard;
                PaymentRequestHandler paymentRequestHandler = this.context;
                // terminalId comes from the request handler, not from the POS reply.
                integrationResponse.terminalId = paymentRequestHandler.terminalId;
                integrationResponse.cardNumber = posResponse.cardNumber;
                integrationResponse.barcodeNum = posResponse.barcodeNumber;
                // payType is translated through the launcher's mapOutPayType rather than copied as
                // is.
                integrationResponse.payType = ((PayLauncher) paymentRequestHandler.handler).mapOutPayType(posResponse.payType);
                function1.invoke(integrationResponse);
                return unit;
            case 1:
                // Copies the same fields as branch 0 except barcodeNum and payType, and always
                // uses authNumber whatever the payType.
                Intrinsics.checkNotNullParameter(posResponse, "response");
                String str3 = posResponse.resultCode;
                switch (str3) {
                    case "0000":
                        str = posResponse.resultMsg;
                        parseInt = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = -1;
                        break;
                    default:
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = 9;
                        break;
                }
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(parseInt, str);
                if (posResponse.paymentAmount.length() == 0) {
                    posResponse.paymentAmount = "0";
                }
                creditCardResponse.paymentAmount = Integer.parseInt(posResponse.paymentAmount);
                creditCardResponse.authNumber = posResponse.authNumber;
                creditCardResponse.authDate = posResponse.authDate;
                creditCardResponse.merchantNumber = posResponse.merchantNumber;
                creditCardResponse.issueCode = posResponse.issueCode;
                creditCardResponse.issueCard = posResponse.issueCard;
                creditCardResponse.purchaseCode = posResponse.purchaseCode;
                creditCardResponse.purchaseCard = posResponse.purchaseCard;
                creditCardResponse.terminalId = this.context.terminalId;
                creditCardResponse.cardNumber = posResponse.cardNumber;
                function1.invoke(creditCardResponse);
                return unit;
            case 2:
                // Fills a CashResponse2 with the same status rules and copied fields as branch 1.
                Intrinsics.checkNotNullParameter(posResponse, "response");
                String str4 = posResponse.resultCode;
                switch (str4) {
                    case "0000":
                        str = posResponse.resultMsg;
                        parseInt = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = -1;
                        break;
                    default:
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = 9;
                        break;
                }
                CashResponse2 cashResponse = new CashResponse2(parseInt, str);
                if (posResponse.paymentAmount.length() == 0) {
                    posResponse.paymentAmount = "0";
                }
                cashResponse.paymentAmount = Integer.parseInt(posResponse.paymentAmount);
                cashResponse.authNumber = posResponse.authNumber;
                cashResponse.authDate = posResponse.authDate;
                cashResponse.merchantNumber = posResponse.merchantNumber;
                cashResponse.issueCode = posResponse.issueCode;
                cashResponse.issueCard = posResponse.issueCard;
                cashResponse.purchaseCode = posResponse.purchaseCode;
                cashResponse.purchaseCard = posResponse.purchaseCard;
                cashResponse.terminalId = this.context.terminalId;
                cashResponse.cardNumber = posResponse.cardNumber;
                function1.invoke(cashResponse);
                return unit;
            default:
                // Handles any kind other than 0, 1 or 2; its status and auth-number rules match
                // branch 0.
                Intrinsics.checkNotNullParameter(posResponse, "response");
                String str5 = posResponse.resultCode;
                switch (str5) {
                    case "0000":
                    case "00RE":
                        str = posResponse.resultMsg;
                        parseInt = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = -1;
                        break;
                    default:
                        str = MessageDisplay.buildString(new StringBuilder("[").append(posResponse.resultCode).append(' '), posResponse.resultMsg, ']');
                        parseInt = 9;
                        break;
                }
                EasyPayResponse2 easyPayResponse = new EasyPayResponse2(parseInt, str);
                if (posResponse.paymentAmount.length() == 0) {
                    posResponse.paymentAmount = "0";
                }
                easyPayResponse.paymentAmount = Integer.parseInt(posResponse.paymentAmount);
                easyPayResponse.authNumber = Intrinsics.areEqual(posResponse.payType, "WEP") ? posResponse.orderNo : posResponse.authNumber;
                easyPayResponse.authDate = posResponse.authDate;
                easyPayResponse.merchantNumber = posResponse.merchantNumber;
                easyPayResponse.issueCode = posResponse.issueCode;
                easyPayResponse.issueCard = posResponse.issueCard;
                easyPayResponse.purchaseCode = posResponse.purchaseCode;
                easyPayResponse.purchaseCard = posResponse.purchaseCard;
                PaymentRequestHandler paymentRequestHandler2 = this.context;
                easyPayResponse.terminalId = paymentRequestHandler2.terminalId;
                // Unlike branch 0, no cardNumber is copied; only barcodeNum and the mapped payType
                // are.
                easyPayResponse.barcodeNum = posResponse.barcodeNumber;
                easyPayResponse.payType = ((PayLauncher) paymentRequestHandler2.handler).mapOutPayType(posResponse.payType);
                function1.invoke(easyPayResponse);
                return unit;
        }
    }
}
