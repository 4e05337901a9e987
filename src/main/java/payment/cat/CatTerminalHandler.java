/*
 * Builds a fixed-width payment telegram for an external CAT agent, sends it through catClient, and
 * turns the agent's reply into a GarveliaResponse that it hands to intentCallback.
 * sendPaymentTelegram sets paymentActive and asks for a progress dialog. onCatResponse accepts a
 * reply only while that flag is set, clears it, posts a dismissal and then classifies the result.
 * ShowDialogTask and DismissDialogTask show and remove the dialog on the main-looper handler, and
 * both use the shared dialog field. catClient and intentCallback must be assigned before a payment
 * starts, and sequence numbers each telegram in the order it is sent.
 */
package payment.cat;

import app.garvelia.GarveliaRequest;
import app.garvelia.GarveliaResponse;

import ipc.ServiceBindingConnection;
import ipc.SubLcdCallbackStub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.Arrays;

import launcher.ActivityPrinter;

import app.voice.AmountValidator;
import app.voice.ByteUtils;

import terminal.CatClient;
import terminal.CatConnection;

import van.VanHelper;

import kotlin.text.Charsets;
import text.StringUtils;

import dialogs.VanProgressDialog;

/**
 * CAT 단말기(에이전트) 연동 전용 핸들러
 */
public final class CatTerminalHandler {
    /**
     * The Activity passed to the constructor; dialogs and toasts are built from it.
     */
    public final Context context;
    /**
     * Bound to the main looper, so dialog tasks posted from any thread touch views on the UI
     * thread.
     */
    public final Handler handler;
    /**
     * Both helpers below are built with this handler as their owner; neither is read again in this
     * class.
     */
    public final ServiceBindingConnection timeoutTask;
    public final SubLcdCallbackStub responseListener;
    /**
     * Receives the final GarveliaResponse of a payment, whether it succeeded, failed or could not
     * be parsed. Each delivery point throws the Kotlin uninitialized-property exception if this
     * was never assigned.
     */
    public Function1 intentCallback;
    /**
     * Must be a non-null CatClient when sendPaymentTelegram runs; otherwise the send-failure path
     * is taken.
     */
    public CatConnection catClient;
    /**
     * Shared by the two dialog tasks: ShowDialogTask creates it when it is null, and
     * DismissDialogTask dismisses it and sets it back to null.
     */
    public VanProgressDialog dialog;
    /**
     * Post-incremented for each telegram, so the first one carries 0000 and the next 0001.
     */
    public int sequence = 0x00;
    /**
     * True only between a send and the first reply that is accepted; it gates both onCatResponse
     * and showDialog.
     */
    public boolean paymentActive = false;
    public boolean waitingForReply = false;

