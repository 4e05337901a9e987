/*
 * Holds each setting for opening one socket; every field is nullable and defaults to null, so a
 * caller fills in only the settings it has.
 */
package com.norretix.cloudpos.socket

data class SockOpenRequest(
    val socketId: String? = null,
    val transport: String? = null,
    val host: String? = null,
    val port: Int? = null,
    val path: String? = null,
    val secure: Boolean? = null,
    val framing: String? = null,
    val lengthPrefixBytes: Int? = null,
    val sendEncoding: String? = null,
    val connectTimeoutMs: Long? = null,
    val pingIntervalMs: Long? = null,
    val keepAlive: Boolean? = null,
    val noDelay: Boolean? = null,
    val autoReconnect: Boolean? = null
)
