/*
 * Carries the outcome of one outbound HTTP request, tied to it by requestId; the companion
 * factories build either a success value with ok true and no error fields, or a failure value with
 * ok false, an error code and message, and no body.
 */
package com.norretix.cloudpos.http

/**
 * Result of an outbound HTTP request, matched to it by [requestId].
 */
data class HttpOutboundResponse(
    val requestId: String,
    val ok: Boolean,
    val status: Int,
    val headers: Map<String, String>? = null,
    val body: String? = null,

    // Error details when ok is false
    val errorCode: String? = null,
    val errorMessage: String? = null
) {
    companion object {
        /**
         * The status is stored as given, so ok stays true even for a non-2xx status code.
         */
        fun ok(
            requestId: String,
            status: Int,
            headers: Map<String, String>? = null,
            body: String? = null
        ): HttpOutboundResponse = HttpOutboundResponse(
            requestId = requestId,
            ok = true,
            status = status,
            headers = headers,
            body = body
        )

        /**
         * The body always stays null here, so callers must read errorCode and errorMessage to
         * learn what failed.
         */
        fun error(
            requestId: String,
            status: Int,
            errorCode: String,
            errorMessage: String,
            headers: Map<String, String>? = null
        ): HttpOutboundResponse = HttpOutboundResponse(
            requestId = requestId,
            ok = false,
            status = status,
            headers = headers,
            errorCode = errorCode,
            errorMessage = errorMessage
        )
    }
}
