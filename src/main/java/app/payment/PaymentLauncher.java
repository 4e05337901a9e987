/*
 * Builds requests for external payment apps and starts them through the ActivityPrinter launcher.
 * The two Garvelia builders assemble a fixed-layout byte telegram in a ByteBuffer, prefix it with
 * its four-digit length and send it as Intent extras; the reply goes to IntentResultHandler in
 * mode 0 (card) or mode 2 (easy pay), which reports back through callback. launchKocesApp instead
 * sends the CardTradeRequest fields as a HashMap extra to another app, and payTypeCode maps pay
 * types to method codes. callback must be assigned before any Garvelia build call, because both
 * the failure path here and the result handler read it through getCallback, which throws when it
 * is unset.
 */
package app.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.norretix.cloudpos.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;

import koces.CardTradeRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.garvelia.GarveliaRequest;
import app.garvelia.GarveliaResponse;

import launcher.ActivityPrinter;

import logging.AppLogger;

import app.voice.AmountValidator;
import app.voice.ByteUtils;

import van.VanHelper;

import text.StringUtils;

public final class PaymentLauncher {
    public final Context context;
    public final ActivityPrinter launcher;
    /**
     * Receives the GarveliaResponse for each Garvelia request; it stays null until assigned, and
     * getCallback throws rather than return null.
     */
    public Function1 callback;

    public PaymentLauncher(Activity activity, ActivityPrinter activityPrinter, int i) {
        // Both branches store the same two values, so i has no effect on the object built.
        switch (i) {
            case 1:
                // A null context or launcher fails here with an exception from
                // checkNotNullParameter.
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(activityPrinter, "launcherUtil");
                this.context = activity;
                this.launcher = activityPrinter;
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(activityPrinter, "launcherUtil");
                this.context = activity;
                this.launcher = activityPrinter;
                return;
        }
    }

