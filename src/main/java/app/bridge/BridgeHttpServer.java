package app.bridge;

import com.norretix.cloudpos.http.HttpBridgeRequest;
import com.norretix.cloudpos.http.HttpBridgeResponse;

import kotlin.jvm.internal.Intrinsics;

import app.jobs.SuspendJob;

import app.log.AppLog;

import app.payment4.TtsUtteranceId;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mf.NanoHTTPD;
import mf.e_2;
import mf.h_2;
import mf.i;
import mf.j;

import com.google.gson.Gson;

import kotlin.Unit;
import sf.m_2;

import tf.c0_2;
import tf.p_2;

import xi.k_2;

import zi.a0_2;

/**
 * 클라이언트가 HTTP 요청을 보내면 이 서버가 받아서 WebView에 위임하고
 * WebView가 준 응답을 그대로 돌려주는 얇은 HTTP 서버.
 *
 * 흐름:
 * 1) nanohttpd가 HTTP 요청 수신
 * 2) HttpBridgeRequest 로 직렬화
 * 3) WebView 응답 대기
 * 4) 응답을 nanohttpd Response 로 변환하여 클라이언트에 반환
 */
public final class BridgeHttpServer extends NanoHTTPD {
  public final long timeoutMillis = 30_000L;
  public final SuspendJob requestDispatcher;
  public final Gson tempFiles;

  public BridgeHttpServer(int port, SuspendJob webViewResponder) {
    super(port);
    this.requestDispatcher = webViewResponder;
    this.tempFiles = new Gson();
  }

  public static j toNanoResponse(HttpBridgeResponse response) {
    int statusCode = response.getStatus();
    h_2 method = null;
    Object obj = null;
    for (i nanoStatus : i.values()) {
      if (nanoStatus.e == statusCode) {
        method = nanoStatus;
        break;
      }
    }
    if (method == null) {
      method = new ResponseStatus(response.getStatus(), "");
    }
    for (Map.Entry<String, String> next : response.getHeaders().entrySet()) {
      if (k_2.M(next.getKey(), "Content-Type", true)) {
        obj = next;
        break;
      }
    }
    Map.Entry entry = (Map.Entry) obj;
    String contentType = entry != null ? (String) entry.getValue() : null;
    j newResponse = NanoHTTPD.c(
      method,
      contentType != null ? contentType : "application/json; charset=utf-8",
      response.getBody()
    );
    for (Map.Entry<String, String> entry2 : response.getHeaders().entrySet()) {
      String key = entry2.getKey();
      String value = entry2.getValue();
      if (!k_2.M(key, "Content-Type", true)) {
        newResponse.z.put(key, value);
      }
    }
    return newResponse;
  }

  public static String readPostData(e_2 session) {
    Object result;
    int method = session.g;
    int ordinal = method == 0 ? -1 : StatusCodeMap.SWITCH_MAP[s.g_2.d(method)];
    String fallback = "";
    // Only methods that carry a request body are parsed.
    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
      return "";
    }
    HashMap files = new HashMap<>();
    try {
      session.g(files);
      result = Unit.INSTANCE;
    } catch (Throwable t) {
      result = kotlin.ResultKt.createFailure(t);
    }
    Throwable exception = m_2.a(result);
    if (exception != null) {
      int logLevel = AppLog.level;
      AppLog.warn("BridgeHttpServer", "body 파싱 실패: " + exception.getMessage());
    }
    String body = (String) files.get("postData");
    return body != null ? body : fallback;
  }

  public final j serve(e_2 session) {
    Object bodyJson;
    try {
      String postData = readPostData(session);
      String uuid = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
      String methodName = TtsUtteranceId.nameOf(session.g);
      String url = session.f;
      Intrinsics.checkNotNullExpressionValue(url, "getUri(...)");
      HashMap map = session.h;
      Intrinsics.checkNotNullExpressionValue(map, "getParameters(...)");
      Map linkedHashMap = new LinkedHashMap<>(c0_2.b0(map.size()));
      for (Object entry : map.entrySet()) {
        Object key = ((Map.Entry) entry).getKey();
        Object value = ((Map.Entry) entry).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
        String firstValue = (String) p_2.Q0((List) value);
        if (firstValue == null) {
          firstValue = "";
        }
        linkedHashMap.put(key, firstValue);
      }
      HashMap map2 = session.i_2;
      Intrinsics.checkNotNullExpressionValue(map2, "getHeaders(...)");
      HttpBridgeRequest request = new HttpBridgeRequest(uuid, methodName, url, linkedHashMap, map2, postData);
      int logLevel = AppLog.level;
      AppLog.debug("BridgeHttpServer", "요청 수신. id=" + request.getRequestId() + " " + request.getMethod() + " " + request.getPath());
      c_2 job = new c_2(this, request, null, 1);
      HttpBridgeResponse response = (HttpBridgeResponse) a0_2.k(wf.k_2.e, job);
      if (response == null) {
        AppLog.warn("BridgeHttpServer", "웹뷰 응답 타임아웃. id=" + request.getRequestId());
        bodyJson = NanoHTTPD.c(
          new ResponseStatus(504, "Gateway Timeout"),
          "application/json; charset=utf-8",
          "{\"error\":\"webview response timeout\",\"requestId\":\"" + request.getRequestId() + "\"}"
        );
      } else {
        bodyJson = toNanoResponse(response);
      }
    } catch (Throwable t) {
      bodyJson = kotlin.ResultKt.createFailure(t);
    }

    Throwable exception = m_2.a(bodyJson);
    if (exception != null) {
      AppLog.error("BridgeHttpServer", "요청 처리 실패", exception);
      String message = exception.getMessage();
      if (message == null) {
        message = "unknown";
      }
      String errorJson = "{\"error\":" + tempFiles.g(message) + "}";
      bodyJson = NanoHTTPD.c(
        i.INTERNAL_ERROR,
        "application/json; charset=utf-8",
        errorJson
      );
    }
    return (j) bodyJson;
  }

  public final void start() {
    try {
      b = new ServerSocket();
      b.setReuseAddress(true);
      mf.l_2 listener = new mf.l_2(this);
      (c = new Thread(listener)).setDaemon(false);
      c.setName("NanoHttpd Main Listener");
      c.start();
      // Wait until the listener has bound the socket or failed to.
      while (!listener.q && listener.e == null) {
        try {
          Thread.sleep(10L);
        } catch (Throwable ignored) {
        }
      }
      IOException bindError = listener.e;
      if (bindError != null) {
        throw bindError;
      }
      int logLevel = AppLog.level;
      AppLog.info("BridgeHttpServer", "HTTP 서버 시작. port=" + (b == null ? -1 : b.getLocalPort()));
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
