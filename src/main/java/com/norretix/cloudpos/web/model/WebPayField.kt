package com.norretix.cloudpos.web.model

import json.JsonAccessor
import pa.s_2

/**
 * its class includes all information on payment for web and app.
 * Business number, Terminal ID, Payment type(PG, Card) and Card Type
 */
data class WebPayField(
    var cardType: Int = 0,
    var bizNo: String = "",
    var tId: String = "",
    var isPg: Boolean = false,
    var isMultiBiz: Boolean = false
) {

    /**
     * Overwrites every field. A missing cardType, isPg or isMultiBusiness resets it to 0 or false
     * rather than keeping its earlier value.
     */
    fun fillFields(json: s_2) {
        cardType = json.j("cardType")?.e() ?: 0
        // The JSON key is businessNumber, not bizNo.
        bizNo = JsonAccessor.StringIn(json, "businessNumber")
        tId = JsonAccessor.StringIn(json, "tId")
        isPg = json.j("isPg")?.c() ?: false
        isMultiBiz = json.j("isMultiBusiness")?.c() ?: false
    }
}
