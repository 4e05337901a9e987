/*
 * Runs one trade with a card terminal over a serial port and turns the terminal's reply bytes into
 * a NiceResponse. connect re-arms the shared finished flag, shows progress dialogs, asks its
 * SerialManager to connect, installs a TaskDispatcher as the serial callback and sends a fixed
 * three-byte message. Any failure on that path ends the trade through complete with an error
 * response. parseResponse splits an STX…ETX frame at FS bytes into fields and copies them into the
 * response by message type, while buildFrame wraps outgoing field lists the other way. complete
 * hands a result to transactionCallback at most once per connect, and all text passes through the
 * one CHARSET chosen at class load.
 */
package app.payment2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;


import com.norretix.cloudpos.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.TaskDispatcher;
import dialogs.VanProgressDialog;
import util.MessageDisplay;
import van.VanHelper;
import app.serial.SerialManager;
import app.payment.result.NiceResponse;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Each instance owns its own SerialManager and finished flag, so it can deliver one completed
 * result after each connect.
 */
public final class NiceCatHandler {

    /**
     * Codec for every encode and decode here. Splitting works on raw bytes, so FS separators are
     * found before any decoding, whichever charset was chosen.
     */
    public static final Charset CHARSET;
    /**
     * Serves as the Context for string resources and for the failure toast.
     */
    public final Activity activity;
    public final SerialManager serialConnection;
    /**
     * One-shot guard: connect sets it to false and complete flips it to true with compareAndSet,
     * so only the first complete after each connect reaches the callback.
     */
    public final AtomicBoolean finished;
    public VanProgressDialog progressDialog;
    /**
     * Receives the final NiceResponse. It must be assigned before complete runs, or complete
     * throws UninitializedPropertyAccessException after finished is already set.
     */
    public Function1 transactionCallback;

    static {
        // Holds either the Charset or a Result.Failure, in the style of Kotlin's runCatching, so
        // any Throwable from forName leads to the fallback instead of failing class loading.
        Object charset;
        try {
            charset = Charset.forName("EUC-KR");
        } catch (Throwable th) {
            charset = ResultKt.createFailure(th);
        }
        // Fall back to UTF-8 when EUC-KR is not available
        if (charset instanceof Result.Failure) {
            charset = Charsets.UTF_8;
        }
        CHARSET = (Charset) charset;
    }

    public NiceCatHandler(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.serialConnection = new SerialManager();
        this.finished = new AtomicBoolean(false);
    }

    /**
     * Later calls return without effect until connect resets finished. It launches DeviceTask on
     * the main dispatcher without waiting for it, then calls transactionCallback on the caller's
     * thread, so the callback may run before that task does.
     */
    public final void complete(NiceResponse response) {
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new DeviceTask(this, null, 0));

