/*
 * Callback that adapts a KiccResponse into one of four payment result types and hands it to the
 * stored callback. Each branch derives a status and message from resultCode and parses totalAmount
 * into paymentAmount. It copies the approval, merchant, issuer, acquirer and card fields, and
 * takes the terminal id from the client rather than the response. The variant fixed in the
 * constructor picks the result type: 0 IntegrationResponse, 1 CreditCardResponse2, 2
 * CashResponse2, anything else EasyPayResponse2. Every branch except the cash branch also maps the
 * pay type through PayLauncher and copies the transaction serial number.
 */
package net.velvilor;

import app.easypay.EasyPayResponse2;
import app.integration.IntegrationResponse;
import app.zendero.KiccResponse;
import app.payment.TerminalPaymentHandler;
import app.payment.cash.CashResponse2;
import app.payment3.PayLauncher;
import card.dto.CreditCardResponse2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ResponseMapper implements Function1 {
    /**
     * Compared against 0, 1 and 2 only; any other value, negative included, takes the
     * EasyPayResponse2 branch.
     */
    public final int variant;
    public final TerminalPaymentHandler client;
    /**
     * Receives the built result; whatever it returns is discarded.
     */
    public final Function1 callback;

    public ResponseMapper(TerminalPaymentHandler client, Function1 callback, int i) {
        this.variant = i;
        this.client = client;
        this.callback = callback;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        String message;
        String displayMessage;
        switch (this.variant) {
            case 0:
                KiccResponse response = (KiccResponse) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                // resultCode must not be null, since equals is called on it and would throw
                // NullPointerException.
                String resultCode = response.resultCode;
                int status;
                // "0000" gives status 0 with the message unchanged.
                if (resultCode.equals("0000")) {
                    message = response.resultMsg;
                    status = 0;
                } else if (resultCode.equals("9999")) {
                    message = "[" + response.resultCode + "] " + response.resultMsg;
                    status = -1;
                } else {
                    message = "[" + response.resultCode + "] " + response.resultMsg;
                    status = 9;
                }
                IntegrationResponse res = new IntegrationResponse(status, message);
                String amount = response.totalAmount;
                // An empty amount counts as 0. Text that is not a plain integer, or one beyond the
                // int range, still makes parseInt throw NumberFormatException, and the callback is
                // then never called.
                if (amount.length() == 0) {
                    amount = "0";
                }
                res.paymentAmount = Integer.parseInt(amount);
                res.authNumber = response.approvalNum;
                res.authDate = response.approvalDate;
                res.merchantNumber = response.merchantNum;
                res.issueCode = response.issuerCode;
                res.issueCard = response.cardName;
                res.purchaseCode = response.acquirerCode;
                res.purchaseCard = response.acquirerName;
                res.terminalId = this.client.terminalId;
                res.cardNumber = response.cardNum;
                // The client's worker must be a PayLauncher for this cast to succeed.
                PayLauncher payLauncher = (PayLauncher) this.client.worker;
                String payTypeCode = response.tpk;
                // getClass throws NullPointerException if the worker is null; mapTwoLetterCode is
                // static and does not use the instance.
                payLauncher.getClass();
                res.payType = PayLauncher.mapTwoLetterCode(payTypeCode);
                res.transUniqueNumber = response.tranSerialNo;
                // Called only after every field is filled, so the callback receives a complete
                // result.
                this.callback.invoke(res);
                break;
            // Same status, amount and field mapping as variant 0, building a CreditCardResponse2
            // instead.
            case 1:
                KiccResponse response2 = (KiccResponse) obj;
                Intrinsics.checkNotNullParameter(response2, "response");
                String resultCode2 = response2.resultCode;
                int status2;
                if (resultCode2.equals("0000")) {
                    displayMessage = response2.resultMsg;
                    status2 = 0;
                } else if (resultCode2.equals("9999")) {
                    displayMessage = "[" + response2.resultCode + "] " + response2.resultMsg;
                    status2 = -1;
                } else {
                    displayMessage = "[" + response2.resultCode + "] " + response2.resultMsg;
                    status2 = 9;
                }
                CreditCardResponse2 res2 = new CreditCardResponse2(status2, displayMessage);
                String amount2 = response2.totalAmount;
                if (amount2.length() == 0) {
                    amount2 = "0";
                }
                res2.paymentAmount = Integer.parseInt(amount2);
                res2.authNumber = response2.approvalNum;
                res2.authDate = response2.approvalDate;
                res2.merchantNumber = response2.merchantNum;
                res2.issueCode = response2.issuerCode;
                res2.issueCard = response2.cardName;
                res2.purchaseCode = response2.acquirerCode;
                res2.purchaseCard = response2.acquirerName;
                res2.terminalId = this.client.terminalId;
                res2.cardNumber = response2.cardNum;
                PayLauncher payLauncher2 = (PayLauncher) this.client.worker;
                String payTypeCode2 = response2.tpk;
                payLauncher2.getClass();
                res2.payType = PayLauncher.mapTwoLetterCode(payTypeCode2);
                res2.transUniqueNumber = response2.tranSerialNo;
                this.callback.invoke(res2);
                break;
            // Same status and amount rules as the other branches, building a CashResponse2.
            case 2:
                KiccResponse response3 = (KiccResponse) obj;
                Intrinsics.checkNotNullParameter(response3, "response");
                String resultCode3 = response3.resultCode;
                int status3;
                if (resultCode3.equals("0000")) {
                    message = response3.resultMsg;
                    status3 = 0;
                } else if (resultCode3.equals("9999")) {
                    message = "[" + response3.resultCode + "] " + response3.resultMsg;
                    status3 = -1;
                } else {
                    message = "[" + response3.resultCode + "] " + response3.resultMsg;
                    status3 = 9;
                }
                CashResponse2 res3 = new CashResponse2(status3, message);
                String amount3 = response3.totalAmount;
                if (amount3.length() == 0) {
                    amount3 = "0";
                }
                res3.paymentAmount = Integer.parseInt(amount3);
                res3.authNumber = response3.approvalNum;
                res3.authDate = response3.approvalDate;
                res3.merchantNumber = response3.merchantNum;
                res3.issueCode = response3.issuerCode;
                res3.issueCard = response3.cardName;
                res3.purchaseCode = response3.acquirerCode;
                res3.purchaseCard = response3.acquirerName;
                res3.terminalId = this.client.terminalId;
                res3.cardNumber = response3.cardNum;
                // payType and transUniqueNumber are not assigned in this branch before the result
                // is handed on.
                this.callback.invoke(res3);
                break;
            // Repeats the same mapping into EasyPayResponse2. The four branches differ only in
            // result type, so a mapping change must be made in each.
            default:
                KiccResponse response4 = (KiccResponse) obj;
                Intrinsics.checkNotNullParameter(response4, "response");
                String resultCode4 = response4.resultCode;
                int status4;
                if (resultCode4.equals("0000")) {
                    displayMessage = response4.resultMsg;
                    status4 = 0;
                } else if (resultCode4.equals("9999")) {
                    displayMessage = "[" + response4.resultCode + "] " + response4.resultMsg;
                    status4 = -1;
                } else {
                    displayMessage = "[" + response4.resultCode + "] " + response4.resultMsg;
                    status4 = 9;
                }
                EasyPayResponse2 res4 = new EasyPayResponse2(status4, displayMessage);
                String amount4 = response4.totalAmount;
                if (amount4.length() == 0) {
                    amount4 = "0";
                }
                res4.paymentAmount = Integer.parseInt(amount4);
                res4.authNumber = response4.approvalNum;
                res4.authDate = response4.approvalDate;
                res4.merchantNumber = response4.merchantNum;
                res4.issueCode = response4.issuerCode;
                res4.issueCard = response4.cardName;
                res4.purchaseCode = response4.acquirerCode;
                res4.purchaseCard = response4.acquirerName;
                res4.terminalId = this.client.terminalId;
                res4.cardNumber = response4.cardNum;
                PayLauncher payLauncher3 = (PayLauncher) this.client.worker;
                String payTypeCode3 = response4.tpk;
                payLauncher3.getClass();
                res4.payType = PayLauncher.mapTwoLetterCode(payTypeCode3);
                res4.transUniqueNumber = response4.tranSerialNo;
                this.callback.invoke(res4);
                break;
        }
        // Unit is returned for every variant; results reach the caller only through the callback.
        return Unit.INSTANCE;
    }
}
