/*
 * Adds a rounded rectangle to the Path held by an f, copying the bounds and four packed corner
 * radii into buffers that are created once, cached on f and overwritten by later calls.
 */
package z0

import android.graphics.Path
import android.graphics.RectF
import y0.d_2

interface x_2 {

    companion object {
        /**
         * [roundRect]의 경계와 모서리 반지름으로 둥근 사각형을 경로에 추가한다.
         */
        @JvmStatic
        fun x_2.a(roundRect: d_2) {
            // Every receiver must be an f or this cast throws; r.a is the Path that receives the
            // shape.
            val r = this as f
            val bounds = r.b ?: RectF().apply { r.b = this }
            val topLeft = roundRect.e
            val topRight = roundRect.f
            val bottomRight = roundRect.g
            val bottomLeft = roundRect.h

            bounds.set(
                roundRect.a,
                roundRect.b,
                roundRect.c,
                roundRect.d
            )

            val radii = r.c ?: FloatArray(8).apply { r.c = this }

            // topLeft
            radii[0] = Float.fromBits((topLeft shr 32).toInt())
            // Each corner Long packs two Float bit patterns: the high 32 bits go to the even slot
            // and the low 32 bits to the odd one, so a Long built from 4f and 2f yields 4f then
            // 2f.
            radii[1] = Float.fromBits((topLeft and 0xffffffffL).toInt())
            // top right
            radii[2] = Float.fromBits((topRight shr 32).toInt())
            radii[3] = Float.fromBits((topRight and 0xffffffffL).toInt())
            // bottom right
            radii[4] = Float.fromBits((bottomRight shr 32).toInt())
            radii[5] = Float.fromBits((bottomRight and 0xffffffffL).toInt())
            // bottom left
            radii[6] = Float.fromBits((bottomLeft shr 32).toInt())
            radii[7] = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
            // Android reads the eight floats as x,y radius pairs in top-left, top-right,
            // bottom-right, bottom-left order.
            r.a.addRoundRect(bounds, radii, Path.Direction.CCW)
        }
    }
}