        Function1 callback = this.transactionCallback;
        if (callback != null) {
            callback.invoke(response);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("transactionCallback");
            throw null;
        }
    }

    /**
     * Failures it recognises (a null packet, a single NAK or EOT byte, a frame not wrapped in
     * STX…ETX) yield resultCode "-99" and a localised message. A wrapped frame whose first field
     * is not D1, D2, D3, D4, F3 or F4 comes back as a NiceResponse with its default values. An
     * empty array throws NoSuchElementException.
     */
    public final NiceResponse parseResponse(byte[] packet) {
        NiceResponse niceResponse = new NiceResponse();
        Context context = activity;
        // A null packet means nothing was received, and the result carries the
        // check_agent_app_title text as its message.
        if (packet == null) {
            StringBuilder sb = new StringBuilder("패킷 수신 실패. 수신 데이터 없음");
            VanHelper.lock.getVanHelper().logMessage(sb.toString());
            Log.w("NICECatHandler", sb.toString());
            niceResponse.resultCode = "-99";
            niceResponse.setMessage(context.getString(R.string.check_agent_app_title));
            return niceResponse;
        }

        // The hex and text forms are for logging only. A limit of -1 prints every byte, so bytes
        // 02 44 31 log as "02 44 31".
        int length = packet.length;
        String hex = ArraysKt.joinToString(packet, " ", "", "", -1, "...", (Function1<Byte, CharSequence>) b -> String.format("%02X", b));
        Charset charset = CHARSET;
        Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
        String text = new String(packet, charset);

        VanHelper.lock.getVanHelper().logMessage("수신 데이터 (" + length + " bytes) \nhex: " + hex + " \nstr: " + text);
        Log.d("NICECatHandler", "수신 데이터 (" + packet.length + " bytes) \nhex: " + ArraysKt.joinToString(packet, " ", "", "", -1, "...", (Function1<Byte, CharSequence>) b -> String.format("%02X", b)) + " \nstr: " + new String(packet, charset));

        // Single control bytes are checked before framing, because a lone NAK or EOT has no
        // STX/ETX. Any other one-byte packet falls through to the format checks below.
        if (packet.length == 1) {
            byte code = packet[0];
            // NAK
            if (code == 21) {
                String message = context.getString(R.string.nice_cat_request_format_error);
                niceResponse.resultCode = "-99";
                niceResponse.setMessage(message);
                return niceResponse;
            }
            // EOT
            if (code == 4) {
                String message = context.getString(R.string.nice_cat_end_ot_transmission);
                niceResponse.resultCode = "-99";
                niceResponse.setMessage(message);
                return niceResponse;
            }
        }

        // This is reached only for an empty array, and the exception goes to the caller instead of
        // producing a response.
        if (packet.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }

        // A response frame starts with STX and ends with ETX
        if (packet[0] == 2) {
            if (packet.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }

            // A packet that starts with STX but does not end with ETX drops to the format error at
            // the end.
            if (packet[packet.length - 1] == 3) {
                // Fields are separated by FS (0x1C)
                byte[] body = ArraysKt.copyOfRange(packet, 1, packet.length - 1);
                ArrayList fields = new ArrayList();
                int start = 0;
                for (int pos = 0; pos < body.length; pos++) {
                    if (body[pos] == 28) {
                        fields.add(ArraysKt.copyOfRange(body, start, pos));
                        start = pos + 1;
                    }
                }
                fields.add(ArraysKt.copyOfRange(body, start, body.length));

                Log.d("NICECatHandler", "필드 분리 완료 (총 " + fields.size() + " 개)");
                // Every field is logged verbosely, trimmed, with its byte length. The
                // negative-index check guards counter overflow in the indexed loop and does not
                // change the parse.
                int fieldIndex = 0;
                for (Object item : fields) {
                    int next = fieldIndex + 1;
                    if (fieldIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    byte[] fieldBytes = (byte[]) item;
                    Charset fieldCharset = CHARSET;
                    Intrinsics.checkNotNullExpressionValue(fieldCharset, "CHARSET");
                    String fieldText = new String(fieldBytes, fieldCharset);
                    Log.v("NICECatHandler", "\t[필드 " + fieldIndex + "] \"" + StringsKt.trim(fieldText).toString() + "\" (" + fieldBytes.length + " bytes)");
                    fieldIndex = next;
                }

                // Field 0 selects the layout. The three type groups never overlap, so at most one
                // block below fills the response.
                String messageType = getField(0, fields);
                // Card layout. Fields 0–3 are type, status and two messages. Status "A" counts as
                // approved; anything else logs both messages as a refusal. Fields are then read in
                // ascending order, and each logAndGetField call logs the value read before it, so
                // a label describes the previous field, not the one returned.
                if (ArraysKt.toSet(new String[]{"D1", "D2"}).contains(messageType)) {
                    String type = getField(0, fields);
                    String status = getField(1, fields);
                    boolean approved = Intrinsics.areEqual(status, "A");
                    String message1 = getField(2, fields);
                    String message2 = getField(3, fields);
                    if (!approved) {
                        Log.w("NICECatHandler", "거절 내용 — msg1: " + message1 + ", msg2: " + message2);
                    } else if (Intrinsics.areEqual(type, "D1")) {
                        Log.v("NICECatHandler", "거래 고유번호: " + message1);
                    }

                    // Field map: 4 time, 5 total, 6 VAT, 7 approval number, 8 issuer code, 9
                    // acquirer code, 10 issuer name, 11 acquirer name, 12 merchant number, 13 card
                    // number, 14 installment, 16 CAT id, 18 response message. Fields 15 and 17 are
                    // only logged.
                    String approvalDateTime = getField(4, fields);
                    String totalAmount = logAndGetField("승인일시: ", approvalDateTime, "NICECatHandler", fields, 5);
                    Log.v("NICECatHandler", "총판매금액: " + totalAmount + "원");
                    String vat = getField(6, fields);
                    Log.v("NICECatHandler", "부가세: " + vat + "원");
                    String approvalNumber = getField(7, fields);
                    String issuerCode = logAndGetField("승인번호: ", approvalNumber, "NICECatHandler", fields, 8);
                    String acquirerCode = logAndGetField("발급사코드: ", issuerCode, "NICECatHandler", fields, 9);
                    String issuerName = logAndGetField("매입사코드: ", acquirerCode, "NICECatHandler", fields, 10);
                    String acquirerName = logAndGetField("발급사명: ", issuerName, "NICECatHandler", fields, 11);
                    String merchantNumber = logAndGetField("매입사명: ", acquirerName, "NICECatHandler", fields, 12);
                    String cardNumber = logAndGetField("가맹점번호: ", merchantNumber, "NICECatHandler", fields, 13);
                    String installment = logAndGetField("카드번호(마스킹): ", cardNumber, "NICECatHandler", fields, 14);
                    // Installment "00" gets its own log text, and any other value is logged with a
                    // month suffix, for example "03". The stored value stays the raw string.
                    Log.v("NICECatHandler", "할부: " + (Intrinsics.areEqual(installment, "00") ? "일시불" : installment + "개월"));
                    String catId = logAndGetField("처리번호: ", getField(15, fields), "NICECatHandler", fields, 16);
                    String prMessage = logAndGetField("서명데이터: ", logAndGetField("승인CATID: ", catId, "NICECatHandler", fields, 17), "NICECatHandler", fields, 18);
                    Log.v("NICECatHandler", "PR메세지: " + prMessage);

                    // Each checkNotNullParameter asserts a value before assignment. getField never
                    // returns null, so these always pass.
                    Intrinsics.checkNotNullParameter(type, "<set-?>");
                    niceResponse.type = type;

                    niceResponse.setStatus(status);

                    Intrinsics.checkNotNullParameter(totalAmount, "<set-?>");
                    niceResponse.totalAmount = totalAmount;

                    Intrinsics.checkNotNullParameter(vat, "<set-?>");
                    niceResponse.vat = vat;
                    Intrinsics.checkNotNullParameter(installment, "<set-?>");
                    niceResponse.installment = installment;
                    Intrinsics.checkNotNullParameter(approvalNumber, "<set-?>");
                    niceResponse.approvalNumber = approvalNumber;
                    Intrinsics.checkNotNullParameter(approvalDateTime, "<set-?>");
                    niceResponse.approvalDateTime = approvalDateTime;
                    Intrinsics.checkNotNullParameter(issuerCode, "<set-?>");
                    niceResponse.issuerCode = issuerCode;
                    Intrinsics.checkNotNullParameter(issuerName, "<set-?>");
                    niceResponse.issuerName = issuerName;
                    Intrinsics.checkNotNullParameter(acquirerCode, "<set-?>");
                    niceResponse.acquirerCode = acquirerCode;
                    Intrinsics.checkNotNullParameter(acquirerName, "<set-?>");
                    niceResponse.acquirerName = acquirerName;
                    Intrinsics.checkNotNullParameter(merchantNumber, "<set-?>");
                    niceResponse.merchantNumber = merchantNumber;
                    Intrinsics.checkNotNullParameter(catId, "<set-?>");
                    niceResponse.catId = catId;
                    // For D1/D2 the response message is field 18.
                    niceResponse.setMessage(prMessage);
                    Intrinsics.checkNotNullParameter(cardNumber, "<set-?>");
                    niceResponse.cardNumber = cardNumber;

                }
                // Cash-receipt layout: time, total, VAT and approval number at 4–7, issuer name at
                // 8, CAT id at 12, and the notice at 13 used as the message. Fields 9–11 are only
                // logged, and no card, installment or code fields are set.
                if (ArraysKt.toSet(new String[]{"D3", "D4"}).contains(messageType)) {
                    String type = getField(0, fields);
                    String status = getField(1, fields);
                    boolean approved = Intrinsics.areEqual(status, "A");
                    String message1 = getField(2, fields);
                    String message2 = getField(3, fields);
                    if (!approved) {
                        Log.w("NICECatHandler", "거절 내용 — msg1: " + message1 + ", msg2: " + message2);
                    } else if (Intrinsics.areEqual(type, "D3")) {
                        Log.v("NICECatHandler", "거래 고유번호: " + message1);
                    }

                    String approvalDateTime = getField(4, fields);
                    String totalAmount = logAndGetField("승인일시: ", approvalDateTime, "NICECatHandler", fields, 5);
                    Log.v("NICECatHandler", "총판매금액: " + totalAmount + "원");
                    String vat = getField(6, fields);
                    Log.v("NICECatHandler", "부가세: " + vat + "원");
                    String approvalNumber = getField(7, fields);
                    String issuerName = logAndGetField("승인번호: ", approvalNumber, "NICECatHandler", fields, 8);
                    String customerNumber = logAndGetField("현금영수증 타입: ", logAndGetField("발급사명: ", issuerName, "NICECatHandler", fields, 9), "NICECatHandler", fields, 10);
                    String processingNumber = logAndGetField("고객번호: ", customerNumber, "NICECatHandler", fields, 11);
                    String catId = logAndGetField("처리번호: ", processingNumber, "NICECatHandler", fields, 12);
                    String receiptNotice = logAndGetField("승인CATID: ", catId, "NICECatHandler", fields, 13);
                    Log.v("NICECatHandler", "현금영수증 알림메시지: " + receiptNotice);

                    Intrinsics.checkNotNullParameter(type, "<set-?>");
                    niceResponse.type = type;

                    niceResponse.setStatus(status);

                    Intrinsics.checkNotNullParameter(totalAmount, "<set-?>");
                    niceResponse.totalAmount = totalAmount;

                    Intrinsics.checkNotNullParameter(vat, "<set-?>");
                    niceResponse.vat = vat;
                    Intrinsics.checkNotNullParameter(approvalNumber, "<set-?>");
                    niceResponse.approvalNumber = approvalNumber;
                    Intrinsics.checkNotNullParameter(approvalDateTime, "<set-?>");
                    niceResponse.approvalDateTime = approvalDateTime;
                    Intrinsics.checkNotNullParameter(issuerName, "<set-?>");
                    niceResponse.issuerName = issuerName;
                    Intrinsics.checkNotNullParameter(catId, "<set-?>");
                    niceResponse.catId = catId;
                    niceResponse.setMessage(receiptNotice);
                    // transactionId takes field 2 only for D3, and D4 gets an empty string. The
                    // card layouts log field 2 but never store it.
                    Intrinsics.checkNotNullParameter(type.equals("D3") ? message1 : "", "<set-?>");
                    niceResponse.transactionId = type.equals("D3") ? message1 : "";

                }
                // This layout matches D1/D2 through field 13. Field 14 is only logged, installment
                // is at 15, CAT id at 17, and paymentMethodType at 23. Fields 16 and 18–22 are
                // only logged.
                if (ArraysKt.toSet(new String[]{"F3", "F4"}).contains(messageType)) {
                    String type = getField(0, fields);
                    String status = getField(1, fields);
                    boolean approved = Intrinsics.areEqual(status, "A");
                    String message1 = getField(2, fields);
                    String message2 = getField(3, fields);
                    if (!approved) {
                        Log.w("NICECatHandler", "거절 내용 — msg1: " + message1 + ", msg2: " + message2);
                    } else if (Intrinsics.areEqual(type, "F3")) {
                        Log.v("NICECatHandler", "거래 고유번호: " + message1);
                    }

                    String approvalDateTime = getField(4, fields);
                    String totalAmount = logAndGetField("승인일시: ", approvalDateTime, "NICECatHandler", fields, 5);
                    Log.v("NICECatHandler", "총판매금액: " + totalAmount + "원");
                    String vat = getField(6, fields);
                    Log.v("NICECatHandler", "부가세: " + vat + "원");
                    String approvalNumber = getField(7, fields);
                    String issuerCode = logAndGetField("승인번호: ", approvalNumber, "NICECatHandler", fields, 8);
                    String acquirerCode = logAndGetField("발급사코드: ", issuerCode, "NICECatHandler", fields, 9);
                    String issuerName = logAndGetField("매입사코드: ", acquirerCode, "NICECatHandler", fields, 10);
                    String acquirerName = logAndGetField("발급사명: ", issuerName, "NICECatHandler", fields, 11);
                    String merchantNumber = logAndGetField("매입사명: ", acquirerName, "NICECatHandler", fields, 12);
                    String cardNumber = logAndGetField("가맹점번호: ", merchantNumber, "NICECatHandler", fields, 13);
                    String installment = logAndGetField("인쇄용 바코드 번호: ", logAndGetField("카드번호(마스킹): ", cardNumber, "NICECatHandler", fields, 14), "NICECatHandler", fields, 15);
                    Log.v("NICECatHandler", "할부: " + (Intrinsics.areEqual(installment, "00") ? "일시불" : installment + "개월"));
                    String catId = logAndGetField("처리번호: ", getField(16, fields), "NICECatHandler", fields, 17);
                    // Nested calls run innermost first, so fields 18 to 23 are read in ascending
                    // order while each call logs its predecessor.
                    String paymentMethodType = logAndGetField("바코드결제 프린트데이터4: ", logAndGetField("바코드결제 프린트데이터3: ", logAndGetField("바코드결제 프린트데이터2: ", logAndGetField("바코드결제 프린트데이터1: ", logAndGetField("서명데이터: ", logAndGetField("승인CATID: ", catId, "NICECatHandler", fields, 18), "NICECatHandler", fields, 19), "NICECatHandler", fields, 20), "NICECatHandler", fields, 21), "NICECatHandler", fields, 22), "NICECatHandler", fields, 23);

                    Log.v("NICECatHandler", "결제수단 유형: " + paymentMethodType);
                    Intrinsics.checkNotNullParameter(type, "<set-?>");
                    niceResponse.type = type;

                    niceResponse.setStatus(status);

                    Intrinsics.checkNotNullParameter(totalAmount, "<set-?>");
                    niceResponse.totalAmount = totalAmount;

                    Intrinsics.checkNotNullParameter(vat, "<set-?>");
                    niceResponse.vat = vat;
                    Intrinsics.checkNotNullParameter(installment, "<set-?>");
                    niceResponse.installment = installment;
                    Intrinsics.checkNotNullParameter(approvalNumber, "<set-?>");
                    niceResponse.approvalNumber = approvalNumber;
                    Intrinsics.checkNotNullParameter(approvalDateTime, "<set-?>");
                    niceResponse.approvalDateTime = approvalDateTime;
                    Intrinsics.checkNotNullParameter(issuerCode, "<set-?>");
                    niceResponse.issuerCode = issuerCode;
                    Intrinsics.checkNotNullParameter(issuerName, "<set-?>");
                    niceResponse.issuerName = issuerName;
                    Intrinsics.checkNotNullParameter(acquirerCode, "<set-?>");
                    niceResponse.acquirerCode = acquirerCode;
                    Intrinsics.checkNotNullParameter(acquirerName, "<set-?>");
                    niceResponse.acquirerName = acquirerName;
                    Intrinsics.checkNotNullParameter(merchantNumber, "<set-?>");
                    niceResponse.merchantNumber = merchantNumber;
                    Intrinsics.checkNotNullParameter(catId, "<set-?>");
                    niceResponse.catId = catId;
                    Intrinsics.checkNotNullParameter(cardNumber, "<set-?>");
                    niceResponse.cardNumber = cardNumber;
                    Intrinsics.checkNotNullParameter(paymentMethodType, "<set-?>");
                    niceResponse.paymentMethodType = paymentMethodType;
                    // The CAT's message, as a card reply carries its own.
                    niceResponse.setMessage(message2);
                }

                // Returned for every STX…ETX frame, even when no type matched and the response
                // keeps its defaults.
                return niceResponse;
            }
        }
        // Any non-empty packet that is neither a lone NAK/EOT nor wrapped in STX…ETX ends here,
        // for example a truncated frame.
        String message = context.getString(R.string.nice_cat_response_format_error);
        niceResponse.resultCode = "-99";
        niceResponse.setMessage(message);
        return niceResponse;
    }

    /** Logs label and value of the previous field under tag, then gives the field at index. */
    public static String logAndGetField(String label, String value, String tag, ArrayList fields, int index) {
        Log.v(tag, label + value);
        return getField(index, fields);
    }

    /**
     * Returns the field decoded and trimmed, or "" when index is negative or past the end. For
     * example, index 20 of 19 fields gives "", so short frames fill the response with empty
     * strings instead of throwing.
     */
    public static String getField(int index, ArrayList fields) {
        Charset charset;
        byte[] bytes = fields.size() > index && index >= 0 ? (byte[]) fields.get(index) : new byte[0];
        charset = CHARSET;
        Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
        return StringsKt.trim(new String(bytes, charset)).toString();
    }

    // Frame: STX, fields each followed by FS, ETX, 0x17 and an XOR checksum over the fields and ETX
    public static byte[] buildFrame(List list) {
        try {
            // An empty list yields an empty array, not a frame holding only STX and ETX.
            if (list.isEmpty()) {
                return new byte[0];
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int index = 0;
            for (Object item : list) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String value = (String) item;
                Charset charset = CHARSET;
                Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
                byte[] bytes = value.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byteArrayOutputStream.write(bytes);
                // FS follows every field, the last one included, so ["A","B"] becomes A FS B FS.
                byteArrayOutputStream.write(28);
                index = next;
            }
            byte[] payload = byteArrayOutputStream.toByteArray();
            Intrinsics.checkNotNull(payload);
            // The checksum covers the payload plus ETX but not STX or 0x17. For ["A"],
            // 0x41^0x1C^0x03 = 0x5E, giving the frame 02 41 1C 03 17 5E.
            byte[] checked = ArraysKt.plus(payload, new byte[]{3});
            byte checksum = 0;
            for (byte part : checked) {
                checksum = (byte) (checksum ^ part);
            }
            return ArraysKt.plus(ArraysKt.plus(new byte[]{2}, payload), new byte[]{3, 23, checksum});
        } catch (Throwable t) {
            // write(byte[]) declares IOException. rethrow lets it, or a ClassCastException from a
            // non-String item, leave unwrapped even though the method declares none.
            throw rethrow(t);
        }
    }

    /**
     * Hands both strings to PaymentDialogCoroutine, launched on the main dispatcher, and returns
     * at once without waiting. connect passes a progress text with its matching error text.
     * getClass() only forces a NullPointerException for a null handler.
     */
    public static void notifyError(NiceCatHandler handler, String message, String errorMessage) {
        handler.getClass();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new PaymentDialogCoroutine(handler, message, errorMessage, null));
    }

    /**
     * Every step runs inside one try, so a failure fetching strings, connecting or sending goes to
     * the failure path. On success the outcome arrives later through the TaskDispatcher; callback
     * is passed to it and not called here.
     */
    public final void connect(Function0 callback) {
        SerialManager serialManager = this.serialConnection;
        Context context = activity;

        // Re-arms complete for this trade. Without the reset, complete would ignore every response
        // after the first trade.
        this.finished.set(false);
        Object result;
        try {
            String connectMessage = context.getString(R.string.connect_serial_port);
            Intrinsics.checkNotNullExpressionValue(connectMessage, "getString(...)");
            String connectError = context.getString(R.string.connect_serial_port_error);
            Intrinsics.checkNotNullExpressionValue(connectError, "getString(...)");
            notifyError(this, connectMessage, connectError);
            serialManager.connect();
            // A port that failed to open ends the trade here: the failure path below answers it.
            if (serialManager._connectionState.getValue() != connection.ConnectionState.CONNECTED) {
                throw new java.io.IOException(connectError);
            }

            String checkMessage = context.getString(R.string.check_connection_with_cat);
            Intrinsics.checkNotNullExpressionValue(checkMessage, "getString(...)");
            String checkError = context.getString(R.string.nice_cat_port_check_error);
            Intrinsics.checkNotNullExpressionValue(checkError, "getString(...)");
            notifyError(this, checkMessage, checkError);

            Charset charset = CHARSET;
            Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
            // The three bytes are sent as they are, without buildFrame's STX/ETX wrapping.
            byte[] bytes = "***".getBytes(charset);
            result = bytes;
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

            // The dispatcher is installed before sendAsync, so it is in place for whatever the
            // port returns.
            serialManager.serialCommunicationCallback = new TaskDispatcher(4, this, callback);
            serialManager.sendAsync(bytes);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // result is a Result.Failure only when the try threw. The byte array from the normal path
        // gives null here.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            VanHelper.lock.getVanHelper().logMessage(context.getString(R.string.nice_cat_port_check_error));
            VanHelper.lock.getVanHelper().handleError((Exception) error);
            Toast.makeText(context, R.string.nice_cat_check_terminal, Toast.LENGTH_SHORT).show();
            // Goes through complete, so the failure reaches transactionCallback like any reply,
            // unless this trade was already completed.
            complete(new NiceResponse(context.getString(R.string.nice_cat_port_check_error)));
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable is thrown unchanged. The return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }

}
