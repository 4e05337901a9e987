/*
 * Carries a socket's identity, transport, state, endpoint and sent and received counters.
 */
package com.norretix.cloudpos.socket

data class SockStatusResponse(
    val socketId: String,
    val transport: String,
    val state: String,
    val host: String,
    val port: Int,
    val sentCount: Long,
    val recvCount: Long
)
