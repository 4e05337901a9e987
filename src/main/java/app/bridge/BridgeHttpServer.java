/*
 * Runs a NanoHTTPD server that turns each incoming request into an HttpBridgeRequest, hands it to
 * requestDispatcher through awaitBridgeResponse and returns what comes back as a NanoHTTPD
 * Response. serve builds the request from a fresh UUID, the method, the URI, one value per query
 * parameter, the headers and the body from readPostData. A null result after the timeout becomes a
 * 504 JSON body carrying the request id. Any throwable becomes a 500 JSON body whose message is
 * encoded with Gson.
 */
package app.bridge;

import com.norretix.cloudpos.http.HttpBridgeRequest;
import com.norretix.cloudpos.http.HttpBridgeResponse;

import kotlin.jvm.internal.Intrinsics;

import app.jobs.SuspendJob;

import app.log.AppLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import com.google.gson.Gson;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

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
  /**
   * Passed to awaitBridgeResponse on every request. When no response arrives within these 30
   * seconds, serve replies 504.
   */
  public final long timeoutMillis = 30_000L;
  public final SuspendJob requestDispatcher;
  /**
   * Only used to JSON-encode the exception message in the 500 body, which escapes quotes and
   * control characters in it.
   */
  public final Gson tempFiles;

  public BridgeHttpServer(int port, SuspendJob webViewResponder) {
    super(port);
    this.requestDispatcher = webViewResponder;
    this.tempFiles = new Gson();
  }

  /**
   * The status is the first Response.Status enum constant with the same numeric code, else a
   * ResponseStatus with an empty reason. For example, 299 has no enum constant and is sent as "299
   * ". The Content-Type header is found case-insensitively and becomes the MIME type, defaulting
   * to UTF-8 JSON. The second loop skips it so it is not added a second time as a plain header.
   */
  public static Response toNanoResponse(HttpBridgeResponse response) {
    int statusCode = response.getStatus();
    Response.IStatus method = null;
    Object obj = null;
    for (Response.Status nanoStatus : Response.Status.values()) {
      if (nanoStatus.getRequestStatus() == statusCode) {
        method = nanoStatus;
        break;
      }
    }
    if (method == null) {
      method = new ResponseStatus(response.getStatus(), "");
    }
    for (Map.Entry<String, String> next : response.getHeaders().entrySet()) {
      if (StringsKt.equals(next.getKey(), "Content-Type", true)) {
        obj = next;
        break;
      }
    }
    Map.Entry entry = (Map.Entry) obj;
    String contentType = entry != null ? (String) entry.getValue() : null;
    Response newResponse = NanoHTTPD.newFixedLengthResponse(
      method,
      contentType != null ? contentType : "application/json; charset=utf-8",
      response.getBody()
    );
    for (Map.Entry<String, String> entry2 : response.getHeaders().entrySet()) {
      String key = entry2.getKey();
      String value = entry2.getValue();
      if (!StringsKt.equals(key, "Content-Type", true)) {
        newResponse.addHeader(key, value);
      }
    }
    return newResponse;
  }

  /**
   * Methods whose ordinal maps to 0 in SWITCH_MAP return an empty body without touching the input
   * stream. A parse failure is logged and not rethrown, and the empty fallback is returned when
   * the "postData" key is absent.
   */
  public static String readPostData(IHTTPSession session) {
    Object result;
    NanoHTTPD.Method method = session.getMethod();
    int ordinal = method == null ? -1 : StatusCodeMap.SWITCH_MAP[method.ordinal()];
    String fallback = "";
    // Only methods that carry a request body are parsed.
    if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
      return "";
    }
    HashMap files = new HashMap<>();
    try {
      session.parseBody(files);
      result = Unit.INSTANCE;
    } catch (Throwable t) {
      result = kotlin.ResultKt.createFailure(t);
    }
    Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    if (exception != null) {
      int logLevel = AppLog.level;
      AppLog.warn("BridgeHttpServer", "body 파싱 실패: " + exception.getMessage());
    }
    String body = (String) files.get("postData");
    return body != null ? body : fallback;
  }

  @Override
  public final Response serve(IHTTPSession session) {
    Object bodyJson;
    try {
      String postData = readPostData(session);
      // A new random id is made for each request, and it is the id reported in the 504 body and
      // the logs.
      String uuid = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
      String methodName = session.getMethod().name();
      String url = session.getUri();
      Intrinsics.checkNotNullExpressionValue(url, "getUri(...)");
      Map map = session.getParameters();
      Intrinsics.checkNotNullExpressionValue(map, "getParameters(...)");
      // Each parameter keeps only its first value, and an empty value list becomes "". For
      // example, ?a=1&a=2 gives a=1.
      Map linkedHashMap = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
      for (Object entry : map.entrySet()) {
        Object key = ((Map.Entry) entry).getKey();
        Object value = ((Map.Entry) entry).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
        String firstValue = (String) CollectionsKt.firstOrNull((List) value);
        if (firstValue == null) {
          firstValue = "";
        }
        linkedHashMap.put(key, firstValue);
      }
      Map map2 = session.getHeaders();
      Intrinsics.checkNotNullExpressionValue(map2, "getHeaders(...)");
      HttpBridgeRequest request = new HttpBridgeRequest(uuid, methodName, url, linkedHashMap, map2, postData);
      int logLevel = AppLog.level;
      AppLog.debug("BridgeHttpServer", "요청 수신. id=" + request.getRequestId() + " " + request.getMethod() + " " + request.getPath());
      // serve waits here for the response or the timeout, so each request holds its server thread
      // for up to timeoutMillis.
      HttpBridgeResponse response = BridgeAwaitKt.awaitBridgeResponse(requestDispatcher, request, timeoutMillis);
      if (response == null) {
        AppLog.warn("BridgeHttpServer", "웹뷰 응답 타임아웃. id=" + request.getRequestId());
        bodyJson = NanoHTTPD.newFixedLengthResponse(
          new ResponseStatus(504, "Gateway Timeout"),
          "application/json; charset=utf-8",
          "{\"error\":\"webview response timeout\",\"requestId\":\"" + request.getRequestId() + "\"}"
        );
      } else {
        bodyJson = toNanoResponse(response);
      }
    } catch (Throwable t) {
      // bodyJson holds either a Response or a Result.Failure, so one check below turns any thrown
      // error into a single 500 response.
      bodyJson = kotlin.ResultKt.createFailure(t);
    }

    Throwable exception = bodyJson instanceof Result.Failure ? ((Result.Failure) bodyJson).exception : null;
    if (exception != null) {
      AppLog.error("BridgeHttpServer", "요청 처리 실패", exception);
      String message = exception.getMessage();
      if (message == null) {
        message = "unknown";
      }
      // Example: a message bad "x" gives {"error":"bad \"x\""}. A null message is sent as
      // "unknown".
      String errorJson = "{\"error\":" + tempFiles.toJson(message) + "}";
      bodyJson = NanoHTTPD.newFixedLengthResponse(
        Response.Status.INTERNAL_ERROR,
        "application/json; charset=utf-8",
        errorJson
      );
    }
    return (Response) bodyJson;
  }

  /** Opens the port, and throws when it is taken, so that the service can try the next one. */
  @Override
  public final void start() throws IOException {
    // The false argument starts the listener thread as a non-daemon thread, and reads use
    // NanoHTTPD's default socket timeout.
    super.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    AppLog.info("BridgeHttpServer", "HTTP 서버 시작. port=" + getListeningPort());
  }
}
