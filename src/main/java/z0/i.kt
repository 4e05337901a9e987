/*
 * Declares path, rectangle, point, arc, triangle and color operations, several taking an h_2
 * paint; the i.a() extension in c_2.kt casts any i to AndroidCanvas, so receivers of that call
 * must be one.
 */
package z0

import ik.h_2

interface i {

    fun a(path: x_2)

    fun b()

    fun c()

    fun d(
        path: x_2,
        paint: h_2
    )

    fun e(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        mode: Int
    )

    fun f(
        x: Float,
        y: Float
    )

    fun g(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        arc: v_2
    )

    fun h()

    fun i(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        paint: h_2
    )

    fun j()

    fun k(
        color: Long,
        value: Float,
        paint: h_2
    )
}
