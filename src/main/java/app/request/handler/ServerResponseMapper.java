/*
 * Turns an IsoMessage from the server into a result object and passes it to the stored callback:
 * kind 0 builds an IntegrationResponse and any other kind an EasyPayResponse2. Both branches
 * derive a status and summary from the MTI and response code, copy the amount and approval fields,
 * and split the issuer and purchase info into a four-character code and the rest. They then
 * resolve the pay type through PaymentController, normalize the discount, log the summary and
 * invoke the callback. The branches differ only in how short issuer and purchase strings are
 * handled.
 */
package app.request.handler;

import app.easypay.EasyPayResponse2;
import app.integration.IntegrationResponse;
import app.payment.TerminalPaymentHandler;
import core.Unit;
import functions.Function1;
import ipc.PaymentController;
import runtime.Intrinsics;
import dranodex.IsoMessage;
import text.StringUtils;
import van.VanHelper;

public final class ServerResponseMapper implements Function1 {
    @Override
    public final Object invoke(Object valueResponse) {
        int code = this.kind;
        Function1 $callback;
        TerminalPaymentHandler config;

        String summaryMsg;
        String payTypeRaw;
        IsoMessage response;
        int it;
        String emptyAmount = "0";

        switch (code) {
            case 0:
                config = this.config;
                $callback = this.callback;
                response = (IsoMessage) valueResponse;
                // Result message and code from the MTI and the response code
                summaryMsg = response.getMti();
                // The status starts at 9 and changes only for the MTIs matched below.
                it = 9;
                // The hash switch is confirmed by equals. "0300" or "0800" give status -1 with
                // "[MTI] errorText". "0000" with response code "00" gives status 0 and the plain
                // response text. "0000" with another code keeps 9, e.g. code "05" and text
                // "DECLINED" give "[05] DECLINED". Any other MTI keeps 9 with "[MTI] errorText".
                switch (summaryMsg.hashCode()) {
                    case 1480515:
                    case 1485320:
                        if (summaryMsg.equals("0300") || summaryMsg.equals("0800"))
                            it = -1;
                        summaryMsg = "[" + response.getMti() + "] " + response.getErrorText();
                        break;
                    case 1477632:
                        if (summaryMsg.equals("0000")) {
                            if (Intrinsics.areEqual(response.getResponseCode(), "00"))
                            {
                                summaryMsg = response.getResponseText();
                                it = 0;
                                break;
                            }
                            summaryMsg = "[" + response.getResponseCode() + "] " + response.getResponseText();
                            break;
                        }
                        // other MTI with the same hash: falls through
                    default:
                        summaryMsg = "[" + response.getMti() + "] " + response.getErrorText();
                        break;
                }

                IntegrationResponse cashResponseServ2 = new IntegrationResponse(it, summaryMsg);
                String str2 = response.getAmount();
                // An empty amount parses as 0; a non-numeric amount throws out of invoke, and no
                // callback is made.
                cashResponseServ2.paymentAmount = Integer.parseInt(str2.length() == 0 ? emptyAmount : str2);
                cashResponseServ2.authNumber = response.getAuthNumber();
                cashResponseServ2.authDate = response.getAuthDate();
                cashResponseServ2.merchantNumber = response.getMerchantNumber();
                cashResponseServ2.terminalId = response.getTerminalId();
                cashResponseServ2.cardNumber = response.getCardNumber();
                // The info is split only when it is longer than four characters: "1234Name" gives
                // code "1234" and card "Name". Four characters or fewer go whole into issueCard,
                // and issueCode stays unset.
                if (response.getIssueInfo().length() > 4)
                {
                    int index5 = 4;
                    String substring = response.getIssueInfo().substring(0, index5);
                    cashResponseServ2.issueCode = substring;
                    String substring2 = response.getIssueInfo().substring(index5);
                    cashResponseServ2.issueCard = substring2;
                }
                else {
                    cashResponseServ2.issueCard = response.getIssueInfo();
                }

                if (response.getPurchaseInfo().length() > 4)
                {
                    int index7 = 4;
                    String substring3 = response.getPurchaseInfo().substring(0, index7);
                    cashResponseServ2.purchaseCode = substring3;
                    String substring4 = response.getPurchaseInfo().substring(index7);
                    cashResponseServ2.purchaseCard = substring4;
                }
                else {
                    cashResponseServ2.purchaseCard = response.getPurchaseInfo();
                }

                payTypeRaw = response.getPayTypeRaw();
                // A null raw pay type becomes empty so the trim below never runs on null.
                if (payTypeRaw == null)
                    payTypeRaw = "";

                // The raw type is trimmed before it is resolved, but the sub type is passed
                // untrimmed.
                payTypeRaw = StringUtils.trim(payTypeRaw.toString()).toString();
                String subType2 = response.getPayTypeSub();
                ((PaymentController) config.worker).getClass();
                // The cast of config.worker on the line above fails unless the worker is a
                // PaymentController; the pay type itself comes from a static call.
                cashResponseServ2.payType = PaymentController.resolvePayType(payTypeRaw, subType2);
                cashResponseServ2.payTypeSub = response.getPayTypeSub();
                String str3 = response.getDiscount();
                // A non-empty discount is reparsed to drop leading zeros, so "000500" becomes
                // "500"; an empty discount leaves payDiscount unset, and a non-numeric one throws.
                if (str3.length() > 0)
                {
                    str3 = String.valueOf(Integer.parseInt(str3));
                    cashResponseServ2.payDiscount = str3;
                }

                // The summary is logged before the callback runs, so it is recorded even if the
                // callback throws.
                VanHelper.lock.getVanHelper().logMessage(summaryMsg);
                $callback.invoke(cashResponseServ2);
                break;

            default:
                config = this.config;
                $callback = this.callback;
                response = (IsoMessage) valueResponse;
                // Result message and code from the MTI and the response code
                summaryMsg = response.getMti();
                it = 9;
                switch (summaryMsg.hashCode()) {
                    case 1480515:
                    case 1485320:
                        if (summaryMsg.equals("0300") || summaryMsg.equals("0800"))
                            it = -1;
                        summaryMsg = "[" + response.getMti() + "] " + response.getErrorText();
                        break;
                    case 1477632:
                        if (summaryMsg.equals("0000")) {
                            if (Intrinsics.areEqual(response.getResponseCode(), "00"))
                            {
                                summaryMsg = response.getResponseText();
                                it = 0;
                                break;
                            }
                            summaryMsg = "[" + response.getResponseCode() + "] " + response.getResponseText();
                            break;
                        }
                        // other MTI with the same hash: falls through
                    default:
                        summaryMsg = "[" + response.getMti() + "] " + response.getErrorText();
                        break;
                }

                EasyPayResponse2 easyPayResponse = new EasyPayResponse2(it, summaryMsg);
                String str0 = response.getAmount();
                easyPayResponse.paymentAmount = Integer.parseInt(str0.length() == 0 ? emptyAmount : str0);
                easyPayResponse.authNumber = response.getAuthNumber();
                easyPayResponse.authDate = response.getAuthDate();
                easyPayResponse.merchantNumber = response.getMerchantNumber();
                easyPayResponse.terminalId = response.getTerminalId();
                easyPayResponse.cardNumber = response.getCardNumber();
                // Unlike kind 0, strings of four characters or fewer leave both issueCode and
                // issueCard unset; the purchase info below is handled the same way.
                if (response.getIssueInfo().length() > 4)
                {
                    int index8 = 4;
                    String substring5 = response.getIssueInfo().substring(0, index8);
                    easyPayResponse.issueCode = substring5;
                    String substring6 = response.getIssueInfo().substring(index8);
                    easyPayResponse.issueCard = substring6;
                }
                if (response.getPurchaseInfo().length() > 4)
                {
                    int index10 = 4;
                    String substring7 = response.getPurchaseInfo().substring(0, index10);
                    easyPayResponse.purchaseCode = substring7;
                    String substring8 = response.getPurchaseInfo().substring(index10);
                    easyPayResponse.purchaseCard = substring8;
                }

                payTypeRaw = response.getPayTypeRaw();
                if (payTypeRaw == null)
                    payTypeRaw = "";

                payTypeRaw = StringUtils.trim(payTypeRaw.toString()).toString();
                String subType = response.getPayTypeSub();
                ((PaymentController) config.worker).getClass();
                easyPayResponse.payType = PaymentController.resolvePayType(payTypeRaw, subType);
                easyPayResponse.payTypeSub = response.getPayTypeSub();
                String str1 = response.getDiscount();
                if (str1.length() > 0)
                {
                    str1 = String.valueOf(Integer.parseInt(str1));
                    easyPayResponse.payDiscount = str1;
                }

                VanHelper.lock.getVanHelper().logMessage(summaryMsg);
                $callback.invoke(easyPayResponse);
                break;
        }

        return Unit.INSTANCE;
    }

    /**
     * Set at construction; 0 selects the IntegrationResponse branch and any other value selects
     * the EasyPayResponse2 branch.
     */
    public final int kind;
    public final TerminalPaymentHandler config;
    public final Function1 callback;

    public ServerResponseMapper(TerminalPaymentHandler ipp, Function1 callback, int kind) {
        this.kind = kind;
        this.config = ipp;
        this.callback = callback;
    }
}
