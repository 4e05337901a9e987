/*
 * Parses the result Intent into an ApiResponse, adds the device id of the originating request,
 * logs it through VanHelper and hands it to the posCallback held by the ConnectionContext. The
 * kind fixed at construction selects one of three fixed-width layouts for the recv_data payload.
 * Each branch takes the same path: it reads recv_code and recv_data, decodes the fields when the
 * code is positive, and otherwise keeps the raw code and text. The context supplies both the log
 * tag and the callback, so posCallback must be set before invoke runs.
 */
package app.receive;

import android.content.Intent;
import android.util.Log;

import functions.Function1;

import internal.Intrinsics;

import model.ApiResponse;
import model.RequestInfo;

import app.voice.AmountValidator;

import core.Unit;

import van.VanHelper;

import java.nio.charset.Charset;

/**
 * Turns the result intent of the payment app into an {@link ApiResponse} and passes it to the POS callback.
 * The {@code kind} picks the fixed-width layout of the "recv_data" payload.
 */
public final class ReceiveParser implements Function1 {
    /**
     * Layout selector: 0 and 1 each pick their own layout, and every other value falls to the
     * default branch, which also skips the Log.d calls.
     */
    public final int kind;
    /**
     * Shared connection state that is read on each call for its tag and posCallback.
     */
    public final ConnectionContext context;
    /**
     * Request whose device id is written into every response, including the empty one built for a
     * null intent.
     */
    public final RequestInfo source;

    /**
     * Note the argument order: the layout selector comes last, after context and source.
     */
    public ReceiveParser(ConnectionContext context, RequestInfo source, int i) {
        this.kind = i;
        this.context = context;
        this.source = source;
    }

