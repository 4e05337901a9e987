package terminal

import android.os.Bundle

/**
 * The launcher side of the agents whose replies IntentResultHandler parses in kinds 9 (GALTERIO format) and 16
 * (KOVAN `rtn_*`): the parsed reply goes to [callback].
 */
class CodeParser(@JvmField val callback: Function1<Any?, Any?>) {
    companion object {
        /** One extra of the reply as text, empty when the agent left it out. */
        @JvmStatic
        fun readExtra(key: String, extras: Bundle?): String = extras?.get(key)?.toString() ?: ""

        /** The page's pay type of a GALTERIO reply's simplePaymentType: none is a card, any other the easy-pay catch-all "14". */
        @JvmStatic
        fun toPayType(type: String?): String = if (type.isNullOrEmpty()) "CARD" else "14"
    }
}
