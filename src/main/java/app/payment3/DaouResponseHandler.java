/*
 * Turns the Intent passed to invoke into a CardApprovalResponse and hands it to the callback held
 * by the PayLauncher. The Intent's "result" string is encoded as EUC-KR bytes and cut into
 * fixed-width fields at byte offsets, using one of two layouts chosen by mode. A result shorter
 * than the layout is instead read as a 4-byte code followed by a message. A null Intent, missing
 * extras or an empty result become fixed coded responses, and any exception while parsing becomes
 * a code "99" response. Every response is logged before delivery, and delivery needs the
 * launcher's callback to be set beforehand.
 */
package app.payment3;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.norretix.cloudpos.R;

import logging.AppLogger;

import kotlin.jvm.functions.Function1;

import java.nio.charset.Charset;

import model.CardApprovalResponse;

import kotlin.Unit;

import app.voice.AmountValidator;

import van.VanHelper;

import kotlin.text.StringsKt;

/**
 * Used as a one-argument function whose argument is the result Intent, or null; it always returns
 * Unit once the response has been delivered.
 */
public final class DaouResponseHandler implements Function1 {
    /**
     * Selects the byte layout: 0 means the 1300-byte layout with card number, issuer, amount and
     * card kind fields, and any other value means the 1310-byte layout with a notice field and no
     * card fields.
     */
    public final int mode;
    /**
     * Supplies the activity used to look up string resources and the callback that receives the
     * parsed response.
     */
    public final PayLauncher launcher;

