/*
 * Stand-in for the Toss front (a payment device on the shop's network): a WebSocket server on this
 * machine (okhttp's MockWebServer) that answers each requestPayment with a paymentResult and each
 * cancelPayment with a cancelResult, built from the request: its payment key, amounts (tip too) and type, an
 * approval number it makes, the card or cash details. After refuseNext, the next request is refused
 * (success false with that message).
 */
package toss;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TossFrontStandIn extends WebSocketListener implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private String refusal;
    private int approvals;
    /** The last request received, as sent. */
    public volatile String lastRequest;

    public TossFrontStandIn(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(TossFrontStandIn.this);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    public void refuseNext(String message) {
        refusal = message;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        lastRequest = text;
        System.out.println("Toss front: " + text);
        try {
            JSONObject request = new JSONObject(text);
            String name = request.getString("name");
            JSONObject data = request.getJSONObject("data");
            JSONObject result = new JSONObject().put("paymentKey", data.optString("paymentKey"));
            if (refusal != null) {
                result.put("success", false).put("message", refusal);
                refusal = null;
            } else {
                String approvalNumber = String.format(Locale.ROOT, "%08d", ++approvals);
                long now = System.currentTimeMillis();
                String type = data.optString("paymentType");
                // The request's amounts: an amount alone is split as the front does (VAT a tenth of the
                // supply unless tax-exempt); the tip comes back as sent.
                int tax = data.has("amount") ? (data.optBoolean("taxExempt") ? 0 : data.getInt("amount") / 11) : data.optInt("tax");
                int supplyValue = data.has("amount") ? data.getInt("amount") - tax : data.optInt("supplyValue");
                int tip = data.optInt("tip");
                JSONObject detail = new JSONObject().put("approvalNumber", approvalNumber).put("timestamp", now)
                        .put("amount", supplyValue + tax + tip);
                result.put("success", true).put("paymentMethod", type).put("approvalNumber", approvalNumber)
                        .put("timestamp", now).put("tax", tax).put("supplyValue", supplyValue).put("tip", tip)
                        .put(type.toUpperCase(Locale.ROOT).contains("CASH") ? "cash" : "card", detail);
            }
            String replyName = name.equals("cancelPayment") ? "cancelResult" : "paymentResult";
            String reply = new JSONObject().put("name", replyName).put("data", result).toString();
            System.out.println("Toss front: " + reply);
            webSocket.send(reply);
        } catch (JSONException e) {
            System.out.println("Toss front: not a request: " + e);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        System.out.println("Toss front: connected");
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
