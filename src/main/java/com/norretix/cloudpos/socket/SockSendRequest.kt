/*
 * Pairs a socket id with a message to send; both may be null.
 */
package com.norretix.cloudpos.socket

data class SockSendRequest(
    val socketId: String? = null,
    val message: String? = null
)
