@file:JvmName("c_2")

package z0

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas

/**
 * 재사용되는 안드로이드 Canvas.
 */
@JvmField
val a = Canvas()

/**
 * [AndroidCanvas]가 감싸고 있는 안드로이드 [Canvas]를 반환한다.
 */
fun i.a(): Canvas =
    (this as AndroidCanvas).a
