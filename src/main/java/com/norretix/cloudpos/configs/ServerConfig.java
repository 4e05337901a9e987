/*
 * Holds the server endpoints, debug flag and log mail settings that loadSettings fills from a JSON
 * file under the public Documents folder. The file's text is read and parsed by Gson into
 * SettingsData, with each failure kept as a Result.Failure instead of thrown. A missing, empty or
 * unparsable file falls back to run mode REAL and its built-in URLs. Otherwise the selected mode
 * sets the base and API URLs, and each non-blank setting then replaces its default. loadSettings
 * must run before getRunMode, getServerType, baseUrl or apiUrl are used.
 */
package com.norretix.cloudpos.configs;

import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import com.google.gson.Gson;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import app.log.AppLog;

import text.StringUtils;

public final class ServerConfig {
    /**
     * Null until loadSettings runs, and getRunMode throws while it is null.
     */
    public RunMode runMode;
    public String baseUrl;
    public String apiUrl;
    public boolean debug;
    /**
     * This field and the other initialized ones keep their values when the settings are missing or
     * leave them blank.
     */
    public String usmsApiUrl = "https://usms.cloudvendor.example";
    public String ntpServer = "pool.ntp.org";
    public String internetProbeUrl = "http://clients3.google.com/generate_204";
    /** The debug panel's log mail server (SMTP with STARTTLS). */
    public String mailHost = "smtp.gmail.com";
    public String mailPort = "587";
    /** The log mail's account on that server, from the settings only (no built-in account). */
    public String mailUser;
    public String mailPassword;
    /** The download host's folder of the VAN agent packages. */
    public String downloadUrl = "https://downloads.example/files/android/androidpos/";

    /**
     * Delegates to getRunMode, so it throws in the same case.
     */
    public final RunMode getServerType() {
        return getRunMode();
    }

    public final boolean isDebug() {
        return this.debug;
    }

    /** The web front the WebView loads. */
    public final String getWebViewUrl() {
        return this.baseUrl;
    }

    public final RunMode getRunMode() {
        RunMode runMode = this.runMode;
        if (runMode != null) {
            return runMode;
        }
        // This call always throws, and the following throw null only gives the compiler an exit
        // path.
        Intrinsics.throwUninitializedPropertyAccessException("runMode");
        throw null;
    }

    public final void loadSettings() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "/imu_manager/settings.json");
        SettingsData settings = null;
        // Leaving this block early means no settings are available.
        load:
        {
            // Holds the file text, then the parsed SettingsData, or a Result.Failure when either
            // step throws.
            Object result;
            try {
                if (!file.exists()) {
                    AppLog.info("Configs", "설정 파일이 존재하지 않습니다: " + file.getAbsolutePath());
                    break load;
                }
                Charset charset = Charsets.UTF_8;
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
                try {
                    result = TextStreamsKt.readText(reader);
                } catch (Throwable th) {
                    // On error, closeFinally closes the reader and keeps any close error as
                    // suppressed, and the outer catch turns the rethrown error into a failure.
                    CloseableKt.closeFinally(reader, th);
                    throw th;
                }
                reader.close();
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            if (!(result instanceof Result.Failure)) {
                try {
                    String str = (String) result;
                    if (str.length() == 0) {
                        // Empty text gives the defaults with no error logged.
                        break load;
                    }
                    // A JSON null literal makes this return null, which also ends in the defaults.
                    result = new Gson().fromJson(str, SettingsData.class);
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
            }
            // Read and parse errors are only logged here, and settings stays null, so the defaults
            // apply.
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                AppLog.error("Configs", "설정 데이터 로드 중 예외 발생", error);
            }
            if (!(result instanceof Result.Failure)) {
                settings = (SettingsData) result;
            }
        }
        if (settings == null) {
            AppLog.info("Configs", "설정값이 존재하지 않습니다. 기본 모드로 설정합니다.");
            this.runMode = RunMode.REAL;
            this.baseUrl = "https://pos.cloudvendor.example/";
            this.apiUrl = "http://api.cloudvendor.example";
            this.debug = false;
            return;
        }
        AppLog.debug("Configs", "설정값이 존재합니다: " + settings);
        RunMode selectedServer;
        try {
            // valueOf needs the exact constant name, so "real" in lower case throws
            // IllegalArgumentException, and an absent value throws NullPointerException; both fall
            // back to REAL.
            selectedServer = RunMode.valueOf(settings.getSelectedServer());
        } catch (IllegalArgumentException | NullPointerException e) {
            AppLog.error("Configs", "알 수 없는 서버 값입니다. 기본 모드로 설정합니다.", e);
            selectedServer = RunMode.REAL;
        }
        this.runMode = selectedServer;
        // Only REAL uses the production front; every other mode uses the QA front.
        this.baseUrl = getRunMode() == RunMode.REAL ? "https://pos.cloudvendor.example/" : "https://qa-pos.cloudvendor.example/";
        this.apiUrl = getRunMode().apiUrl;
        settings.isVanTest();
        this.debug = settings.isDebug();
        // These overrides come after the mode-based URLs so that a non-blank setting takes
        // precedence over them.
        if (!StringUtils.isBlank(settings.getServerUrl())) {
            String serverUrl = settings.getServerUrl();
            this.baseUrl = serverUrl;
        }
        // Every other server can be pointed elsewhere too, e.g. at this machine for a test run.
        if (!StringUtils.isBlank(settings.getApiUrl())) {
            this.apiUrl = settings.getApiUrl();
        }
        if (!StringUtils.isBlank(settings.getUsmsApiUrl())) {
            this.usmsApiUrl = settings.getUsmsApiUrl();
        }
        if (!StringUtils.isBlank(settings.getNtpServer())) {
            this.ntpServer = settings.getNtpServer();
        }
        if (!StringUtils.isBlank(settings.getInternetProbeUrl())) {
            this.internetProbeUrl = settings.getInternetProbeUrl();
        }
        if (!StringUtils.isBlank(settings.getMailHost())) {
            this.mailHost = settings.getMailHost();
        }
        if (!StringUtils.isBlank(settings.getMailPort())) {
            this.mailPort = settings.getMailPort();
        }
        // Copied without a blank check, so an absent value leaves these null.
        this.mailUser = settings.getMailUser();
        this.mailPassword = settings.getMailPassword();
        if (!StringUtils.isBlank(settings.getDownloadUrl())) {
            this.downloadUrl = settings.getDownloadUrl();
        }
    }
}
