/*
 * Turns the result Intent from a payment launch into a PosResponse and hands it to the
 * PayLauncher's callback. The int kind chosen at construction picks one of four fixed lists of
 * extra keys. Branches 0 and 1 read the same keys, except that 1 skips outInstallMent. Branch 2
 * adds outBarcodeNumber plus the pay and point extras. Any other value reads the barcode, pay and
 * point extras but not the card, VAN key, serial or trade extras. Each branch logs the filled
 * response through VanHelper before invoking the callback. A null intent yields an unfilled
 * PosResponse that still goes through the same log and callback steps.
 */
package app.pos.callback;

import android.content.Intent;

import app.payment3.PayLauncher;

import response.PosResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.voice.ByteUtils;

import kotlin.Unit;

import van.VanHelper;

/**
 * Implements the raw Kotlin Function1 so it can be passed where a one-argument function is
 * expected. The argument is cast to Intent, so a non-Intent argument throws ClassCastException.
 * All output goes through the callback, and invoke itself only returns Unit.
 */
public final class IntentResponseHandler implements Function1 {
    // Selects which set of result extras is read from the intent
    public final int kind;
    /**
     * Source of the callback that receives each built response. The field is read afresh on every
     * invoke, so replacing the launcher's callback between calls changes where later results go.
     */
    public final PayLauncher client;

    /**
     * Stores the branch selector and launcher without any checks; a null launcher is only detected
     * once invoke runs.
     */
    public IntentResponseHandler(PayLauncher payLauncher, int i) {
        this.kind = i;
        this.client = payLauncher;
    }

