/*
 * Exposes i.a as the shared DEFAULT constant, a static field for Java callers.
 */
package compose

import compose.i

interface ComposeDefaults {
    companion object {
        @JvmField
        val DEFAULT: i = i.a
    }
}
