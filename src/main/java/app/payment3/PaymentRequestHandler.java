/*
 * Turns approve and cancel calls for cash, credit, easy pay and integrated payments into requests
 * for an outside agent app, picking one of three request builders by the agentType fixed at
 * construction. The constructor stores either a PayLauncher or a PaymentLauncher in handler, and
 * each request method casts handler back to the type its own path expects, so agentType, handler
 * and the method reached must stay in step. Each builder fills a FixedRecordRequest, an
 * AndagentRequest or a CardTradeRequest and launches an Intent, either directly or through
 * PaymentLauncher.launchKocesApp. An empty terminal id is answered at once through the caller's
 * function; other results come back through the wrapper a request stores in the launcher's
 * callback field. For agentType 2, initialize fills static fields on AmountValidator that
 * requestKocesMerchantDownload later reads, so it must run before that download.
 */
package app.payment3;

import app.easypay.EasyPayRequest;
import app.easypay.EasyPayResponse2;
import app.integration.IntegrationRequest;
import app.integration.IntegrationResponse;
import app.payment.PaymentLauncher;
import app.payment.ResponseMapper;
import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import app.payment.result.IntentResultHandler;
import app.pos.callback.IntentResponseHandler;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import payment.approval.AbstractApprovalHandler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;


import andagent.AndagentRequest;

import com.norretix.cloudpos.R;

import record.FixedRecordRequest;

import dialogs.DownloadSettingDialog;

import download.DownloadSettings;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Locale;

import kotlin.LazyKt;

import kotlin.Lazy;


import logging.AppLogger;

import van.VanHelper;

import app.payment4.PaymentResultCallback;



import text.StringUtils;

import util.MessageDisplay;

import app.voice.AmountValidator;
import app.voice.ByteUtils;

import koces.CardTradeRequest;

/**
 * Routes each payment call to one of three agent integrations chosen by agentType at construction.
 * For Daou and KOCES, terminalId holds the terminal id.
 */
public final class PaymentRequestHandler extends AbstractApprovalHandler {

    // 0: Daou, 1: app agent, 2: KOCES
    public final int agentType;
    /**
     * For agentType 1 this is a Kotlin Lazy that reads terminalId on its first getValue and keeps
     * that value afterwards. For the default path it is the class's simple name, used as the log
     * tag in requestCashReceipt. It stays null for agentType 2. Each reader casts it to the type
     * its own path expects.
     */
    public Object extra;
    /**
     * Holds a PayLauncher for agentType 1 and the default branch, and a PaymentLauncher for
     * agentType 2. The request methods cast it directly, so a request method may only be reached
     * under an agentType that built the matching type.
     */
    public final Object handler;

    /**
     * Any agentType other than 1 or 2 takes the default branch, so 0 and unknown values alike get
     * a PayLauncher with the simple-name tag. The launcher argument passed to both launcher types
     * is the superclass field, read after super(activity) has run.
     */
    public PaymentRequestHandler(Activity activity, int agentType) {
        super(activity);
        this.agentType = agentType;
        switch (agentType) {
            case 1:
                // Deferring the read means terminalId is taken when the first app-agent request is
                // built, not now, so a value set on the superclass after construction is still
                // picked up. Later changes are not seen because Lazy caches the first result.
                this.extra = LazyKt.lazy(() -> terminalId);
                this.handler = new PayLauncher(activity, launcher, 4);
                break;
            case 2:
                this.handler = new PaymentLauncher(activity, launcher, 1);
                break;
            default:
                this.extra = PaymentRequestHandler.class.getSimpleName();
                this.handler = new PayLauncher(activity, launcher, 0);
                break;
        }
    }

