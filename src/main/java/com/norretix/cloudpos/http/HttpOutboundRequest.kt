package com.norretix.cloudpos.http

/**
 * Describes an outbound HTTP request; every field is optional.
 */
data class HttpOutboundRequest(
    val requestId: String? = null,
    val method: String? = null,
    val url: String? = null,
    val headers: Map<String, String>? = null,
    val body: String? = null,
    val timeoutMs: Long? = null
)
