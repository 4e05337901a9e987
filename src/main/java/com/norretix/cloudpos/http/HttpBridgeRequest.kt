/*
 * Holds one HTTP request's id, method, path, query, headers and text body.
 */
package com.norretix.cloudpos.http

data class HttpBridgeRequest(
    val requestId: String,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String
)
