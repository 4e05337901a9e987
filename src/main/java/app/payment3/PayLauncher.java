/*
 * Builds the requests this app hands to external payment agent apps and starts them. It makes
 * query-string URIs for the aossecure and fpispkpn schemes, Intents carrying extras, fixed-width
 * text records and an input map for the actions chosen in requestKftcPay. The static builders
 * depend only on their request objects. The three request* instance methods log the request
 * through the VanHelper from VanHelper.lock, build an Intent and hand it to launcherUtil with an
 * IntentResultHandler bound to this launcher; on failure they log a credit, cash or easy-pay
 * message, call handleError and show a toast. The four map* helpers share one output code set,
 * where an empty input gives "CARD" and an unrecognised one gives "14".
 */
package app.payment3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import andagent.AndagentRequest;

import kotlin.jvm.functions.Function1;

import com.norretix.cloudpos.R;

import util.ExtrasKt;

import app.payment.result.IntentResultHandler;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import kcp.KcpRequest;
import kcp.KcpResponse;

import kftc.KftcRequest;

import app.zendero.KiccRequest;

import kpn.payment.KpnRequest;

import launcher.ActivityPrinter;

import logging.AppLogger;

import record.FixedRecordRequest;

import text.StringUtils;

import util.MessageDisplay;

import app.voice.AmountValidator;
import app.voice.ByteUtils;

import van.VanHelper;

/**
 * An instance is needed only for the request* methods and parseResultIntent, which use its
 * Activity and launcher; every builder and mapper is static and uses neither.
 */
public final class PayLauncher
{
    /**
     * Supplies the string resources for failure logs and the "99" response message, and is the
     * context for the failure toasts.
     */
    public final Activity activity;
    /**
     * Starts the built Intents for a result; the IntentResultHandler passed with each call
     * receives this launcher, so results come back through the same instance.
     */
    public final ActivityPrinter launcherUtil;
    public Function1 callback;


    public static final String buildAossecureUri(KcpRequest request) {
        KcpRequest params = request;
        StringBuilder sb = new StringBuilder("aossecure://");
        String paymentMethod = params.paymentMethod;
        String userData = params.userData;
        sb.append(paymentMethod.concat("?"));
        // Text fields go through String.concat, which throws NullPointerException on a null
        // argument. The numeric amounts below use + instead, so any amount type is turned into its
        // decimal text.
        sb.append("&service_div=".concat(params.serviceDiv));
        sb.append("&busi_no=".concat(params.busiNo));
        sb.append("&term_id=".concat(params.termId));
        sb.append("&tot_amt=" + params.totAmt);
        sb.append("&org_amt=" + params.orgAmt);
        sb.append("&duty_amt=" + params.dutyAmt);
        sb.append("&tax_amt=" + params.taxAmt);
        sb.append("&svc_amt=" + params.svcAmt);
        sb.append("&card_gbn=".concat(params.cardGbn));
        sb.append("&callback_url=".concat(params.callbackUrl));
        sb.append("&application_id=".concat(params.applicationId));
        sb.append("&unique_key=".concat(params.uniqueKey));
        // Optional fields come after the fixed ones and are appended only when non-empty, so an
        // empty reserved, user_data, app_no or tx_dt leaves its key out entirely instead of
        // sending "key=".
        String reserved = params.reserved;
        if (reserved.length() > 0) {
            sb.append("&reserved=".concat(reserved));
        }
        if (userData.length() > 0) {
            sb.append("&user_data=".concat(userData));
        }
        if (params.appNo.length() > 0) {
            sb.append("&app_no=" + params.appNo);
        }
        if (params.txDt.length() > 0) {
            sb.append("&tx_dt=" + params.txDt);
        }
        // Only this builder sends cancel_reason; the other two aossecure builders never include
        // it.
        if (params.cancelReason.length() > 0) {
            sb.append("&cancel_reason=".concat(params.cancelReason));
        }
        return sb.toString();
    }

    /**
     * Differs from buildAossecureUri in sending ins_mon in the slot where that method sends
     * card_gbn, and in never sending cancel_reason.
     */
    public static final String buildAossecureUriWithInsMon(KcpRequest request) {
        KcpRequest params = request;
        StringBuilder sb = new StringBuilder("aossecure://");
        String paymentMethod = params.paymentMethod;
        String userData = params.userData;
        sb.append(paymentMethod.concat("?"));
        sb.append("&service_div=".concat(params.serviceDiv));
        sb.append("&busi_no=".concat(params.busiNo));
        sb.append("&term_id=".concat(params.termId));
        sb.append("&tot_amt=" + params.totAmt);
        sb.append("&org_amt=" + params.orgAmt);
        sb.append("&duty_amt=" + params.dutyAmt);
        sb.append("&tax_amt=" + params.taxAmt);
        sb.append("&svc_amt=" + params.svcAmt);
        // ins_mon is always present here, even when the installment value is empty or zero.
        sb.append("&ins_mon=" + params.insMon);
        sb.append("&callback_url=".concat(params.callbackUrl));
        sb.append("&application_id=".concat(params.applicationId));
        sb.append("&unique_key=".concat(params.uniqueKey));
        String reserved = params.reserved;
        if (reserved.length() > 0) {
            sb.append("&reserved=".concat(reserved));
        }
        if (userData.length() > 0) {
            sb.append("&user_data=".concat(userData));
        }
        if (params.appNo.length() > 0) {
            sb.append("&app_no=" + params.appNo);
        }
        if (params.txDt.length() > 0) {
            sb.append("&tx_dt=" + params.txDt);
        }
        return sb.toString();
    }

