package app.payment;

import android.app.Activity;

import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import kotlin.jvm.functions.Function1;
import nice.CardRequest;
import nice.NiceResponse;

import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import com.norretix.cloudpos.R;
import galterio.GalterioResponse;
import kotlin.Pair;
import net.altenia.CardCompany;
import payment.approval.AbstractApprovalHandler;
import android.content.Context;
import android.content.Intent;
import app.callback.TaskDispatcher;
import app.garvelia.GarveliaRequest;
import app.garvelia.GarveliaResponse;
import app.payment.mapping.IntentResponseHandler;
import app.payment.mapping.PaymentResultMapper;
import app.payment2.NiceCatHandler;
import app.payment2.PaymentRequestTask;
import app.payment3.PayLauncher;
import app.request.handler.PersonalIdCallback;
import app.request.handler.RequestResultCallback;
import app.zendero.KiccRequest;
import card.callback.CardReader;
import card.callback.CardResponseHandler;
import dranodex.DranodexRequest;
import galterio.GalterioRequest;
import ipc.PaymentController;
import kovan.payload.KovanRequest;
import kovan.payload.KovanResponse;
import kpn.payment.KpnRequest;
import net.altenia.ResponseConverter;
import payment.cat.CatTerminalHandler;
import app.integration.IntegrationRequest;
import van.VanHelper;

/**
 * The handler VanHelper builds for the VANs reached through a terminal or its agent: kind 0..11 as
 * VanHelper numbers them, or the built-in payment app of a supported terminal (CardCompany). worker
 * is the launcher or device client of that kind, which the result mappers cast back.
 */
public final class TerminalPaymentHandler extends AbstractApprovalHandler {
    public final int kind;
    public final CardCompany company;
    public Object worker;

    public TerminalPaymentHandler(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        this.company = null;
        // KCP's, KFTC's, KICC's and FISERV's agent apps are reached through the pay launcher.
        if (kind == 4 || kind == 6 || kind == 7 || kind == 10) {
            this.worker = new PayLauncher(activity, launcher, 6);
        } else if (kind == 1) {
            this.worker = new CardReader(activity, launcher);
        } else if (kind == 0) {
            this.worker = new PaymentLauncher(activity, launcher, 0);
        } else if (kind == 11) {
            this.worker = new CatTerminalHandler(activity, launcher);
        } else if (kind == 5) {
            this.worker = new PaymentController(activity);
        } else if (kind == 2) {
            this.worker = new NiceCatHandler(activity);
        }
    }

    /**
     * The GARVELIA CAT's KSCAT service (whose connection registers the reply callback) and the
     * DRANODEX VCAT service are bound once the ids are set; the KOCES terminal's app starts up.
     */
    @Override
    public void initialize() {
        // The KOCES terminal's app has its own start-up (the merchant download).
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.initialize();
        } else if (kind == 11) {
            Intent kscat = new Intent("com.garvelia.kscat_mobile.IKscatmInterface").setPackage("com.garvelia.kscat_mobile");
            activity.bindService(kscat, ((CatTerminalHandler) worker).timeoutTask, Context.BIND_AUTO_CREATE);
        } else if (kind == 5) {
            Intent vcat = new Intent("service.vcat.dranodex.com.vcat.SmartroVCatInterface").setPackage("service.vcat.dranodex.com.vcat");
            activity.bindService(vcat, ((PaymentController) worker).connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void release() {
        if (kind == 11 && ((CatTerminalHandler) worker).waitingForReply) {
            activity.unbindService(((CatTerminalHandler) worker).timeoutTask);
        } else if (kind == 5 && ((PaymentController) worker).dranodexVCatInterface != null) {
            activity.unbindService(((PaymentController) worker).connection);
        }
    }

    public TerminalPaymentHandler(Activity activity, CardCompany company) {
        super(activity);
        this.kind = company == CardCompany.KPN ? 10 : -1;
        this.company = company;
        // The terminal's built-in KPN app takes FISERV's request; its KOCES app takes the KOCES
        // agent's request.
        if (company == CardCompany.KPN) {
            this.worker = new PayLauncher(activity, launcher, 6);
        } else {
            this.worker = new app.payment3.PaymentRequestHandler(activity, 2);
        }
    }

    /** The KOCES terminal's app, with this handler's ids; null for the other kinds. */
    private AbstractApprovalHandler kocesTerminal() {
        if (company != CardCompany.KOCES) {
            return null;
        }
        AbstractApprovalHandler koces = (AbstractApprovalHandler) worker;
        koces.terminalId = terminalId;
        koces.bizNo = bizNo;
        return koces;
    }

    @Override
    public void approveCash(CashRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.approveCash(request, invoke);
            return;
        }
        if (!requestCash(false, invoke, request)) {
            invoke.invoke(new CashResponse2(99, activity.getString(R.string.in_ready_approval_cash, VanHelper.lock.getVanHelper().vTypeName)));
        }
    }

    @Override
    public void cancelCash(CashRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.cancelCash(request, invoke);
            return;
        }
        if (!requestCash(true, invoke, request)) {
            invoke.invoke(new CashResponse2(99, activity.getString(R.string.in_ready_cancel_cash, VanHelper.lock.getVanHelper().vTypeName)));
        }
    }

