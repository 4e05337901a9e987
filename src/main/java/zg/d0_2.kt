/*
 * Passes a module x_2 and c_2 name to o_2, narrows m_3's result to x_2, routes visitors to their z
 * method, and fixes its toString text at construction.
 */
package zg

import vh.c_2
import wg.l_2
import wg.r0_2
import wg.x_2
import xg.g_2

abstract class d0_2(
    module: x_2,
    fqName: c_2
) :
    o_2(module, g_2.a, fqName.g(), r0_2.v),
    wg.d0_2 {

    @JvmField
    val z: c_2 = fqName

    final override fun m_3(): x_2 {
        return super.m_3() as x_2
    }

    final override fun <R, D> T(visitor: l_2<R, D>, data: D): R {
        return visitor.z(this, data)
    }

    override fun g(): r0_2 = r0_2.v

    @JvmField
    val A = "package $fqName of $module"

    override fun toString(): String {
        return A
    }
}
