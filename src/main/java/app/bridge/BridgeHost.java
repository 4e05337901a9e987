package app.bridge;

import android.webkit.WebView;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.http.BridgeHttpService;
import com.norretix.cloudpos.web.WebBridgeInterface;

import kotlin.jvm.internal.Intrinsics;

import ipc.ServiceBindingConnection;

import com.google.gson.Gson;

import zi.d0_2;

/**
 * State shared between the main activity, its WebView and the bridge service.
 */
public final class BridgeHost {
  public BridgeHttpService bridgeService;
  public boolean serviceStarted;
  public d0_2 responseSink;
  public final MainActivity activity;
  public final MainActivity fallbackActivity;
  public final WebView webView;
  public final WebBridgeInterface webBridge;
  public final Gson pendingResponses;
  public final ServiceBindingConnection handler;

  public BridgeHost(
      MainActivity activity,
      MainActivity fallbackActivity,
      WebView webView,
      WebBridgeInterface webBridge) {
    Intrinsics.checkNotNullParameter(webView, "webView");
    this.activity = activity;
    this.fallbackActivity = fallbackActivity;
    this.webView = webView;
    this.webBridge = webBridge;
    this.pendingResponses = new Gson();
    this.handler = new ServiceBindingConnection(1, this);
  }
}
