package com.norretix.cloudpos.web.model

import json.JsonAccessor
import com.google.gson.JsonObject as s_2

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
        cardType = json.get("cardType")?.asInt ?: 0
        // The JSON key is businessNumber, not bizNo.
        bizNo = JsonAccessor.getString(json, "businessNumber")
        tId = JsonAccessor.getString(json, "tId")
        isPg = json.get("isPg")?.asBoolean ?: false
        isMultiBiz = json.get("isMultiBusiness")?.asBoolean ?: false
    }
}
