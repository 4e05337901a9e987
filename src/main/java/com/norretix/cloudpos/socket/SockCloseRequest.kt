/*
 * Names a socket to close and why; both fields may be null.
 */
package com.norretix.cloudpos.socket

data class SockCloseRequest(
    val socketId: String? = null,
    val reason: String? = null
)
