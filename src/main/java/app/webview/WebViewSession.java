package app.webview;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norretix.cloudpos.configs.ServerConfig;
import com.norretix.cloudpos.web.WebBridgeInterface;

import app.hardware.TtsManager;
import app.secondDisplay.SecondDisplayManager;
import app.support.LogManager;
import scanner.device.ScannerStopper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the activity and collaborators for one WebView screen. The view, container and bridge are
 * not set here and stay null until assigned.
 */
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

    /**
     * All six arguments are required, and a null one throws immediately, before any field is set.
     */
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
}
