package com.norretix.cloudpos.configs;

import android.os.Environment;

import hg.l_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import k7.f;

import json.JsonMapper;

import logging.AppLog;

import sf.m_2;

import validation.AmountValidator;

public final class ServerConfig {
    public RunMode runMode;
    public String baseUrl;
    public String apiUrl;
    public boolean debug;

    public final RunMode getRunMode() {
        RunMode runMode = this.runMode;
        if (runMode != null) {
            return runMode;
        }
        l_2.m("runMode");
        throw null;
    }

    public final void loadSettings() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "/imu_manager/settings.json");
        SettingsData settings = null;
        // Leaving this block early means no settings are available.
        load:
        {
            Object result;
            try {
                if (!file.exists()) {
                    AppLog.info("Configs", "설정 파일이 존재하지 않습니다: " + file.getAbsolutePath());
                    break load;
                }
                Charset charset = xi.a_2.a;
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
                try {
                    result = f.C(reader);
                } catch (Throwable th) {
                    jg.a_2.m(reader, th);
                    throw th;
                }
                reader.close();
            } catch (Throwable th) {
                result = xk.a_2.j(th);
            }
            if (!(result instanceof sf.l_2)) {
                try {
                    String str = (String) result;
                    if (str.length() == 0) {
                        break load;
                    }
                    result = (SettingsData) new JsonMapper().fromJson(SettingsData.class, str);
                } catch (Throwable th) {
                    result = xk.a_2.j(th);
                }
            }
            Throwable error = m_2.a(result);
            if (error != null) {
                AppLog.error("Configs", "설정 데이터 로드 중 예외 발생", error);
            }
            if (!(result instanceof sf.l_2)) {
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
        RunMode selectedServer = RunMode.valueOf(settings.getSelectedServer());
        this.runMode = selectedServer;
        this.baseUrl = getRunMode() == RunMode.REAL ? "https://pos.cloudvendor.example/" : "https://qa-pos.cloudvendor.example/";
        this.apiUrl = getRunMode().apiUrl;
        settings.isVanTest();
        this.debug = settings.isDebug();
        if (AmountValidator.isValid(settings.getServerUrl())) {
            String serverUrl = settings.getServerUrl();
            this.baseUrl = serverUrl;
        }
    }
}