    /**
     * Each approve/cancel pair differs only in the code string it passes. The switch sends 0 to
     * the fixed-record builder, 1 to the AndagentRequest builder, and every other value, including
     * 2, to the CardTradeRequest builder. For example, agentType 2 sends "B10" here and "B20" from
     * cancelCash.
     */
    @Override
    public final void approveCash(CashRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 0:
                requestCashReceipt("0200", request, txCallback);
                return;
            case 1:
                requestAppCash("H1", request, txCallback);
                return;
            default:
                requestVanCash("B10", request, txCallback);
                return;
        }
    }

    /**
     * Routing matches approveCash. The chosen builder takes the request before the callback, the
     * reverse of this method's parameter order.
     */
    @Override
    public final void approveCredit(ResponseMapper txCallback, CreditCardRequest approvalRequest) {
        switch (agentType) {
            case 0:
                requestCredit("0100", approvalRequest, txCallback);
                return;
            case 1:
                requestAppCredit("D1", approvalRequest, txCallback);
                return;
            default:
                requestVanCredit("A10", approvalRequest, txCallback);
                return;
        }
    }

    /**
     * Only agentTypes 1 and 2 have their own easy-pay builders. Agent type 0 and any other value
     * fall back to AbstractApprovalHandler's implementation.
     */
    @Override
    public void approveEasyPay(EasyPayRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 1:
                requestEasyPay("AC", request, txCallback);
                return;
            case 2:
                requestVanEasyPay("E10", request, txCallback);
                return;
            default:
                super.approveEasyPay(request, txCallback);
                return;
        }
    }

    /**
     * Only agentTypes 1 and 2 have integrated-payment builders. The app-agent path reuses the
     * credit codes "D1"/"D2" as its second transaction code. Other values fall back to the
     * superclass.
     */
    @Override
    public void approveIntegration(IntegrationRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 1:
                requestIntegratedPay("D1", request, txCallback);
                return;
            case 2:
                requestVanIntegratedPay("TT10", request, txCallback);
                return;
            default:
                super.approveIntegration(request, txCallback);
                return;
        }
    }

    /**
     * Mirror of approveCash. The cancel code makes each builder take its cancel branch, which
     * sends the original approval date and number instead of the tax split.
     */
    @Override
    public final void cancelCash(CashRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 0:
                requestCashReceipt("0420", request, txCallback);
                return;
            case 1:
                requestAppCash("H2", request, txCallback);
                return;
            default:
                requestVanCash("B20", request, txCallback);
                return;
        }
    }

    /**
     * Mirror of approveCredit with the cancel codes. The parameter order again differs from the
     * builders' order of request then callback.
     */
    @Override
    public final void cancelCredit(ResponseMapper responseMapper, CreditCardRequest creditCardRequest) {
        switch (agentType) {
            case 0:
                requestCredit("0400", creditCardRequest, responseMapper);
                return;
            case 1:
                requestAppCredit("D2", creditCardRequest, responseMapper);
                return;
            default:
                requestVanCredit("A20", creditCardRequest, responseMapper);
                return;
        }
    }

    /**
     * Mirror of approveEasyPay with the cancel codes. Agent type 0 and unknown values still go to
     * the superclass.
     */
    @Override
    public void cancelEasyPay(EasyPayRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 1:
                requestEasyPay("RR", request, txCallback);
                return;
            case 2:
                requestVanEasyPay("E20", request, txCallback);
                return;
            default:
                super.cancelEasyPay(request, txCallback);
                return;
        }
    }

    /**
     * Mirror of approveIntegration with the cancel codes "D2" and "TT20".
     */
    @Override
    public void cancelIntegration(IntegrationRequest request, ResponseMapper txCallback) {
        switch (agentType) {
            case 1:
                requestIntegratedPay("D2", request, txCallback);
                return;
            case 2:
                requestVanIntegratedPay("TT20", request, txCallback);
                return;
            default:
                super.cancelIntegration(request, txCallback);
                return;
        }
    }

    /**
     * Does work only when agentType is 2; every other value returns at once. It copies terminalId,
     * bizNo and the saved serial number into AmountValidator's static fields, because
     * requestKocesMerchantDownload reads its inputs from there rather than from this object.
     */
    @Override
    public void initialize() {
        switch (agentType) {
            case 2: {
                AmountValidator.terminalId = terminalId;
                AmountValidator.businessNo = this.bizNo;
                Activity host = activity;
                // String.valueOf keeps serialNo a non-null String. A missing "serialNum" key
                // yields the empty default.
                AmountValidator.serialNo = String.valueOf(host.getSharedPreferences("mainPrefs", 0)
                        .getString("serialNum", ""));
                // The package lookup only checks whether the agent app is installed. When it is
                // missing, the method logs and returns, so neither the download nor the settings
                // dialog runs.
                try {
                    PackageInfo packageInfo = host.getPackageManager().getPackageInfo("com.koces.androidpos", 0);
                    Log.d("PackageUtil", "package info : " + packageInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageUtil", "Not found package : ".concat("com.koces.androidpos"));
                    Log.w("KOCES", "KOCES VAN Agent 존재하지 않음..");
                    return;
                }
                Log.i("KOCES", "KOCES VAN Agent 존재");
                // All three values must pass AmountValidator.isValid before the download starts.
                // If any fails, the settings dialog opens instead. runOnUiThread is used because a
                // dialog has to be shown on the activity's UI thread.
                if (AmountValidator.isValid(AmountValidator.terminalId) && AmountValidator.isValid(AmountValidator.businessNo)
                        && AmountValidator.isValid(AmountValidator.serialNo)) {
                    requestKocesMerchantDownload();
                } else {
                    host.runOnUiThread(this::showDownloadSettings);
                }
                return;
            }
            default:
                return;
        }
    }

    /** Opens DownloadSettingDialog; once the serial number is saved, the merchant download runs. */
    public void showDownloadSettings() {
        new DownloadSettingDialog(activity, new DownloadSettings(this::requestKocesMerchantDownload)).show();
    }

    /**
     * Sends a merchant-download request to the agent's AppToAppActivity, using the three
     * AmountValidator static fields, so initialize must have filled them first. It casts handler
     * to PaymentLauncher, so it is valid only under agentType 2. The result reaches a chain of
     * IntentResultHandler objects: the one passed to launch wraps goFunction, which wraps this
     * handler.
     */
    public void requestKocesMerchantDownload() {
        Log.i("KOCES", "가맹점 다운로드");
        final PaymentLauncher launcher = (PaymentLauncher) this.handler;
        final String terminalId = AmountValidator.terminalId;
        final String businessNo = AmountValidator.businessNo;
        final String serialNo = AmountValidator.serialNo;
        // goFunction is created outside the try so the failure path can still call it when
        // building or launching the Intent throws.
        IntentResultHandler goFunction = new IntentResultHandler(13, this);
        Context context = launcher.context;
        Log.i("KOCESHandler", "KOCESHandler 가맹점 다운로드");
        try {
            Intent intent = new Intent();
            // The launcher category is added only on SDK levels below 33. On newer levels the
            // Intent carries just the explicit component.
            if (Build.VERSION.SDK_INT < 33) {
                intent.addCategory("android.intent.category.LAUNCHER");
            }
            intent.setComponent(new ComponentName("com.koces.androidpos", "com.koces.androidpos.AppToAppActivity"));
            intent.setPackage(context.getPackageName());
            intent.addFlags(4);
            // The fields travel as one HashMap extra under the key "hashMap". ByteUtils.putValue
            // adds each entry, and MchData is sent empty.
            HashMap map = new HashMap<>();
            ByteUtils.putValue(map, "TrdType", "D10");
            ByteUtils.putValue(map, "TermID", terminalId);
            ByteUtils.putValue(map, "BsnNo", businessNo);
            ByteUtils.putValue(map, "Serial", serialNo);
            ByteUtils.putValue(map, "MchData", "");
            Log.i("KOCESHandler", "KOCES 요청 hashMap = " + map);
            intent.putExtra("hashMap", map);
            intent.setType("text/plane");
            VanHelper.lock.getVanHelper().logMessage("KOCES 가맹점 다운로드 요청 " + map);
            launcher.launcher.launch(intent, new IntentResultHandler(15, goFunction));
            return;
        } catch (Exception e) {
            Log.e("KOCESHandler", "KOCESHandler 가맹점 다운로드 Exception = " + e.getMessage());
            Toast.makeText(context, context.getString(R.string.check_agent_app_message), 0).show();
            // Passing null hands the result chain an empty result, so it still runs even though no
            // Intent was launched.
            goFunction.invoke(null);
            return;
        }
    }

    /**
     * Builds a fixed-width record for the agentType 0 path and launches the agent's PopupActivity
     * with it as the "challenge" extra. An empty terminalId is answered at once with code 99
     * through should, before launcher.callback is touched, so the previous callback stays in
     * place. On a launch failure the error is logged and shown in a toast, and should is not
     * invoked.
     */
    public void requestCashReceipt(String transactionCode, CashRequest request, Function1 should) {
        final PayLauncher launcher = (PayLauncher) this.handler;
        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new CashResponse2(99, errMsg));
            return;
        }
        // From here the new ResponseMapper replaces any earlier callback on the shared
        // PayLauncher. A second request started before the first returns overwrites it.
        ResponseMapper lift = new ResponseMapper(this, should, 3);
        launcher.callback = lift;
        FixedRecordRequest record = new FixedRecordRequest();
        record.recordType = transactionCode;
        record.bizNo = this.terminalId;
        int cashType = request.cashType;
        String tag = (String) this.extra;
        String str = "";
        // The channel depends on both the code and cashType. "0200" maps cashType 0 to "1" and 1
        // to "2"; "0420" maps 0 to "A" and 1 to "B". Any other cashType or code leaves the channel
        // empty and logs a warning under the tag held in extra.
        if (transactionCode.equals("0200")) {
            if (cashType != 0) {
                if (cashType != 1) {
                    Log.w(tag, "Unknown cashType");
                } else {
                    str = "2";
                }
            } else {
                str = "1";
            }
        } else if (transactionCode.equals("0420")) {
            if (cashType != 0) {
                if (cashType != 1) {
                    Log.w(tag, "Unknown cashType");
                } else {
                    str = "B";
                }
            } else {
                str = "A";
            }
        } else {
            Log.w(tag, "Unknown cashType");
        }
        record.channel = str;
        record.amount = String.valueOf(request.paymentAmount);
        String recordCode = record.recordType;
        // Approvals carry the service, VAT and tax-free amounts in refNo1 to refNo3. Cancels
        // instead carry the approval number in refNo4 and the approval date, which is authDate
        // passed through AmountValidator.safeSubstring with bounds 0 and 8. The record's bizNo
        // field holds the terminal id.
        if (recordCode.equals("0200")) {
            record.refNo1 = String.valueOf(request.serviceAmount);
            record.refNo2 = String.valueOf(request.vatAmount);
            record.refNo3 = String.valueOf(request.freeAmount);
        } else if (recordCode.equals("0420")) {
            record.requestDate = AmountValidator.safeSubstring(0, 8, request.authDate);
            record.refNo4 = request.authNumber;
        }
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            // The work type (recordCode) is set before the record is logged and turned into a challenge, so the log
            // matches what is sent. Cash uses "40"; credit uses "10".
            record.recordCode = "40";
            logger.getVanHelper().logMessage(record.toString());
            String challenge = PayLauncher.buildFixedWidthRecord(record);
            Intent intent = new Intent();
            intent.setClassName("com.daoudata.module.daouvp", "com.daoudata.module.daouvp.PopupActivity");
            intent.putExtra("challenge", challenge);
            // DaouResponseHandler gets the launcher, whose callback field now holds the
            // ResponseMapper set above. Its second argument is 1 here and 0 in requestCredit.
            launcher.launcherUtil.launch(intent, new DaouResponseHandler(launcher, 1));
            return;
        } catch (Exception e) {
            VanHelper writer = logger.getVanHelper();
            String errMsg = host.getString(R.string.fail_request_cash);
            writer.logMessage(errMsg);
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Builds an AndagentRequest for agentType 1 from the cash request and launches it through
     * PayLauncher.buildAndagentPayIntent. No terminal-id check is made here. The id comes from the
     * Lazy in extra, so extra must hold the value set for agentType 1.
     */
    public void requestAppCash(String transactionCode, CashRequest request, Function1 should) {
        final PayLauncher launcher = (PayLauncher) this.handler;
        app.pos.callback.ResponseMapper lift = new app.pos.callback.ResponseMapper(this, should, 2);
        launcher.callback = lift;
        AndagentRequest agentRequest = new AndagentRequest();
        agentRequest.setTerminalId((String) ((Lazy) extra).getValue());
        agentRequest.tranCode = transactionCode;
        agentRequest.setReference(request.transUniqueNumber);
        agentRequest.setAmount(String.valueOf(request.paymentAmount));
        agentRequest.setVatAmount(String.valueOf(request.vatAmount));
        agentRequest.setServiceAmount(String.valueOf(request.serviceAmount));
        agentRequest.setAuthNumber(request.authNumber);
        agentRequest.setAuthDate(request.authDate);
        // cashType is sent as its own number in text, so 1 becomes "1". requestVanCash adds one
        // instead.
        agentRequest.cashAuthType = String.valueOf(request.cashType);
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            logger.getVanHelper().logMessage(agentRequest.toString());
            Intent intent = PayLauncher.buildAndagentPayIntent(agentRequest);
            launcher.launcherUtil.launch(intent, new IntentResponseHandler(launcher, 1));
            return;
        } catch (Exception e) {
            logger.getVanHelper().logMessage(host.getString(R.string.fail_request_cash));
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Fills a CardTradeRequest for agentType 2 and hands it to PaymentLauncher.launchKocesApp. The
     * PaymentResultCallback is stored before the terminal-id check, so even the early code-99
     * return leaves it as the launcher's callback.
     */
    public void requestVanCash(String transactionCode, CashRequest request, Function1 should) {
        final PaymentLauncher launcher = (PaymentLauncher) this.handler;
        PaymentResultCallback bVar = new PaymentResultCallback(this, request, should, 4);
        launcher.callback = bVar;

        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new CashResponse2(99, errMsg));
            return;
        }

        CardTradeRequest paymentRequest = new CardTradeRequest();
        paymentRequest.trdType = transactionCode;
        paymentRequest.termId = this.terminalId;
        paymentRequest.keyYn = "K";
        // For "B10", trdAmt is the payment minus the VAT, service and tax-free amounts, which are
        // sent separately. For example, 11000 paid with 1000 VAT and no service or tax-free amount
        // sends trdAmt "10000". Any other code is treated as a cancel: the full amount, the
        // original approval date and number, and cancel reason "1".
        if (transactionCode.equals("B10")) {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount - request.vatAmount - request.serviceAmount - request.freeAmount);
            paymentRequest.taxAmt = String.valueOf(request.vatAmount);
            paymentRequest.svcAmt = String.valueOf(request.serviceAmount);
            paymentRequest.taxFreeAmt = String.valueOf(request.freeAmount);
        } else {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount);
            paymentRequest.auDate = request.authDate;
            paymentRequest.auNo = request.authNumber;
            paymentRequest.cancelReason = "1";
        }
        paymentRequest.month = "";
        paymentRequest.mchData = "";
        paymentRequest.hostMchData = "";
        // insYn is cashType plus one, so cashType 0 sends "1" and 1 sends "2".
        paymentRequest.insYn = String.valueOf(request.cashType + 1);
        launcher.launchKocesApp(paymentRequest);
    }

    /**
     * Credit counterpart of requestCashReceipt. It gives the same code-99 answer for an empty
     * terminal id and uses the same approval/cancel record fields, but it also sets the
     * installment month and has no channel. buildFixedWidthRecordWithInsMon encodes the record, so
     * insMonth becomes part of the challenge string.
     */
    public void requestCredit(String code, CreditCardRequest creditRequest, Function1 should) {
        final PayLauncher launcher = (PayLauncher) this.handler;

        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new CreditCardResponse2(99, errMsg));
            return;
        }
        ResponseMapper mapper = new ResponseMapper(this, should, 4);
        launcher.callback = mapper;
        FixedRecordRequest record = new FixedRecordRequest();
        record.recordType = code;
        record.bizNo = this.terminalId;
        record.insMonth = String.valueOf(creditRequest.installment);
        record.amount = String.valueOf(creditRequest.paymentAmount);
        String recordCode = record.recordType;
        if (recordCode.equals("0100")) {
            record.refNo1 = String.valueOf(creditRequest.serviceAmount);
            record.refNo2 = String.valueOf(creditRequest.vatAmount);
            record.refNo3 = String.valueOf(creditRequest.freeAmount);
        } else if (recordCode.equals("0400")) {
            record.requestDate = AmountValidator.safeSubstring(0, 8, creditRequest.authDate);
            record.refNo4 = creditRequest.authNumber;
        }
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            record.recordCode = "10";
            logger.getVanHelper().logMessage(record.toString());
            String challenge = PayLauncher.buildFixedWidthRecordWithInsMon(record);
            Intent intent = new Intent();
            intent.setClassName("com.daoudata.module.daouvp", "com.daoudata.module.daouvp.PopupActivity");
            intent.putExtra("challenge", challenge);
            launcher.launcherUtil.launch(intent, new DaouResponseHandler(launcher, 0));
            return;
        } catch (Exception e) {
            VanHelper writer = logger.getVanHelper();
            String errMsg = host.getString(R.string.fail_request_credit);
            writer.logMessage(errMsg);
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Builds the agentType 1 credit request. Approve ("D1") and cancel ("D2") both go through
     * buildAndagentCreditCancelIntent, with only tranCode differing. There is no terminal-id
     * check, and authNumber and authDate are copied for approvals too, holding whatever the
     * request carries.
     */
    public void requestAppCredit(String transactionCode, CreditCardRequest request, Function1 should) {
        final PayLauncher launcher = (PayLauncher) this.handler;
        app.pos.callback.ResponseMapper mapper = new app.pos.callback.ResponseMapper(this, should, 1);
        launcher.callback = mapper;
        AndagentRequest agentRequest = new AndagentRequest();
        agentRequest.setTerminalId((String) ((Lazy) extra).getValue());
        agentRequest.tranCode = transactionCode;
        agentRequest.setReference(request.transUniqueNumber);
        agentRequest.setAmount(String.valueOf(request.paymentAmount));
        agentRequest.setVatAmount(String.valueOf(request.vatAmount));
        agentRequest.setServiceAmount(String.valueOf(request.serviceAmount));
        agentRequest.setInstallment(String.valueOf(request.installment));
        agentRequest.setAuthNumber(request.authNumber);
        agentRequest.setAuthDate(request.authDate);
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            logger.getVanHelper().logMessage(agentRequest.toString());
            Intent intent = PayLauncher.buildAndagentCreditCancelIntent(agentRequest);
            launcher.launcherUtil.launch(intent, new IntentResponseHandler(launcher, 0));
            return;
        } catch (Exception e) {
            logger.getVanHelper().logMessage(host.getString(R.string.fail_request_credit));
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * CardTradeRequest path for credit. As in requestVanCash, the callback is stored before the
     * terminal-id check.
     */
    public void requestVanCredit(String transactionCode, CreditCardRequest request, Function1 should) {
        final PaymentLauncher launcher = (PaymentLauncher) this.handler;
        PaymentResultCallback bVar = new PaymentResultCallback(this, request, should, 6);
        launcher.callback = bVar;

        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new CreditCardResponse2(99, errMsg));
            return;
        }

        CardTradeRequest paymentRequest = new CardTradeRequest();
        paymentRequest.trdType = transactionCode;
        paymentRequest.termId = this.terminalId;
        paymentRequest.keyYn = "I";

        // For "A10" the same net-amount split as cash applies. For example, 50000 paid with 4545
        // VAT and no service or tax-free amount sends trdAmt "45455". Other codes send the full
        // amount with the original approval date and number, but no cancel reason.
        if (transactionCode.equals("A10")) {
            int costOfMerchant = request.paymentAmount - request.vatAmount - request.serviceAmount - request.freeAmount;
            paymentRequest.trdAmt = String.valueOf(costOfMerchant);

            paymentRequest.taxAmt = String.valueOf(request.vatAmount);
            paymentRequest.svcAmt = String.valueOf(request.serviceAmount);
            paymentRequest.taxFreeAmt = String.valueOf(request.freeAmount);
        }
        else {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount);

            paymentRequest.auDate = request.authDate;
            paymentRequest.auNo = request.authNumber;
        }

        // The installment is formatted as two digits with the default locale, so 0 becomes "00"
        // and 3 becomes "03".
        paymentRequest.month = String.format(Locale.getDefault(), "%02d", new Object[] { Integer.valueOf(request.installment) });
        paymentRequest.hostMchData = "0";
        launcher.launchKocesApp(paymentRequest);
    }

    /**
     * Easy-pay request for agentType 1. The caller's code ("AC" or "RR") goes into secondTranCode
     * and tranCode is left unset, unlike requestIntegratedPay, which fixes it to "IP". The request
     * is launched via buildAndagentBarcodeIntent.
     */
    public void requestEasyPay(String str, EasyPayRequest easyPayRequest, Function1 function1) {
        final PayLauncher launcher = (PayLauncher) this.handler;
        app.pos.callback.ResponseMapper mapper = new app.pos.callback.ResponseMapper(this, function1, 3);
        launcher.callback = mapper;
        AndagentRequest agentRequest = new AndagentRequest();
        agentRequest.setTerminalId((String) ((Lazy) extra).getValue());
        agentRequest.secondTranCode = str;
        agentRequest.setReference(easyPayRequest.transUniqueNumber);
        agentRequest.setAmount(String.valueOf(easyPayRequest.paymentAmount));
        agentRequest.setVatAmount(String.valueOf(easyPayRequest.vatAmount));
        agentRequest.setServiceAmount(String.valueOf(easyPayRequest.serviceAmount));
        agentRequest.setInstallment(String.valueOf(easyPayRequest.installment));
        agentRequest.setAuthNumber(easyPayRequest.authNumber);
        agentRequest.setAuthDate(easyPayRequest.authDate);
        // Only when easyPayType equals "WECHAT_PAY" is the barcode sent, prefixed with its length
        // as three digits. For example, "1234567890" (10 characters) becomes "0101234567890". A
        // null barcode only logs a warning and none is sent.
        if (easyPayRequest.easyPayType.equals("WECHAT_PAY")) {
            if (easyPayRequest.authBarcodeNum == null) {
                Log.w("KIS", "authBarcodeNum is null");
            } else {
                Log.i("KIS", "authBarcodeNum: " + easyPayRequest.authBarcodeNum);
                String barcode = new StringBuilder(String.format(Locale.getDefault(), "%03d",
                        new Object[] { Integer.valueOf(easyPayRequest.authBarcodeNum.length()) }))
                        .append(easyPayRequest.authBarcodeNum).toString();
                agentRequest.barcodeNumber = barcode;
            }
        }
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            logger.getVanHelper().logMessage(agentRequest.toString());
            Intent intent = PayLauncher.buildAndagentBarcodeIntent(agentRequest);
            launcher.launcherUtil.launch(intent, new IntentResponseHandler(launcher, 3));
            return;
        } catch (Exception e) {
            logger.getVanHelper().logMessage(host.getString(R.string.fail_request_easy_pay));
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * CardTradeRequest path for easy pay. Approvals ("E10") send the net-amount split and qrKind
     * "UN". Other codes are cancels: they add the transaction unique number as tradeNo and derive
     * qrKind from easyPayType.
     */
    public void requestVanEasyPay(String transactionCode, EasyPayRequest request, Function1 should) {
        final PaymentLauncher launcher = (PaymentLauncher) this.handler;
        PaymentResultCallback bVar = new PaymentResultCallback(this, request, should, 3);
        launcher.callback = bVar;

        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new EasyPayResponse2(99, errMsg));
            return;
        }

        CardTradeRequest paymentRequest = new CardTradeRequest();
        paymentRequest.trdType = transactionCode;
        paymentRequest.termId = this.terminalId;

        if (transactionCode.equals("E10")) {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount - request.vatAmount - request.serviceAmount - request.freeAmount);

            paymentRequest.taxAmt = String.valueOf(request.vatAmount);
            paymentRequest.svcAmt = String.valueOf(request.serviceAmount);
            paymentRequest.taxFreeAmt = String.valueOf(request.freeAmount);

            paymentRequest.qrKind = "UN";
        }
        else {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount);

            paymentRequest.auDate = request.authDate;
            paymentRequest.auNo = request.authNumber;
            paymentRequest.tradeNo = request.transUniqueNumber;

            String payCode;
            // easyPayType is trimmed before matching, and several names share one code. "CARD"
            // sends an empty qrKind. Any unlisted name, including a different letter case, sends
            // "ETC".
            switch (StringUtils.trim(request.easyPayType).toString()) {
                case "KAKAO_PAY", "KAKAO_MONEY" -> payCode = "KP";
                case "ALI_PAY" -> payCode = "AL";
                case "CARD" -> payCode = "";
                case "PAYCO" -> payCode = "PC";
                case "TOSS_ACCOUNT", "TOSS_MONEY", "TOSS_CARD" -> payCode = "TO";
                case "ZERO_PAY" -> payCode = "ZP";
                case "APP_CARD" -> payCode = "AP";
                case "CREDIT" -> payCode = "IC";
                case "WECHAT_PAY" -> payCode = "WC";
                default -> payCode = "ETC";
            }
            paymentRequest.qrKind = payCode;
        }

        // The installment uses the same two-digit format as requestVanCredit, and compCode is sent
        // empty.
        paymentRequest.month = String.format(Locale.getDefault(), "%02d", new Object[] { Integer.valueOf(request.installment) });
        paymentRequest.compCode = "";
        launcher.launchKocesApp(paymentRequest);
    }

    /**
     * Integrated-payment request for agentType 1. tranCode is fixed to "IP" and the caller's
     * "D1"/"D2" becomes secondTranCode. Barcode prefixing works as in requestEasyPay. The request
     * is launched via buildAndagentSecondTranIntent.
     */
    public void requestIntegratedPay(String str, IntegrationRequest integrationRequest, Function1 function1) {
        final PayLauncher launcher = (PayLauncher) this.handler;
        app.pos.callback.ResponseMapper mapper = new app.pos.callback.ResponseMapper(this, function1, 0);
        launcher.callback = mapper;
        AndagentRequest agentRequest = new AndagentRequest();
        agentRequest.setTerminalId((String) ((Lazy) extra).getValue());
        agentRequest.tranCode = "IP";
        agentRequest.secondTranCode = str;
        agentRequest.setReference(integrationRequest.transUniqueNumber);
        agentRequest.setAmount(String.valueOf(integrationRequest.paymentAmount));
        agentRequest.setVatAmount(String.valueOf(integrationRequest.vatAmount));
        agentRequest.setServiceAmount(String.valueOf(integrationRequest.serviceAmount));
        agentRequest.setInstallment(String.valueOf(integrationRequest.installment));
        agentRequest.setAuthNumber(integrationRequest.authNumber);
        agentRequest.setAuthDate(integrationRequest.authDate);
        if (integrationRequest.easyPayType.equals("WECHAT_PAY")) {
            if (integrationRequest.authBarcodeNum == null) {
                Log.w("KIS", "authBarcodeNum is null");
            } else {
                Log.i("KIS", "authBarcodeNum: " + integrationRequest.authBarcodeNum);
                String barcode = new StringBuilder(String.format(Locale.getDefault(), "%03d",
                        new Object[] { Integer.valueOf(integrationRequest.authBarcodeNum.length()) }))
                        .append(integrationRequest.authBarcodeNum).toString();
                agentRequest.barcodeNumber = barcode;
            }
        }
        Activity host = launcher.activity;
        AppLogger logger = VanHelper.lock;
        try {
            logger.getVanHelper().logMessage(agentRequest.toString());
            Intent intent = PayLauncher.buildAndagentSecondTranIntent(agentRequest);
            launcher.launcherUtil.launch(intent, new IntentResponseHandler(launcher, 2));
            return;
        } catch (Exception e) {
            logger.getVanHelper().logMessage(host.getString(R.string.fail_request_integration));
            logger.getVanHelper().handleError(e);
            Toast.makeText(host, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * CardTradeRequest path for integrated payments. Approvals ("TT10") send trKind "TT" with the
     * net-amount split. Cancels pass easyPayType unchanged as trKind, without the qrKind mapping
     * used by requestVanEasyPay.
     */
    public void requestVanIntegratedPay(String transactionCode, IntegrationRequest request, Function1 should) {
        final PaymentLauncher launcher = (PaymentLauncher) this.handler;
        PaymentResultCallback bVar = new PaymentResultCallback(this, request, should, 5);
        launcher.callback = bVar;

        if (this.terminalId.length() == 0) {
            String errMsg = this.activity.getString(R.string.check_terminal_id);
            should.invoke(new IntegrationResponse(99, errMsg));
            return;
        }

        CardTradeRequest paymentRequest = new CardTradeRequest();
        paymentRequest.trdType = transactionCode;
        paymentRequest.termId = this.terminalId;

        // 이 영역은 TX 코드에 따라 요청 정보 채움
        if (transactionCode.equals("TT10")) {
            int merchantAmount = request.paymentAmount - request.vatAmount - request.serviceAmount - request.freeAmount;
            paymentRequest.trdAmt = String.valueOf(merchantAmount);

            paymentRequest.taxAmt = String.valueOf(request.vatAmount);
            paymentRequest.svcAmt = String.valueOf(request.serviceAmount);
            paymentRequest.taxFreeAmt = String.valueOf(request.freeAmount);
            paymentRequest.trKind = "TT";
        }
        else {
            paymentRequest.trdAmt = String.valueOf(request.paymentAmount);
            paymentRequest.auDate = request.authDate;
            paymentRequest.auNo = request.authNumber;
            paymentRequest.tradeNo = request.transUniqueNumber;
            paymentRequest.trKind = request.easyPayType;
        }

        // The installment is formatted as two digits (12 stays "12", 5 becomes "05") before the
        // request is handed to launchKocesApp.
        paymentRequest.month = String.format(Locale.getDefault(), "%02d", new Object[] { Integer.valueOf(request.installment) });
        // KOCES TX 시작
        launcher.launchKocesApp(paymentRequest);
    }
}