    /**
     * Runs once per returned result and builds a fresh PosResponse each time, so no response
     * object is shared between results. A null argument passes the cast and is handled by the
     * intent null checks in each branch.
     */
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        Intent intent = (Intent) obj;
        PayLauncher payLauncher = this.client;
        // The branch is chosen only by kind and never by the intent's contents. A kind that does
        // not match the returned result reads a different key list and leaves the unread fields as
        // the PosResponse constructor set them.
        switch (i) {
            case 0:
                // Dereferences the launcher, so a null client throws NullPointerException here,
                // before any extra is read or logged.
                payLauncher.getClass();
                PosResponse posResponse = new PosResponse();
                // With a null intent nothing is read. The response is still logged and passed to
                // the callback, so the callback must cope with fields left as the PosResponse
                // constructor set them.
                if (intent != null) {
                    // Fields that have setters are assigned through them. The fields further down
                    // that have no setter are assigned directly after a non-null check on the
                    // extra.
                    posResponse.setResultCode(ByteUtils.getExtra(intent, "outReplyCode"));
                    posResponse.setResultMsg(ByteUtils.getExtra(intent, "outReplyMsg1"));
                    posResponse.setResultMsg2(ByteUtils.getExtra(intent, "outReplyMsg2"));
                    posResponse.setCatId(ByteUtils.getExtra(intent, "outCatId"));
                    posResponse.setWcc(ByteUtils.getExtra(intent, "outWCC"));
                    posResponse.setCardNumber(ByteUtils.getExtra(intent, "outCardNo"));
                    posResponse.setTotalAmount(ByteUtils.getExtra(intent, "outTotAmt"));
                    posResponse.setVatAmount(ByteUtils.getExtra(intent, "outVatAmt"));
                    posResponse.setSvcAmount(ByteUtils.getExtra(intent, "outSvcAmt"));
                    // Installment is read in branch 0, branch 2 and the default branch, but not in
                    // branch 1.
                    posResponse.setInstallment(ByteUtils.getExtra(intent, "outInstallMent"));
                    posResponse.setAuthNumber(ByteUtils.getExtra(intent, "outAuthNo"));
                    posResponse.setAuthDate(ByteUtils.getExtra(intent, "outAuthDate"));
                    posResponse.setAccepterCode(ByteUtils.getExtra(intent, "outAccepterCode"));
                    posResponse.setAccepterName(ByteUtils.getExtra(intent, "outAccepterName"));
                    posResponse.setIssuerCode(ByteUtils.getExtra(intent, "outIssuerCode"));
                    posResponse.setIssuerName(ByteUtils.getExtra(intent, "outIssuerName"));
                    posResponse.setMerchantRegNo(ByteUtils.getExtra(intent, "outMerchantRegNo"));
                    String extra = ByteUtils.getExtra(intent, "outCardGubun");
                    // checkNotNullParameter throws if getExtra returned null for this key. A
                    // missing extra in this group therefore aborts the whole invoke before logging
                    // and before the callback runs. The setter-based reads above carry no such
                    // check here.
                    Intrinsics.checkNotNullParameter(extra, "<set-?>");
                    posResponse.cardGubun = extra;
                    String extra2 = ByteUtils.getExtra(intent, "outVanKey");
                    Intrinsics.checkNotNullParameter(extra2, "<set-?>");
                    posResponse.vanKey = extra2;
                    String extra3 = ByteUtils.getExtra(intent, "outSerialNo");
                    Intrinsics.checkNotNullParameter(extra3, "<set-?>");
                    posResponse.serialNo = extra3;
                    String extra4 = ByteUtils.getExtra(intent, "outSignYn");
                    Intrinsics.checkNotNullParameter(extra4, "<set-?>");
                    posResponse.signYn = extra4;
                    String extra5 = ByteUtils.getExtra(intent, "outCardBrand");
                    Intrinsics.checkNotNullParameter(extra5, "<set-?>");
                    posResponse.cardBrand = extra5;
                    String extra6 = ByteUtils.getExtra(intent, "outPosSerialNo");
                    Intrinsics.checkNotNullParameter(extra6, "<set-?>");
                    posResponse.posSerialNo = extra6;
                    String extra7 = ByteUtils.getExtra(intent, "outSafeCardICData");
                    Intrinsics.checkNotNullParameter(extra7, "<set-?>");
                    posResponse.safeCardICData = extra7;
                    String extra8 = ByteUtils.getExtra(intent, "outTradeNumber");
                    Intrinsics.checkNotNullParameter(extra8, "<set-?>");
                    posResponse.tradeNumber = extra8;
                }
                // Logs the response's toString before delivery, so a log line exists even when the
                // callback turns out to be missing and the call then throws.
                VanHelper.lock.getLogger().log(posResponse.toString());
                // The callback is looked up at delivery time, not at construction, so it only has
                // to be set on the launcher before the result comes back.
                Function1 function1 = payLauncher.callback;
                if (function1 != null) {
                    function1.invoke(posResponse);
                    return unit;
                }
                // No callback set: throws UninitializedPropertyAccessException naming posCallback,
                // after the response has already been logged.
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                // The preceding call always throws, so this statement is not reached; it only
                // closes the branch.
                throw null;
            // Same key list as branch 0 except outInstallMent, which is not read, so installment
            // stays as constructed.
            case 1:
                payLauncher.getClass();
                PosResponse posResponse2 = new PosResponse();
                if (intent != null) {
                    posResponse2.setResultCode(ByteUtils.getExtra(intent, "outReplyCode"));
                    posResponse2.setResultMsg(ByteUtils.getExtra(intent, "outReplyMsg1"));
                    posResponse2.setResultMsg2(ByteUtils.getExtra(intent, "outReplyMsg2"));
                    posResponse2.setCatId(ByteUtils.getExtra(intent, "outCatId"));
                    posResponse2.setWcc(ByteUtils.getExtra(intent, "outWCC"));
                    posResponse2.setCardNumber(ByteUtils.getExtra(intent, "outCardNo"));
                    posResponse2.setTotalAmount(ByteUtils.getExtra(intent, "outTotAmt"));
                    posResponse2.setVatAmount(ByteUtils.getExtra(intent, "outVatAmt"));
                    posResponse2.setSvcAmount(ByteUtils.getExtra(intent, "outSvcAmt"));
                    posResponse2.setAuthNumber(ByteUtils.getExtra(intent, "outAuthNo"));
                    posResponse2.setAuthDate(ByteUtils.getExtra(intent, "outAuthDate"));
                    posResponse2.setAccepterCode(ByteUtils.getExtra(intent, "outAccepterCode"));
                    posResponse2.setAccepterName(ByteUtils.getExtra(intent, "outAccepterName"));
                    posResponse2.setIssuerCode(ByteUtils.getExtra(intent, "outIssuerCode"));
                    posResponse2.setIssuerName(ByteUtils.getExtra(intent, "outIssuerName"));
                    posResponse2.setMerchantRegNo(ByteUtils.getExtra(intent, "outMerchantRegNo"));
                    String extra9 = ByteUtils.getExtra(intent, "outCardGubun");
                    Intrinsics.checkNotNullParameter(extra9, "<set-?>");
                    posResponse2.cardGubun = extra9;
                    String extra10 = ByteUtils.getExtra(intent, "outVanKey");
                    Intrinsics.checkNotNullParameter(extra10, "<set-?>");
                    posResponse2.vanKey = extra10;
                    String extra11 = ByteUtils.getExtra(intent, "outSerialNo");
                    Intrinsics.checkNotNullParameter(extra11, "<set-?>");
                    posResponse2.serialNo = extra11;
                    String extra12 = ByteUtils.getExtra(intent, "outSignYn");
                    Intrinsics.checkNotNullParameter(extra12, "<set-?>");
                    posResponse2.signYn = extra12;
                    String extra13 = ByteUtils.getExtra(intent, "outCardBrand");
                    Intrinsics.checkNotNullParameter(extra13, "<set-?>");
                    posResponse2.cardBrand = extra13;
                    String extra14 = ByteUtils.getExtra(intent, "outPosSerialNo");
                    Intrinsics.checkNotNullParameter(extra14, "<set-?>");
                    posResponse2.posSerialNo = extra14;
                    String extra15 = ByteUtils.getExtra(intent, "outSafeCardICData");
                    Intrinsics.checkNotNullParameter(extra15, "<set-?>");
                    posResponse2.safeCardICData = extra15;
                    String extra16 = ByteUtils.getExtra(intent, "outTradeNumber");
                    Intrinsics.checkNotNullParameter(extra16, "<set-?>");
                    posResponse2.tradeNumber = extra16;
                }
                // Logging, callback lookup and the missing-callback failure behave exactly as in
                // branch 0.
                VanHelper.lock.getLogger().log(posResponse2.toString());
                Function1 function12 = payLauncher.callback;
                if (function12 != null) {
                    function12.invoke(posResponse2);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            // Extends branch 0's key list with outBarcodeNumber. After outTradeNumber it also
            // reads outPayGubun, the three point extras, outFiller, outOTC, outPayType and
            // outOrderNo.
            case 2:
                payLauncher.getClass();
                PosResponse posResponse3 = new PosResponse();
                if (intent != null) {
                    posResponse3.setResultCode(ByteUtils.getExtra(intent, "outReplyCode"));
                    posResponse3.setResultMsg(ByteUtils.getExtra(intent, "outReplyMsg1"));
                    posResponse3.setResultMsg2(ByteUtils.getExtra(intent, "outReplyMsg2"));
                    posResponse3.setCatId(ByteUtils.getExtra(intent, "outCatId"));
                    posResponse3.setWcc(ByteUtils.getExtra(intent, "outWCC"));
                    posResponse3.setCardNumber(ByteUtils.getExtra(intent, "outCardNo"));
                    // Each key is written to its own field, so the position of this read among the
                    // others does not change the result. Like the other direct assignments, a
                    // missing barcode extra aborts the branch.
                    String extra17 = ByteUtils.getExtra(intent, "outBarcodeNumber");
                    Intrinsics.checkNotNullParameter(extra17, "<set-?>");
                    posResponse3.barcodeNumber = extra17;
                    posResponse3.setTotalAmount(ByteUtils.getExtra(intent, "outTotAmt"));
                    posResponse3.setVatAmount(ByteUtils.getExtra(intent, "outVatAmt"));
                    posResponse3.setSvcAmount(ByteUtils.getExtra(intent, "outSvcAmt"));
                    posResponse3.setInstallment(ByteUtils.getExtra(intent, "outInstallMent"));
                    posResponse3.setAuthNumber(ByteUtils.getExtra(intent, "outAuthNo"));
                    posResponse3.setAuthDate(ByteUtils.getExtra(intent, "outAuthDate"));
                    posResponse3.setAccepterCode(ByteUtils.getExtra(intent, "outAccepterCode"));
                    posResponse3.setAccepterName(ByteUtils.getExtra(intent, "outAccepterName"));
                    posResponse3.setIssuerCode(ByteUtils.getExtra(intent, "outIssuerCode"));
                    posResponse3.setIssuerName(ByteUtils.getExtra(intent, "outIssuerName"));
                    posResponse3.setMerchantRegNo(ByteUtils.getExtra(intent, "outMerchantRegNo"));
                    String extra18 = ByteUtils.getExtra(intent, "outCardGubun");
                    Intrinsics.checkNotNullParameter(extra18, "<set-?>");
                    posResponse3.cardGubun = extra18;
                    String extra19 = ByteUtils.getExtra(intent, "outVanKey");
                    Intrinsics.checkNotNullParameter(extra19, "<set-?>");
                    posResponse3.vanKey = extra19;
                    String extra20 = ByteUtils.getExtra(intent, "outSerialNo");
                    Intrinsics.checkNotNullParameter(extra20, "<set-?>");
                    posResponse3.serialNo = extra20;
                    String extra21 = ByteUtils.getExtra(intent, "outSignYn");
                    Intrinsics.checkNotNullParameter(extra21, "<set-?>");
                    posResponse3.signYn = extra21;
                    String extra22 = ByteUtils.getExtra(intent, "outCardBrand");
                    Intrinsics.checkNotNullParameter(extra22, "<set-?>");
                    posResponse3.cardBrand = extra22;
                    String extra23 = ByteUtils.getExtra(intent, "outPosSerialNo");
                    Intrinsics.checkNotNullParameter(extra23, "<set-?>");
                    posResponse3.posSerialNo = extra23;
                    String extra24 = ByteUtils.getExtra(intent, "outSafeCardICData");
                    Intrinsics.checkNotNullParameter(extra24, "<set-?>");
                    posResponse3.safeCardICData = extra24;
                    String extra25 = ByteUtils.getExtra(intent, "outTradeNumber");
                    Intrinsics.checkNotNullParameter(extra25, "<set-?>");
                    posResponse3.tradeNumber = extra25;
                    String extra26 = ByteUtils.getExtra(intent, "outPayGubun");
                    Intrinsics.checkNotNullParameter(extra26, "<set-?>");
                    posResponse3.payGubun = extra26;
                    String extra27 = ByteUtils.getExtra(intent, "outAddedPoint");
                    Intrinsics.checkNotNullParameter(extra27, "<set-?>");
                    posResponse3.addedPoint = extra27;
                    String extra28 = ByteUtils.getExtra(intent, "outUsablePoint");
                    Intrinsics.checkNotNullParameter(extra28, "<set-?>");
                    posResponse3.usablePoint = extra28;
                    String extra29 = ByteUtils.getExtra(intent, "outTotalPoint");
                    Intrinsics.checkNotNullParameter(extra29, "<set-?>");
                    posResponse3.totalPoint = extra29;
                    String extra30 = ByteUtils.getExtra(intent, "outFiller");
                    Intrinsics.checkNotNullParameter(extra30, "<set-?>");
                    posResponse3.filler = extra30;
                    String extra31 = ByteUtils.getExtra(intent, "outOTC");
                    Intrinsics.checkNotNullParameter(extra31, "<set-?>");
                    posResponse3.otc = extra31;
                    // ResponseMapper later reads payType and orderNo: when payType is WEP, it
                    // reports orderNo in place of authNumber.
                    String extra32 = ByteUtils.getExtra(intent, "outPayType");
                    Intrinsics.checkNotNullParameter(extra32, "<set-?>");
                    posResponse3.payType = extra32;
                    String extra33 = ByteUtils.getExtra(intent, "outOrderNo");
                    Intrinsics.checkNotNullParameter(extra33, "<set-?>");
                    posResponse3.orderNo = extra33;
                }
                VanHelper.lock.getLogger().log(posResponse3.toString());
                Function1 function13 = payLauncher.callback;
                if (function13 != null) {
                    function13.invoke(posResponse3);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            // Reached for every kind other than 0, 1 and 2, including negative values. It skips
            // outCardNo, outCardGubun, outVanKey, outSerialNo, outCardBrand, outPosSerialNo,
            // outSafeCardICData and outTradeNumber, so those fields keep their constructed values.
            // It reads outBarcodeNumber, outSignYn and the pay and point extras as branch 2 does.
            default:
                payLauncher.getClass();
                PosResponse posResponse4 = new PosResponse();
                if (intent != null) {
                    posResponse4.setResultCode(ByteUtils.getExtra(intent, "outReplyCode"));
                    posResponse4.setResultMsg(ByteUtils.getExtra(intent, "outReplyMsg1"));
                    posResponse4.setResultMsg2(ByteUtils.getExtra(intent, "outReplyMsg2"));
                    posResponse4.setCatId(ByteUtils.getExtra(intent, "outCatId"));
                    posResponse4.setWcc(ByteUtils.getExtra(intent, "outWCC"));
                    String extra34 = ByteUtils.getExtra(intent, "outBarcodeNumber");
                    Intrinsics.checkNotNullParameter(extra34, "<set-?>");
                    posResponse4.barcodeNumber = extra34;
                    posResponse4.setTotalAmount(ByteUtils.getExtra(intent, "outTotAmt"));
                    posResponse4.setVatAmount(ByteUtils.getExtra(intent, "outVatAmt"));
                    posResponse4.setSvcAmount(ByteUtils.getExtra(intent, "outSvcAmt"));
                    posResponse4.setInstallment(ByteUtils.getExtra(intent, "outInstallMent"));
                    posResponse4.setAuthNumber(ByteUtils.getExtra(intent, "outAuthNo"));
                    posResponse4.setAuthDate(ByteUtils.getExtra(intent, "outAuthDate"));
                    posResponse4.setAccepterCode(ByteUtils.getExtra(intent, "outAccepterCode"));
                    posResponse4.setAccepterName(ByteUtils.getExtra(intent, "outAccepterName"));
                    posResponse4.setIssuerCode(ByteUtils.getExtra(intent, "outIssuerCode"));
                    posResponse4.setIssuerName(ByteUtils.getExtra(intent, "outIssuerName"));
                    posResponse4.setMerchantRegNo(ByteUtils.getExtra(intent, "outMerchantRegNo"));
                    // Of the fields branch 2 assigns from outCardGubun through outTradeNumber,
                    // only signYn is read here.
                    String extra35 = ByteUtils.getExtra(intent, "outSignYn");
                    Intrinsics.checkNotNullParameter(extra35, "<set-?>");
                    posResponse4.signYn = extra35;
                    String extra36 = ByteUtils.getExtra(intent, "outPayGubun");
                    Intrinsics.checkNotNullParameter(extra36, "<set-?>");
                    posResponse4.payGubun = extra36;
                    String extra37 = ByteUtils.getExtra(intent, "outAddedPoint");
                    Intrinsics.checkNotNullParameter(extra37, "<set-?>");
                    posResponse4.addedPoint = extra37;
                    String extra38 = ByteUtils.getExtra(intent, "outUsablePoint");
                    Intrinsics.checkNotNullParameter(extra38, "<set-?>");
                    posResponse4.usablePoint = extra38;
                    String extra39 = ByteUtils.getExtra(intent, "outTotalPoint");
                    Intrinsics.checkNotNullParameter(extra39, "<set-?>");
                    posResponse4.totalPoint = extra39;
                    String extra40 = ByteUtils.getExtra(intent, "outFiller");
                    Intrinsics.checkNotNullParameter(extra40, "<set-?>");
                    posResponse4.filler = extra40;
                    String extra41 = ByteUtils.getExtra(intent, "outOTC");
                    Intrinsics.checkNotNullParameter(extra41, "<set-?>");
                    posResponse4.otc = extra41;
                    String extra42 = ByteUtils.getExtra(intent, "outPayType");
                    Intrinsics.checkNotNullParameter(extra42, "<set-?>");
                    posResponse4.payType = extra42;
                    String extra43 = ByteUtils.getExtra(intent, "outOrderNo");
                    Intrinsics.checkNotNullParameter(extra43, "<set-?>");
                    posResponse4.orderNo = extra43;
                }
                // Delivery matches the numbered branches. Every branch either returns Unit after
                // the callback or throws, so nothing falls out of the switch.
                VanHelper.lock.getLogger().log(posResponse4.toString());
                Function1 function14 = payLauncher.callback;
                if (function14 != null) {
                    function14.invoke(posResponse4);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
        }
    }
}
