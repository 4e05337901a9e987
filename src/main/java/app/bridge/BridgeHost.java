/*
 * Holds the objects the main activity, its WebView and the bridge service share: the activity
 * references, a Gson converter, and a ServiceBindingConnection built with this host. It also holds
 * the mutable fields bridgeService, serviceStarted and responseSink, which are set outside this
 * class and cleared by stop. stop cancels the response job, unbinds only when the service was
 * marked started, stops the service and resets all three fields.
 */
package app.bridge;

import android.webkit.WebView;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.http.BridgeHttpService;
import com.norretix.cloudpos.web.WebBridgeInterface;

import kotlin.jvm.internal.Intrinsics;

import ipc.ServiceBindingConnection;

import com.google.gson.Gson;

import android.content.Intent;

import kotlinx.coroutines.Job;

/**
 * State shared between the main activity, its WebView and the bridge service.
 */
public final class BridgeHost {
  public BridgeHttpService bridgeService;
  public boolean serviceStarted;
  public Job responseSink;
  public final MainActivity activity;
  public final MainActivity fallbackActivity;
  public final WebView webView;
  public final WebBridgeInterface webBridge;
  public final Gson jsonConverter;
  public final ServiceBindingConnection connection;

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
    this.jsonConverter = new Gson();
    this.connection = new ServiceBindingConnection(1, this);
  }

  /** Stops handing requests to the page, unbinds the bridge service and stops it. */
  public final void stop() {
    Job job = this.responseSink;
    if (job != null) {
      job.cancel(null);
    }
    this.responseSink = null;
    // Android throws IllegalArgumentException when unbinding a connection that is not bound, so
    // unbinding is gated on the started flag.
    if (this.serviceStarted) {
      this.activity.unbindService(this.connection);
    }
    // The stop request is sent whether or not the service was bound, so a service started without
    // a binding is still stopped.
    this.activity.stopService(new Intent(this.activity, BridgeHttpService.class));
    this.bridgeService = null;
    this.serviceStarted = false;
  }
}
