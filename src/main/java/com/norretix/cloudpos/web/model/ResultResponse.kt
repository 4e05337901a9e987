/*
 * Pairs an integer result code with its message text for responses.
 */
package com.norretix.cloudpos.web.model

data class ResultResponse(
    val resultCode: Int,
    val resultMsg: String,
)
