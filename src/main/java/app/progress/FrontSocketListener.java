/*
 * Drives one pending Toss front request through the socket's callbacks, all working on fields of
 * the shared client. onOpen stores the socket, marks it connected and sends the pending request.
 * onMessage checks a reply against the pending result type and payment key, which it reads under
 * the client's lock. onFailure clears the socket and flag. finishRequest is the one exit, taking a
 * ResultEvent for a matched reply or a ConnectFailed for a failure.
 */
package app.progress;

import android.util.Log;

import app.payment.toss.JsonHelper;
import app.payment.toss.TossPaymentResult;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import json.JsonAccessor;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The Toss front socket's events: open sends the pending request, a reply of the expected result
 * type for the pending payment key ends the request with a ResultEvent, a failure with
 * ConnectFailed.
 */
public final class FrontSocketListener extends WebSocketListener {
    public final FrontSocketClient client;

    public FrontSocketListener(FrontSocketClient client) {
        this.client = client;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d("TossFrontSocket", "onOpen");
        this.client.webSocket = webSocket;
        this.client.connected = true;
        this.client.sendPendingRequest();
    }

    /** Replies look like {"name":"paymentResult","data":{TossPaymentResult}}; others are ignored. */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.d("TossFrontSocket", "onMessage: " + text);
        String expectedType;
        String expectedKey;
        // Both pending values are read in one synchronized block on the client, so the type and
        // key form one consistent pair for every writer that locks the same monitor.
        synchronized (this.client) {
            expectedType = this.client.pendingResultType;
            expectedKey = this.client.pendingTransactionId;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            Log.w("TossFrontSocket", "not a JSON object: " + text);
            return;
        }
        // When the pending result type is null, every message is dropped; otherwise the top-level
        // name must equal it exactly.
        if (expectedType == null || !expectedType.equals(JsonAccessor.getString(json, "name"))) {
            return;
        }
        TossPaymentResult result = JsonHelper.gson.fromJson(JsonAccessor.getJsonObject(json, "data"), TossPaymentResult.class);
        String key = result.getPaymentKey();
        // A reply is rejected only when both keys are present and differ. For example, expected
        // "A" with reply "B" is logged and ignored, while a reply without a paymentKey still ends
        // the request.
        if (expectedKey != null && key != null && !Intrinsics.areEqual(expectedKey, key)) {
            Log.w("TossFrontSocket", "reply for another request: " + key);
            return;
        }
        this.client.finishRequest(new ResultEvent(result, text));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("TossFrontSocket", "onFailure", t);
        this.client.connected = false;
        this.client.webSocket = null;
        // Throwable.getMessage may return null, so ConnectFailed falls back to a fixed text.
        String message = t.getMessage();
        this.client.finishRequest(new ConnectFailed(message != null ? message : "connect error"));
    }

    /**
     * Only the connected flag changes; nothing reconnects here.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Throws NullPointerException if a null socket is passed, before anything is logged.
        Intrinsics.checkNotNullParameter(webSocket, "ws");
        Log.d("TossFrontSocket", "onClosed: " + code + " " + reason);
        this.client.connected = false;
    }
}
