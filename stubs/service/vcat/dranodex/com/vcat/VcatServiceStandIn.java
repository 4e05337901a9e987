/*
 * Stand-in for the DRANODEX VCAT service (service.vcat.dranodex.com.vcat, the card terminal's agent): the
 * host hands this binder to bindService. Transaction 1 takes a request as JSON and the callback binder;
 * the service tells the callback its progress (transaction 1, a text) and, a second later on the main
 * looper, its reply (transaction 2, JSON): response code 0000 with reply code 00 and an approval it makes
 * (a new approval number, today's date, the card the terminal read), or after refuseNext reply code and
 * display message of that refusal. A cash receipt without personalId is first answered with result code
 * 0000 and the customer's number typed on the terminal. Transaction 3 cancels the pending request, which then answers 0300.
 */
package service.vcat.dranodex.com.vcat;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VcatServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "service.vcat.dranodex.com.vcat.SmartroVCatInterface";
    private static final String CALLBACK = "service.vcat.dranodex.com.vcat.SmartroVCatCallback";
    /** The requests received, in order. */
    public final List<String> requests = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private IBinder pendingCallback;
    private String refusalCode;
    private String refusalMessage;
    private int approvals;

    public void refuseNext(String code, String message) {
        refusalCode = code;
        refusalMessage = message;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code != 1 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 3) {
            System.out.println("DRANODEX VCAT: cancel");
            if (pending != null) {
                main.removeCallbacks(pending);
                pending = null;
                send(pendingCallback, 2, "{\"responseCode\":\"0300\",\"responseMessage\":\"사용자 취소\"}");
            }
            return true;
        }
        String json = data.readString();
        IBinder callback = data.readStrongBinder();
        requests.add(json);
        System.out.println("DRANODEX VCAT: request " + json);
        JSONObject request;
        try {
            request = new JSONObject(json);
        } catch (JSONException e) {
            request = new JSONObject();
        }
        // A cash receipt without the customer's number: the terminal reads the number first.
        boolean readsNumber = request.optString("type").equals("cash") && request.optString("personalId").isEmpty();
        main.post(() -> send(callback, 1, readsNumber ? "번호를 입력해 주세요." : "카드를 읽혀 주세요."));
        JSONObject received = request;
        Runnable answer = () -> {
            pending = null;
            send(callback, 2, answer(received, readsNumber));
        };
        pending = answer;
        pendingCallback = callback;
        main.postDelayed(answer, 1000);
        return true;
    }

    private String answer(JSONObject request, boolean readsNumber) {
        try {
            if (readsNumber) {
                return new JSONObject().put("resultCode", "0000").put("personalId", "01012345678").toString();
            }
            JSONObject reply = new JSONObject().put("responseCode", "0000").put("amount", request.optString("totalAmount"));
            String refusal = refusalCode;
            String message = refusalMessage;
            refusalCode = null;
            if (refusal != null) {
                System.out.println("DRANODEX VCAT: refused " + refusal + " " + message);
                return reply.put("replyCode", refusal).put("displayMsg", message).toString();
            }
            String approvalNumber = String.format(Locale.ROOT, "%08d", ++approvals);
            System.out.println("DRANODEX VCAT: approved " + approvalNumber);
            return reply.put("replyCode", "00").put("displayMsg", "정상 승인").put("approvalNo", approvalNumber)
                    .put("approvalDate", new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()))
                    .put("cardNo", "94101234****1234").put("issuer", "0101TEST").put("acquirer", "0101TEST")
                    .put("merchantId", "123456789").put("transactionId", approvalNumber).toString();
        } catch (JSONException e) {
            return "{\"responseCode\":\"9999\",\"responseMessage\":\"" + e.getMessage() + "\"}";
        }
    }

    private static void send(IBinder callback, int code, String text) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeString(text);
            callback.transact(code, data, reply, 0);
        } catch (RemoteException e) {
            System.out.println("DRANODEX VCAT: callback failed " + e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
