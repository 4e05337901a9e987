/*
 * Holds an HTTP reply's request id, status code, headers and text body.
 */
package com.norretix.cloudpos.http

data class HttpBridgeResponse(
    val requestId: String,
    val status: Int,
    val headers: Map<String, String>,
    val body: String
)