    /**
     * launcherUtil is null-checked but not stored.
     */
    public CatTerminalHandler(Activity context, ActivityPrinter launcherUtil) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(launcherUtil, "launcherUtil");
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.responseListener = new SubLcdCallbackStub(this);
        this.timeoutTask = new ServiceBindingConnection(3, this);
    }

    // ============================================================
    // CAT 단말기 연동: onCatResponse / sendPaymentTelegram
    // ============================================================

    public static final void onCatResponse(CatTerminalHandler owner, int resultCode, byte[] recvBytes) {
        // The flag is checked and cleared before any other work, so a reply that arrives when no
        // payment is in progress, or after one has already been handled, does nothing.
        if (!owner.paymentActive) {
            return;
        }
        owner.paymentActive = false;
        // The dismissal is posted before parsing, so the dialog closes even if parsing throws.
        owner.handler.post((Runnable) (new DismissDialogTask(owner, 0)));

        try {
            GarveliaResponse response = new GarveliaResponse(resultCode, resultMessage(resultCode), "", (byte[]) null, -1, "", -98312);
            // An empty reply skips parsing and keeps the raw resultCode and its resultMessage
            // label; a null reply throws here and ends in the parse-error response below.
            if (recvBytes.length != 0) {
                // the last received byte is not part of the text body
                byte[] rawBody = new byte[recvBytes.length - 1];
                System.arraycopy(recvBytes, 0, rawBody, 0, rawBody.length);
                // The KS C 5601 decoding is used only for the log lines; both parsers receive the
                // full recvBytes, including the last byte.
                Charset bodyCharset = Charset.forName("ks_c_5601-1987");
                Intrinsics.checkNotNullExpressionValue(bodyCharset, "forName(...)");

                String bodyText = StringUtils.trim(new String(rawBody, bodyCharset)).toString();
                Log.d("GARVELIACatHandler", "responseDataParsing: recvByte.size = " + recvBytes.length);
                Log.d("GARVELIACatHandler", "responseDataParsing: str = " + bodyText);
                // Code 400 selects the CAT reply layout; every other code, 2100 included, is
                // parsed with the card reply layout.
                if (resultCode == 400) {
                    response = app.garvelia.GarveliaTelegram.parseCatReply(response, recvBytes);
                } else {
                    response = app.garvelia.GarveliaTelegram.parseCardReply(response, recvBytes);
                }
            }

            String message1 = response.message1;
            Integer result = response.result;
            resultCheck:
            {
                // Result 2100 is success, and message1 is copied into errorMsg; a null message1
                // becomes the text "null".
                if (result != null && result == 2100) {
                    response.errorCode = 0;
                    response.errorMsg = String.valueOf(message1);
                } else if (result != null && result == 400) {
                    // A 400 counts as success only when authNo passes AmountValidator.isValid and
                    // has at least eight characters; break resultCheck then skips the error
                    // assignment below.
                    if (AmountValidator.isValid(response.authNo)) {
                        String authNo = response.authNo;
                        Intrinsics.checkNotNull(authNo);
                        if (authNo.length() >= 8) {
                            response.errorCode = 0;
                            response.errorMsg = "";
                            break resultCheck;
                        }
                    }

                    response.errorCode = 9;
                    response.setErrorMsg(response.msg1 + " " + response.msg2);
                } else {
                    // Any other result, null included, gives errorCode 9 and a message that begins
                    // with the code in brackets; for example, a result of 2110 gives "[2110] "
                    // followed by message1 and message2.
                    response.errorCode = 9;
                    response.setErrorMsg("[" + result + "] " + message1 + " " + response.message2);
                }
            }

            VanHelper.lock.getVanHelper().logMessage(response.toString());
            Function1 callback = owner.intentCallback;
            // If intentCallback is unset, the intrinsic throws inside the try block. The catch
            // then runs the same check, which throws out of this method.
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("intentCallback");
            }
            callback.invoke(response);
        } catch (Exception ex) {
            ex.printStackTrace();
            Function1 callback = owner.intentCallback;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("intentCallback");
            }
            // Any exception during parsing or classification is reported as errorCode 99 with a
            // fixed parse-error message.
            callback.invoke(new GarveliaResponse((Integer) null, (String) null, (String) null, (byte[]) null, 99, "\ub370\uc774\ud130 \ud30c\uc2f1 \uc5d0\ub7ec", -98305));
        }
    }

    /**
     * Maps a reader or transaction code to a Korean status label and returns an empty string for
     * any code not listed. Only 2100 is treated as success by onCatResponse.
     */
    public static String resultMessage(int code) {
        String message;
        switch (code) {
            case 0:
                message = "거래시작";
                break;
            case 1:
                message = "리더기 연결 됨";
                break;
            case 8:
                message = "리더기 연결 실패";
                break;
            case 9:
                message = "리더기 연결 끊어짐";
                break;
            case 13:
                message = "카드 삽입";
                break;
            case 14:
                message = "카드 사출";
                break;
            case 310:
                message = "리더기 타임 아웃";
                break;
            case 311:
                message = "카드 삽입 타임아웃";
                break;
            case 312:
                message = "서버 통신 타임아웃";
                break;
            case 911:
                message = "키 유효기간 만료";
                break;
            case 912:
                message = "암호화 키 생성 실패";
                break;
            case 913:
                message = "암호화 키 존재";
                break;
            case 914:
                message = "Key 유효성 검사 오류";
                break;
            case 915:
                message = "IPEK KEY 오류";
                break;
            case 920:
                message = "암호화 오류";
                break;
            case 921:
                message = "SW 유효성 오류";
                break;
            case 930:
                message = "FB err application block";
                break;
            case 931:
                message = "FB err chipBlock";
                break;
            case 932:
                message = "FB err carder";
                break;
            case 940:
                message = "타임아웃";
                break;
            case 950:
                message = "카드 미입력";
                break;
            case 960:
                message = "2nd gen 에러 카드 거절";
                break;
            case 990:
                message = "리더기 상태변경 실패";
                break;
            case 991:
                message = "리더기 인증 코드 불일치";
                break;
            case 999:
                message = "정의되지 않은 리더기 오류";
                break;
            case 1325:
                message = "리더기 초기화 완료";
                break;
            case 1326:
                message = "IC 우선 결제";
                break;
            case 1327:
                message = "폴백 발생";
                break;
            case 1328:
                message = "현금 영수증, 포인트 거래에서 IC카드 리딩";
                break;
            case 1329:
                message = "IC 카드 리딩 중";
                break;
            case 1331:
                message = "서명 데이터 요청";
                break;
            case 2100:
                message = "거래 성공";
                break;
            case 2110:
                message = "거래 실패";
                break;
            case 2120:
                message = "거래 거절";
                break;
            default:
                message = "";
        }

        return message;
    }

    /**
     * Serialises data in this order: typeCode and subCode as given, two one-wide flags, four
     * nine-digit zero-padded amounts (total, VAT, service, free), a six-wide original date, a
     * twelve-wide original auth number, a four-digit sequence, a run of spaces and ETX. It then
     * wraps that body in two length prefixes, STX and an LRC, and sends the result.
     */
    public final void sendPaymentTelegram(GarveliaRequest data) {
        String typeCode = data.inTransCodeForTerminal;
        String subCode = data.inInstallment;
        String totalAmount = data.inTotAmt;
        String fourthAmount = data.inFreeAmt;
        String secondAmount = data.inVatAmt;
        String thirdAmount = data.inSvcAmt;
        String shortCode = data.inOrgAuthDate;
        String longCode = data.inOrgAuthNo;
        // %04d below pads this to four digits; once the count reaches 10000 it prints five digits
        // and the body grows by one byte.
        int seq = this.sequence++;
        String firstFlag = data.cashReceiptTypeForTerminal;
        String secondFlag = data.cashReceiptCancelForTerminal;
        Log.d("Telegram", "makeTelegramForTerminal: totAmt = " + StringUtils.padStart('0', 9, totalAmount));
        // Every field is encoded in UTF-8, so the byte widths match the character widths only for
        // ASCII text.
        Charset charset = Charsets.UTF_8;

        byte[] sendBytes = typeCode.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(sendBytes, "getBytes(...)");
        byte[] field = subCode.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        // A flag that is empty or null-free but blank is padded with spaces to one character.
        field = StringUtils.padStart(' ', 1, firstFlag).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart(' ', 1, secondFlag).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart('0', 9, totalAmount).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart('0', 9, secondAmount).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart('0', 9, thirdAmount).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart('0', 9, fourthAmount).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart(' ', 6, shortCode).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = StringUtils.padStart(' ', 12, longCode).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        field = String.format("%04d", Arrays.copyOf(new Object[]{seq}, 1)).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(field, "getBytes(...)");
        sendBytes = ByteUtils.append(sendBytes, sendBytes.length, field);

        byte[] var7 = "           ".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(var7, "getBytes(...)");
        byte[] var8 = ByteUtils.append(sendBytes, sendBytes.length, var7);

        // ETX
        byte[] bytes2 = ByteUtils.append(var8, var8.length, new byte[] {3});

        // This count covers the body and ETX; it does not include the prefix that is added next.
        int postLength = bytes2.length;

        byte[] bytes3 = String.format("%04d", Arrays.copyOf(new Object[]{postLength}, 1)).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
        // Inserting at offset 0 puts the four-digit count ahead of the body.
        byte[] postRequest = ByteUtils.append(bytes2, 0, bytes3);
        int postRequestLength = postRequest.length;

        // LRC: XOR over the length prefix and body
        byte lrc = 0;
        for (byte b : postRequest) {
            // lrc starts at zero and XORs every byte, so an odd number of identical bytes leaves
            // that byte value.
            lrc = (byte) (lrc ^ b);
        }

        byte[] postRequestLRC = new byte[] {lrc};
        byte[] tempLRC = ByteUtils.append(postRequest, postRequestLength, postRequestLRC);

        // STX
        byte[] stx = new byte[] {2};
        // One extra byte is reserved for STX in front of tempLRC.
        int size = tempLRC.length + 1;
        int lrcLength = size;
        byte[] allBytes = new byte[size];
        System.arraycopy(tempLRC, 0, allBytes, 0, 0);
        // STX goes at index 0 and tempLRC is copied from index 1.
        System.arraycopy(stx, 0, allBytes, 0, 1);
        System.arraycopy(tempLRC, 0, allBytes, 1, tempLRC.length);

        // The outer prefix counts STX through LRC. For a body of B bytes the frame is outer(B+7),
        // STX, inner(B+1), body, ETX, LRC, which is B+11 bytes in all; with B=75 the prefixes are
        // "0082" and "0076" and 86 bytes are sent.
        byte[] lengthPrefix = String.format("%04d", Arrays.copyOf(new Object[]{lrcLength}, 1)).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(lengthPrefix, "getBytes(...)");
        byte[] allBytes2 = new byte[lengthPrefix.length + lrcLength];
        System.arraycopy(allBytes, 0, allBytes2, 0, 0);
        System.arraycopy(lengthPrefix, 0, allBytes2, 0, lengthPrefix.length);
        System.arraycopy(allBytes, 0, allBytes2, lengthPrefix.length, lrcLength);

        try {
            VanHelper.lock.getVanHelper().logMessage(data.toString());
            // The flag is set before showDialog because showDialog returns early while it is
            // false.
            this.paymentActive = true;
            this.showDialog("CAT 단말기 결제 진행", 0, true);
            // The frame is sent with code 311 through a CatClient cast. A null catClient, a
            // different CatConnection type or an exception from send all land in the catch.
            CatConnection connection = catClient;
            Intrinsics.checkNotNull(connection);
            ((CatClient) connection).send(311, allBytes2);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The failure path clears the flag so a late reply is ignored, dismisses the dialog,
            // shows a toast and reports errorCode 99.
            this.paymentActive = false;
            this.handler.post(new DismissDialogTask(this, 0));
            Toast.makeText(this.context, "AGENT 앱을 확인해주세요.", Toast.LENGTH_SHORT).show();
            Function1 callback = this.intentCallback;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("intentCallback");
            }

            callback.invoke(new GarveliaResponse((Integer) null, (String) null, (String) null, (byte[]) null, 99, "AGENT 앱 확인", -98305));
        }
    }

    /**
     * A ShowDialogTask is posted only while a payment is active; countdown and cancelEnabled are
     * passed through to the dialog unchanged.
     */
    public final void showDialog(String message, int countdown, boolean cancelEnabled) {
        if (!paymentActive) {
            return;
        }
        ShowDialogTask task = new ShowDialogTask(this, message, countdown, cancelEnabled);
        handler.post((Runnable) task);
    }
}
