/*
 * Stand-in for the SOLVOTIA payment daemon (an outside program, net.jt.pos.demon): the host hands its
 * binder to bindService. Each request (a Message whose data holds the telegram in REQUEST_MSG and the
 * reply Messenger in MESSENGER) is answered with a reply built from it: 'S', the request's message
 * type, terminal id and message id, response code 0000 and an approval number, date and unique number
 * it makes, in the layout the app reads (1120 bytes for a card trade, 645 for cash). After refuseNext,
 * the next request gets an 'E' reply with that code and message instead.
 */
package net.jt.pos.demon;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class SolvoTiaDemonStandIn extends Handler {
    /** The telegrams received, in order. */
    public final List<String> requests = new ArrayList<>();
    private String refusalCode;
    private String refusalMessage;
    private int approvals;

    public SolvoTiaDemonStandIn() {
        super(Looper.getMainLooper());
    }

    public IBinder binder() {
        return new Messenger(this).getBinder();
    }

    public void refuseNext(String code, String message) {
        refusalCode = code;
        refusalMessage = message;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String telegram = new String(data.getByteArray("REQUEST_MSG"), StandardCharsets.UTF_8);
        Messenger replyTo = data.getParcelable("MESSENGER");
        requests.add(telegram);
        System.out.println("SOLVOTIA daemon: request " + msg.what + " " + telegram.trim());
        byte[] reply = refusalCode != null ? refusal() : approval(telegram);
        refusalCode = null;
        Message answer = Message.obtain(null, msg.what);
        Bundle answerData = new Bundle();
        answerData.putByteArray("RESPONSE_MSG", reply);
        answer.setData(answerData);
        try {
            replyTo.send(answer);
        } catch (RemoteException e) {
            System.out.println("SOLVOTIA daemon: reply failed " + e);
        }
    }

    private byte[] approval(String telegram) {
        String messageType = telegram.substring(0, 4);
        int size = messageType.startsWith("5") ? 645 : 1120;
        String approvalNumber = String.format(Locale.ROOT, "%08d", ++approvals);
        String date = new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date());
        StringBuilder reply = new StringBuilder("S    ").append(messageType).append(telegram, 4, 26);
        pad(reply, 101).append("0000");
        pad(reply.append(approvalNumber), 117).append(date);
        pad(reply.append("U").append(approvalNumber), 141);
        pad(reply, size - 1).append('\r');
        System.out.println("SOLVOTIA daemon: approved " + approvalNumber);
        return reply.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private byte[] refusal() {
        System.out.println("SOLVOTIA daemon: refused " + refusalCode + " " + refusalMessage);
        return ("E    " + refusalCode + refusalMessage + "\r").getBytes(Charset.forName("EUC-KR"));
    }

    private static StringBuilder pad(StringBuilder text, int length) {
        while (text.length() < length) {
            text.append(' ');
        }
        return text;
    }
}
