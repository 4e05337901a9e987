/*
 * Carries the selected server, test and debug flags, and optional endpoint and mail settings; any
 * optional field left unset is null.
 */
package com.norretix.cloudpos.configs

internal data class SettingsData(
    val serverUrl: String,
    val selectedServer: String,
    val isVanTest: Boolean,
    val isDebug: Boolean,
    val apiUrl: String? = null,
    val usmsApiUrl: String? = null,
    val ntpServer: String? = null,
    val internetProbeUrl: String? = null,
    val mailHost: String? = null,
    val mailPort: String? = null,
    val mailUser: String? = null,
    val mailPassword: String? = null,
    val downloadUrl: String? = null,
)
