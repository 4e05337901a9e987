/*
 * Runs one serial link on /dev/ttyS0. connect opens the port and its streams, publishes progress
 * through _connectionState and launches a background job; disconnect cancels that job and closes
 * everything. handleReceivedData takes incoming chunks: it answers single ACK, NAK or EOT bytes
 * directly and collects everything else in _receiveBuffer until a chunk ends with ETX (0x03). The
 * completed frame is then acknowledged with three ACKs and handed to serialCommunicationCallback.
 * Outgoing bytes go through write, either called directly or from sendAsync on the IO scope. The
 * callback must be set before any data other than a lone ACK arrives.
 */
package app.serial;

import android.serialport.SerialPort;
import android.util.Log;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import connection.ConnectionState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.NoSuchElementException;

import logging.AppLogger;

import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import van.VanHelper;

import kotlin.text.Charsets;
import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SerialManager {
    /**
     * Used both to render bytes as text in logs and to recognise the three-byte "@@@" marker.
     */
    public static final Charset CHARSET;

    static {
        Object result;
        try {
            // Charset.forName throws for unsupported or illegal names, and that failure is caught
            // below rather than failing class initialisation.
            result = Charset.forName("EUC-KR");
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Fall back to UTF-8 when EUC-KR is not available
        CHARSET = (Charset) (result instanceof Result.Failure ? Charsets.UTF_8 : result);
    }

    /**
     * Starts DISCONNECTED; connect moves it to CONNECTING, then to CONNECTED or back to
     * DISCONNECTED, and disconnect always ends at DISCONNECTED.
     */
    public final MutableStateFlow _connectionState = StateFlowKt.MutableStateFlow(ConnectionState.DISCONNECTED);
    /**
     * Holds the bytes received since the last completed frame; null means nothing is buffered.
     */
    public final MutableStateFlow _receiveBuffer = StateFlowKt.MutableStateFlow(null);
    /**
     * Set by connect and cancelled, then cleared, by disconnect.
     */
    public Job readJob;
    /**
     * Uses the IO dispatcher under a SupervisorJob, so one failing child coroutine does not cancel
     * the others.
     */
    public final CoroutineScope scope;
    /**
     * Volatile because connect and disconnect replace these references while write reads them from
     * IO threads.
     */
    public volatile FileInputStream serialInputStream;
    public volatile FileOutputStream serialOutputStream;
    public volatile SerialPort serialPort;

    /**
     * Receives completed frames, the "@@@" chunk, or a lone NAK or EOT byte.
     */
    public Function1 serialCommunicationCallback;

    public SerialManager() {
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()
                .plus(SupervisorKt.SupervisorJob(null)));
    }

    public static final void handleReceivedData(SerialManager manager, byte[] receivedData) {
        MutableStateFlow buffer = manager._receiveBuffer;

        // A single byte may be a control code: ACK, NAK or EOT
        if (receivedData.length == 1 && ArraysKt.contains(new byte[] {(byte) 6, (byte) 21, (byte) 4}, receivedData[0])) {
            if (receivedData[0] == (byte) 6) {
                VanHelper.lock.getVanHelper().logMessage("ACK (0x06) 수신됨");
                Log.i("NICECatSerialManager", "ACK (0x06) 수신됨");
                buffer.setValue(null);
                // An ACK is answered with an ACK and is not passed to the callback.
                manager.write(new byte[] {0x06});
                return;
            } else if (receivedData[0] == (byte) 21) {
                VanHelper.lock.getVanHelper().logMessage("NAK (0x15) 수신됨");
                Log.i("NICECatSerialManager", "NAK (0x15) 수신됨");
                buffer.setValue(null);
                manager.getSerialCommunicationCallback().invoke(new byte[] {0x15});
                return;
            } else if (receivedData[0] == (byte) 4) {
                VanHelper.lock.getVanHelper().logMessage("EOT (0x04) 수신됨");
                Log.i("NICECatSerialManager", "EOT (0x04) 수신됨");
                // On EOT, pending bytes are delivered if any exist, otherwise the EOT byte itself;
                // an empty non-null buffer delivers nothing.
                byte[] bufferedData = (byte[])buffer.getValue();
                buffer.setValue(null);
                if (bufferedData == null) {
                    manager.getSerialCommunicationCallback().invoke(new byte[] {0x04});
                    return;
                }
                if (bufferedData.length != 0) {
                    manager.getSerialCommunicationCallback().invoke(bufferedData);
                    return;
                }
            }
        } else {
            // A three-byte "@@@" chunk bypasses the buffer and leaves any pending bytes in place.
            if (receivedData.length == 3) {
                String message = new String(receivedData, CHARSET);
                if (message.equals("@@@")) {
                    manager.getSerialCommunicationCallback().invoke(receivedData);
                    return;
                }
            }

            Log.d("NICECatSerialManager", "일반 데이터 수신됨");
            byte[] accumulatedBuffer = (byte[])buffer.getValue();
            // A buffer of {0x02, 0x41} plus a chunk of {0x42, 0x03} becomes {0x02, 0x41, 0x42,
            // 0x03}.
            buffer.setValue((accumulatedBuffer == null) ? receivedData : ArraysKt.plus(accumulatedBuffer, receivedData));
            byte[] newBuffer = (byte[])buffer.getValue();
            byte[] currentBuffer = newBuffer != null ? newBuffer : new byte[0];

            int totalSize = currentBuffer.length;
            String hex = toHex(currentBuffer);

            String tmp = new String(currentBuffer, CHARSET);
            Log.d("NICECatSerialManager", "누적된 수신 데이터: (" + totalSize + " bytes) \nhex: " + hex +
                    " \nstr: " + tmp);

            // This is reached only when the chunk is empty and nothing was buffered.
            if (currentBuffer.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            // ETX ends a complete frame
            if (currentBuffer[currentBuffer.length - 1] == 0x03) {
                Log.d("NICECatSerialManager", "마지막값: ETX 확인됨 (총 버퍼 크기: " + currentBuffer.length + " bytes)");
                // The buffer is cleared before the reply and the callback, so the next chunk
                // starts a fresh frame; without ETX at the end, the bytes stay buffered for later
                // chunks.
                buffer.setValue(null);
                manager.write(new byte[] {0x06, 0x06, 0x06});
                manager.getSerialCommunicationCallback().invoke(currentBuffer);
                return;
            }
        }
    }

    /**
     * Formats each byte as two uppercase hex digits separated by spaces, with no length limit, so
     * {0x06, 0x03} becomes "06 03".
     */
    public static String toHex(byte[] bytes) {
        return ArraysKt.joinToString(bytes, " ", "", "", -1, "...", (Function1<Byte, CharSequence>) b -> String.format("%02X", b));
    }

    /**
     * Returns early unless the state is DISCONNECTED, so a repeated call while CONNECTING or
     * CONNECTED does nothing.
     */
    public final void connect() {
        if (this._connectionState.getValue() != ConnectionState.DISCONNECTED) {
            Log.w("NICECatSerialManager", "이미 시리얼이 연결됨");
            return;
        }
        MutableStateFlow state = this._connectionState;
        ConnectionState cning = ConnectionState.CONNECTING;

        state.setValue(cning);
        Object result;
        try {
            File device = new File("/dev/ttyS0");
            // Opens the port at 115200 baud; the fields are assigned only after the port was
            // created.
            SerialPort newSerialPort = new SerialPort(device, 115200);
            serialPort = newSerialPort;
            serialInputStream = newSerialPort.getInputStream();
            serialOutputStream = newSerialPort.getOutputStream();
            result = newSerialPort;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // On failure the state returns to DISCONNECTED and the error goes to VanHelper and to Log,
        // not to the caller.
        if (result instanceof Result.Failure) {
            Throwable error = ((Result.Failure) result).exception;
            if (error != null) {
                MutableStateFlow state2 = this._connectionState;
                ConnectionState disconnected = ConnectionState.DISCONNECTED;

                state2.setValue(disconnected);

                AppLogger l = VanHelper.lock;
                l.getVanHelper().logMessage("NICECat 시리얼 연결 실패");
                // handleError takes an Exception, so a Throwable that is not one is wrapped.
                Exception exception = error instanceof Exception ? (Exception) error : new Exception(error);
                l.getVanHelper().handleError(exception);
                Log.e("NICECatSerialManager", "시리얼 연결 실패", error);
            }
        } else {
            MutableStateFlow state2 = this._connectionState;
            ConnectionState connected = ConnectionState.CONNECTED;

            state2.setValue(connected);

            AppLogger l = VanHelper.lock;
            l.getVanHelper().logMessage("NICECat 시리얼 연결 성공");
            Log.i("NICECatSerialManager", "시리얼 연결 성공");
            l.getVanHelper().logMessage("NICECat 시리얼 읽기 루프 시작");
            Log.i("NICECatSerialManager", "NICECat 시리얼 읽기 루프 시작");
            // The job is kept in readJob so disconnect can cancel it.
            readJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SerialTask(this, null, null));
        }
    }

    /**
     * Safe to call when not connected; null fields are skipped.
     */
    public final void disconnect() {
        Job job = this.readJob;
        if (job != null) {
            job.cancel(null);
        }
        this.readJob = null;
        // Each resource is closed in its own try, so a failing close does not stop the others. A
        // field is nulled only when its close succeeded.
        try {
            InputStream inputStream = this.serialInputStream;
            if (inputStream != null) {
                inputStream.close();
            }
            this.serialInputStream = null;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        try {
            OutputStream outputStream = this.serialOutputStream;
            if (outputStream != null) {
                outputStream.close();
            }
            this.serialOutputStream = null;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        try {
            SerialPort serialPort = this.serialPort;
            if (serialPort != null) {
                serialPort.close();
            }
            this.serialPort = null;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // The state becomes DISCONNECTED whether or not the closes succeeded.
        MutableStateFlow state = this._connectionState;
        ConnectionState disconnected = ConnectionState.DISCONNECTED;
        state.setValue(disconnected);
        VanHelper.lock.getVanHelper().logMessage("NICECat 시리얼 연결 해제");
        Log.i("NICECatSerialManager", "시리얼 연결 해제");
    }

    /**
     * Throws UninitializedPropertyAccessException when no callback has been assigned.
     */
    public final Function1 getSerialCommunicationCallback() {
        Function1 c = serialCommunicationCallback;
        if (c != null) {
            return c;
        }
        Intrinsics.throwUninitializedPropertyAccessException("serialCommunicationCallback");
        throw null;
    }

    /**
     * Returns at once; the launched job is not stored, so disconnect does not cancel it.
     */
    public final void sendAsync(byte[] data) {
        SerialTask block = new SerialTask(this, data, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Does nothing beyond a log message when no output stream is open, such as before connect or
     * after disconnect.
     */
    public final void write(byte[] data) {
        OutputStream stream = this.serialOutputStream;

        AppLogger l = VanHelper.lock;
        if (stream == null) {
            l.getVanHelper().logMessage("NICECat 시리얼 아웃풋 스트림이 존재하지 않습니다. 종료합니다.");
            return;
        }

        VanHelper vh = l.getVanHelper();
        int n = data.length;
        String dt = toHex(data);
        vh.logMessage("전송 데이터 (" + n + " bytes) \nhex: " + dt + " \nstr: " + new String(data, CHARSET));
        Log.i("NICECatSerialManager", "전송 데이터 (" + data.length + " bytes) \nhex: " + toHex(data) + " \nstr: " +
                new String(data, CHARSET));
        Object result;
        try {
            // Flushing pushes the bytes to the device before success is logged.
            stream.write(data);
            stream.flush();
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Write failures are reported through VanHelper and Log and never rethrown to the caller.
        if (result instanceof Result.Failure) {
            Throwable error = ((Result.Failure) result).exception;
            if (error != null) {
                l.getVanHelper().logMessage("NICECat 시리얼 데이터 쓰기 실패");
                VanHelper helper = l.getVanHelper();
                Exception exception = (Exception) error;
                helper.handleError(exception);
                Log.w("NICECatSerialManager", "NICECat 시리얼 데이터 쓰기 실패");
            }
        } else {
            Log.d("NICECatSerialManager", "NICECat 시리얼 데이터 쓰기 성공");
        }
    }
}
