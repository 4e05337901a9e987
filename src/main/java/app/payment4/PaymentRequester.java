/*
 * Routes cash, credit and easy pay approvals and cancellations to one of two payment channels,
 * chosen by kind. With kind 0 the request methods fill a SolvotiaRequest and serialize it through
 * a CardPaymentHandler. They send it over the static DaemonDispatcher bound in initialize, and the
 * reply returns through ResponseHandler. With kind 1 they fill an AndagentRequest and launch it as
 * an intent through a PayLauncher, whose answer returns through IntentResultHandler. Each request
 * method first installs a callback wrapping the caller's Function1 on the handler, so later
 * replies and error intents reach that caller.
 */
package app.payment4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import com.norretix.cloudpos.R;

import logging.AppLogger;

import app.payment.ResponseMapper;
import app.payment.cash.CashRequest;
import app.payment.cash.CashResponse2;
import app.payment3.PayLauncher;
import daemon.DaemonDispatcher;
import app.easypay.EasyPayRequest;
import app.reply.IntentResultHandler;
import card.dto.CreditCardRequest;
import card.dto.CreditCardResponse2;
import daemon.DaemonConnection;
import kotlin.jvm.functions.Function1;
import solvotia.message.SolvotiaRequest;
import util.MessageDisplay;
import payment.approval.AbstractApprovalHandler;
import app.voice.AmountValidator;
import andagent.AndagentRequest;
import kotlin.Lazy;
import kotlin.Unit;
import van.VanHelper;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.LazyKt;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PaymentRequester extends AbstractApprovalHandler {
	/**
	 * Fixed at construction and read by every approve, cancel and initialize call: 0 takes the
	 * daemon path, 1 the intent path.
	 */
	public final int kind;
	/**
	 * Holds a log tag String on the daemon path and a Lazy of terminalId on the intent path. The
	 * Lazy reads terminalId on its first getValue and keeps that value, so later changes to
	 * terminalId do not reach intent requests.
	 */
	public final Serializable tagOrId;
	/**
	 * A CardPaymentHandler or a PayLauncher, depending on kind; each request method casts it to
	 * the type its own path needs.
	 */
	public final Object handler;

	public PaymentRequester(Activity activity, int kind) {
		super(activity);
		this.kind = kind;
		switch (kind) {
		case 1:
			this.tagOrId = (Serializable) LazyKt.lazy((Function0) () -> terminalId);
			// The PayLauncher gets the inherited launcher; the three intent request methods start
			// the agent app through it.
			this.handler = new PayLauncher(activity, this.launcher, 5);
			return;
		default:
			this.tagOrId = PaymentRequester.class.getSimpleName();
			this.handler = new CardPaymentHandler(activity);
			return;
		}
	}

	/**
	 * Kind 0 sends a cash approval to the daemon; otherwise the agent app is launched with tran
	 * code "CC", which cancelCash pairs with "CR".
	 */
	@Override
	public final void approveCash(CashRequest request, ResponseMapper mapper) {
		switch (this.kind) {
		case 0:
			Log.d((String)this.tagOrId, "\ud604\uae08 \uc601\uc218\uc99d \uc2b9\uc778");
			requestCash(TradeType.APPROVAL_CASH, request, mapper);
			return;
		default:
			requestCashReceipt("CC", request, mapper);
			return;
		}
	}

	/**
	 * Kind 0 sends a credit approval to the daemon; otherwise the agent app is launched with tran
	 * code "D1", which cancelCredit pairs with "D2".
	 */
	@Override
	public final void approveCredit(ResponseMapper cb, CreditCardRequest request) {
		switch (this.kind) {
		case 0:
			Log.d((String)this.tagOrId, "\uc2e0\uc6a9\uce74\ub4dc \uc2b9\uc778");
			requestCredit(TradeType.APPROVAL_CREDIT_CARD, request, cb);
			return;
		default:
			requestCreditReceipt("D1", request, cb);
			return;
		}
	}

	/**
	 * Only kind 1 handles easy pay here, with "v1" for approval and "v2" in cancelEasyPay; other
	 * kinds defer to the superclass.
	 */
	@Override
	public void approveEasyPay(EasyPayRequest request, ResponseMapper cb) {
		switch (this.kind) {
		case 1:
			requestEasyPay("v1", request, cb);
			return;
		default:
			super.approveEasyPay(request, cb);
			return;
		}
	}

	@Override
	public final void cancelCash(CashRequest cashRequest, ResponseMapper responseMapper) {
		switch (this.kind) {
		case 0:
			Log.d((String)this.tagOrId, "\ud604\uae08 \uc601\uc218\uc99d \ucde8\uc18c");
			requestCash(TradeType.CANCEL_CASH, cashRequest, responseMapper);
			return;
		default:
			requestCashReceipt("CR", cashRequest, responseMapper);
			return;
		}
	}

	@Override
	public final void cancelCredit(ResponseMapper responseMapper, CreditCardRequest creditCardRequest) {
		switch (this.kind) {
		case 0:
			Log.d((String)this.tagOrId, "\uc2e0\uc6a9\uce74\ub4dc \ucde8\uc18c");
			requestCredit(TradeType.CANCEL_CREDIT_CARD, creditCardRequest, responseMapper);
			return;
		default:
			requestCreditReceipt("D2", creditCardRequest, responseMapper);
			return;
		}
	}

	@Override
	public void cancelEasyPay(EasyPayRequest request, ResponseMapper cb) {
		switch (this.kind) {
		case 1:
			requestEasyPay("v2", request, cb);
			return;
		default:
			super.cancelEasyPay(request, cb);
			return;
		}
	}

	/**
	 * Only kind 0 connects anything. The dispatcher is static, so later requesters reuse the first
	 * binding, whatever activity they were built with.
	 */
	@Override
	public void initialize() {
		switch (this.kind) {
		case 0:
			Log.d((String)this.tagOrId, "SOLVOTIA initialize is called.");
			// binds the SOLVOTIA daemon service only once
			if (DaemonDispatcher.sharedInstance == null) {
				DaemonDispatcher dispatcher = new DaemonDispatcher();
				dispatcher.target = null;
				Context context = this.activity;
				// The connection is stored in DaemonDispatcher.logger before binding because that same
				// object is passed to bindService.
				DaemonDispatcher.logger = new DaemonConnection(dispatcher, context);
				Intent intent = new Intent();
				intent.setAction("net.jt.pos.demon.SolvoTiaDemon");
				intent.setPackage("net.jt.pos.demon");
				// Flag 1 is Context.BIND_AUTO_CREATE, so the system starts the service if needed;
				// the connection completes asynchronously through the DaemonConnection.
				context.bindService(intent, DaemonDispatcher.logger, 1);
				// Once this is set, the null check above skips the whole block on every later
				// call.
				DaemonDispatcher.sharedInstance = dispatcher;
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Sends one cash receipt approval or cancellation to the daemon and returns nothing. An empty
	 * terminal id answers the callback directly. Every other outcome reaches it through
	 * handler.handleIntentResult, either from ResponseHandler on a reply or from the catch block
	 * with code 99.
	 */
	public void requestCash(TradeType tradeType, CashRequest cashRequest, Function1 callback) {
        CardPaymentHandler handler = (CardPaymentHandler)this.handler;
        // The callback is installed before any check, so the early return and every handleIntentResult
        // below reach the same caller.
        PaymentResultCallback paymentResultCallback = new PaymentResultCallback(this, cashRequest, callback, 0);
        handler.intentCallback = paymentResultCallback;
        if (this.terminalId.length() == 0) {
            String checkTerminalIdMessage = this.activity.getString(R.string.check_terminal_id);
            // Code 99 matches the code the catch block uses, so the caller sees one failure shape.
            callback.invoke(new CashResponse2(99, checkTerminalIdMessage));
            return;
        }
        SolvotiaRequest solvotiaRequest = new SolvotiaRequest();
        solvotiaRequest.requestCode = tradeType.requestCode;
        solvotiaRequest.messageType = tradeType.messageType;
        solvotiaRequest.terminalId = this.terminalId;
        // The daemon takes the net amount: paymentAmount 11000, vatAmount 1000 and serviceAmount
        // 500 give "9500", with tax and fee sent in their own fields.
        String tradeAmount = String.valueOf(cashRequest.paymentAmount - cashRequest.vatAmount - cashRequest.serviceAmount);
        solvotiaRequest.tradeAmount = tradeAmount;
        String taxAmount = String.valueOf(cashRequest.vatAmount);
        solvotiaRequest.taxAmount = taxAmount;
        String serviceFee = String.valueOf(cashRequest.serviceAmount);
        solvotiaRequest.serviceFee = serviceFee;
        // The receipt type the page asked for (0 the consumer's, 1 the business's).
        solvotiaRequest.transactionType = String.valueOf(cashRequest.cashType);
        // Only a cancellation carries the original approval: its date cut by safeSubstring(0, 6),
        // its auth number and reason code "1".
        if (tradeType == TradeType.CANCEL_CASH) {
            String cleanDate = AmountValidator.safeSubstring(0, 6, cashRequest.authDate);
            solvotiaRequest.tradeDate = cleanDate;
            String authNumber = cashRequest.authNumber;
            solvotiaRequest.tradeAuthNumber = authNumber;
            solvotiaRequest.cancelReasonCode = "1";
        }
        String freeTaxAmount = String.valueOf(cashRequest.freeAmount);
        solvotiaRequest.taxFreeAmount = freeTaxAmount;
        AppLogger appLogger = VanHelper.lock;
        String tag = (String)handler.tag;
        Context activity = (Activity)handler.context;
        try {
            Log.i(tag, "\ud604\uae08 \uc601\uc218\uc99d \uac70\ub798 \uc694\uccad");
            handler.getHelper();
            // Each request gets a fresh number from TradeNumberGenerator and a message date from
            // the clock in yyMMddHHmmss.
            solvotiaRequest.messageId = TradeNumberGenerator.generateTradeNumber();
            handler.getHelper();
            Locale locale = Locale.getDefault();
            String date = new SimpleDateFormat("yyMMddHHmmss", locale).format(new Date());
            solvotiaRequest.messageDate = date;
            List additionalInfo = solvotiaRequest.additionalInfo;
            // Inserts three empty strings at the front of the list before the request is
            // serialized.
            additionalInfo.add(0, "");
            additionalInfo.add(1, "");
            additionalInfo.add(2, "");
            appLogger.getVanHelper().logMessage(solvotiaRequest.toString());
            // Serialization happens only after every field, the trade number and the date are set;
            // later changes would not reach the daemon.
            byte[] payload = handler.buildRequest(solvotiaRequest);
            DaemonDispatcher dispatcher = DaemonDispatcher.sharedInstance;
            // A missing dispatcher means initialize never ran on a kind 0 requester; the exception
            // falls into the catch below and becomes a code 99 result.
            if (dispatcher == null) {
                throw new RuntimeException("init() required!!!");
            }
            // ResponseHandler kind 0 wraps the reply bytes in an intent with code 0 and passes it
            // back to this same handler.
            dispatcher.sendToDaemon(solvotiaRequest.requestCode, payload, new ResponseHandler(handler, 0));
        } catch (Exception e) {
            Log.e(tag, "requestCash error");
            e.printStackTrace();
            VanHelper log = appLogger.getVanHelper();
            log.logMessage(activity.getString(R.string.fail_request_cash));
            appLogger.getVanHelper().handleError(e);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getString(R.string.check_agent_app_message), 0).show();
            Intent intent = new Intent();
            intent.putExtra((String)handler.resultCodeKey, 99);
            intent.putExtra((String)handler.resultMessageKey, activity.getString(R.string.check_agent_app_title));
            // Delivers the failure through the callback installed at the top, so the caller is
            // answered even when nothing was sent.
            handler.handleIntentResult(intent);
        }
    }

	/**
	 * Follows requestCash for a credit card approval or cancellation. It adds the installment
	 * months, builds the payload with prepareRequest and buildSignedRequest instead of the cash
	 * steps, and reads replies with ResponseHandler kind 1.
	 */
	public void requestCredit(TradeType tradeType, CreditCardRequest creditCardRequest, Function1 callback) {
        CardPaymentHandler handler = (CardPaymentHandler)this.handler;
        PaymentResultCallback paymentResultCallback = new PaymentResultCallback(this, creditCardRequest, callback, 1);
        handler.intentCallback = paymentResultCallback;
        if (this.terminalId.length() == 0) {
            String checkTerminalIdMessage = this.activity.getString(R.string.check_terminal_id);
            callback.invoke(new CreditCardResponse2(99, checkTerminalIdMessage));
            return;
        }
        SolvotiaRequest solvotiaRequest = new SolvotiaRequest();
        solvotiaRequest.requestCode = tradeType.requestCode;
        solvotiaRequest.messageType = tradeType.messageType;
        solvotiaRequest.terminalId = this.terminalId;
        // Zero-pads the installment to two digits: 0 becomes "00", 3 becomes "03", and 12 stays
        // "12".
        solvotiaRequest.installmentMonth = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(creditCardRequest.installment)}, 1));
        String tradeAmount = String.valueOf(creditCardRequest.paymentAmount - creditCardRequest.vatAmount - creditCardRequest.serviceAmount);
        solvotiaRequest.tradeAmount = tradeAmount;
        String taxAmount = String.valueOf(creditCardRequest.vatAmount);
        solvotiaRequest.taxAmount = taxAmount;
        String serviceFee = String.valueOf(creditCardRequest.serviceAmount);
        solvotiaRequest.serviceFee = serviceFee;
        // A credit cancel sends the original date and auth number but, unlike the cash cancel, no
        // cancel reason code.
        if (tradeType == TradeType.CANCEL_CREDIT_CARD) {
            solvotiaRequest.tradeDate = AmountValidator.safeSubstring(0, 6, creditCardRequest.authDate);
            String authNumber = creditCardRequest.authNumber;
            solvotiaRequest.tradeAuthNumber = authNumber;
        }
        String freeTaxAmount = String.valueOf(creditCardRequest.freeAmount);
        solvotiaRequest.taxFreeAmount = freeTaxAmount;
        AppLogger appLogger = VanHelper.lock;
        String tag = (String)handler.tag;
        Context activity = (Activity)handler.context;
        try {
            Log.i(tag, "\uc2e0\uc6a9\uce74\ub4dc \uac70\ub798 \uc694\uccad");
            handler.prepareRequest(solvotiaRequest);
            appLogger.getVanHelper().logMessage(solvotiaRequest.toString());
            byte[] payload = handler.buildSignedRequest(solvotiaRequest);
            DaemonDispatcher dispatcher = DaemonDispatcher.sharedInstance;
            if (dispatcher == null) {
                throw new RuntimeException("init() required!!!");
            }
            dispatcher.sendToDaemon(solvotiaRequest.requestCode, payload, new ResponseHandler(handler, 1));
        } catch (Exception e) {
            VanHelper log = appLogger.getVanHelper();
            log.logMessage(activity.getString(R.string.fail_request_credit));
            appLogger.getVanHelper().handleError(e);
            Toast.makeText(activity, activity.getString(R.string.check_agent_app_message), 0).show();
            Intent intent = new Intent();
            intent.putExtra((String)handler.resultCodeKey, 99);
            intent.putExtra((String)handler.resultMessageKey, activity.getString(R.string.check_agent_app_title));
            handler.handleIntentResult(intent);
        }
    }

	/**
	 * Launches the agent app for a cash receipt, with versionCode as the tran code. ResponseMapper
	 * kind 1 on the launcher and IntentResultHandler kind 1 are created together, so the agent's
	 * answer goes back through the caller's callback.
	 */
	public void requestCashReceipt(String versionCode, final CashRequest cashRequest, final Function1 callback) {
		PayLauncher launcher = (PayLauncher)this.handler;
		app.reply.ResponseMapper replyCallback = new app.reply.ResponseMapper(this, callback, 1);
		launcher.callback = replyCallback;
		AndagentRequest andagentRequest = new AndagentRequest();
		// The first request on this instance fixes the terminal id through the Lazy.
		andagentRequest.setTerminalId((String)((Lazy)this.tagOrId).getValue());
		andagentRequest.tranCode = versionCode;
		andagentRequest.connectToCat = true;
		// The WCC and point flag are set only for cash receipts. The credit and easy pay
		// requests leave them at their defaults.
		andagentRequest.wcc = "@";
		andagentRequest.pointGubun = "1";
		andagentRequest.barcodeNumber = cashRequest.tId;
		// Unlike the daemon path, the agent gets the gross payment amount, with VAT and service in
		// separate fields.
		andagentRequest.setAmount(String.valueOf(cashRequest.paymentAmount));
		andagentRequest.setVatAmount(String.valueOf(cashRequest.vatAmount));
		andagentRequest.setServiceAmount(String.valueOf(cashRequest.serviceAmount));
		// The cash type is sent in the installment field with a "0" prefix, so cash type 1 becomes
		// "01".
		andagentRequest.setInstallment("0" + cashRequest.cashType);
		andagentRequest.setAuthNumber(cashRequest.authNumber);
		andagentRequest.setAuthDate(cashRequest.authDate);
		Activity activity = launcher.activity;
		AppLogger logger = VanHelper.lock;
		Object result;
		try {
			logger.getVanHelper().logMessage(andagentRequest.toString());
			// Any throw while logging, building or launching becomes a Result.Failure, which the
			// block below logs and reports with a short toast.
			Intent intent = PayLauncher.buildAndagentCreditIntent(andagentRequest);
			launcher.launcherUtil.launch(intent, new IntentResultHandler(launcher, 1));
			result = Unit.INSTANCE;
		} catch (Throwable err) {
			result = ResultKt.createFailure(err);
		}
		// On success result stays Unit, so exception is null and nothing more happens here.
		Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
		if (exception != null) {
			VanHelper log = logger.getVanHelper();
			log.logMessage(activity.getString(R.string.fail_request_cash));
			log.handleError((Exception)exception);
			Toast.makeText(activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same shape as requestCashReceipt, but for credit: tran code "D1" or "D2", mapper and result
	 * handler kind 2, the intent from buildAndagentPointIntent, and no WCC or point flag.
	 */
	public void requestCreditReceipt(String versionCode, final CreditCardRequest creditCardRequest, final Function1 callback) {
		PayLauncher launcher = (PayLauncher)this.handler;
		app.reply.ResponseMapper replyCallback = new app.reply.ResponseMapper(this, callback, 2);
		launcher.callback = replyCallback;
		AndagentRequest andagentRequest = new AndagentRequest();
		andagentRequest.setTerminalId((String)((Lazy)this.tagOrId).getValue());
		andagentRequest.tranCode = versionCode;
		andagentRequest.connectToCat = true;
		andagentRequest.barcodeNumber = creditCardRequest.tId;
		andagentRequest.setAmount(String.valueOf(creditCardRequest.paymentAmount));
		andagentRequest.setVatAmount(String.valueOf(creditCardRequest.vatAmount));
		andagentRequest.setServiceAmount(String.valueOf(creditCardRequest.serviceAmount));
		// The installment goes unpadded here, so 3 is sent as "3", not the "03" of the daemon
		// path.
		andagentRequest.setInstallment(String.valueOf(creditCardRequest.installment));
		andagentRequest.setAuthNumber(creditCardRequest.authNumber);
		andagentRequest.setAuthDate(creditCardRequest.authDate);
		Activity activity = launcher.activity;
		AppLogger logger = VanHelper.lock;
		Object result;
		try {
			logger.getVanHelper().logMessage(andagentRequest.toString());
			Intent intent = PayLauncher.buildAndagentPointIntent(andagentRequest);
			launcher.launcherUtil.launch(intent, new IntentResultHandler(launcher, 2));
			result = Unit.INSTANCE;
		} catch (Throwable err) {
			result = ResultKt.createFailure(err);
		}
		Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
		if (exception != null) {
			VanHelper log = logger.getVanHelper();
			log.logMessage(activity.getString(R.string.fail_request_credit));
			log.handleError((Exception)exception);
			Toast.makeText(activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Launches the agent for an easy pay approval ("v1") or cancellation ("v2"), using the intent
	 * from buildAndagentForeignIntent, with ResponseMapper and IntentResultHandler both of kind 0.
	 */
	public void requestEasyPay(String versionCode, EasyPayRequest easyPayRequest, Function1 callback) {
		PayLauncher launcher = (PayLauncher)this.handler;
		app.reply.ResponseMapper replyCallback = new app.reply.ResponseMapper(this, callback, 0);
		launcher.callback = replyCallback;
		AndagentRequest andagentRequest = new AndagentRequest();
		andagentRequest.setTerminalId((String)((Lazy)this.tagOrId).getValue());
		andagentRequest.tranCode = versionCode;
		andagentRequest.connectToCat = true;
		andagentRequest.barcodeNumber = easyPayRequest.tId;
		andagentRequest.setAmount(String.valueOf(easyPayRequest.paymentAmount));
		andagentRequest.setVatAmount(String.valueOf(easyPayRequest.vatAmount));
		andagentRequest.setServiceAmount(String.valueOf(easyPayRequest.serviceAmount));
		andagentRequest.setInstallment(String.valueOf(easyPayRequest.installment));
		andagentRequest.setAuthNumber(easyPayRequest.authNumber);
		// Only a cancellation prefixes the stored auth date with "20"; an approval passes it
		// unchanged.
		andagentRequest.setAuthDate(versionCode.equals("v2") ? "20" + easyPayRequest.authDate : easyPayRequest.authDate);
		// maps the easy pay type to the agent's three-letter code
		String payTypeCode;
		switch (easyPayRequest.easyPayType) {
		case "KAKAO_PAY":
			payTypeCode = "KKO";
			break;
		case "NAVER_PAY":
			payTypeCode = "NVP";
			break;
		case "ALI_PAY":
			payTypeCode = "ALP";
			break;
		case "ETC":
			payTypeCode = "EMQ";
			break;
		case "PAYCO":
			payTypeCode = "PYC";
			break;
		case "TOSS_ACCOUNT":
			payTypeCode = "TSP";
			break;
		case "ZERO_PAY":
			payTypeCode = "ZRP";
			break;
		case "APP_CARD":
			payTypeCode = "APP";
			break;
		case "WECHAT_PAY":
			payTypeCode = "WEP";
			break;
		// Unlisted types send an empty code instead of failing.
		default:
			payTypeCode = "";
			break;
		}
		andagentRequest.catSimplePayGubun = payTypeCode;
		// WeChat Pay sends the barcode prefixed with its three-digit length
		if (easyPayRequest.easyPayType.equals("WECHAT_PAY") && easyPayRequest.authBarcodeNum != null) {
			Locale locale = Locale.getDefault();
			String barcode = easyPayRequest.authBarcodeNum;
			// The length is padded to at least three digits, so an 18-character barcode becomes
			// "018" followed by the barcode; this replaces the tId set above.
			String wechatInfo = new StringBuilder(String.format(locale, "%03d", Arrays.copyOf(new Object[]{barcode != null ? Integer.valueOf(barcode.length()) : null}, 1)))
					.append(easyPayRequest.authBarcodeNum).toString();
			andagentRequest.barcodeNumber = wechatInfo;
		}
		Activity activity = launcher.activity;
		AppLogger logger = VanHelper.lock;
		try {
			logger.getVanHelper().logMessage(andagentRequest.toString());
			Intent intent = PayLauncher.buildAndagentForeignIntent(andagentRequest);
			launcher.launcherUtil.launch(intent, new IntentResultHandler(launcher, 0));
		} catch (Exception exception) {
			logger.getVanHelper().logMessage(activity.getString(R.string.fail_request_easy_pay));
			logger.getVanHelper().handleError(exception);
			Toast.makeText(activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
		}
	}
}
