/*
 * Declares a, which accepts a b_2, and b, which returns one.
 */
package z0

import c1.b_2

interface n_2 {

    fun a(value: b_2)

    fun b(): b_2

}
