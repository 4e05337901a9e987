package app.bridge;

import android.webkit.WebView;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.http.BridgeHttpService;
import com.norretix.cloudpos.web.WebBridgeInterface;

import hg.Intrinsics;

import ipc.ServiceBindingConnection;

import pa.n_2;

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
  public final n_2 pendingResponses;
  public final ServiceBindingConnection handler;

  public BridgeHost(
      MainActivity activity,
      MainActivity fallbackActivity,
      WebView webView,
      WebBridgeInterface webBridge) {
    Intrinsics.f(webView, "webView");
    this.activity = activity;
    this.fallbackActivity = fallbackActivity;
    this.webView = webView;
    this.webBridge = webBridge;
    this.pendingResponses = new n_2();
    this.handler = new ServiceBindingConnection(1, this);
  }
}
