/*
 * Declares one method turning a Long size, a j and a c_2 into a u_2.
 */
package z0

import units.c_2
import units.j

interface c0_2 {

    fun a(
        size: Long,
        layoutDirection: j,
        density: c_2
    ): u_2
}
