/*
 * Reports whether a VAN agent and an optional support agent are installed. Each has a Status, a
 * package name and an installed version that may be null.
 */
package com.norretix.cloudpos.web.model

data class VanAgentStatusResponse(
    val status: Status,
    val vanName: String,
    val installedVersion: String?,
    // 에이전트 APK 패키지명
    val packageName: String?,
    // 부가 에이전트
    val support: Support?,
) {
    data class Support(
        val status: Status,
        val packageName: String,
        val installedVersion: String?,
    )

    enum class Status { INSTALLED, NOT_INSTALLED, NOT_REQUIRED, UNKNOWN }
}
