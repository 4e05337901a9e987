/*
 * Builds a customer-display open request from a JSON object string. url is required, fullscreen
 * defaults to true, and monitorIndex defaults to 0.
 */
package com.norretix.cloudpos.web.model

import com.google.gson.JsonParser
import json.JsonAccessor

internal data class OpenSecondDisplayRequest(
    val url: String,
    val fullscreen: Boolean,
    val monitorIndex: Int,
) {
    companion object {
        private const val DEFAULT_FULLSCREEN = true
        private const val DEFAULT_MONITOR_INDEX = 0

        fun parse(params: String): OpenSecondDisplayRequest {
            // asJsonObject throws if the top-level value is an array or a primitive.
            val obj = JsonParser.parseString(params).asJsonObject
            val url = JsonAccessor.getString(obj, "url")
            // An empty url throws IllegalArgumentException.
            require(url.isNotEmpty()) { "url 누락" }
            return OpenSecondDisplayRequest(
                url = url,
                fullscreen = obj.get("fullscreen")?.asBoolean ?: DEFAULT_FULLSCREEN,
                monitorIndex = (obj.get("monitorIndex")?.asInt ?: 0).coerceAtLeast(0),
            )
        }
    }
}
