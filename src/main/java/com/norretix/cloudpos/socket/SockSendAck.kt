/*
 * Result of a send: ok flag, optional seq, and error details.
 */
package com.norretix.cloudpos.socket

data class SockSendAck(
    val ok: Boolean,
    val seq: Long? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
) {
    companion object
}
