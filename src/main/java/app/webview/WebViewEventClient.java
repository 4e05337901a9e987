/*
 * Follows page loading in the WebView and writes each stage to the LogManager: start, first
 * visible content, finish, resource and HTTP errors, and renderer loss. When the first paint is
 * for the configured start URL, it tells the main view model that the web view has loaded. After
 * each finished page it checks six zoom and viewport settings, and if any has changed it puts all
 * six back to fixed values.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.AppLog;
import app.support.LogManager;
import app.van.MainViewModel;
import com.norretix.cloudpos.configs.ServerConfig;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewEventClient
extends WebViewClient {
    public final LogManager logManager;
    public final ServerConfig configs;
    public final MainViewModel viewModel;

    public WebViewEventClient(LogManager logManager, ServerConfig configs, MainViewModel viewModel) {
        Intrinsics.checkNotNullParameter(logManager, (String)"logManager");
        Intrinsics.checkNotNullParameter(configs, (String)"configs");
        this.logManager = logManager;
        this.configs = configs;
        this.viewModel = viewModel;
    }

    @Override
    public final void onPageFinished(WebView webView, String string2) {
        String string3 = "\ud398\uc774\uc9c0 \ub85c\ub529 \uc644\ub8cc. url = " + string2 + ", settings = " + (webView != null ? webView.getSettings() : null);
        this.logManager.logWeb("MyWebViewClient", string3);
        WebSettings webSettings = webView != null ? webView.getSettings() : null;
        WebSettings webSettings2 = webSettings;
        if (webSettings2 != null) {
            // All six must match: overview mode and wide viewport on, zoom support and both
            // zoom-control flags off, and text zoom exactly 100 percent. A single differing value
            // triggers rewriting all six.
            boolean bl = webSettings2.getLoadWithOverviewMode() && webSettings2.getUseWideViewPort() && !webSettings2.supportZoom() && !webSettings2.getBuiltInZoomControls() && !webSettings2.getDisplayZoomControls() && webSettings2.getTextZoom() == 100;
            if (bl) {
                AppLog.info("MyWebViewClient", "WebView \uc124\uc815 \uc815\uc0c1 \uc720\uc9c0");
            } else {
                AppLog.info("MyWebViewClient", "Cloudflare \uc751\ub2f5 \ud6c4 WebView \uc124\uc815 \ubcc0\uacbd \uac10\uc9c0 \u2192 \uc7ac\uc801\uc6a9");
                // Setting them again keeps layout fitted to the viewport with no user zoom. The
                // page already shown is not reloaded here.
                webSettings2.setLoadWithOverviewMode(true);
                webSettings2.setUseWideViewPort(true);
                webSettings2.setSupportZoom(false);
                webSettings2.setBuiltInZoomControls(false);
                webSettings2.setDisplayZoomControls(false);
                webSettings2.setTextZoom(100);
            }
        }
        super.onPageFinished(webView, string2);
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String string2) {
        String string3 = "\ud398\uc774\uc9c0 \ucf58\ud150\uce20 \ud654\uba74 \ud45c\uc2dc\ub428. url = " + string2;
        this.logManager.logWeb("MyWebViewClient", string3);
        // This is an exact string match, so a URL with a different query, fragment or trailing
        // slash does not count. Every commit of that URL, reloads included, notifies the view
        // model again.
        if (Intrinsics.areEqual((Object)string2, (Object)this.configs.getWebViewUrl())) {
            this.logManager.logWeb("MyWebViewClient", "\uc6f9\ubdf0 \ub85c\ub4dc \uc644\ub8cc");
            this.viewModel.onWebViewLoadComplete();
        }
        super.onPageCommitVisible(webView, string2);
    }

    @Override
    public final void onPageStarted(WebView webView, String string2, Bitmap bitmap) {
        String string3 = "\ud398\uc774\uc9c0 \ub85c\ub529 \uc2dc\uc791. url = " + string2;
        this.logManager.logWeb("MyWebViewClient", string3);
        super.onPageStarted(webView, string2, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The error may be null, in which case the log shows null for both the code and the
        // description.
        Integer n = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
        CharSequence charSequence = webResourceError != null ? webResourceError.getDescription() : null;
        String string2 = "\ub85c\ub4dc \uc5d0\ub7ec: " + n + ", \uc124\uba85: " + charSequence;
        this.logManager.logWeb("MyWebViewClient", string2);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // A null response is logged as a null status code.
        Integer n = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
        String string2 = "HTTP \uc5d0\ub7ec \ucf54\ub4dc: " + n;
        this.logManager.logWeb("MyWebViewClient", string2);
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        String string2 = "\uc6f9\ubdf0 \ud06c\ub798\uc2dc \ubc0f \uac15\uc81c \uc885\ub8cc \ucc98\ub9ac. detail = " + renderProcessGoneDetail;
        this.logManager.logWeb("MyWebViewClient", string2);
        // The base class returns false, which lets the app process end along with the renderer.
        // The detail's toString is all that is logged.
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
}
