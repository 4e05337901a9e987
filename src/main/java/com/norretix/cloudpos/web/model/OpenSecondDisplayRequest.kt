package com.norretix.cloudpos.web.model

import hl.d_2

internal data class OpenSecondDisplayRequest(
    val url: String,
    val fullscreen: Boolean,
    val monitorIndex: Int,
) {
    companion object {
        private const val DEFAULT_FULLSCREEN = true
        private const val DEFAULT_MONITOR_INDEX = 0

        fun parse(params: String): OpenSecondDisplayRequest {
            val obj = d_2.H(params).c()
            val url = d_2.y(obj, "url")
            // An empty url throws IllegalArgumentException, which callers treat as a parse
            // failure.
            require(url.isNotEmpty()) { "url 누락" }
            return OpenSecondDisplayRequest(
                url = url,
                fullscreen = d_2.q(obj, "fullscreen", DEFAULT_FULLSCREEN),
                monitorIndex = d_2.t(obj, "monitorIndex").coerceAtLeast(0),
            )
        }
    }
}