    @Override
    public void approveCredit(ResponseMapper invoke, CreditCardRequest request) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.approveCredit(invoke, request);
            return;
        }
        if (!requestCard(false, invoke, request)) {
            super.approveCredit(invoke, request);
        }
    }

    /** ResponseMapper's KPN branch answers cash-typed; a card trade's answer goes on as a card result. */
    private static CreditCardResponse2 asCardResult(CashResponse2 cash) {
        CreditCardResponse2 card = new CreditCardResponse2(cash.resultCode, cash.resultMsg);
        card.paymentAmount = cash.paymentAmount;
        card.authNumber = cash.authNumber;
        card.authDate = cash.authDate;
        card.cardNumber = cash.cardNumber;
        card.issueCode = cash.issueCode;
        card.issueCard = cash.issueCard;
        card.purchaseCode = cash.purchaseCode;
        card.purchaseCard = cash.purchaseCard;
        card.transUniqueNumber = cash.transUniqueNumber;
        card.merchantNumber = cash.merchantNumber;
        card.payType = "CARD";
        return card;
    }

    /** A card-typed answer to an easy pay as an easy-pay result (of no listed kind, 14). */
    private static EasyPayResponse2 asEasyPayResult(CreditCardResponse2 card) {
        EasyPayResponse2 easyPay = new EasyPayResponse2(card.resultCode, card.resultMsg);
        easyPay.paymentAmount = card.paymentAmount;
        easyPay.installment = card.installment;
        easyPay.authNumber = card.authNumber;
        easyPay.authDate = card.authDate;
        easyPay.cardNumber = card.cardNumber;
        easyPay.issueCode = card.issueCode;
        easyPay.issueCard = card.issueCard;
        easyPay.purchaseCode = card.purchaseCode;
        easyPay.purchaseCard = card.purchaseCard;
        easyPay.transUniqueNumber = card.transUniqueNumber;
        easyPay.merchantNumber = card.merchantNumber;
        easyPay.terminalId = card.terminalId;
        easyPay.payType = "14";
        return easyPay;
    }

    /** Hands a card approval or cancel to this kind's agent; false when this kind has no card flow here. */
    private boolean requestCard(boolean cancel, ResponseMapper invoke, CreditCardRequest request) {
        switch (kind) {
            case 0:
                PaymentLauncher paymentLauncher = (PaymentLauncher) worker;
                paymentLauncher.callback = new RefundRequestHandler(this, request, invoke);
                paymentLauncher.buildCardTelegram(garveliaRequest(cancel, request, "", "", ""));
                return true;
            case 11:
                CatTerminalHandler cat = (CatTerminalHandler) worker;
                cat.intentCallback = new RefundRequestHandler(invoke, request);
                cat.sendPaymentTelegram(garveliaRequest(cancel, request, "", "", ""));
                return true;
            case 5:
                requestDranodex(cancel, request, invoke);
                return true;
            case 2:
                requestNiceCat(cancel ? "D2" : "D1", request, 0, new ResponseMapper(this, invoke, 1), invoke);
                return true;
            case 1:
                requestNiceVcat(cancel ? "D2" : "D1", request, 4, invoke);
                return true;
            case 3:
                requestGalterio(cancel ? "cancel" : "approval", "CARD", request, new ResponseConverter(this, invoke, 1));
                return true;
            case 4:
                requestKcp(cancel, "card", request, new PaymentResultMapper(this, invoke, 1));
                return true;
            case 6:
                requestKftc(cancel ? "A4" : "A0", request, new app.response.ResponseMapper(this, invoke, 0));
                return true;
            case 7:
                requestKicc(cancel ? "D4" : "D1", request, new net.velvilor.ResponseMapper(this, invoke, 1));
                return true;
            case 9:
                requestKovan(cancel ? "cancel" : "approval", request, false, invoke);
                return true;
            case 10:
                requestFiserv(cancel ? "CANCEL" : "APPROVAL", "CARD", request, new ResponseMapper(this, reply -> invoke.invoke(asCardResult((CashResponse2) reply)), 19));
                return true;
            default:
                return false;
        }
    }

    /**
     * Hands a cash-receipt approval or cancel to this kind's agent (the card trade's request with
     * the agent's cash codes, answered through its cash mapper); false when this kind has none here.
     */
    private boolean requestCash(boolean cancel, ResponseMapper invoke, CashRequest cash) {
        CreditCardRequest request = new CreditCardRequest();
        request.paymentAmount = cash.paymentAmount;
        request.vatAmount = cash.vatAmount;
        request.serviceAmount = cash.serviceAmount;
        request.freeAmount = cash.freeAmount;
        request.installment = cash.installment;
        request.authNumber = cash.authNumber;
        request.authDate = cash.authDate;
        request.transUniqueNumber = cash.transUniqueNumber;
        // A cash receipt has no installment: the Secta9ine, KCP and FISERV requests carry the receipt
        // type in their installment months, as PaymentRequester's cash request does ("01" the business's).
        if (kind == 3 || kind == 4 || kind == 10) {
            request.installment = cash.cashType;
        }
        switch (kind) {
            case 3:
                requestGalterio(cancel ? "cancel" : "approval", "CASH", request, new ResponseMapper(this, invoke, 9));
                return true;
            case 4:
                requestKcp(cancel, "cash", request, new PaymentResultMapper(this, invoke, 2));
                return true;
            case 5:
                requestDranodexCash(cancel, request, cash.cashType, invoke);
                return true;
            case 11:
                // The CAT's cash receipt: the request's receipt type, and on a cancel its cancel flag.
                CatTerminalHandler cat = (CatTerminalHandler) worker;
                cat.intentCallback = new PaymentRequestHandler(cash, invoke);
                cat.sendPaymentTelegram(garveliaRequest(cancel, request, String.valueOf(cash.cashType), "", ""));
                return true;
            case 2:
                requestNiceCat(cancel ? "D4" : "D3", request, 1, new ResponseMapper(this, invoke, 2), invoke);
                return true;
            case 1:
                // The follow-up's codes are an approval's; a cancel has none here.
                if (cancel) {
                    return false;
                }
                requestNiceVcatRead("21", 3, 2, request, invoke);
                return true;
            case 6:
                // B6/B8 the consumer's receipt, B7/B9 the business's (cashType 1).
                String code = cancel ? (cash.cashType == 1 ? "B9" : "B8") : (cash.cashType == 1 ? "B7" : "B6");
                requestKftc(code, request, new app.response.ResponseMapper(this, invoke, 2));
                return true;
            case 10:
                requestFiserv(cancel ? "CANCEL" : "APPROVAL", "CASH", request, new ResponseMapper(this, invoke, 19));
                return true;
            case 7:
                // KICC's cash codes are B1 to B4 (PayLauncher names them): B1 approval and B4 cancel, as the
                // card's D1 and D4; which is which is not in the tree. The reply through its cash variant.
                requestKicc(cancel ? "B4" : "B1", request, new net.velvilor.ResponseMapper(this, invoke, 2));
                return true;
            default:
                return false;
        }
    }

    /** The pay launcher (this kind's worker), its answer going to mapper. */
    private PayLauncher payLauncher(Function1 mapper) {
        PayLauncher payLauncher = (PayLauncher) worker;
        payLauncher.callback = mapper;
        return payLauncher;
    }

    /** The supply amount: the total less VAT, service and the tax-free part. */
    private static int supplyAmount(CreditCardRequest request) {
        return request.paymentAmount - request.vatAmount - request.serviceAmount - request.freeAmount;
    }

    /** The installment months as the agents take them, two digits ("00" for a lump sum). */
    private static String installmentMonths(CreditCardRequest request) {
        return String.format(java.util.Locale.ROOT, "%02d", request.installment);
    }

    /** KFTC's card trade (A0 approval, A4 cancel with the original approval number and date). */
    private void requestKftc(String code, CreditCardRequest request, app.response.ResponseMapper mapper) {
        PayLauncher payLauncher = payLauncher(mapper);
        kftc.KftcRequest kftcRequest = new kftc.KftcRequest();
        kftcRequest.code = code;
        kftcRequest.price = String.valueOf(request.paymentAmount);
        kftcRequest.tax = String.valueOf(request.vatAmount);
        kftcRequest.servFee = String.valueOf(request.serviceAmount);
        kftcRequest.taxFree = String.valueOf(request.freeAmount);
        kftcRequest.creditMonth = installmentMonths(request);
        kftcRequest.approvalNo = request.authNumber;
        kftcRequest.tranDate = request.authDate;
        payLauncher.requestKftcPay(kftcRequest);
    }

    /**
     * A GARVELIA card trade, for the agent's telegram (work code IC, the agent's code for a credit
     * card; trade code 1 sale, 0 cancel) and the CAT's (message type 0200 sale, 0420 cancel, as the
     * agent's telegram numbers them: a guess, nothing in the tree gives the CAT's codes). A CAT cash
     * receipt carries its receipt type, and on a cancel the cancel flag 1; a card trade leaves both blank.
     * An easy pay carries the customer's code and its type.
     */
    private GarveliaRequest garveliaRequest(boolean cancel, CreditCardRequest request, String cashReceiptType, String barcodeQr, String barcodeQrType) {
        String posSerialNo = new java.text.SimpleDateFormat("yyMMddHHmmss", java.util.Locale.ROOT).format(new java.util.Date());
        return new GarveliaRequest("IC", cancel ? "0" : "1", installmentMonths(request), String.valueOf(request.paymentAmount),
                String.valueOf(request.vatAmount), String.valueOf(request.serviceAmount), String.valueOf(supplyAmount(request)),
                String.valueOf(request.freeAmount), terminalId, request.authNumber, request.authDate, posSerialNo, "",
                cancel ? "0420" : "0200", cashReceiptType, cancel && !cashReceiptType.isEmpty() ? "1" : "", barcodeQr, barcodeQrType, 0);
    }

    /**
     * DRANODEX's card trade: the request as JSON to the VCAT service, its reply (an IsoMessage,
     * RequestResultCallback kind 1) mapped by ResponseMapper kind 8.
     */
    private void requestDranodex(boolean cancel, CreditCardRequest request, ResponseMapper invoke) {
        PaymentController controller = (PaymentController) worker;
        controller.posCallback = new ResponseMapper(this, invoke, 8);
        controller.callback = new RequestResultCallback(controller, 1);
        controller.submit(dranodexRequest("credit", cancel, request));
    }

    /**
     * DRANODEX's cash receipt: sent first without the customer's number, which the VCAT reads
     * (PersonalIdCallback); TaskDispatcher kind 8 sends it again with that number, and that reply
     * comes through RequestResultCallback kind 0 to ResponseMapper kind 7.
     */
    private void requestDranodexCash(boolean cancel, CreditCardRequest request, int cashType, ResponseMapper invoke) {
        PaymentController controller = (PaymentController) worker;
        DranodexRequest dranodexRequest = dranodexRequest("cash", cancel, request);
        dranodexRequest.cashType = String.valueOf(cashType);
        controller.posCallback = new ResponseMapper(this, invoke, 7);
        controller.callback = new PersonalIdCallback(controller, new TaskDispatcher(8, dranodexRequest, this));
        controller.submit(dranodexRequest);
        controller.callback = new RequestResultCallback(controller, 0);
    }

    /** A DRANODEX request; the type and deal values are a guess, nothing in the tree names them. */
    private DranodexRequest dranodexRequest(String type, boolean cancel, CreditCardRequest request) {
        DranodexRequest dranodexRequest = new DranodexRequest();
        dranodexRequest.type = type;
        dranodexRequest.deal = cancel ? "cancel" : "approval";
        dranodexRequest.businessNo = bizNo;
        dranodexRequest.catId = terminalId;
        dranodexRequest.totalAmount = String.valueOf(request.paymentAmount);
        dranodexRequest.surtax = String.valueOf(request.vatAmount);
        dranodexRequest.tip = String.valueOf(request.serviceAmount);
        dranodexRequest.installment = installmentMonths(request);
        dranodexRequest.approvalNo = request.authNumber;
        dranodexRequest.approvalDate = request.authDate;
        return dranodexRequest;
    }

    /**
     * NICE CAT's trade over the serial port (D1/D2 card approval and cancel with the original
     * approval number, D3/D4 cash receipt: the types its replies carry): the port check, then
     * PaymentRequestTask's frame of that variant (0 card, 1 cash, 2 easy pay); the reply goes to mapper
     * (ResponseMapper kind 1 card, 2 cash, TaskDispatcher kind 3 easy pay). An ending of the app's own
     * (no status: the user's cancel, a NAK, the port or the time-out) goes to invoke with its code.
     */
    private void requestNiceCat(String transactionType, CreditCardRequest request, int variant, Function1 mapper, ResponseMapper invoke) {
        NiceCatHandler niceCat = (NiceCatHandler) worker;
        app.nicecat.CardRequest cardRequest = new app.nicecat.CardRequest();
        cardRequest.transactionType = transactionType;
        cardRequest.approvalNumber = request.authNumber;
        cardRequest.amount = String.valueOf(request.paymentAmount);
        cardRequest.vat = String.valueOf(request.vatAmount);
        cardRequest.serviceAmount = String.valueOf(request.serviceAmount);
        cardRequest.installment = installmentMonths(request);
        cardRequest.taxFreeAmount = String.valueOf(request.freeAmount);
        niceCat.transactionCallback = reply -> {
            app.payment.result.NiceResponse cat = (app.payment.result.NiceResponse) reply;
            if (!cat.getStatus().isEmpty()) {
                return mapper.invoke(reply);
            }
            int code = Integer.parseInt(cat.resultCode);
            return invoke.invoke(variant == 0 ? new CreditCardResponse2(code, cat.getMessage())
                    : variant == 1 ? new CashResponse2(code, cat.getMessage()) : new EasyPayResponse2(code, cat.getMessage()));
        };
        niceCat.connect(new PaymentRequestTask(niceCat, cardRequest, variant));
    }

    /** A GARVELIA cash reply as the page's cash result. */
    public static void relayCashResult(CashRequest request, GarveliaResponse response, ResponseMapper invoke) {
        new PaymentRequestHandler(request, invoke).invoke(response);
    }

    /** A GARVELIA card reply as the page's card result. */
    public static void relayCardResult(CreditCardRequest request, GarveliaResponse response, ResponseMapper invoke) {
        new RefundRequestHandler(invoke, request).invoke(response);
    }

    /**
     * A NICE VCAT request (the card trade: D1 approval, D2 cancel with the original approval number
     * and date, the codes of NICE's card replies): CardReader's intent, its reply parsed
     * (TaskDispatcher kind 1) and handed to CardResponseHandler of handlerType (4: the card result).
     */
    private CardRequest requestNiceVcat(String transType, CreditCardRequest request, int handlerType, ResponseMapper invoke) {
        CardReader cardReader = (CardReader) worker;
        CardRequest cardRequest = new CardRequest();
        cardRequest.transType = transType;
        cardRequest.amount = String.valueOf(request.paymentAmount);
        cardRequest.vat = String.valueOf(request.vatAmount);
        cardRequest.serviceAmount = String.valueOf(request.serviceAmount);
        cardRequest.installment = installmentMonths(request);
        cardRequest.authNumber = request.authNumber;
        cardRequest.authDate = request.authDate;
        cardReader.launcher.launch(CardReader.createIntent(cardReader.toRequestData(cardRequest)),
                new TaskDispatcher(1, cardReader, new CardResponseHandler(this, cardRequest, invoke, handlerType)));
        return cardRequest;
    }

    /**
     * NICE VCAT's cash receipt (21) and easy pay (10): the agent first reads the customer's number
     * or code (the request without it, a guess: the tree gives only the follow-up's codes) and
     * answers "1" with it; CardResponseHandler (type 3 or 1) sends the trade again with it, and that
     * reply reaches the reader's posCallback (CardResponseHandler type 2 cash, 0 easy pay).
     */
    private void requestNiceVcatRead(String transType, int readType, int replyType, CreditCardRequest request, ResponseMapper invoke) {
        CardRequest cardRequest = requestNiceVcat(transType, request, readType, invoke);
        ((CardReader) worker).posCallback = new CardResponseHandler(this, cardRequest, invoke, replyType);
    }

    /** KICC's card trade (D1 approval, D4 cancel with the original approval number and date). */
    private void requestKicc(String tranType, CreditCardRequest request, net.velvilor.ResponseMapper mapper) {
        PayLauncher payLauncher = payLauncher(mapper);
        KiccRequest kiccRequest = new KiccRequest();
        kiccRequest.tranType = tranType;
        kiccRequest.totalAmount = String.valueOf(request.paymentAmount);
        kiccRequest.tax = String.valueOf(request.vatAmount);
        kiccRequest.tip = String.valueOf(request.serviceAmount);
        kiccRequest.installment = installmentMonths(request);
        kiccRequest.approvalNum = request.authNumber;
        kiccRequest.approvalDate = request.authDate;
        kiccRequest.tranSerialNo = request.transUniqueNumber;
        payLauncher.requestEasyCardPay(kiccRequest);
    }

    /**
     * KCP's card trade: the agent opens on an aossecure:// URI (the approval with its installment
     * months, the cancel with the original approval number and date) and answers by opening the
     * request's callback URL, which onNewIntent hands to the launcher.
     */
    private void requestKcp(boolean cancel, String paymentMethod, CreditCardRequest request, PaymentResultMapper mapper) {
        PayLauncher payLauncher = payLauncher(mapper);
        kcp.KcpRequest kcpRequest = new kcp.KcpRequest();
        kcpRequest.paymentMethod = paymentMethod;
        kcpRequest.busiNo = bizNo;
        kcpRequest.termId = terminalId;
        kcpRequest.uniqueKey = String.valueOf(System.currentTimeMillis());
        kcpRequest.totAmt = String.valueOf(request.paymentAmount);
        kcpRequest.orgAmt = String.valueOf(supplyAmount(request));
        kcpRequest.dutyAmt = String.valueOf(request.freeAmount);
        kcpRequest.taxAmt = String.valueOf(request.vatAmount);
        kcpRequest.svcAmt = String.valueOf(request.serviceAmount);
        kcpRequest.insMon = installmentMonths(request);
        String uri;
        if (cancel) {
            kcpRequest.appNo = request.authNumber;
            kcpRequest.txDt = request.authDate;
            uri = PayLauncher.buildAossecureUri(kcpRequest);
        } else {
            uri = PayLauncher.buildAossecureUriWithInsMon(kcpRequest);
        }
        launcher.startForResultAlt(PayLauncher.buildViewIntent(uri),
                new IntentResponseHandler(payLauncher, kcpRequest, 1));
    }

    /**
     * FISERV's trade through the KPN app (fpispkpn:// URI); it answers on the callback URL, which
     * ResponseMapper's KPN branch turns into the result.
     */
    private void requestFiserv(String deal, String cardCashSe, CreditCardRequest request, ResponseMapper mapper) {
        PayLauncher payLauncher = payLauncher(mapper);
        KpnRequest kpnRequest = new KpnRequest();
        kpnRequest.cardCashSe = cardCashSe;
        kpnRequest.delngSe = deal;
        kpnRequest.total = String.valueOf(request.paymentAmount);
        kpnRequest.splpc = String.valueOf(supplyAmount(request));
        kpnRequest.vat = String.valueOf(request.vatAmount);
        kpnRequest.taxxpt = String.valueOf(request.freeAmount);
        kpnRequest.instlmtMonth = installmentMonths(request);
        kpnRequest.srcConfmNo = request.authNumber;
        kpnRequest.srcConfmDe = request.authDate;
        kpnRequest.referenceNo = request.transUniqueNumber;
        payLauncher.requestFpisPay(kpnRequest);
    }

    /**
     * Secta9ine's agent takes GalterioRequest's fields as extras and answers with the GALTERIO
     * reply (IntentResultHandler kind 9). The intent's action is a guess from the request's name.
     */
    private void requestGalterio(String action, String paymentType, CreditCardRequest request, Function1 converter) {
        GalterioRequest galterioRequest = new GalterioRequest();
        galterioRequest.action = action;
        galterioRequest.paymentType = paymentType;
        galterioRequest.tid = terminalId;
        galterioRequest.regNo = bizNo;
        galterioRequest.inputAmount = String.valueOf(request.paymentAmount);
        galterioRequest.inputVat = String.valueOf(request.vatAmount);
        galterioRequest.inputService = String.valueOf(request.serviceAmount);
        galterioRequest.inputTaxFreeAmount = String.valueOf(request.freeAmount);
        galterioRequest.inputMonth = installmentMonths(request);
        galterioRequest.inputApprovalNo = request.authNumber;
        galterioRequest.inputApprovalDate = request.authDate;
        galterioRequest.inputTransactionUniqueNo = request.transUniqueNumber;
        terminal.CodeParser codeParser = new terminal.CodeParser(converter);
        worker = codeParser;
        launcher.startForResult(requestIntent("galterio.REQUEST", galterioRequest),
                new app.payment.result.IntentResultHandler(9, codeParser));
    }

    /**
     * KOVAN's agent takes KovanRequest's fields as extras and answers with rtn_* extras
     * (IntentResultHandler kind 16), a card or an easy-pay result. The intent's action is a guess from the
     * request's package.
     */
    private void requestKovan(String tran, CreditCardRequest request, boolean easyPay, ResponseMapper invoke) {
        KovanRequest kovanRequest = new KovanRequest();
        kovanRequest.byTran = tran;
        kovanRequest.byTID = terminalId;
        kovanRequest.byInstall = installmentMonths(request);
        kovanRequest.byAmt = String.valueOf(request.paymentAmount);
        kovanRequest.byTaxAmt = String.valueOf(request.vatAmount);
        kovanRequest.bySfeeAmt = String.valueOf(request.serviceAmount);
        kovanRequest.byFreeAmt = String.valueOf(request.freeAmount);
        kovanRequest.byOrgDate = request.authDate;
        kovanRequest.byOrgAuth = request.authNumber;
        kovanRequest.byTranSerial = request.transUniqueNumber;
        terminal.CodeParser codeParser = new terminal.CodeParser(reply -> {
            KovanResponse kovanReply = (KovanResponse) reply;
            CreditCardResponse2 response = toCardResponse(kovanReply);
            if (!easyPay) {
                return invoke.invoke(response);
            }
            // An easy pay's reply names it in easyAuthInfo, empty when a card paid.
            EasyPayResponse2 easyPayResponse = asEasyPayResult(response);
            easyPayResponse.payType = terminal.CodeParser.toPayType(kovanReply.easyAuthInfo);
            invoke.invoke(easyPayResponse);
            return kotlin.Unit.INSTANCE;
        });
        worker = codeParser;
        launcher.startForResult(requestIntent("kovan.payload.REQUEST", kovanRequest),
                new app.payment.result.IntentResultHandler(16, codeParser));
    }

    /** An agent's intent: the action, and each public field of the request as a string extra of its name. */
    private static Intent requestIntent(String action, Object request) {
        Intent intent = new Intent(action);
        try {
            for (java.lang.reflect.Field field : request.getClass().getFields()) {
                intent.putExtra(field.getName(), (String) field.get(request));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return intent;
    }

    /** A KOVAN reply approves when it carries an approval number; serverMsg1 is its message. */
    private CreditCardResponse2 toCardResponse(KovanResponse reply) {
        CreditCardResponse2 response = new CreditCardResponse2(reply.authno.isEmpty() ? 9 : 0, reply.serverMsg1.trim());
        response.paymentAmount = parseAmount(reply.amountNum);
        response.installment = parseAmount(reply.install);
        response.authNumber = reply.authno;
        response.authDate = reply.sevDate;
        response.cardNumber = reply.cardBinNum;
        response.issueCode = reply.issuerCode;
        response.issueCard = reply.issuerName;
        response.purchaseCode = reply.purchaseCode;
        response.purchaseCard = reply.purchaseName;
        response.merchantNumber = reply.creditMbrCode;
        response.transUniqueNumber = reply.vanUnqTranNum;
        response.terminalId = terminalId;
        response.payType = "CARD";
        return response;
    }

    /** The KOCES terminal's app takes the easy pay; else this kind's agent or terminal (requestEasyPay), else the default answer. */
    @Override
    public void approveEasyPay(EasyPayRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.approveEasyPay(request, invoke);
            return;
        }
        if (!requestEasyPay(false, request, invoke)) {
            super.approveEasyPay(request, invoke);
        }
    }

    @Override
    public void cancelEasyPay(EasyPayRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.cancelEasyPay(request, invoke);
            return;
        }
        if (!requestEasyPay(true, request, invoke)) {
            super.cancelEasyPay(request, invoke);
        }
    }

    @Override
    public void approveIntegration(IntegrationRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.approveIntegration(request, invoke);
            return;
        }
        if (!requestIntegration(false, request, invoke)) {
            super.approveIntegration(request, invoke);
        }
    }

    @Override
    public void cancelIntegration(IntegrationRequest request, ResponseMapper invoke) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.cancelIntegration(request, invoke);
            return;
        }
        if (!requestIntegration(true, request, invoke)) {
            super.cancelIntegration(request, invoke);
        }
    }

    /**
     * Hands an easy pay to this kind's agent or terminal; false when this kind has none here. NICE CAT's
     * easy pay (F3 approval, F4 cancel): the CAT reads the customer's code itself; its reply goes, in
     * the names TaskDispatcher kind 3 reads, to the easy-pay result. NICE VCAT's easy-pay approval reads
     * the code first (requestNiceVcatRead).
     */
    private boolean requestEasyPay(boolean cancel, EasyPayRequest easyPay, ResponseMapper invoke) {
        CreditCardRequest request = new CreditCardRequest();
        request.paymentAmount = easyPay.paymentAmount;
        request.vatAmount = easyPay.vatAmount;
        request.serviceAmount = easyPay.serviceAmount;
        request.freeAmount = easyPay.freeAmount;
        request.installment = easyPay.installment;
        request.authNumber = easyPay.authNumber;
        request.authDate = easyPay.authDate;
        request.transUniqueNumber = easyPay.transUniqueNumber;
        switch (kind) {
            case 10:
                // FISERV's easy pay: the KPN app's BARCODEPAY trade, its cash-typed answer (the KPN branch) as an easy-pay result.
                requestFiserv(cancel ? "CANCEL" : "APPROVAL", "BARCODEPAY", request, new ResponseMapper(this, reply -> invoke.invoke(asEasyPayResult(asCardResult((CashResponse2) reply))), 19));
                return true;
            case 0:
                // The agent's easy-pay telegram with the page's code; its reply read by the easy-pay parser.
                PaymentLauncher garvelia = (PaymentLauncher) worker;
                garvelia.callback = reply -> invoke.invoke(toEasyPayResult(easyPay, (GarveliaResponse) reply));
                // The page gives no code type; its slot keeps its width as in the card telegram.
                garvelia.buildEasyPayTelegram(garveliaRequest(cancel, request, "", easyPay.barcodeQr, easyPay.barcodeQrType.isEmpty() ? " " : easyPay.barcodeQrType));
                return true;
            case 2:
                TaskDispatcher easyPayResult = new TaskDispatcher(3, this, invoke);
                requestNiceCat(cancel ? "F4" : "F3", request, 2, reply -> easyPayResult.invoke(asEasyPayReply((app.payment.result.NiceResponse) reply)), invoke);
                return true;
            case 1:
                // The follow-up's codes are an approval's; a cancel has none here.
                if (cancel) {
                    return false;
                }
                requestNiceVcatRead("10", 1, 0, request, invoke);
                return true;
            // KFTC's, KICC's, KCP's, Secta9ine's and KOVAN's requests name no easy pay of their own: the
            // card trade goes, the agent reads the card or the customer's code, and its reply says which
            // (SIMPLE_PAYMENT_CODE, tpk, cc_name, simplePaymentType, easyAuthInfo) to the easy-pay mapper.
            case 6:
                requestKftc(cancel ? "A4" : "A0", request, new app.response.ResponseMapper(this, invoke, 1));
                return true;
            case 7:
                requestKicc(cancel ? "D4" : "D1", request, new net.velvilor.ResponseMapper(this, invoke, 3));
                return true;
            case 4:
                requestKcp(cancel, "card", request, new PaymentResultMapper(this, invoke, 0));
                return true;
            case 3:
                requestGalterio(cancel ? "cancel" : "approval", "CARD", request, new ResponseConverter(this, invoke, 0));
                return true;
            case 9:
                requestKovan(cancel ? "cancel" : "approval", request, true, invoke);
                return true;
            default:
                return false;
        }
    }

    /**
     * KFTC's and KICC's integrated pay: their card trade as for an easy pay, the reply through the
     * agent's integration mapper; false for the other kinds.
     */
    private boolean requestIntegration(boolean cancel, IntegrationRequest integration, ResponseMapper invoke) {
        CreditCardRequest request = new CreditCardRequest();
        request.paymentAmount = integration.paymentAmount;
        request.vatAmount = integration.vatAmount;
        request.serviceAmount = integration.serviceAmount;
        request.freeAmount = integration.freeAmount;
        request.installment = integration.installment;
        request.authNumber = integration.authNumber;
        request.authDate = integration.authDate;
        request.transUniqueNumber = integration.transUniqueNumber;
        if (kind == 6) {
            requestKftc(cancel ? "A4" : "A0", request, new app.response.ResponseMapper(this, invoke, 3));
        } else if (kind == 7) {
            requestKicc(cancel ? "D4" : "D1", request, new net.velvilor.ResponseMapper(this, invoke, 0));
        } else {
            return false;
        }
        return true;
    }

    /**
     * A GARVELIA easy-pay reply as the page's result: its code and message, the amount asked, the
     * pay method the page named (else 14, an easy pay of no listed kind).
     */
    private static EasyPayResponse2 toEasyPayResult(EasyPayRequest request, GarveliaResponse reply) {
        EasyPayResponse2 response = new EasyPayResponse2(reply.errorCode, reply.errorMsg);
        response.paymentAmount = request.paymentAmount;
        response.authNumber = reply.authNo;
        response.authDate = reply.authDate;
        response.cardNumber = reply.cardNo;
        response.issueCode = reply.issuerCode;
        response.issueCard = reply.issuerName;
        response.purchaseCode = reply.accepterCode;
        response.purchaseCard = reply.accepterName;
        response.merchantNumber = reply.merchantRegNo;
        response.transUniqueNumber = reply.transUniqueNo;
        response.payType = request.easyPayType.isEmpty() ? "14" : PaymentLauncher.payTypeCode(request.easyPayType, request.easyPayTypeSub);
        return response;
    }

    /** A NICE CAT reply in the names TaskDispatcher kind 3 reads (status as code, the CAT id as terminal). */
    private static NiceResponse asEasyPayReply(app.payment.result.NiceResponse cat) {
        NiceResponse reply = new NiceResponse();
        reply.code = cat.getStatus();
        reply.message = cat.getMessage();
        reply.amount = cat.totalAmount;
        reply.authNumber = cat.approvalNumber;
        reply.authDate = cat.approvalDateTime;
        reply.merchantNumber = cat.merchantNumber;
        reply.issueCode = cat.issuerCode;
        reply.issueCard = cat.issuerName;
        reply.purchaseCode = cat.acquirerCode;
        reply.purchaseCard = cat.acquirerName;
        reply.terminalId = cat.catId;
        reply.cardNumber = cat.cardNumber;
        reply.payType = cat.paymentMethodType;
        return reply;
    }

    @Override
    public void cancelCredit(ResponseMapper invoke, CreditCardRequest request) {
        AbstractApprovalHandler koces = kocesTerminal();
        if (koces != null) {
            koces.cancelCredit(invoke, request);
            return;
        }
        if (!requestCard(true, invoke, request)) {
            invoke.invoke(new CreditCardResponse2(99, activity.getString(R.string.in_ready_cancel_credit, VanHelper.lock.getVanHelper().vTypeName)));
        }
    }

    /** Status and message of a GALTERIO reply: "0000" approves with the bare message, any other code gives 9 with the code in front. */
    public static Pair<Integer, String> toPaymentResponse(GalterioResponse response) {
        String message = response.message1 == null ? "" : response.message1.trim();
        if ("0000".equals(response.responseCode)) {
            return new Pair<>(0, message);
        }
        return new Pair<>(9, "[" + response.responseCode + "] " + message);
    }

    /** An amount field as an int; empty or missing is 0. */
    public static int parseAmount(String amount) {
        return amount == null || amount.trim().isEmpty() ? 0 : Integer.parseInt(amount.trim());
    }

    // The NICE VCAT replies CardResponseHandler hands on: easy pay (types 0 and 1) and cash (types
    // 2 and 3). As for card replies, "0000" approves with the agent's text, "-6" is the user's
    // cancel, and any other code fails with the code in front.
    public void handleDranodexResult(CardRequest request, NiceResponse reply, Function1 callback) {
        EasyPayResponse2 response = new EasyPayResponse2(vcatStatus(reply), vcatMessage(reply));
        response.paymentAmount = parseAmount(reply.amount);
        response.authNumber = reply.authNumber;
        response.authDate = reply.authDate;
        response.cardNumber = reply.cardNumber;
        response.issueCode = reply.issueCode;
        response.issueCard = reply.issueCard;
        response.purchaseCode = reply.purchaseCode;
        response.purchaseCard = reply.purchaseCard;
        response.merchantNumber = reply.merchantNumber;
        response.terminalId = reply.terminalId;
        // An easy pay of no listed kind (the reply names none): the easy-pay section.
        response.payType = reply.payType.isEmpty() ? "14" : reply.payType;
        callback.invoke(response);
    }

    public void handleGarveliaResult(CardRequest request, NiceResponse reply, Function1 callback) {
        CashResponse2 response = new CashResponse2(vcatStatus(reply), vcatMessage(reply));
        response.paymentAmount = parseAmount(reply.amount);
        response.authNumber = reply.authNumber;
        response.authDate = reply.authDate;
        response.cardNumber = reply.cardNumber;
        response.issueCode = reply.issueCode;
        response.issueCard = reply.issueCard;
        response.purchaseCode = reply.purchaseCode;
        response.purchaseCard = reply.purchaseCard;
        response.merchantNumber = reply.merchantNumber;
        response.terminalId = reply.terminalId;
        callback.invoke(response);
    }

    private static int vcatStatus(NiceResponse reply) {
        return "0000".equals(reply.resultCode) ? 0 : "-6".equals(reply.resultCode) ? -1 : 9;
    }

    private static String vcatMessage(NiceResponse reply) {
        return "0000".equals(reply.resultCode) ? reply.receiveData : "[" + reply.resultCode + "] " + reply.receiveData;
    }
}
