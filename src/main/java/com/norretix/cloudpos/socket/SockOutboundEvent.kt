/*
 * One event about a socket: socketId and type are required, and every other field defaults to
 * null.
 */
package com.norretix.cloudpos.socket

data class SockOutboundEvent(
    val socketId: String,
    val type: String,
    val transport: String? = null,
    val seq: Long? = null,
    val encoding: String? = null,
    val message: String? = null,
    val code: Int? = null,
    val reason: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
) {
    /**
     * Values for type; the field itself accepts any string.
     */
    companion object {
        const val TYPE_OPEN = "open"
        const val TYPE_MESSAGE = "message"
        const val TYPE_CLOSE = "close"
        const val TYPE_ERROR = "error"
    }
}
