/*
 * Converts a KftcResponse from the terminal into an app response object and hands it to the stored
 * callback, with index choosing the target type: 0 a CreditCardResponse2, 1 an EasyPayResponse2, 2
 * a CashResponse2, and any other value an IntegrationResponse. Every branch derives the status the
 * same way from recvCode, copies amount, approval, date, merchant, card, issuer and acquirer
 * fields from the response, and takes terminalId from the handler. The cash branch alone sets no
 * payType or transUniqueNumber. The method returns Unit once the callback returns.
 */
package app.response;

import app.easypay.EasyPayResponse2;
import app.integration.IntegrationResponse;
import app.payment.TerminalPaymentHandler;
import app.payment.cash.CashResponse2;
import app.payment3.PayLauncher;
import card.dto.CreditCardResponse2;
import com.norretix.cloudpos.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kftc.KftcResponse;
import payment.approval.AbstractApprovalHandler;


public final class ResponseMapper implements Function1 {
    /**
     * Receives the built response; each invoke that completes calls it exactly once.
     */
    public final Function1 callback;
    public final TerminalPaymentHandler context;
    /**
     * Selects the target response type; every value other than 0, 1 and 2 builds an
     * IntegrationResponse.
     */
    public final int index;

    public ResponseMapper(TerminalPaymentHandler context, Function1 callback, int i) {
        this.index = i;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // i first holds the index for the switch, then each branch overwrites it with the result
        // code passed to the response constructor.
        int i = this.index;
        // The cast runs before the null check, so an argument of another type fails with
        // ClassCastException before any branch.
        KftcResponse response = (KftcResponse) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(response, "response");
                String str = response.recvCode;
                // A recvCode of "000" means success: code 0, with the display text kept unchanged
                // as the message.
                boolean areEqual = str.equals("000");
                TerminalPaymentHandler terminalPaymentHandler = this.context;
                if (areEqual) {
                    str = response.responseDisPlay;
                    i = 0;
                } else if (str.equals("")) {
                    // An empty recvCode becomes code 99 with "[99] " followed by the localized
                    // check_agent_app_title text.
                    str = "[99] " + terminalPaymentHandler.activity.getString(R.string.check_agent_app_title);
                    i = 99;
                } else {
                    // Any other code becomes 9 with the code bracketed in front of the display
                    // text, e.g. recvCode "051" with display "Declined" gives "[051] Declined".
                    str = "[" + response.recvCode + "] " + response.responseDisPlay;
                    i = 9;
                }
                CreditCardResponse2 creditCardResponse = new CreditCardResponse2(i, str);
                String str2 = response.price;
                // An empty price becomes "0" so parseInt yields 0; e.g. "15000" parses to 15000,
                // and a non-numeric price throws NumberFormatException.
                if (str2.length() == 0) {
                    str2 = "0";
                }
                creditCardResponse.paymentAmount = Integer.parseInt(str2);
                creditCardResponse.authNumber = response.approvalNo;
                creditCardResponse.authDate = response.tranDate;
                creditCardResponse.merchantNumber = response.retailerId;
                creditCardResponse.issueCode = response.issuerCode;
                creditCardResponse.issueCard = response.issuerName;
                creditCardResponse.purchaseCode = response.buyingBankCode;
                creditCardResponse.purchaseCard = response.buyingBank;
                // terminalId comes from the handler rather than the response, and cardNumber takes
                // track2Data as given.
                creditCardResponse.terminalId = terminalPaymentHandler.terminalId;
                creditCardResponse.cardNumber = response.track2Data;
                // worker is cast to PayLauncher, which throws if the handler holds another worker
                // type; getClass() below only null-checks it before the static call.
                PayLauncher payLauncher = (PayLauncher) terminalPaymentHandler.worker;
                String str3 = response.simplePaymentCode;
                payLauncher.getClass();
                // payType is the simple-payment code passed through
                // PayLauncher.mapSingleLetterCode.
                creditCardResponse.payType = PayLauncher.mapSingleLetterCode(str3);
                creditCardResponse.transUniqueNumber = response.paymentSeq;
                // The callback runs synchronously with the finished response before the method
                // returns Unit.
                this.callback.invoke(creditCardResponse);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(response, "response");
                String str4 = response.recvCode;
                boolean areEqual2 = str4.equals("000");
                TerminalPaymentHandler terminalPaymentHandler2 = this.context;
                if (areEqual2) {
                    str4 = response.responseDisPlay;
                    i = 0;
                } else if (str4.equals("")) {
                    str4 = "[99] " + terminalPaymentHandler2.activity.getString(R.string.check_agent_app_title);
                    i = 99;
                } else {
                    str4 = "[" + response.recvCode + "] " + response.responseDisPlay;
                    i = 9;
                }
                // Same status rules and field copying as case 0, written into an EasyPayResponse2.
                EasyPayResponse2 easyPayResponse = new EasyPayResponse2(i, str4);
                String str5 = response.price;
                if (str5.length() == 0) {
                    str5 = "0";
                }
                easyPayResponse.paymentAmount = Integer.parseInt(str5);
                easyPayResponse.authNumber = response.approvalNo;
                easyPayResponse.authDate = response.tranDate;
                easyPayResponse.merchantNumber = response.retailerId;
                easyPayResponse.issueCode = response.issuerCode;
                easyPayResponse.issueCard = response.issuerName;
                easyPayResponse.purchaseCode = response.buyingBankCode;
                easyPayResponse.purchaseCard = response.buyingBank;
                easyPayResponse.terminalId = terminalPaymentHandler2.terminalId;
                easyPayResponse.cardNumber = response.track2Data;
                PayLauncher payLauncher2 = (PayLauncher) terminalPaymentHandler2.worker;
                String str6 = response.simplePaymentCode;
                payLauncher2.getClass();
                easyPayResponse.payType = PayLauncher.mapSingleLetterCode(str6);
                easyPayResponse.transUniqueNumber = response.paymentSeq;
                this.callback.invoke(easyPayResponse);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(response, "response");
                String str7 = response.recvCode;
                boolean areEqual3 = str7.equals("000");
                // This branch types the context as AbstractApprovalHandler and reads only activity
                // and terminalId from it.
                AbstractApprovalHandler abstractApprovalHandler = this.context;
                if (areEqual3) {
                    str7 = response.responseDisPlay;
                    i = 0;
                } else if (str7.equals("")) {
                    str7 = "[99] " + abstractApprovalHandler.activity.getString(R.string.check_agent_app_title);
                    i = 99;
                } else {
                    str7 = "[" + response.recvCode + "] " + response.responseDisPlay;
                    i = 9;
                }
                CashResponse2 cashResponse = new CashResponse2(i, str7);
                String str8 = response.price;
                if (str8.length() == 0) {
                    str8 = "0";
                }
                cashResponse.paymentAmount = Integer.parseInt(str8);
                cashResponse.authNumber = response.approvalNo;
                cashResponse.authDate = response.tranDate;
                cashResponse.merchantNumber = response.retailerId;
                cashResponse.issueCode = response.issuerCode;
                cashResponse.issueCard = response.issuerName;
                cashResponse.purchaseCode = response.buyingBankCode;
                cashResponse.purchaseCard = response.buyingBank;
                cashResponse.terminalId = abstractApprovalHandler.terminalId;
                cashResponse.cardNumber = response.track2Data;
                // Unlike the other branches, no payType or transUniqueNumber is set for cash, so
                // the worker is never read here.
                this.callback.invoke(cashResponse);
                break;
            default:
                // Every index other than 0, 1 or 2 lands here and builds an IntegrationResponse
                // with the same rules as case 0.
                Intrinsics.checkNotNullParameter(response, "response");
                String str9 = response.recvCode;
                boolean areEqual4 = str9.equals("000");
                TerminalPaymentHandler terminalPaymentHandler3 = this.context;
                if (areEqual4) {
                    str9 = response.responseDisPlay;
                    i = 0;
                } else if (str9.equals("")) {
                    str9 = "[99] " + terminalPaymentHandler3.activity.getString(R.string.check_agent_app_title);
                    i = 99;
                } else {
                    str9 = "[" + response.recvCode + "] " + response.responseDisPlay;
                    i = 9;
                }
                IntegrationResponse integrationResponse = new IntegrationResponse(i, str9);
                String str10 = response.price;
                if (str10.length() == 0) {
                    str10 = "0";
                }
                integrationResponse.paymentAmount = Integer.parseInt(str10);
                integrationResponse.authNumber = response.approvalNo;
                integrationResponse.authDate = response.tranDate;
                integrationResponse.merchantNumber = response.retailerId;
                integrationResponse.issueCode = response.issuerCode;
                integrationResponse.issueCard = response.issuerName;
                integrationResponse.purchaseCode = response.buyingBankCode;
                integrationResponse.purchaseCard = response.buyingBank;
                integrationResponse.terminalId = terminalPaymentHandler3.terminalId;
                integrationResponse.cardNumber = response.track2Data;
                PayLauncher payLauncher3 = (PayLauncher) terminalPaymentHandler3.worker;
                String str11 = response.simplePaymentCode;
                payLauncher3.getClass();
                // payType and transUniqueNumber are filled as in cases 0 and 1, through the
                // handler's PayLauncher worker.
                integrationResponse.payType = PayLauncher.mapSingleLetterCode(str11);
                integrationResponse.transUniqueNumber = response.paymentSeq;
                this.callback.invoke(integrationResponse);
                break;
        }
        return unit;
    }
}
