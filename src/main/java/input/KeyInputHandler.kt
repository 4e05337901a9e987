/*
 * Adds key-down and key-up callbacks to the j interface, each taking a KeyEvent and returning a
 * Boolean.
 */
package input

import android.view.KeyEvent
import n1.j

interface KeyInputHandler : j {
    fun onKeyDown(event: KeyEvent): Boolean
    fun onKeyUp(event: KeyEvent): Boolean
}