    /**
     * Takes the Intent as obj and builds and delivers exactly one ApiResponse, then returns
     * Unit.INSTANCE once the callback has run. A null intent is allowed and yields a response that
     * holds only the device id.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ConnectionContext connection = this.context;
                String tag = (String) connection.tag;
                ApiResponse response = new ApiResponse();
                Intent intent = (Intent) obj;
                if (intent != null) {
                    // A missing recv_code reads as -1, so it takes the error branch below, just as
                    // zero or a negative code does.
                    int recvCode = intent.getIntExtra("recv_code", -1);
                    Log.d(tag, "recvCode: " + recvCode);
                    String stringExtra = intent.getStringExtra("recv_data");
                    // Null recv_data becomes an empty string, so the logging and the byte
                    // conversion below never see null.
                    String recvData = stringExtra == null ? "" : stringExtra;
                    Log.d(tag, "recvData: ".concat(recvData));
                    // Only positive codes carry a structured payload. Any other code is kept as
                    // text and the raw data becomes the message.
                    if (recvCode > 0) {
                        // Fixed-width fields of the EUC-KR encoded payload
                        Charset charset = Charset.forName("EUC-KR");
                        // Offsets are counted in EUC-KR bytes rather than chars. Korean characters
                        // take two bytes there, so char indexes would drift after the first one.
                        byte[] bytes = recvData.getBytes(charset);
                        // Each offsetN holds the end of the field just decoded, which is the start
                        // of the next one. In this layout type is 0-2, date 2-12, code 12-16,
                        // category 16-18, merchant id 18-38, terminal 38-48 and amount 48-60.
                        int offset1 = 0 + 2;
                        response.setType(AmountValidator.decodeField(0, 2, "", bytes));
                        int offset2 = offset1 + 10;
                        response.setDate(AmountValidator.decodeField(offset1, 10, "", bytes));
                        response.setCode(AmountValidator.decodeField(offset2, 4, "", bytes));
                        int offset3 = offset2 + 4;
                        response.setCategory(AmountValidator.decodeField(offset3, 2, "", bytes));
                        int offset4 = offset3 + 2;
                        response.setMerchantId(AmountValidator.decodeField(offset4, 20, "", bytes));
                        int offset5 = offset4 + 20;
                        response.setTerminalNo(AmountValidator.decodeField(offset5, 10, "", bytes));
                        int offset6 = offset5 + 10;
                        response.setAmount(AmountValidator.decodeField(offset6, 12, "", bytes));
                        int offset7 = offset6 + 12;
                        // Free-text fields such as the four messages are decoded with the EUC-KR
                        // name, while numeric and code fields pass a different charset argument.
                        response.setMessage(AmountValidator.decodeField(offset7, 32, "EUC-KR", bytes));
                        int offset8 = offset7 + 32;
                        response.setMessage2(AmountValidator.decodeField(offset8, 32, "EUC-KR", bytes));
                        int offset9 = offset8 + 32;
                        response.setMessage3(AmountValidator.decodeField(offset9, 32, "EUC-KR", bytes));
                        int offset10 = offset9 + 32;
                        response.setMessage4(AmountValidator.decodeField(offset10, 32, "EUC-KR", bytes));
                        // The messages occupy 60-188, so data starts at 188 and takes the
                        // remaining bytes capped at 300. A 250-byte payload yields 62 bytes, and a
                        // 600-byte one yields 300.
                        response.setData(AmountValidator.decodeField(offset10 + 32, Math.min(bytes.length - (offset10 + 32), 300), "", bytes));
                    } else {
                        // On failure the numeric code goes into code and the raw text into
                        // message, so callers read errors from the same fields as a decoded reply.
                        response.setCode(String.valueOf(recvCode));
                        response.setMessage(recvData);
                    }
                }
                // Set after parsing on every path, so it is present even when the intent was null.
                response.setDeviceId(this.source.getDeviceId());
                // Logs the complete response before delivery, so the record is written before the
                // callback runs.
                VanHelper.lock.getVanHelper().logMessage(response.toString());
                Function1 function1 = (Function1) connection.posCallback;
                // A null posCallback means it was never assigned. The response is then not
                // delivered, and the uninitialized-property error path runs instead of a return.
                if (function1 != null) {
                    function1.invoke(response);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            case 1:
                ConnectionContext connection2 = this.context;
                String tag2 = (String) connection2.tag;
                ApiResponse response2 = new ApiResponse();
                Intent intent2 = (Intent) obj;
                if (intent2 != null) {
                    // Same intake as kind 0; only the field layout that follows differs.
                    int recvCode2 = intent2.getIntExtra("recv_code", -1);
                    Log.d(tag2, "recvCode: " + recvCode2);
                    String stringExtra2 = intent2.getStringExtra("recv_data");
                    String recvData2 = stringExtra2 == null ? "" : stringExtra2;
                    Log.d(tag2, "recvData: ".concat(recvData2));
                    if (recvCode2 > 0) {
                        // Fixed-width fields of the EUC-KR encoded payload
                        Charset charset2 = Charset.forName("EUC-KR");
                        byte[] bytes2 = recvData2.getBytes(charset2);
                        int offset11 = 0 + 2;
                        response2.setType(AmountValidator.decodeField(0, 2, "", bytes2));
                        int offset12 = offset11 + 10;
                        response2.setDate(AmountValidator.decodeField(offset11, 10, "", bytes2));
                        // This layout inserts a one-byte flag at 12, which shifts code to 13-17.
                        // Then come count 17-20, a 30-byte merchant id 20-50, terminal 50-60 and a
                        // 20-byte amount 60-80.
                        int offset13 = offset12 + 1;
                        response2.setFlag(AmountValidator.decodeField(offset12, 1, "", bytes2));
                        int offset14 = offset13 + 4;
                        response2.setCode(AmountValidator.decodeField(offset13, 4, "", bytes2));
                        int offset15 = offset14 + 3;
                        response2.setCount(AmountValidator.decodeField(offset14, 3, "", bytes2));
                        int offset16 = offset15 + 30;
                        response2.setMerchantId(AmountValidator.decodeField(offset15, 30, "", bytes2));
                        int offset17 = offset16 + 10;
                        response2.setTerminalNo(AmountValidator.decodeField(offset16, 10, "", bytes2));
                        int offset18 = offset17 + 20;
                        response2.setAmount(AmountValidator.decodeField(offset17, 20, "", bytes2));
                        int offset19 = offset18 + 7;
                        response2.setNumber(AmountValidator.decodeField(offset18, 7, "", bytes2));
                        // Number 80-87, name 87-103, code2 103-110, name2 110-126, address 126-146
                        // and suffix 146-148 come before the four messages at 148-276.
                        int offset20 = offset19 + 16;
                        response2.setName(AmountValidator.decodeField(offset19, 16, "EUC-KR", bytes2));
                        int offset21 = offset20 + 7;
                        response2.setCode2(AmountValidator.decodeField(offset20, 7, "", bytes2));
                        int offset22 = offset21 + 16;
                        response2.setName2(AmountValidator.decodeField(offset21, 16, "EUC-KR", bytes2));
                        int offset23 = offset22 + 20;
                        response2.setAddress(AmountValidator.decodeField(offset22, 20, "", bytes2));
                        int offset24 = offset23 + 2;
                        response2.setSuffix(AmountValidator.decodeField(offset23, 2, "", bytes2));
                        int offset25 = offset24 + 32;
                        response2.setMessage(AmountValidator.decodeField(offset24, 32, "EUC-KR", bytes2));
                        int offset26 = offset25 + 32;
                        response2.setMessage2(AmountValidator.decodeField(offset25, 32, "EUC-KR", bytes2));
                        int offset27 = offset26 + 32;
                        response2.setMessage3(AmountValidator.decodeField(offset26, 32, "EUC-KR", bytes2));
                        int offset28 = offset27 + 32;
                        response2.setMessage4(AmountValidator.decodeField(offset27, 32, "EUC-KR", bytes2));
                        int offset29 = offset28 + 9;
                        response2.setBalance(AmountValidator.decodeField(offset28, 9, "", bytes2));
                        int offset30 = offset29 + 9;
                        response2.setFee(AmountValidator.decodeField(offset29, 9, "", bytes2));
                        // Unlike the other layouts, data here is a fixed 300 bytes (294-594),
                        // placed after balance 276-285 and fee 285-294. Status, receipt name and
                        // serial follow it at 594-596, 596-616 and 616-625, so a full record is
                        // 625 bytes.
                        int offset31 = offset30 + 0 + 300;
                        response2.setData(AmountValidator.decodeField(offset30, 300, "", bytes2));
                        response2.setStatus(AmountValidator.decodeField(offset31, 2, "", bytes2));
                        response2.setReceiptName(AmountValidator.decodeField(offset31 + 2, 20, "EUC-KR", bytes2));
                        response2.setSerial(AmountValidator.decodeField(offset31 + 2 + 20, 9, "", bytes2));
                    } else {
                        response2.setCode(String.valueOf(recvCode2));
                        response2.setMessage(recvData2);
                    }
                }
                response2.setDeviceId(this.source.getDeviceId());
                VanHelper.lock.getVanHelper().logMessage(response2.toString());
                Function1 function12 = (Function1) connection2.posCallback;
                if (function12 != null) {
                    function12.invoke(response2);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
            default:
                // The default layout reads no tag and writes no Log.d output, unlike kinds 0 and
                // 1.
                ConnectionContext connection3 = this.context;
                ApiResponse response3 = new ApiResponse();
                Intent intent3 = (Intent) obj;
                if (intent3 != null) {
                    int recvCode3 = intent3.getIntExtra("recv_code", -1);
                    String stringExtra3 = intent3.getStringExtra("recv_data");
                    String recvData3 = stringExtra3 == null ? "" : stringExtra3;
                    if (recvCode3 > 0) {
                        // Fixed-width fields of the EUC-KR encoded payload
                        Charset charset3 = Charset.forName("EUC-KR");
                        byte[] bytes3 = recvData3.getBytes(charset3);
                        int offset33 = 0 + 2;
                        response3.setType(AmountValidator.decodeField(0, 2, "", bytes3));
                        int offset34 = offset33 + 10;
                        response3.setDate(AmountValidator.decodeField(offset33, 10, "", bytes3));
                        int offset35 = offset34 + 4;
                        response3.setCode(AmountValidator.decodeField(offset34, 4, "", bytes3));
                        int offset36 = offset35 + 2;
                        response3.setCategory(AmountValidator.decodeField(offset35, 2, "", bytes3));
                        int offset37 = offset36 + 20;
                        response3.setMerchantId(AmountValidator.decodeField(offset36, 20, "", bytes3));
                        int offset38 = offset37 + 10;
                        response3.setTerminalNo(AmountValidator.decodeField(offset37, 10, "", bytes3));
                        int offset39 = offset38 + 12;
                        response3.setAmount(AmountValidator.decodeField(offset38, 12, "", bytes3));
                        // Shares its first 60 bytes with kind 0, then continues with name 60-76,
                        // number 76-78, name2 78-94, code2 94-96, a 15-byte address 96-111 and
                        // suffix 111-113.
                        int offset40 = offset39 + 16;
                        response3.setName(AmountValidator.decodeField(offset39, 16, "EUC-KR", bytes3));
                        int offset41 = offset40 + 2;
                        response3.setNumber(AmountValidator.decodeField(offset40, 2, "", bytes3));
                        int offset42 = offset41 + 16;
                        response3.setName2(AmountValidator.decodeField(offset41, 16, "EUC-KR", bytes3));
                        int offset43 = offset42 + 2;
                        response3.setCode2(AmountValidator.decodeField(offset42, 2, "", bytes3));
                        int offset44 = offset43 + 15;
                        response3.setAddress(AmountValidator.decodeField(offset43, 15, "", bytes3));
                        int offset45 = offset44 + 2;
                        response3.setSuffix(AmountValidator.decodeField(offset44, 2, "", bytes3));
                        int offset46 = offset45 + 32;
                        response3.setMessage(AmountValidator.decodeField(offset45, 32, "EUC-KR", bytes3));
                        int offset47 = offset46 + 32;
                        response3.setMessage2(AmountValidator.decodeField(offset46, 32, "EUC-KR", bytes3));
                        int offset48 = offset47 + 32;
                        response3.setMessage3(AmountValidator.decodeField(offset47, 32, "EUC-KR", bytes3));
                        int offset49 = offset48 + 32;
                        response3.setMessage4(AmountValidator.decodeField(offset48, 32, "EUC-KR", bytes3));
                        // After the messages at 113-241, the approval number takes 241-247 and
                        // flag2 takes byte 247.
                        int offset50 = offset49 + 6;
                        response3.setApprovalNo(AmountValidator.decodeField(offset49, 6, "", bytes3));
                        int offset51 = offset50 + 1;
                        response3.setFlag2(AmountValidator.decodeField(offset50, 1, "", bytes3));
                        // Data starts at 248 and, as in kind 0, takes the remaining bytes capped
                        // at 300. A 400-byte payload yields 152 bytes.
                        response3.setData(AmountValidator.decodeField(offset51, Math.min(bytes3.length - offset51, 300), "", bytes3));
                    } else {
                        response3.setCode(String.valueOf(recvCode3));
                        response3.setMessage(recvData3);
                    }
                }
                response3.setDeviceId(this.source.getDeviceId());
                VanHelper.lock.getVanHelper().logMessage(response3.toString());
                Function1 function13 = (Function1) connection3.posCallback;
                if (function13 != null) {
                    function13.invoke(response3);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("posCallback");
                throw null;
        }
    }
}