    /**
     * Emits the same keys in the same order as buildAossecureUriWithInsMon; the user_data key is
     * still added only when userData is non-empty.
     */
    public static final String buildAossecureUriWithUserData(KcpRequest request) {
        KcpRequest params = request;
        StringBuilder sb = new StringBuilder("aossecure://");
        String paymentMethod = params.paymentMethod;
        String userData = params.userData;
        sb.append(paymentMethod.concat("?"));
        sb.append("&service_div=".concat(params.serviceDiv));
        sb.append("&busi_no=".concat(params.busiNo));
        sb.append("&term_id=".concat(params.termId));
        sb.append("&tot_amt=" + params.totAmt);
        sb.append("&org_amt=" + params.orgAmt);
        sb.append("&duty_amt=" + params.dutyAmt);
        sb.append("&tax_amt=" + params.taxAmt);
        sb.append("&svc_amt=" + params.svcAmt);
        sb.append("&ins_mon=" + params.insMon);
        sb.append("&callback_url=".concat(params.callbackUrl));
        sb.append("&application_id=".concat(params.applicationId));
        sb.append("&unique_key=".concat(params.uniqueKey));
        String reserved = params.reserved;
        if (reserved.length() > 0) {
            sb.append("&reserved=".concat(reserved));
        }
        if (userData.length() > 0) {
            sb.append("&user_data=".concat(userData));
        }
        if (params.appNo.length() > 0) {
            sb.append("&app_no=" + params.appNo);
        }
        if (params.txDt.length() > 0) {
            sb.append("&tx_dt=" + params.txDt);
        }
        return sb.toString();
    }

    /**
     * Concatenates sixteen fields into one positional record. The first argument of each helper is
     * the field width, and the receiver reads fields by position, so their order and widths must
     * not change.
     */
    public static final String buildFixedWidthRecord(FixedRecordRequest request) {
        FixedRecordRequest params = request;
        // If each helper returns exactly its width, the record is
        // 4+2+8+4+14+2+12+12+12+12+8+12+1+1+30+42 = 176 characters. Numeric fields (termNo,
        // amount) use formatNumeric and reference fields use formatAlpha; the rest use padEnd.
        String obj = StringUtils.padEnd(4, params.recordType)
                + StringUtils.padEnd(2, params.recordCode)
                + StringUtils.padEnd(8, params.requestDate)
                + AmountValidator.formatNumeric(4, params.termNo)
                + StringUtils.padEnd(14, params.bizNo)
                + StringUtils.padEnd(2, params.channel)
                + AmountValidator.formatAlpha(12, params.refNo1)
                + AmountValidator.formatAlpha(12, params.refNo2)
                + AmountValidator.formatAlpha(12, params.refNo3)
                + AmountValidator.formatAlpha(12, params.refNo4)
                + AmountValidator.formatNumeric(8, params.amount)
                + AmountValidator.formatAlpha(12, params.refNo5)
                + StringUtils.padEnd(1, params.flagA)
                + StringUtils.padEnd(1, params.flagB)
                + StringUtils.padEnd(30, params.extra)
                + StringUtils.padEnd(42, params.detail);

        return obj;
    }

    /**
     * A second record layout. A 2-wide insMonth takes the place of the 2-wide channel, the two
     * flags and the 30-wide extra are dropped, and a 7-wide seqNo follows detail.
     */
    public static final String buildFixedWidthRecordWithInsMon(FixedRecordRequest request) {
        FixedRecordRequest params = request;
        // With every field at its width the total is 4+2+8+4+14+2+48+8+12+42+7 = 151 characters,
        // where 48 covers the four 12-wide reference numbers.
        String obj = StringUtils.padEnd(4, params.recordType)
                + StringUtils.padEnd(2, params.recordCode)
                + StringUtils.padEnd(8, params.requestDate)
                + AmountValidator.formatNumeric(4, params.termNo)
                + StringUtils.padEnd(14, params.bizNo)
                + AmountValidator.formatNumeric(2, params.insMonth)
                + AmountValidator.formatAlpha(12, params.refNo1)
                + AmountValidator.formatAlpha(12, params.refNo2)
                + AmountValidator.formatAlpha(12, params.refNo3)
                + AmountValidator.formatAlpha(12, params.refNo4)
                + AmountValidator.formatNumeric(8, params.amount)
                + AmountValidator.formatAlpha(12, params.refNo5)
                + StringUtils.padEnd(42, params.detail)
                + AmountValidator.formatNumeric(7, params.seqNo);
        return obj;
    }

