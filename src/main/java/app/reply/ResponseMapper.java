/*
 * Converts a parsed ReplyResponse into one of three result objects and hands it to the callback
 * captured at construction. Kind 0 builds an EasyPayResponse2, kind 1 a CashResponse2, and any
 * other kind a CreditCardResponse2. Each branch maps the reply code to a result code and message,
 * and turns an empty installment into "0" before parsing it. It then copies the card and
 * authorisation fields and takes terminalId from the PaymentRequester client. Only the easy-pay
 * branch translates the pay type and chooses between two card numbers.
 */
package app.reply;

import app.easypay.EasyPayResponse2;
import app.payment.cash.CashResponse2;
import app.payment3.PayLauncher;
import app.payment4.PaymentRequester;
import app.result.ReplyResponse;
import card.dto.CreditCardResponse2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseMapper implements Function1 {
    public final int kind;
    public final PaymentRequester client;
    /**
     * Receives the built result object; each branch calls it once, and only after all fields are
     * copied.
     */
    public final Function1 callback;

    public ResponseMapper(PaymentRequester client, Function1 posCallback, int kind) {
        this.kind = kind;
        this.client = client;
        this.callback = posCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ReplyResponse response = (ReplyResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                String outReplyCode = response.replyCode;
                // The result code stays 9 for any reply code not listed; success gives 0 and the
                // three listed codes give -1. A null replyCode makes the string switch throw
                // NullPointerException.
                int resultCode = 9;
                String msg = "";
                switch (outReplyCode) {
                    // Only this easy-pay branch also treats "00RE" as success; the cash and card
                    // branches send it to their default case with code 9.
                    case "00RE":
                    case "0000":
                        msg = response.replyMsg1;
                        resultCode = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        // Failure messages embed the code, e.g. replyCode "77ED" with replyMsg1
                        // "Cancelled" gives "[77ED Cancelled]".
                        msg = "[" + response.replyCode + ' ' + response.replyMsg1 + ']';
                        resultCode = -1;
                        break;
                    default:
                        msg = "[" + response.replyCode + ' ' + response.replyMsg1 + ']';
                        break;
                }
                EasyPayResponse2 easyPayResponse = new EasyPayResponse2(resultCode, msg);
                // Writes "0" back into the ReplyResponse itself, so the caller's object is changed
                // too. "03" parses to 3; any text that isn't a number makes parseInt throw
                // NumberFormatException before the callback runs.
                if (response.installment.length() == 0) {
                    response.installment = "0";
                }
                easyPayResponse.installment = Integer.parseInt(response.installment);
                // For easyPayType "WEP" the card number comes from easyPayCardNo; for any other
                // type it comes from the plain cardNo.
                easyPayResponse.cardNumber = Intrinsics.areEqual(response.easyPayType, "WEP") ? response.easyPayCardNo : response.cardNo;
                easyPayResponse.authNumber = response.authNo;
                easyPayResponse.authDate = response.authDate;
                easyPayResponse.issueCode = response.issuerCode;
                easyPayResponse.issueCard = response.issuerName;
                easyPayResponse.purchaseCode = response.accepterCode;
                easyPayResponse.purchaseCard = response.accepterName;
                easyPayResponse.terminalId = this.client.terminalId;
                easyPayResponse.transUniqueNumber = response.easyPayTradeNo;
                ((PayLauncher) this.client.handler).getClass();
                String outPayType = response.payType;
                Intrinsics.checkNotNullParameter(outPayType, "outPayType");
                // Ordinal of the easy-pay method enum, or "CARD" for a plain card payment
                Object payMethod = 14;
                // Unknown codes and "EMQ" keep the initial 14. For example, "KKO" becomes 3 and an
                // empty pay type becomes "CARD".
                switch (outPayType) {
                    case "":
                        payMethod = "CARD";
                        break;
                    case "ALP":
                        payMethod = 5;
                        break;
                    case "APP":
                        payMethod = 8;
                        break;
                    case "KKO":
                        payMethod = 3;
                        break;
                    case "NVP":
                        payMethod = 13;
                        break;
                    case "PYC":
                        payMethod = 10;
                        break;
                    case "TSP":
                        payMethod = 18;
                        break;
                    case "WEP":
                        payMethod = 6;
                        break;
                    case "ZRP":
                        payMethod = 7;
                        break;
                    case "EMQ":
                    default:
                        break;
                }
                // payType always ends up a String: either "CARD" or the decimal text of the chosen
                // number, such as "3".
                easyPayResponse.payType = payMethod.toString();
                this.callback.invoke(easyPayResponse);
                return Unit.INSTANCE;
            case 1:
                ReplyResponse response2 = (ReplyResponse) obj;
                Intrinsics.checkNotNullParameter(response2, "response");
                String outReplyCode2 = response2.replyCode;
                int resultCode2 = 9;
                String msg2 = "";
                switch (outReplyCode2) {
                    case "0000":
                        msg2 = response2.replyMsg1;
                        resultCode2 = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        msg2 = "[" + response2.replyCode + ' ' + response2.replyMsg1 + ']';
                        resultCode2 = -1;
                        break;
                    default:
                        msg2 = "[" + response2.replyCode + ' ' + response2.replyMsg1 + ']';
                        break;
                }
                // The cash and card branches share the same code mapping, and each copies payType
                // through unchanged.
                CashResponse2 cashResponse = new CashResponse2(resultCode2, msg2);
                if (response2.installment.length() == 0) {
                    response2.installment = "0";
                }
                cashResponse.installment = Integer.parseInt(response2.installment);
                cashResponse.cardNumber = response2.cardNo;
                cashResponse.authNumber = response2.authNo;
                cashResponse.authDate = response2.authDate;
                cashResponse.issueCode = response2.issuerCode;
                cashResponse.issueCard = response2.issuerName;
                cashResponse.purchaseCode = response2.accepterCode;
                cashResponse.purchaseCard = response2.accepterName;
                cashResponse.terminalId = this.client.terminalId;
                cashResponse.payType = response2.payType;
                this.callback.invoke(cashResponse);
                return Unit.INSTANCE;
            default:
                ReplyResponse response3 = (ReplyResponse) obj;
                Intrinsics.checkNotNullParameter(response3, "response");
                String outReplyCode3 = response3.replyCode;
                int resultCode3 = 9;
                String msg3 = "";
                switch (outReplyCode3) {
                    case "0000":
                        msg3 = response3.replyMsg1;
                        resultCode3 = 0;
                        break;
                    case "77ED":
                    case "77F2":
                    case "SN06":
                        msg3 = "[" + response3.replyCode + ' ' + response3.replyMsg1 + ']';
                        resultCode3 = -1;
                        break;
                    default:
                        msg3 = "[" + response3.replyCode + ' ' + response3.replyMsg1 + ']';
                        break;
                }
                // Default branch, taken for any kind other than 0 or 1, which produces the
                // credit-card result.
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(resultCode3, msg3);
                if (response3.installment.length() == 0) {
                    response3.installment = "0";
                }
                creditCardResponse.installment = Integer.parseInt(response3.installment);
                creditCardResponse.cardNumber = response3.cardNo;
                creditCardResponse.authNumber = response3.authNo;
                creditCardResponse.authDate = response3.authDate;
                creditCardResponse.issueCode = response3.issuerCode;
                creditCardResponse.issueCard = response3.issuerName;
                creditCardResponse.purchaseCode = response3.accepterCode;
                creditCardResponse.purchaseCard = response3.accepterName;
                creditCardResponse.terminalId = this.client.terminalId;
                creditCardResponse.payType = response3.payType;
                this.callback.invoke(creditCardResponse);
                return Unit.INSTANCE;
        }
    }
}
