/*
 * A mutable pairing result whose defaults, -1 and an empty string, allow no-argument construction.
 */
package com.norretix.cloudpos.web.model

internal data class NpayPairingResponse(var resultCode: Int = -1, var resultMsg: String = "")