    // Every mode initialises the launcher the same way.
    public PayLauncher(Activity activity, ActivityPrinter launcherUtil, final int mode) {
        // activity and launcherUtil are final, so each branch must assign both before it returns;
        // a new case that skipped either would not compile. The mode argument is not stored.
        switch (mode) {
            case 1: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            case 2: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            case 3: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            case 4: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            case 5: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            case 6: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
                return;
            }
            default: {
                this.activity = activity;
                this.launcherUtil = launcherUtil;
            }
        }
    }

    /**
     * Turns the agent's returned Intent into a KcpResponse by reading its data URI. totAmt is
     * copied from the caller's argument, not from the URI.
     */
    public final KcpResponse parseResultIntent(final Intent intent, final String totAmt) {
        Uri data = null;
        if (intent != null) {
            data = intent.getData();
        }
        // Every field starts as "", so in the failure response below all fields other than result
        // and message are empty strings rather than null.
        final KcpResponse response = new KcpResponse();
        response.paymentMethod = "";
        response.result = "";
        response.message = "";
        response.msData = "";
        response.txType = "";
        response.txNo = "";
        response.txDt = "";
        response.appNo = "";
        response.oName = "";
        response.mName = "";
        response.mtelno = "";
        response.mAddr = "";
        response.transNo = "";
        response.ccCd = "";
        response.ccName = "";
        response.acCode = "";
        response.acName = "";
        response.mchtNo = "";
        response.atType = "";
        response.cardGbn = "";
        response.totAmt = "";
        // A null intent or an intent with no data URI gives result "99", with the
        // check_agent_app_title string as the message; no other field is filled.
        if (data == null) {
            response.result = "99";
            String s = activity.getString(R.string.check_agent_app_title);
            response.message = s;
            return response;
        }
        // Each field is read from the query parameter of the same snake_case key.
        response.paymentMethod = ExtrasKt.queryParam(data, "payment_method");
        response.result = ExtrasKt.queryParam(data, "result");
        response.message = ExtrasKt.queryParam(data, "message");
        response.msData = ExtrasKt.queryParam(data, "ms_data");
        response.txType = ExtrasKt.queryParam(data, "tx_type");
        response.txNo = ExtrasKt.queryParam(data, "tx_no");
        response.txDt = ExtrasKt.queryParam(data, "tx_dt");
        response.appNo = ExtrasKt.queryParam(data, "app_no");
        response.oName = ExtrasKt.queryParam(data, "o_name");
        response.mName = ExtrasKt.queryParam(data, "m_name");
        response.mtelno = ExtrasKt.queryParam(data, "mtelno");
        response.mAddr = ExtrasKt.queryParam(data, "m_addr");
        response.transNo = ExtrasKt.queryParam(data, "trans_no");
        response.ccCd = ExtrasKt.queryParam(data, "cc_cd");
        response.ccName = ExtrasKt.queryParam(data, "cc_name");
        response.acCode = ExtrasKt.queryParam(data, "ac_code");
        response.acName = ExtrasKt.queryParam(data, "ac_name");
        response.mchtNo = ExtrasKt.queryParam(data, "mcht_no");
        response.atType = ExtrasKt.queryParam(data, "at_type");
        response.cardGbn = ExtrasKt.queryParam(data, "card_gbn");
        response.totAmt = totAmt;
        return response;
    }

    /**
     * Chooses the intent action from params.code, attaches the map from buildKftcInputData as the
     * "inputData" extra and starts it for a result with handler id 7.
     */
    public void requestKftcPay(KftcRequest request) {
        KftcRequest params = request;
        // Both the try and the catch get the VanHelper from this AppLogger, so logging works the
        // same on both paths.
        AppLogger logger = VanHelper.lock;
        try {
            final VanHelper vanHelper = logger.getVanHelper();
            vanHelper.logMessage(params.toString());
            final Intent obj = new Intent();
            String code = params.code;
            // Each hash branch confirms with equals, because two different strings can share a
            // hash code. B6 and B7 both map to the cash-pay action, and B8 and B9 both map to the
            // cash-cancel action.
            int hashCode = code.hashCode();
            String s = "";
            if(hashCode == 2063){
                if (code.equals("A0")) {
                    s = "android.intent.action.KFTC_PAY";
                }
            }
            else if(hashCode == 2067){
                if (code.equals("A4")) {
                    s = "android.intent.action.KFTC_CANCEL";
                }
            }
            else if(hashCode == 2100) {
                if (code.equals("B6")) {
                    s = "android.intent.action.KFTC_CASH_PAY";
                }
            }
            else if(hashCode == 2101) {
                if (code.equals("B7")) {
                    s = "android.intent.action.KFTC_CASH_PAY";
                }
            }
            else if(hashCode == 2102) {
                if (code.equals("B8")) {
                    s = "android.intent.action.KFTC_CASH_CANCEL";
                }
            }
            else if(hashCode == 2103) {
                if (code.equals("B9")) {
                    s = "android.intent.action.KFTC_CASH_CANCEL";
                }
            }
            // A code outside the six matched ones leaves the action as the empty string; the
            // Intent is still built and started.
            obj.setAction(s);

            HashMap inputData = buildKftcInputData(params);
            obj.putExtra("inputData", inputData);
            launcherUtil.startForResult(obj, new IntentResultHandler(7, this));
        }
        catch (final Exception ex) {
            final VanHelper vanHelper2 = logger.getVanHelper();
            final String code2 = params.code;
            Object o;
            // The catch picks the failure text with the same code tests: A0 and A4 log
            // fail_request_credit, and B6 to B9 log fail_request_cash. Any other code logs nothing
            // extra before handleError.
            if(code2.hashCode() == 2063) {
                if (code2.equals("A0")) {
                    o = activity.getString(R.string.fail_request_credit);
                    vanHelper2.logMessage((String)o);
                }
            }else if(code2.hashCode() == 2067) {
                if (code2.equals("A4")) {
                    o = activity.getString(R.string.fail_request_credit);
                    vanHelper2.logMessage((String)o);
                }
            }else if(code2.hashCode() == 2100) {
                if (code2.equals("B6")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper2.logMessage((String)o);
                }
            }else if (code2.hashCode() == 2101) {
                if (code2.equals("B7")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper2.logMessage((String)o);
                }
            }else if(code2.hashCode() == 2102) {
                if (code2.equals("B8")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper2.logMessage((String)o);
                }
            }else if(code2.hashCode() == 2103) {
                if (code2.equals("B9")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper2.logMessage((String)o);
                }
            }
            // Runs for every exception, whether or not a code-specific message was logged, and the
            // toast then tells the user to check the agent app.
            vanHelper2.handleError(ex);
            Toast.makeText(this.activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestFpisPay(KpnRequest request) {
        KpnRequest params = request;
        AppLogger logger = VanHelper.lock;
        try {
            final VanHelper vanHelper = logger.getVanHelper();
            vanHelper.logMessage(params.toString());
            final Intent intent = buildFpisIntent(params);
            launcherUtil.startForResultAlt(intent, new IntentResultHandler(17, this));
        }
        catch (final Exception ex) {
            final VanHelper vanHelper2 = logger.getVanHelper();
            final String cardCashSe = params.cardCashSe;
            Object o=null;
            // The failure message follows cardCashSe: "CARD" logs the credit failure, "CASH" the
            // cash failure and "BARCODEPAY" the easy-pay failure. Any other value logs only
            // through handleError.
            if(cardCashSe.hashCode() == 2061072) {
                if (cardCashSe.equals("CARD")) {
                    o = activity.getString(R.string.fail_request_credit);
                    vanHelper2.logMessage((String)o);
                }
            }else if(cardCashSe.hashCode() == 2061107) {
                if (cardCashSe.equals("CASH")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper2.logMessage((String)o);
                }
            }else if(cardCashSe.hashCode() == 1230955560) {
                if (cardCashSe.equals("BARCODEPAY")) {
                    o = activity.getString(R.string.fail_request_easy_pay);
                    vanHelper2.logMessage((String)o);
                }
            }
            vanHelper2.handleError(ex);
            Toast.makeText(this.activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills several fields on the caller's KiccRequest before building the Intent. params is the
     * same object as request, so the caller sees the new tranNo, terminalType, taxOption,
     * tipOption and any padded cashAmount.
     */
    public void requestEasyCardPay(KiccRequest request) {
        KiccRequest params = request;
        AppLogger logger = VanHelper.lock;
        try {
            // tranNo becomes the current time as 12 digits in the pattern yyMMddHHmmss, using the
            // device's default locale.
            params.tranNo = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(System.currentTimeMillis());
            params.terminalType = "40";
            // Only a non-empty cash amount is passed to padStart with '0' and 2; an empty one
            // stays empty.
            if (params.cashAmount.length() > 0) {
                params.cashAmount = StringUtils.padStart('0', 2, params.cashAmount);
            }
            // taxOption and tipOption are overwritten with fixed values on every call, whatever
            // the caller set.
            params.taxOption = "M";
            params.tipOption = "A";
            logger.getVanHelper().logMessage(params.toString());
            final Intent intent = buildEasyCardIntent(params);
            // Uses startForResult with handler id 8; buildEasyCardIntent targets an explicit
            // component, so only that package's activity can receive it.
            launcherUtil.startForResult(intent, new IntentResultHandler(8, this));
        }
        catch (final Exception ex) {
            final VanHelper vanHelper = logger.getVanHelper();
            final String tranType = params.tranType;
            Object o=null;
            // In the catch, B1 to B4 log the cash failure and D1 and D4 the credit failure; other
            // tranType values skip the specific message.
            if(tranType.hashCode() == 2095) {
                if (tranType.equals("B1")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper.logMessage((String)o);
                }
            }else if(tranType.hashCode() == 2096) {
                if (tranType.equals("B2")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper.logMessage((String)o);
                }
            }else if(tranType.hashCode() == 2097) {
                if (tranType.equals("B3")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper.logMessage((String)o);
                }
            }else if(tranType.hashCode() == 2098) {
                if (tranType.equals("B4")) {
                    o = activity.getString(R.string.fail_request_cash);
                    vanHelper.logMessage((String)o);
                }
            }else if(tranType.hashCode() == 2157) {
                if (tranType.equals("D1")) {
                    o = activity.getString(R.string.fail_request_credit);
                    vanHelper.logMessage((String)o);
                }
            }else if(tranType.hashCode() == 2160) {
                if (tranType.equals("D4")) {
                    o = activity.getString(R.string.fail_request_credit);
                    vanHelper.logMessage((String)o);
                }
            }
            vanHelper.handleError(ex);
            Toast.makeText(this.activity, R.string.check_agent_app_message, Toast.LENGTH_SHORT).show();
        }
    }


    // Unknown or unmatched codes map to "14"; "K" deliberately falls through to "14".
    public static final String mapSingleLetterCode(String s) {
        // Each hash test matches the character code of a one-letter string and is confirmed by
        // equals. A and B give "11", C "8", D "3", F "6", G "13", I "7", O "5" and X "18".
        Object obj = "14";
        int   n  = s.hashCode();
        // A hash of 0 is checked against the empty string separately. For example, "" gives
        // "CARD", while "Z" falls through every test to "14". A null argument throws
        // NullPointerException at hashCode.
        if(n!= 0) {
            if(n!= 65) {
                if(n!= 66) {
                    if(n!= 67) {
                        if(n!= 68) {
                            if(n!= 70) {
                                if(n!= 71) {
                                    if(n!= 73) {
                                        if(n!= 75) {
                                            if(n!= 79) {
                                                if(n!= 88) {obj = "14";}
                                                else {
                                                    if (s.equals("X")) {obj = "18";}
                                                }
                                            }
                                            else {
                                                // Some branches store a boxed Integer, not a String;
                                                // the final toString turns 5 into "5", so callers
                                                // always get text.
                                                if (s.equals("O")) {obj = 5;}
                                            }
                                        }
                                        else {
                                            if (s.equals("K")) {obj = "14";}
                                        }
                                    }
                                    else {
                                        if (s.equals("I")) {obj = 7;}
                                    }
                                }
                                else {
                                    if (s.equals("G")) {obj = 13;}
                                }
                            }
                            else {
                                if (s.equals("F")) {obj = 6;}
                            }
                        }
                        else {
                            if (s.equals("D")) {obj = 3;}
                        }
                    }
                    else {
                        if (s.equals("C")) {obj = 8;}
                    }
                }
                else {
                    if (!s.equals("B")) {obj = "14";}
                    else {obj = "11";}
                }
            }
            else {
                if (!s.equals("A")) {obj = "14";}
                else {obj = "11";}
            }
        }
        else if (s.equals("")) {obj = "CARD";}
        else {obj = "14";}
        return obj.toString();
    }

    /**
     * Maps two-letter codes into the shared code set with a String switch. Several inputs share an
     * output: SP and LG give "11", NO and NC give "13", and NQ and BQ give "14", the same as the
     * default.
     */
    public static final String mapTwoLetterCode(String s) {
        Object o;
        switch (s) {
            default:
                o = "14";
                break;
            case "WP": {
                o = "6";
                break;
            }
            case "ZP": {
                o = "7";
                break;
            }
            case "AP": {
                o = "5";
                break;
            }
            case "TM": {
                o = "16";
                break;
            }
            case "TC": {
                o = "17";
                break;
            }
            case "TA": {
                o = "18";
                break;
            }
            case "SM": {
                o = "2";
                break;
            }
            case "SS": {
                o = "1";
                break;
            }
            case "SP": {
                o = "11";
                break;
            }
            case "NQ": {
                o = "14";
                break;
            }
            case "LG": {
                o = "11";
                break;
            }
            case "LP": {
                o = "15";
                break;
            }
            case "PF": {
                o = "10";
                break;
            }
            case "NO": {
                o = "13";
                break;
            }
            case "NC": {
                o = "13";
                break;
            }
            case "KM": {
                o = "4";
                break;
            }
            case "KC": {
                o = "3";
                break;
            }
            case "BQ": {
                o = "14";
                break;
            }
            case "AC": {
                o = "8";
                break;
            }
            // Both "**" and "" give "CARD"; a null argument throws NullPointerException in the
            // switch.
            case "**": {
                o = "CARD";
                break;
            }
            case "": {
                o = "CARD";
                break;
            }
        }
        return o.toString();
    }

    /**
     * Maps codes such as "0C", "0D" and "PA" into the shared code set. Each case sets its value,
     * then confirms with equals and falls back to "14" when only the hash matched.
     */
    public static final String mapPayTypeToCode(String s) {
        Object o;
        // Worked case: "0W" has hash 48*31+87 = 1575, matches its equals check and returns "6".
        // Another string with hash 1575 would return "14".
        switch (s.hashCode()) {
            default: {
                o = "14";
                break;
            }
            case 2562: {
                o = "10";
                if (!s.equals("PR")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 2560: {
                o = "10";
                if (!s.equals("PP")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 2545: {
                o = "10";
                if (!s.equals("PA")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1600: {
                o = "10";
                if (!s.equals("0p")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1594: {
                o = "18";
                if (!s.equals("0j")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1593: {
                o = "18";
                if (!s.equals("0i")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1578: {
                o = "7";
                if (!s.equals("0Z")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1575: {
                o = "6";
                if (!s.equals("0W")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1569: {
                o = "5";
                if (!s.equals("0Q")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1568: {
                o = "10";
                if (!s.equals("0P")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1556: {
                o = "4";
                if (!s.equals("0D")) {
                    o = "14";
                    break;
                }
                break;
            }
            case 1555: {
                o = "3";
                if (!s.equals("0C")) {
                    o = "14";
                    break;
                }
                break;
            }
            // The empty string has hash 0 and is the only input that yields "CARD".
            case 0: {
                o = "CARD";
                if (!s.equals("")) {
                    o = "14";
                    break;
                }
                break;
            }
        }
        return o.toString();
    }

    /**
     * Three-letter codes map into the same output set as the other mappers. "EMQ" explicitly gives
     * "14", the same as any unlisted code.
     */
    public static final String mapOutPayType(String s) {
        Object o;
        switch (s) {
            default: {
                o = "14";
                break;
            }
            case "TSP": {
                o = "18";
                break;
            }
            case "APP": {
                o = "8";
                break;
            }
            case "ALP": {
                o = "5";
                break;
            }
            case "ZRP": {
                o = "7";
                break;
            }
            case "WEP": {
                o = "6";
                break;
            }
            case "NVP": {
                o = "13";
                break;
            }
            case "PYC": {
                o = "10";
                break;
            }
            case "KKO": {
                o = "3";
                break;
            }
            case "EMQ": {
                o = "14";
                break;
            }
            case "": {
                o = "CARD";
                break;
            }
        }
        return o.toString();
    }

    /**
     * Converts an upper-case pay-method name into the name used by the fpispkpn path. For example,
     * "KAKAO_MONEY" gives "KAKAOPAY", the three TOSS_* names give "TOSSPAY", and anything
     * unlisted, including the empty string, gives "CARD".
     */
    public static final String convertPayTypeForKpn(String s) {
        // Surrounding whitespace is removed by StringUtils.trim before matching, so " PAYCO " is
        // matched as "PAYCO".
        final String t = StringUtils.trim(s).toString();
        if (t == null) {
            s = "CARD";
        }
        else {
            switch (t) {
                default: {
                    s = "CARD";
                    break;
                }
                case "TOSS_MONEY":
                case "TOSS_CARD":
                case "TOSS_ACCOUNT": {
                    s = "TOSSPAY";
                    break;
                }
                case "KAKAO_PAY":
                case "KAKAO_MONEY": {
                    s = "KAKAOPAY";
                    break;
                }
                case "ZERO_PAY": {
                    s = "ZEROPAY";
                    break;
                }
                case "WECHAT_PAY": {
                    s = "WECHATPAY";
                    break;
                }
                case "PAYCO": {
                    s = "PAYCO";
                    break;
                }
                case "ALI_PAY": {
                    s = "ALIPAY";
                    break;
                }
            }
        }
        // Every result is logged at info level under the "KPNHandler" tag before it is returned.
        Log.i("KPNHandler", "convertPayTypeForKPN = ".concat(s));
        return s;
    }

    /**
     * Wraps a URL in a VIEW Intent with the BROWSABLE and DEFAULT categories, so any app that
     * declares those categories for the URL's scheme can handle it. Uri.parse does not check the
     * URL.
     */
    public static final Intent buildViewIntent(String url) {
        Intent intent = new Intent();
        intent.setFlags(536903680)                            /*FLAG_ACTIVITY_SINGLE_TOP|FLAG_ACTIVITY_CLEAR_TASK*/
                .setAction("android.intent.action.VIEW")
                .addCategory("android.intent.category.BROWSABLE")
                .addCategory("android.intent.category.DEFAULT")
                .setData(Uri.parse(url));
        return intent;
    }

    public static final Intent buildEasyCardIntent(KiccRequest request) {
        KiccRequest params = request;
        Intent intent = new Intent();
        // Names an explicit component, so Android delivers the Intent only to that activity, or
        // start fails with an exception that the caller's catch handles.
        intent.setAction("android.intent.action.MAIN")
                .setComponent(new ComponentName("kr.co.kicc.easycarda", "kr.co.kicc.easycarda.CallPopup"));
        // Every field is written as an extra whatever its value; the empty ones are still sent.
        ByteUtils.putExtra(intent, "TRAN_NO", params.tranNo);
        ByteUtils.putExtra(intent, "TRAN_TYPE", params.tranType);
        ByteUtils.putExtra(intent, "TERMINAL_TYPE", params.terminalType);
        ByteUtils.putExtra(intent, "CASHAMOUNT", params.cashAmount);
        ByteUtils.putExtra(intent, "TOTAL_AMOUNT", params.totalAmount);
        ByteUtils.putExtra(intent, "TAX", params.tax);
        ByteUtils.putExtra(intent, "TAX_OPTION", params.taxOption);
        ByteUtils.putExtra(intent, "TIP", params.tip);
        ByteUtils.putExtra(intent, "TIP_OPTION", params.tipOption);
        ByteUtils.putExtra(intent, "INSTALLMENT", params.installment);
        ByteUtils.putExtra(intent, "APPROVAL_NUM", params.approvalNum);
        ByteUtils.putExtra(intent, "APPROVAL_DATE", params.approvalDate);
        ByteUtils.putExtra(intent, "PASSWORD", params.password);
        ByteUtils.putExtra(intent, "SHOP_TID", params.shopTid);
        ByteUtils.putExtra(intent, "SHOP_BIZ_NUM", params.shopBizNum);
        ByteUtils.putExtra(intent, "TRAN_SERIALNO", params.tranSerialNo);
        ByteUtils.putExtra(intent, "SIGN_FLAG", params.signFlag);
        ByteUtils.putExtra(intent, "TIMEOUT", params.timeOut);
        ByteUtils.putExtra(intent, "FALLBACK_FLAG", params.fallbackFlag);
        ByteUtils.putExtra(intent, "EXTENSION_OPTION", params.extensionOption);
        ByteUtils.putExtra(intent, "BARCODE_DATA", params.barcodeData);
        return intent;
    }

    public static final Intent buildFpisIntent(KpnRequest request) {
        KpnRequest params = request;
        Intent intent = new Intent();
        // The query is joined with +, so a null field would become the text "null" in the URI
        // instead of throwing.
        intent.setAction("android.intent.action.VIEW")
                .addCategory("android.intent.category.DEFAULT")
                .addCategory("android.intent.category.BROWSABLE")
                .setData(Uri.parse("fpispkpn://default?cardCashSe=" + params.cardCashSe + "&delngSe=" + params.delngSe + "&splpc=" + params.splpc + "&total=" + params.total + "&vat=" + params.vat + "&taxxpt=" + params.taxxpt + "&instlmtMonth=" + params.instlmtMonth + "&callbackAppUrl=" + params.callbackAppUrl + "&aditInfo=" + params.aditInfo + "&srcConfmNo=" + params.srcConfmNo + "&srcConfmDe=" + params.srcConfmDe + "&barcodeNum=" + params.barcodeNum + "&cashNum=" + params.cashNum + "&REFERENCE_NO=" + params.referenceNo + "&KakaoPayType=" + params.kakaoPayType + "&KakaoDiscount=" + params.kakaoDiscount + "&PaycoPayType=" + params.paycoPayType + "&PaycoDiscount=" + params.paycoDiscount + "&useCancelBtn=Y"));
        return intent;
    }

    /**
     * Builds the map sent as the "inputData" extra by requestKftcPay. Seven entries are always
     * present, and the code adds either the approval pair or the three amount entries.
     */
    public static final HashMap buildKftcInputData(KftcRequest request) {
        KftcRequest params = request;
        HashMap hashMap = new HashMap();
        ByteUtils.putEntry(hashMap, "CODE", params.code);
        ByteUtils.putEntry(hashMap, "PRICE", params.price);
        ByteUtils.putEntry(hashMap, "CREDITMONTH", params.creditMonth);
        ByteUtils.putEntry(hashMap, "TRACK2DATA", params.track2Data);
        // POSAPPCODE is always "1401", and CHECKTID is always the empty string.
        ByteUtils.putEntry(hashMap, "POSAPPCODE", "1401");
        ByteUtils.putEntry(hashMap, "CHECKTID", "");
        ByteUtils.putEntry(hashMap, "CASHCANCELFLAG", params.cashCancelFlag);
        String code = params.code;
        // A code outside the six cases returns only the seven common entries.
        switch (code) {
            // Cancellations carry the original approval instead of amounts.
            case "B9":
            case "B8":
            case "A4": {
                ByteUtils.putEntry(hashMap, "APPROVALNO", params.approvalNo);
                ByteUtils.putEntry(hashMap, "ORIGINDATE", params.tranDate);
                return hashMap;
            }
            // For payment codes, each empty amount field is sent as "0". For example, a tax of ""
            // is sent as TAX "0", while a tax of "910" is sent unchanged.
            case "B6":
            case "B7":
            case "A0": {
                String a = params.tax;
                String s = "0";
                ByteUtils.putEntry(hashMap, "TAX", (a.length() == 0) ? "0" : a);
                a = params.servFee;
                ByteUtils.putEntry(hashMap, "SERVFEE", (a.length() == 0) ? "0" : a);
                a = params.taxFree;
                if (a.length() != 0) {s = a;}
                ByteUtils.putEntry(hashMap, "TAXFREE", s);
                return hashMap;
            }
        }
        return hashMap;
    }

    /**
     * All the Andagent builders share this implicit action; they differ in which extras they send
     * and when the original-approval extras are added.
     */
    public static final Intent buildAndagentPayIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inResultType", params.resultType);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        // Only tran code "H2" adds the original approval number and date. For an eight-character
        // date such as "12345678", bounds (2, 8) would send "345678".
        if (params.tranCode.equals("H2")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            // The safeSubstring bounds differ between builders. It is (2, 8) for H2 here, for the D2
            // cancel and for the D2 second transaction. It is (0, 6) for CR and the D2 point
            // request, and (0, 8) for v2. The barcode builder passes orgAuthDate whole.
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(2, 8, params.orgAuthDate));
        }
        ByteUtils.putExtra(intent, "inWCC", params.wcc);
        ByteUtils.putExtra(intent, "inCashAuthType", params.cashAuthType);
        return intent;
    }

    /**
     * inResultType is fixed at 0 here and in the point and foreign builders. The pay, cancel,
     * barcode and second-transaction builders send params.resultType instead.
     */
    public static final Intent buildAndagentCreditIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inConnectToCat", params.connectToCat);
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inResultType", 0);
        ByteUtils.putExtra(intent, "inWCC", params.wcc);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        ByteUtils.putExtra(intent, "inCardNo", params.cardNo);
        ByteUtils.putExtra(intent, "inCatSimplePayGubun", params.catSimplePayGubun);
        ByteUtils.putExtra(intent, "inMerchantName", params.merchantName);
        ByteUtils.putExtra(intent, "inMerchantAddr", params.merchantAddr);
        ByteUtils.putExtra(intent, "inMerchantTelNo", params.merchantTelNo);
        // Only "CR" sends the original approval and point fields; all other tran codes send just
        // the common extras.
        if (params.tranCode.equals("CR")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(0, 6, params.orgAuthDate));
            ByteUtils.putExtra(intent, "inPointGubun", params.pointGubun);
        }
        return intent;
    }

    /**
     * Unlike the credit builder, this one sends no connect-to-cat, card-number or merchant extras.
     */
    public static final Intent buildAndagentCreditCancelIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inResultType", params.resultType);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        // "D2" adds the original approval number and the cut date; other codes omit both.
        if (params.tranCode.equals("D2")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(2, 8, params.orgAuthDate));
        }
        return intent;
    }

    /**
     * Carries merchant name, address and phone like the credit builder, but no card number or WCC.
     */
    public static final Intent buildAndagentPointIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inConnectToCat", params.connectToCat);
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inResultType", 0);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        ByteUtils.putExtra(intent, "inCatSimplePayGubun", params.catSimplePayGubun);
        ByteUtils.putExtra(intent, "inMerchantName", params.merchantName);
        ByteUtils.putExtra(intent, "inMerchantAddr", params.merchantAddr);
        ByteUtils.putExtra(intent, "inMerchantTelNo", params.merchantTelNo);
        // The "D2" check here reads tranCode, while the second-transaction builder checks
        // secondTranCode for the same value.
        if (params.tranCode.equals("D2")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(0, 6, params.orgAuthDate));
        }
        return intent;
    }

    /**
     * The barcode flow is selected by secondTranCode; inTranCode is always "FE", whatever
     * params.tranCode holds.
     */
    public static final Intent buildAndagentBarcodeIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", "FE");
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inResultType", params.resultType);
        ByteUtils.putExtra(intent, "inSecondTranCode", params.secondTranCode);
        ByteUtils.putExtra(intent, "inWCC", params.wcc);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        // Only an "RR" second code adds the original approval fields and the barcode number. This
        // builder's other branches never send inBarcodeNumber.
        if (params.secondTranCode.equals("RR")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", params.orgAuthDate);
            ByteUtils.putExtra(intent, "inBarcodeNumber", params.barcodeNumber);
        }
        return intent;
    }

    /**
     * The only builder that always sends inBarcodeNumber, along with the merchant details.
     */
    public static final Intent buildAndagentForeignIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inConnectToCat", params.connectToCat);
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inResultType", 0);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        ByteUtils.putExtra(intent, "inBarcodeNumber", params.barcodeNumber);
        ByteUtils.putExtra(intent, "inCatSimplePayGubun", params.catSimplePayGubun);
        ByteUtils.putExtra(intent, "inMerchantName", params.merchantName);
        ByteUtils.putExtra(intent, "inMerchantAddr", params.merchantAddr);
        ByteUtils.putExtra(intent, "inMerchantTelNo", params.merchantTelNo);
        // The check is case-sensitive, so only lower-case "v2" adds the original approval number
        // and date.
        if (params.tranCode.equals("v2")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(0, 8, params.orgAuthDate));
        }
        return intent;
    }

    /**
     * Sends both inTranCode and inSecondTranCode from the request, with the approval extras added
     * only when the second code is "D2".
     */
    public static final Intent buildAndagentSecondTranIntent(AndagentRequest request) {
        AndagentRequest params = request;
        Intent intent = new Intent();
        intent.setAction("kr.co.kisvan.andagent.inapp");
        ByteUtils.putExtra(intent, "inTestMode", params.testMode);
        ByteUtils.putExtra(intent, "inTranCode", params.tranCode);
        ByteUtils.putExtra(intent, "inCatId", params.catId);
        ByteUtils.putExtra(intent, "inSecondTranCode", params.secondTranCode);
        ByteUtils.putExtra(intent, "inResultType", params.resultType);
        ByteUtils.putExtra(intent, "inTotAmt", params.totAmt);
        ByteUtils.putExtra(intent, "inVatAmt", params.vatAmt);
        ByteUtils.putExtra(intent, "inSvcAmt", params.svcAmt);
        ByteUtils.putExtra(intent, "inInstallment", params.installment);
        if (params.secondTranCode.equals("D2")) {
            ByteUtils.putExtra(intent, "inOrgAuthNo", params.orgAuthNo);
            ByteUtils.putExtra(intent, "inOrgAuthDate", AmountValidator.safeSubstring(2, 8, params.orgAuthDate));
        }
        return intent;
    }

}
