/*
 * Turns the result Intent returned by an external payment app into a GarveliaResponse and hands it
 * to the owning PaymentLauncher's callback. The mode fixed at construction selects the decoder: 0
 * parses a card reply through GarveliaTelegram.parseCardReply, 1 reads a barcode/QR telegram field
 * by field here, and any other value parses an easy-pay reply through
 * GarveliaTelegram.parseEasyPayReply. Each path maps the app's result code and messages onto
 * errorCode and errorMsg, and a null Intent yields errorCode 99 in every mode. The owner's
 * callback must be set before a result arrives, since getCallback throws when it is unset.
 */
package app.payment;

import android.content.Intent;
import android.util.Log;

import app.garvelia.GarveliaTelegram;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.garvelia.GarveliaResponse;

import app.voice.AmountValidator;

import van.VanHelper;

/**
 * Implements Kotlin's Function1 so PaymentLauncher can pass it to the launcher as the result
 * callback; mode and owner are fixed for its lifetime.
 */
public final class IntentResultHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the card path, 1 for the barcode/QR path, and any other
     * value for the easy-pay path.
     */
    public final int mode;
    public final PaymentLauncher owner;

    public IntentResultHandler(PaymentLauncher paymentLauncher, int i) {
        this.mode = i;
        this.owner = paymentLauncher;
    }

    /**
     * Casts the incoming object to Intent, reports a GarveliaResponse through the owner's callback
     * and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object activityResult) {
        int i = this.mode;
        PaymentLauncher paymentLauncher = this.owner;
        switch (i) {
            case 0: {
                Intent intent = (Intent) activityResult;
                Unit unit = Unit.INSTANCE;
                try {
                    if (intent == null) {
                        paymentLauncher.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "응답 데이터 NULL", -98305));
                    } else {
                        // getIntExtra falls back to -1 when the extra is absent, so a missing
                        // result starts as -1, which is neither 0, 1000 nor 1004.
                        GarveliaResponse handleResponse = new GarveliaResponse(Integer.valueOf(intent.getIntExtra("result", -1)), intent.getStringExtra("message1"), intent.getStringExtra("message2"), intent.getByteArrayExtra("responseTelegram"), -1, "", -98320);
                        byte[] responseTelegram = handleResponse.responseTelegram;
                        if (responseTelegram != null) {
                            // Parsing runs whenever a telegram is present, whatever the result
                            // code, and the classification below reads from the object it returns.
                            handleResponse = GarveliaTelegram.parseCardReply(handleResponse, responseTelegram);
                        }
                        Integer num = handleResponse.result;
                        String message1 = handleResponse.message1;
                        String message2 = handleResponse.message2;
                        // Success needs both result 0 and status "O". Result 0 with any other
                        // status is reported as error 9 using the parsed garveliaResult, msg1 and
                        // msg2.
                        if (num != null && num.intValue() == 0) {
                            if (Intrinsics.areEqual(handleResponse.status, "O")) {
                                handleResponse.errorCode = 0;
                                // String.valueOf turns a null message1 into the text "null"
                                // instead of throwing.
                                handleResponse.errorMsg = String.valueOf(message1);
                            } else {
                                handleResponse.errorCode = 9;
                                handleResponse.setErrorMsg("[" + handleResponse.garveliaResult + "] " + handleResponse.msg1 + ' ' + handleResponse.msg2);
                            }
                        } else if ((num != null && num.intValue() == 1000) || (num != null && num.intValue() == 1004)) {
                            handleResponse.errorCode = -1;
                            StringBuilder sb = new StringBuilder("[");
                            sb.append(num);
                            sb.append("] ");
                            sb.append(message1);
                            sb.append(' ');
                            sb.append(message2);
                            handleResponse.setErrorMsg(sb.toString());
                        } else {
                            handleResponse.errorCode = 9;
                            // When message1 is null or empty, the text comes from
                            // the intent's result and messages; otherwise it comes from the parsed
                            // fields.
                            if (!AmountValidator.isValid(message1)) {
                                handleResponse.setErrorMsg("[" + handleResponse.result + "] " + message1 + ' ' + message2);
                            } else {
                                handleResponse.setErrorMsg("[" + handleResponse.garveliaResult + "] " + handleResponse.msg1 + ' ' + handleResponse.msg2);
                            }
                        }
                        // Logs the response only after errorCode and errorMsg have been set, so
                        // the log entry matches what the callback receives.
                        VanHelper.lock.getVanHelper().logMessage(handleResponse.toString());
                        paymentLauncher.getCallback().invoke(handleResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing, classifying or logging is reported as errorCode
                    // 99 with a parse-error message instead of propagating.
                    paymentLauncher.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "데이터 파싱 에러", -98305));
                }
                return unit;
            }
            case 1: {
                Intent intent = (Intent) activityResult;
                Unit unit = Unit.INSTANCE;
                if (intent == null) {
                    paymentLauncher.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "응답 데이터 NULL", -98305));
                } else {
                    GarveliaResponse garveliaResponse = new GarveliaResponse(Integer.valueOf(intent.getIntExtra("result", -1)), intent.getStringExtra("message1"), intent.getStringExtra("message2"), intent.getByteArrayExtra("responseTelegram"), -1, "", -98320);
                    Integer result = garveliaResponse.result;
                    // Only result 0 leads to parsing, and the try below guards just that parsing,
                    // unlike mode 0 and the default path, where the whole body is guarded.
                    if (result != null && result.intValue() == 0) {
                        byte[] responseTelegram = garveliaResponse.responseTelegram;
                        // A null telegram skips parsing, so the response is passed on with the
                        // values given to its constructor.
                        if (responseTelegram != null) {
                            try {
                                garveliaResponse.responseTelegram = responseTelegram;
                                StringBuilder hex = new StringBuilder();
                                for (byte b : responseTelegram) {
                                    // b & 255 widens the signed byte to 0..255, so byte -1 prints
                                    // as "ff " rather than a negative number.
                                    hex.append(String.format("%02x ", Arrays.copyOf(new Object[]{Integer.valueOf(b & 255)}, 1)));
                                }
                                String hexString = hex.toString();
                                Intrinsics.checkNotNullExpressionValue(hexString, "toString(...)");
                                Log.d("Telegram", "parsingDataForBarcodeQr: recvByte to hex=".concat(hexString));
                                Log.d("Telegram", "responseDataParsing: str = " + AmountValidator.readField(responseTelegram, 0, responseTelegram.length - 1));
                                // The reply is read as fixed fields after the first byte: length
                                // at offset 1 (4 chars), command id at 5 (2), result code at 7
                                // (4), flag at 11 (1), code data length at 12 (4) and the code
                                // data from 16.
                                String telegramLength = AmountValidator.readField(responseTelegram, 1, 4);
                                Log.d("Telegram", "parsingDataForBarcodeQr: telegramLength = " + telegramLength + ' ');
                                String commandId = AmountValidator.readField(responseTelegram, 5, 2);
                                Log.d("Telegram", "parsingDataForBarcodeQr: commandId = " + commandId + ' ');
                                String resultCode = AmountValidator.readField(responseTelegram, 7, 4);
                                Log.d("Telegram", "parsingDataForBarcodeQr: resultCode = " + resultCode + ' ');
                                String flag = AmountValidator.readField(responseTelegram, 11, 1);
                                Log.d("Telegram", "parsingDataForBarcodeQr: flag = " + flag + ' ');
                                String codeDataLength = AmountValidator.readField(responseTelegram, 12, 4);
                                Log.d("Telegram", "parsingDataForBarcodeQr: codeDataLength = " + codeDataLength + ' ');
                                // The length field is parsed as decimal, so "0012" reads 12 chars
                                // from offset 16; a non-numeric field throws
                                // NumberFormatException, which the catch turns into the
                                // parse-error response.
                                String codeData = AmountValidator.readField(responseTelegram, 16, Integer.parseInt(codeDataLength));
                                Log.d("Telegram", "parsingDataForBarcodeQr: codeData = " + codeData + ' ');
                                // "0000" gives errorCode 0, "0040" gives -1 with a time-out text,
                                // and any other code gives 99 quoting the code; barcodeQr and
                                // barcodeQrType are set in all three cases.
                                if (Intrinsics.areEqual(resultCode, "0000")) {
                                    garveliaResponse.errorCode = 0;
                                } else if (Intrinsics.areEqual(resultCode, "0040")) {
                                    garveliaResponse.errorCode = -1;
                                    garveliaResponse.errorMsg = "time out";
                                } else {
                                    garveliaResponse.errorCode = 99;
                                    garveliaResponse.setErrorMsg("[" + resultCode + "] 응답 데이터 오류");
                                }
                                garveliaResponse.barcodeQr = codeData;
                                garveliaResponse.barcodeQrType = flag;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The replacement response drops the intent's result, messages and
                                // telegram.
                                garveliaResponse = new GarveliaResponse(null, null, null, null, 99, "데이터 파싱 에러", -98305);
                            }
                        }
                    } else {
                        String message1 = garveliaResponse.message1;
                        String message2 = garveliaResponse.message2;
                        Integer code = garveliaResponse.result;
                        // Only 1000 maps to errorCode -1 here; every other non-zero result,
                        // including 1004 and a missing result (-1), gives 99. Both cases build a
                        // fresh response holding just the error code and the "[code] message1
                        // message2" text.
                        if (code != null && code.intValue() == 1000) {
                            garveliaResponse = new GarveliaResponse(null, null, null, null, -1, "[" + garveliaResponse.result + "] " + message1 + ' ' + message2, -98305);
                        } else {
                            garveliaResponse = new GarveliaResponse(null, null, null, null, 99, "[" + garveliaResponse.result + "] " + message1 + ' ' + message2, -98305);
                        }
                    }
                    paymentLauncher.getCallback().invoke(garveliaResponse);
                }
                return unit;
            }
            default: {
                Intent intent = (Intent) activityResult;
                Unit unit = Unit.INSTANCE;
                try {
                    if (intent == null) {
                        paymentLauncher.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "응답 데이터 NULL", -98305));
                    } else {
                        GarveliaResponse garveliaResponse = new GarveliaResponse(Integer.valueOf(intent.getIntExtra("result", -1)), intent.getStringExtra("message1"), intent.getStringExtra("message2"), intent.getByteArrayExtra("responseTelegram"), -1, "", -98320);
                        Integer result = garveliaResponse.result;
                        if (result != null && result.intValue() == 0) {
                            byte[] responseTelegram = garveliaResponse.responseTelegram;
                            if (responseTelegram != null) {
                                // Parsing runs only for result 0 with a telegram present; the
                                // classification below reads result and messages from whichever
                                // object is current, parsed or not.
                                garveliaResponse = GarveliaTelegram.parseEasyPayReply(garveliaResponse, responseTelegram);
                            }
                        }
                        String message1 = garveliaResponse.message1;
                        String message2 = garveliaResponse.message2;
                        Integer code = garveliaResponse.result;
                        // 0 gives errorCode 0 with message1 as text, 1000 and 1004 give -1, and
                        // anything else, including null, gives 9; both error texts read "[code]
                        // message1 message2", so a null code prints as "[null] ...".
                        if (code == null || code.intValue() != 0) {
                            if ((code == null || code.intValue() != 1000) && (code == null || code.intValue() != 1004)) {
                                garveliaResponse.errorCode = 9;
                                garveliaResponse.setErrorMsg("[" + code + "] " + message1 + ' ' + message2);
                            } else {
                                garveliaResponse.errorCode = -1;
                                garveliaResponse.setErrorMsg("[" + code + "] " + message1 + ' ' + message2);
                            }
                        } else {
                            garveliaResponse.errorCode = 0;
                            garveliaResponse.errorMsg = String.valueOf(message1);
                        }
                        VanHelper.lock.getVanHelper().logMessage(garveliaResponse.toString());
                        paymentLauncher.getCallback().invoke(garveliaResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions here, such as from parseEasyPayReply or logging, become errorCode
                    // 99 with the parse-error message.
                    paymentLauncher.getCallback().invoke(new GarveliaResponse(null, null, null, null, 99, "데이터 파싱 에러", -98305));
                }
                return unit;
            }
        }
    }
}