    public DaouResponseHandler(PayLauncher payLauncher, int mode) {
        this.mode = mode;
        this.launcher = payLauncher;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
            {
                // The cast happens before the try block, so an argument that is not an Intent
                // throws ClassCastException out of invoke instead of becoming a "99" response;
                // null passes the cast.
                Intent intent = (Intent) obj;
                final PayLauncher payLauncher = this.launcher;
                Context context = payLauncher.activity;
                // This logger records the parse failure message and the final response text.
                AppLogger inject = VanHelper.lock;
                CardApprovalResponse cardApprovalResponse;
                try {
                    // A null Intent gives result code "98" with a fixed message, and no parsing is
                    // tried.
                    if (intent == null) {
                        cardApprovalResponse = new CardApprovalResponse("98", "사용자 취소");
                    } else {
                        BaseBundle extras = intent.getExtras();
                        // Missing or empty extras, and below an empty "result" string, both give
                        // code "99" with a message naming what was absent.
                        if (extras == null || extras.isEmpty()) {
                            cardApprovalResponse = new CardApprovalResponse("99", "응답 데이터 NULL [bundle]");
                        } else {
                            String result = extras.getString("result");
                            if (result == null || result.length() == 0) {
                                cardApprovalResponse = new CardApprovalResponse("99", "응답 데이터 NULL [result]");
                            } else {
                                // Offsets are counted in EUC-KR bytes, not in String characters,
                                // so a Korean character takes two bytes and shifts every later
                                // field relative to its character index.
                                Charset charset = Charset.forName("EUC-KR");
                                byte[] bytes = result.getBytes(charset);
                                // The threshold is the end of the last field, 1293 + 7 = 1300, so
                                // every slice below lies inside the array; extra bytes past 1300
                                // are ignored.
                                if (bytes.length >= 1300) {
                                    cardApprovalResponse = new CardApprovalResponse();
                                    // Fields are packed end to end: each offset is the previous
                                    // offset plus its width, for example resultCode 0 + 4 = 4 for
                                    // transactionType and 4 + 4 = 8 for entryMode.
                                    cardApprovalResponse.resultCode = AmountValidator.slice(bytes, 0, 4);
                                    cardApprovalResponse.transactionType = AmountValidator.slice(bytes, 4, 4);
                                    cardApprovalResponse.entryMode = AmountValidator.slice(bytes, 8, 2);
                                    cardApprovalResponse.terminalId = AmountValidator.slice(bytes, 10, 8);
                                    cardApprovalResponse.businessType = AmountValidator.slice(bytes, 18, 4);
                                    // Bytes 22 to 25; comparing this value with "0000" below
                                    // decides whether the card number and issuer info are split.
                                    cardApprovalResponse.responseCode = AmountValidator.slice(bytes, 22, 4);
                                    cardApprovalResponse.setSubtitle(AmountValidator.slice(bytes, 26, 16));
                                    cardApprovalResponse.transactionDateTime = AmountValidator.slice(bytes, 42, 14);
                                    cardApprovalResponse.approvalNumber = AmountValidator.slice(bytes, 56, 12);
                                    cardApprovalResponse.transactionNumber = AmountValidator.slice(bytes, 68, 12);
                                    cardApprovalResponse.cardNumber = AmountValidator.slice(bytes, 80, 19);
                                    cardApprovalResponse.issuerInfo = AmountValidator.slice(bytes, 99, 20);
                                    cardApprovalResponse.amount = AmountValidator.slice(bytes, 119, 15);
                                    cardApprovalResponse.cardKind = AmountValidator.slice(bytes, 134, 1);
                                    cardApprovalResponse.merchantNumber = AmountValidator.slice(bytes, 135, 23);
                                    cardApprovalResponse.acquirerCode = AmountValidator.slice(bytes, 158, 12);
                                    cardApprovalResponse.acquirerName = AmountValidator.slice(bytes, 170, 67);
                                    cardApprovalResponse.hashValue = AmountValidator.slice(bytes, 237, 32);
                                    cardApprovalResponse.extraData = AmountValidator.slice(bytes, 269, 1024);
                                    cardApprovalResponse.extraCode = AmountValidator.slice(bytes, 1293, 7);
                                    // The split happens only when the areEqual check of
                                    // responseCode against "0000" passes and the number has more
                                    // than 3 characters, so "123456" becomes "123" and "456".
                                    // Otherwise cardNumberPrefix stays unset.
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.responseCode, "0000") && cardApprovalResponse.cardNumber.length() > 3) {
                                        cardApprovalResponse.cardNumberPrefix = cardApprovalResponse.cardNumber.substring(0, 3);
                                        cardApprovalResponse.cardNumberRest = cardApprovalResponse.cardNumber.substring(3);
                                    } else {
                                        cardApprovalResponse.cardNumberRest = cardApprovalResponse.cardNumber;
                                    }
                                    // The first character of issuerInfo is skipped: with code
                                    // "0000" and issuerInfo "X123ABC", issuerCode is "123" and
                                    // issuerName is "ABC". A value of 4 or fewer characters, or
                                    // any other code, keeps the whole value as issuerName and
                                    // leaves issuerCode unset.
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(cardApprovalResponse.responseCode, "0000") && cardApprovalResponse.issuerInfo.length() > 4) {
                                        cardApprovalResponse.issuerCode = cardApprovalResponse.issuerInfo.substring(1, 4);
                                        cardApprovalResponse.issuerName = cardApprovalResponse.issuerInfo.substring(4);
                                    } else {
                                        cardApprovalResponse.issuerName = cardApprovalResponse.issuerInfo;
                                    }
                                } else {
                                    // Short results carry only a code and a message. A result of 1
                                    // to 3 bytes makes arraycopy throw, which lands in the catch
                                    // block and becomes a "99" response.
                                    cardApprovalResponse = new CardApprovalResponse();
                                    byte[] codeBytes = new byte[4];
                                    System.arraycopy(bytes, 0, codeBytes, 0, 4);
                                    Charset codeCharset = Charset.forName("EUC-KR");
                                    // Only the trimmed first 4 bytes become resultCode;
                                    // responseCode and every other layout field stay unset in this
                                    // path.
                                    cardApprovalResponse.resultCode = StringsKt.trim(new String(codeBytes, codeCharset)).toString();
                                    // the message follows the 4-byte code
                                    byte[] messageBytes = new byte[(bytes.length - 4)];
                                    System.arraycopy(bytes, 4, messageBytes, 0, messageBytes.length);
                                    Charset messageCharset = Charset.forName("EUC-KR");
                                    cardApprovalResponse.setSubtitle(StringsKt.trim(new String(messageBytes, messageCharset)).toString());
                                }
                            }
                        }
                    }
                } catch (Exception exc) {
                    // Reached by any exception from the parsing above, for example an index error
                    // on a short result; it logs, passes the exception to handleError, and
                    // replaces the response with code "99" and a resource-string subtitle.
                    inject.getVanHelper().logMessage(context.getString(R.string.fail_parse_daou_response));
                    inject.getVanHelper().handleError(exc);
                    cardApprovalResponse = new CardApprovalResponse();
                    cardApprovalResponse.resultCode = "99";
                    cardApprovalResponse.setSubtitle(context.getString(R.string.check_agent_app_title));
                }
                // Runs on every path that reaches it, so each delivered response is logged once
                // before the callback sees it.
                inject.getVanHelper().logMessage(cardApprovalResponse.toString());
                Function1 callback = payLauncher.callback;
                if (callback != null) {
                    // The callback receives exactly one response per invoke; invoke returns only
                    // after the callback returns.
                    callback.invoke(cardApprovalResponse);
                } else {
                    // With no callback, throwUninitializedPropertyAccessException is called with the field name and throw null
                    // raises a NullPointerException, so the response is never delivered.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                    throw null;
                }
                return Unit.INSTANCE;
            }
            // Any mode other than 0 takes this layout; its null, missing-extras, empty-result and
            // error handling match mode 0.
            default:
            {
                Intent intent2 = (Intent) obj;
                final PayLauncher payLauncher2 = this.launcher;
                Context context2 = payLauncher2.activity;
                AppLogger inject2 = VanHelper.lock;
                CardApprovalResponse cardApprovalResponse2;
                try {
                    if (intent2 == null) {
                        cardApprovalResponse2 = new CardApprovalResponse("98", "사용자 취소");
                    } else {
                        BaseBundle extras2 = intent2.getExtras();
                        if (extras2 == null || extras2.isEmpty()) {
                            cardApprovalResponse2 = new CardApprovalResponse("99", "응답 데이터 NULL [bundle]");
                        } else {
                            String result2 = extras2.getString("result");
                            if (result2 == null || result2.length() == 0) {
                                cardApprovalResponse2 = new CardApprovalResponse("99", "응답 데이터 NULL [result]");
                            } else {
                                Charset charset2 = Charset.forName("EUC-KR");
                                byte[] bytes2 = result2.getBytes(charset2);
                                // The threshold is the end of extraData, 286 + 1024 = 1310, ten
                                // bytes more than the mode 0 layout.
                                if (bytes2.length >= 1310) {
                                    cardApprovalResponse2 = new CardApprovalResponse();
                                    cardApprovalResponse2.resultCode = AmountValidator.slice(bytes2, 0, 4);
                                    cardApprovalResponse2.transactionType = AmountValidator.slice(bytes2, 4, 4);
                                    cardApprovalResponse2.entryMode = AmountValidator.slice(bytes2, 8, 2);
                                    cardApprovalResponse2.terminalId = AmountValidator.slice(bytes2, 10, 8);
                                    cardApprovalResponse2.businessType = AmountValidator.slice(bytes2, 18, 4);
                                    cardApprovalResponse2.responseCode = AmountValidator.slice(bytes2, 22, 4);
                                    cardApprovalResponse2.setSubtitle(AmountValidator.slice(bytes2, 26, 16));
                                    cardApprovalResponse2.transactionDateTime = AmountValidator.slice(bytes2, 42, 14);
                                    cardApprovalResponse2.approvalNumber = AmountValidator.slice(bytes2, 56, 12);
                                    cardApprovalResponse2.transactionNumber = AmountValidator.slice(bytes2, 68, 12);
                                    // Without the card number, issuer, amount and card kind
                                    // fields, merchantNumber starts at byte 80 here instead of
                                    // 135.
                                    cardApprovalResponse2.merchantNumber = AmountValidator.slice(bytes2, 80, 23);
                                    cardApprovalResponse2.acquirerCode = AmountValidator.slice(bytes2, 103, 12);
                                    // A 72-byte notice field sits between acquirerCode and
                                    // acquirerName, pushing acquirerName to 187 and hashValue to
                                    // 254.
                                    cardApprovalResponse2.notice = AmountValidator.slice(bytes2, 115, 72);
                                    cardApprovalResponse2.acquirerName = AmountValidator.slice(bytes2, 187, 67);
                                    cardApprovalResponse2.hashValue = AmountValidator.slice(bytes2, 254, 32);
                                    // This layout has no responseCode-based splits, so card number
                                    // and issuer fields stay unset.
                                    cardApprovalResponse2.extraData = AmountValidator.slice(bytes2, 286, 1024);
                                } else {
                                    // Same short-result reading as mode 0: a 4-byte trimmed code,
                                    // then the trimmed rest as subtitle; 1 to 3 bytes end in the
                                    // catch block.
                                    cardApprovalResponse2 = new CardApprovalResponse();
                                    byte[] codeBytes2 = new byte[4];
                                    System.arraycopy(bytes2, 0, codeBytes2, 0, 4);
                                    Charset codeCharset2 = Charset.forName("EUC-KR");
                                    cardApprovalResponse2.resultCode = StringsKt.trim(new String(codeBytes2, codeCharset2)).toString();
                                    // the message follows the 4-byte code
                                    byte[] messageBytes2 = new byte[(bytes2.length - 4)];
                                    System.arraycopy(bytes2, 4, messageBytes2, 0, messageBytes2.length);
                                    Charset messageCharset2 = Charset.forName("EUC-KR");
                                    cardApprovalResponse2.setSubtitle(StringsKt.trim(new String(messageBytes2, messageCharset2)).toString());
                                }
                            }
                        }
                    }
                } catch (Exception exc2) {
                    // Gives the same "99" fallback as mode 0, with the same resource strings.
                    inject2.getVanHelper().logMessage(context2.getString(R.string.fail_parse_daou_response));
                    inject2.getVanHelper().handleError(exc2);
                    cardApprovalResponse2 = new CardApprovalResponse();
                    cardApprovalResponse2.resultCode = "99";
                    cardApprovalResponse2.setSubtitle(context2.getString(R.string.check_agent_app_title));
                }
                inject2.getVanHelper().logMessage(cardApprovalResponse2.toString());
                Function1 callback2 = payLauncher2.callback;
                if (callback2 != null) {
                    callback2.invoke(cardApprovalResponse2);
                } else {
                    // As in mode 0, an unset callback ends invoke with an exception and no
                    // response is delivered.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                    throw null;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
