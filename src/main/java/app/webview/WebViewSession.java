/*
 * Owns the WebView the activity shows. setupWebView builds it in a given container with JavaScript
 * and DOM storage on, attaches the page and chrome clients, a long-press blocker and the JS bridge
 * object, and then loads the configured URL. loadUrl and goBack act on the view only while it
 * exists. destroyWebView removes the bridge, detaches and destroys the view, and clears the
 * reference. Until setupWebView has run, and again after destroyWebView, the other calls do
 * nothing.
 */
package app.webview;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norretix.cloudpos.configs.ServerConfig;
import com.norretix.cloudpos.web.WebBridgeInterface;

import app.hardware.TtsManager;
import app.secondDisplay.SecondDisplayManager;
import app.support.LogManager;
import app.van.MainViewModel;
import app.van.PrinterCashViewModel;
import app.van.VanViewModel;
import scanner.device.ScannerStopper;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewSession {
    public final AppCompatActivity activity;
    public final LogManager logManager;
    public final ServerConfig configs;
    public final SecondDisplayManager secondDisplayManager;
    public final ScannerStopper scannerManager;
    public final TtsManager ttsManager;
    public WebView webView;
    public FrameLayout container;
    public WebBridgeInterface webBridge;

    public WebViewSession(AppCompatActivity activity, LogManager logManager, ServerConfig configs, SecondDisplayManager secondDisplayManager, ScannerStopper scannerManager, TtsManager ttsManager) {
        Intrinsics.checkNotNullParameter(activity, (String)"activity");
        Intrinsics.checkNotNullParameter(logManager, (String)"logManager");
        Intrinsics.checkNotNullParameter(configs, (String)"configs");
        Intrinsics.checkNotNullParameter(secondDisplayManager, (String)"secondDisplayManager");
        Intrinsics.checkNotNullParameter(scannerManager, (String)"scannerManager");
        Intrinsics.checkNotNullParameter(ttsManager, (String)"ttsManager");
        this.activity = activity;
        this.logManager = logManager;
        this.configs = configs;
        this.secondDisplayManager = secondDisplayManager;
        this.scannerManager = scannerManager;
        this.ttsManager = ttsManager;
    }

    /** The name the page reaches the bridge under: window.Android.approvalCash(...), and so on. */
    public static final String BRIDGE_NAME = "Android";

    /**
     * Creates the WebView in the container with the app's clients, registers the JS bridge and
     * loads the web front that the settings name.
     */
    public final void setupWebView(FrameLayout container, MainViewModel mainViewModel, VanViewModel vanViewModel, PrinterCashViewModel deviceViewModel) {
        this.container = container;
        // Each call creates and adds another view and replaces the webView reference. A previous
        // view stays in the container unless destroyWebView ran first.
        WebView view = new WebView(this.activity);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media such as audio start without a tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        view.setWebViewClient(new WebViewEventClient(this.logManager, this.configs, mainViewModel));
        view.setWebChromeClient(new WebChromeHandler(this.activity, this.logManager));
        // Long presses are swallowed, so no long-press text selection or context menu appears.
        view.setOnLongClickListener(new LongClickConsumer());
        this.webBridge = new WebBridgeInterface(this.activity, view, this.logManager, this.secondDisplayManager, vanViewModel, deviceViewModel, this.scannerManager, this.ttsManager);
        // The bridge is added before loadUrl so that the page's scripts find it on the first load.
        view.addJavascriptInterface(this.webBridge, BRIDGE_NAME);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView = view;
        // loadUrl reads this.webView, so the assignment above must come first or nothing loads.
        loadUrl(this.configs.getWebViewUrl());
    }

    public final void loadUrl(String url) {
        this.logManager.logInfo("WebViewController", "웹뷰 URL 로드. url = " + url);
        WebView view = this.webView;
        if (view != null) {
            // The call is silently ignored while there is no WebView.
            view.loadUrl(url);
        }
    }

    /** Goes back in the page's history; false when there is nowhere to go back to. */
    public final boolean goBack() {
        WebView view = this.webView;
        if (view == null || !view.canGoBack()) {
            return false;
        }
        view.goBack();
        return true;
    }

    public final void destroyWebView() {
        WebView view = this.webView;
        if (view == null) {
            return;
        }
        // The bridge is removed and the view detached before destroy(), because WebView expects a
        // view to be out of the view hierarchy before it is destroyed.
        view.removeJavascriptInterface(BRIDGE_NAME);
        FrameLayout parent = this.container;
        if (parent != null) {
            parent.removeView(view);
        }
        view.destroy();
        // Clearing the field makes loadUrl, goBack and a second destroyWebView call no-ops.
        this.webView = null;
    }
}