    /**
     * Writes the card telegram body field by field, so each field's position depends on the widths
     * of those before it; changing any width shifts every later field.
     */
    public final void buildCardTelegram(GarveliaRequest garveliaRequest) {
        String pgubun = garveliaRequest.transType;
        String tranCode = garveliaRequest.inTranCode;
        String catId = garveliaRequest.inCatId;
        String installment = garveliaRequest.inInstallment;
        String totAmt = garveliaRequest.inTotAmt;
        String svcAmt = garveliaRequest.inSvcAmt;
        String vatAmt = garveliaRequest.inVatAmt;
        String supplyAmt = garveliaRequest.inSupplyAmt;
        String freeAmt = garveliaRequest.inFreeAmt;
        String posSerialNo = garveliaRequest.inPosSerialNo;
        String orgAuthDate = garveliaRequest.inOrgAuthDate;
        String orgAuthNo = garveliaRequest.inOrgAuthNo;
        ComponentName componentName = new ComponentName("com.garvelia.kscat_a", "com.garvelia.kscat_a.PaymentIntentActivity");
        ByteBuffer allocate = ByteBuffer.allocate(4096);
        allocate.put((byte) 2);
        allocate.put(AmountValidator.toBytes(pgubun));
        allocate.put(AmountValidator.toBytes("01"));
        // tranCode "1" writes "0200" and "0" writes "0420"; any other value writes nothing here,
        // which leaves the body four bytes shorter.
        if (tranCode.equals("1")) {
            allocate.put(AmountValidator.toBytes("0200"));
        } else if (tranCode.equals("0")) {
            allocate.put(AmountValidator.toBytes("0420"));
        }
        allocate.put(AmountValidator.toBytes("N"));
        allocate.put(AmountValidator.toBytes(catId));
        allocate.put(AmountValidator.pad(' ', 4, " "));
        allocate.put(AmountValidator.toBytes(posSerialNo));
        allocate.put(AmountValidator.toBytes(" "));
        allocate.put(AmountValidator.pad(' ', 20, " "));
        allocate.put(AmountValidator.pad(' ', 20, " "));
        allocate.put(AmountValidator.toBytes("9"));
        allocate.put(AmountValidator.pad('#', 16, "#"));
        allocate.put(AmountValidator.pad('#', 16, "#"));
        allocate.put(AmountValidator.pad(' ', 40, " "));
        allocate.put(AmountValidator.pad(' ', 37, " "));
        allocate.put((byte) 28);
        allocate.put(AmountValidator.toBytes(installment));
        allocate.put(AmountValidator.pad('0', 12, totAmt));
        allocate.put(AmountValidator.pad('0', 12, svcAmt));
        allocate.put(AmountValidator.pad('0', 12, vatAmt));
        allocate.put(AmountValidator.pad('0', 12, supplyAmt));
        allocate.put(AmountValidator.pad('0', 12, freeAmt));
        allocate.put(AmountValidator.pad(' ', 2, " "));
        allocate.put(AmountValidator.pad(' ', 16, " "));
        // Approval ("1") fills the original-approval slots with 12 and 6 spaces; other codes write
        // orgAuthNo left-aligned in 12 columns ("12345" plus seven spaces, longer values not cut)
        // followed by orgAuthDate as given.
        if (tranCode.equals("1")) {
            allocate.put(AmountValidator.pad(' ', 12, " "));
            allocate.put(AmountValidator.pad(' ', 6, " "));
        } else {
            allocate.put(AmountValidator.toBytes(String.format("%-12s", Arrays.copyOf(new Object[]{orgAuthNo}, 1))));
            allocate.put(AmountValidator.toBytes(orgAuthDate));
        }
        allocate.put(AmountValidator.pad(' ', 163, " "));
        // A total of 50000 or more writes a space and a smaller total writes "N": "50000" gives a
        // space, "49999" gives "N". parseInt throws on a non-numeric total outside the try below,
        // so the exception reaches the caller and no callback runs.
        if (Integer.parseInt(totAmt) >= 50000) {
            allocate.put(AmountValidator.toBytes(" "));
        } else {
            allocate.put(AmountValidator.toBytes("N"));
        }
        // Bytes 3 and 13 end the body.
        allocate.put((byte) 3);
        allocate.put((byte) 13);
        // The telegram sent is the 4-digit body length followed by the body
        int position = allocate.position();
        // The buffer started empty, so position equals the body length; rewind moves back to 0 so
        // get copies the body from its start.
        byte[] body = new byte[position];
        ((Buffer) allocate).rewind();
        allocate.get(body);
        int i = position + 4;
        byte[] telegram = new byte[i];
        // The prefix is the body length in four zero-padded digits: a 412-byte body gives "0412"
        // and a 416-byte telegram. The 4096-byte capacity keeps the length within four digits, and
        // a longer body would make put throw BufferOverflowException.
        String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(position)}, 1));
        Charset charset = Charsets.UTF_8;
        byte[] bytes = format.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        System.arraycopy(bytes, 0, telegram, 0, 4);
        System.arraycopy(body, 0, telegram, 4, position);
        Log.d("Telegram", "makeTelegram: " + new String(telegram, charset));
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(536870912);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(componentName);
        intent.putExtra("Telegram", telegram);
        // TelegramLength carries the prefixed length, the body plus 4.
        intent.putExtra("TelegramLength", i);
        try {
            VanHelper.lock.getVanHelper().logMessage(garveliaRequest.toString());
            // Mode 0 routes the reply through the card-reply parser in IntentResultHandler.
            this.launcher.launch(intent, new IntentResultHandler(this, 0));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // A launch failure is reported both as a toast and as errorCode 99 through the
            // callback.
            Toast.makeText(this.context, "AGENT 앱을 확인해주세요.", Toast.LENGTH_SHORT).show();
            this.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "AGENT 앱 확인", -98305));
            return;
        }
    }

    /**
     * Returns the callback or throws an uninitialized-property exception naming intentCallback; it
     * never returns null.
     */
    public final Function1 getCallback() {
        Function1 function1 = this.callback;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("intentCallback");
        throw null;
    }

    /**
     * Passes the trade request as a HashMap extra instead of a telegram; failures are logged and
     * shown as a toast but, unlike the Garvelia builders, never reach callback.
     */
    public final void launchKocesApp(CardTradeRequest cardTradeRequest) {
        AppLogger vanHelper = VanHelper.lock;
        Context context = this.context;
        try {
            vanHelper.getVanHelper().logMessage(cardTradeRequest.toString());
            Intent intent = new Intent();
            // Below API level 33 the LAUNCHER category is added; from 33 on it is left out.
            if (Build.VERSION.SDK_INT < 33) {
                intent.addCategory("android.intent.category.LAUNCHER");
            }
            intent.setComponent(new ComponentName("com.koces.androidpos", "com.koces.androidpos.AppToAppActivity"));
            intent.setPackage(context.getPackageName());
            intent.addFlags(4);
            HashMap hashMap = new HashMap();
            ByteUtils.put(hashMap, "TrdType", cardTradeRequest.trdType);
            ByteUtils.put(hashMap, "TermID", cardTradeRequest.termId);
            // An empty auDate is sent as ""; otherwise it goes through safeSubstring with 0 and 6.
            ByteUtils.put(hashMap, "AuDate", cardTradeRequest.auDate.length() == 0 ? "" : AmountValidator.safeSubstring(0, 6, cardTradeRequest.auDate));
            // Trade types starting with "E" pass auNo to padEnd with width 40, all others with
            // width 12.
            ByteUtils.put(hashMap, "AuNo", cardTradeRequest.trdType.startsWith("E") ? StringUtils.padEnd(40, cardTradeRequest.auNo) : StringUtils.padEnd(12, cardTradeRequest.auNo));
            ByteUtils.put(hashMap, "KeyYn", cardTradeRequest.keyYn);
            ByteUtils.put(hashMap, "TrdAmt", cardTradeRequest.trdAmt);
            ByteUtils.put(hashMap, "TaxAmt", cardTradeRequest.taxAmt);
            ByteUtils.put(hashMap, "SvcAmt", cardTradeRequest.svcAmt);
            ByteUtils.put(hashMap, "TaxFreeAmt", cardTradeRequest.taxFreeAmt);
            ByteUtils.put(hashMap, "Month", cardTradeRequest.month);
            ByteUtils.put(hashMap, "MchData", cardTradeRequest.mchData);
            ByteUtils.put(hashMap, "TrdCode", cardTradeRequest.trdCode);
            ByteUtils.put(hashMap, "TradeNo", cardTradeRequest.tradeNo);
            ByteUtils.put(hashMap, "CompCode", cardTradeRequest.compCode);
            ByteUtils.put(hashMap, "DscYn", cardTradeRequest.dscYn);
            ByteUtils.put(hashMap, "DscData", cardTradeRequest.dscData);
            ByteUtils.put(hashMap, "FBYn", cardTradeRequest.fbYn);
            ByteUtils.put(hashMap, "InsYn", cardTradeRequest.insYn);
            ByteUtils.put(hashMap, "CancelReason", cardTradeRequest.cancelReason);
            ByteUtils.put(hashMap, "CashNum", cardTradeRequest.cashNum);
            ByteUtils.put(hashMap, "BillNo", cardTradeRequest.billNo);
            ByteUtils.put(hashMap, "QrKind", cardTradeRequest.qrKind);
            ByteUtils.put(hashMap, "QrNo", cardTradeRequest.qrNo);
            ByteUtils.put(hashMap, "HostMchData", cardTradeRequest.hostMchData);
            ByteUtils.put(hashMap, "TrKind", cardTradeRequest.trKind);
            intent.putExtra("hashMap", hashMap);
            intent.setType("text/plane");
            // The reply goes to the separate handler in app.payment.result with code 14, not to
            // this package's IntentResultHandler.
            this.launcher.launch(intent, new app.payment.result.IntentResultHandler(14, this));
        } catch (Exception e) {
            // Logs the agent-app message and the exception through VanHelper, then shows the same
            // message as a short toast.
            VanHelper vanHelper2 = vanHelper.getVanHelper();
            String string = context.getString(R.string.check_agent_app_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            vanHelper2.logMessage(string);
            vanHelper2.handleError(e);
            Toast.makeText(context, context.getString(R.string.check_agent_app_message), 0).show();
        }
    }

    // Maps a pay type (and the Kakao Pay sub type) to the payment method code
    public static String payTypeCode(String payType, String kakaoPayType) {
        // Null arguments fail here, before the switch.
        Intrinsics.checkNotNullParameter(payType, "payType");
        Intrinsics.checkNotNullParameter(kakaoPayType, "kakaoPayType");
        // code mixes String and Integer values and toString renders both: "" gives "CARD", "AL"
        // gives "5", "KP" gives "4" with sub type "M" and "3" with any other, and an unknown type
        // gives "14".
        Object code;
        switch (payType) {
            case "":
                code = "CARD";
                break;
            case "AL":
                code = 5;
                break;
            case "AP":
                code = 8;
                break;
            case "IC":
                code = "CREDIT";
                break;
            case "KP":
                code = kakaoPayType.equals("M") ? 4 : 3;
                break;
            case "PC":
                code = 10;
                break;
            case "TO":
                code = 18;
                break;
            case "WC":
                code = 6;
                break;
            case "ZP":
                code = 7;
                break;
            default:
                code = 14;
                break;
        }
        return code.toString();
    }

    /**
     * Uses the layout of buildCardTelegram with these differences: the transaction type is fixed
     * to "QB", barcodeQrType is written where the card telegram writes a single space, orgAuthNo
     * takes 30 columns, a barcode field is added and the final flag is always "N".
     */
    public final void buildEasyPayTelegram(final GarveliaRequest garveliaRequest) {
        String tranCode = garveliaRequest.inTranCode;
        String catId = garveliaRequest.inCatId;
        String installment = garveliaRequest.inInstallment;
        String totAmt = garveliaRequest.inTotAmt;
        String svcAmt = garveliaRequest.inSvcAmt;
        String vatAmt = garveliaRequest.inVatAmt;
        String supplyAmt = garveliaRequest.inSupplyAmt;
        String freeAmt = garveliaRequest.inFreeAmt;
        String posSerialNo = garveliaRequest.inPosSerialNo;
        String orgAuthDate = garveliaRequest.inOrgAuthDate;
        String orgAuthNo = garveliaRequest.inOrgAuthNo;
        String barcodeQr = garveliaRequest.barcodeQr;
        String barcodeQrType = garveliaRequest.barcodeQrType;
        ComponentName componentName = new ComponentName("com.garvelia.kscat_a", "com.garvelia.kscat_a.PaymentIntentActivity");
        ByteBuffer allocate = ByteBuffer.allocate(4096);
        allocate.put((byte) 2);
        allocate.put(AmountValidator.toBytes("QB"));
        allocate.put(AmountValidator.toBytes("01"));
        if (tranCode.equals("1")) {
            allocate.put(AmountValidator.toBytes("0200"));
        } else if (tranCode.equals("0")) {
            allocate.put(AmountValidator.toBytes("0420"));
        }
        allocate.put(AmountValidator.toBytes("N"));
        allocate.put(AmountValidator.toBytes(catId));
        allocate.put(AmountValidator.pad(' ', 4, " "));
        allocate.put(AmountValidator.toBytes(posSerialNo));
        allocate.put(AmountValidator.toBytes(barcodeQrType));
        allocate.put(AmountValidator.pad(' ', 20, " "));
        allocate.put(AmountValidator.pad(' ', 20, " "));
        allocate.put(AmountValidator.toBytes("9"));
        allocate.put(AmountValidator.pad('#', 16, "#"));
        allocate.put(AmountValidator.pad('#', 16, "#"));
        allocate.put(AmountValidator.pad(' ', 40, " "));
        allocate.put(AmountValidator.pad(' ', 37, " "));
        allocate.put((byte) 28);
        allocate.put(AmountValidator.toBytes(installment));
        allocate.put(AmountValidator.pad('0', 12, totAmt));
        allocate.put(AmountValidator.pad('0', 12, svcAmt));
        allocate.put(AmountValidator.pad('0', 12, vatAmt));
        allocate.put(AmountValidator.pad('0', 12, supplyAmt));
        allocate.put(AmountValidator.pad('0', 12, freeAmt));
        allocate.put(AmountValidator.pad(' ', 2, " "));
        allocate.put(AmountValidator.pad(' ', 16, " "));
        // Approval writes 30 and 6 spaces; other codes write orgAuthNo left-aligned in 30 columns,
        // then orgAuthDate as given.
        if (tranCode.equals("1")) {
            allocate.put(AmountValidator.pad(' ', 30, " "));
            allocate.put(AmountValidator.pad(' ', 6, " "));
        } else {
            allocate.put(AmountValidator.toBytes(String.format("%-30s", Arrays.copyOf(new Object[]{orgAuthNo}, 1))));
            allocate.put(AmountValidator.toBytes(orgAuthDate));
        }
        allocate.put(AmountValidator.pad(' ', 163, " "));
        // The barcode field is its length in four zero-padded digits, then the barcode
        // space-padded to 646 columns: a 20-character code gives "0020", the code and 626 spaces,
        // 650 characters in all. A code longer than 646 is not cut and lengthens the body.
        allocate.put(AmountValidator.toBytes(String.format("%04d%-646s", Arrays.copyOf(new Object[]{Integer.valueOf(barcodeQr.length()), barcodeQr}, 2))));
        allocate.put(AmountValidator.toBytes("N"));
        allocate.put((byte) 3);
        allocate.put((byte) 13);
        // The telegram sent is the 4-digit body length followed by the body
        int position = allocate.position();
        byte[] body = new byte[position];
        ((Buffer) allocate).rewind();
        allocate.get(body);
        // As in the card path, the telegram is the body plus a 4-byte length prefix, and an
        // overflow of the 4096-byte buffer throws before the try below.
        int i = position + 4;
        byte[] telegram = new byte[i];
        String format = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(position)}, 1));
        Charset charset = Charsets.UTF_8;
        byte[] bytes = format.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        System.arraycopy(bytes, 0, telegram, 0, 4);
        System.arraycopy(body, 0, telegram, 4, position);
        Log.d("Telegram", "makeTelegramForEasyPay: " + new String(telegram, charset));
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(536870912);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(componentName);
        intent.putExtra("Telegram", telegram);
        intent.putExtra("TelegramLength", i);
        try {
            VanHelper.lock.getVanHelper().logMessage(garveliaRequest.toString());
            // Mode 2 sends the reply through parseEasyPayReply in IntentResultHandler; a failed
            // launch gives a toast and errorCode 99, as in the card path.
            this.launcher.launch(intent, new IntentResultHandler(this, 2));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context, "AGENT 앱을 확인해주세요.", Toast.LENGTH_SHORT).show();
            this.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "AGENT 앱 확인", -98305));
            return;
        }
    }
}
