package com.norretix.cloudpos.configs;

/** The server the app works against, chosen by settings.json's selectedServer. */
public enum RunMode {
    REAL("http://api.cloudvendor.example"),
    QA("http://qa-api.cloudvendor.example"),
    DEV("http://dev-api.cloudvendor.example");

    public final String apiUrl;

    RunMode(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
