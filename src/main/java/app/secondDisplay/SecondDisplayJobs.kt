/*
 * Runs two coroutines on the activity's lifecycle scope, so both end with that lifecycle. They
 * share SecondDisplayManager's state flows. render consumes the channel and stores each data item
 * in dataState and its drawn frame in bitmapFlow. present reacts to bitmapFlow, and collectLatest
 * cancels its work on a frame as soon as a newer one is set.
 */
package app.secondDisplay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.jobs.SuspendJob
import com.norretix.cloudpos.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * SecondDisplayManager's two loops on the activity's scope: render turns each SecondDisplayData
 * from the channel into a frame, present shows each frame and keeps sending it, turned a quarter,
 * to the sub-LCD (SuspendJob kind 9) until the next one comes.
 */
object SecondDisplayJobs {
    @JvmStatic
    fun render(manager: SecondDisplayManager): Job = manager.activity.lifecycleScope.launch {
        // Iterating the channel suspends until an item arrives and finishes only when the channel
        // is closed.
        for (data in manager.channel) {
            // Any element of another type throws ClassCastException here, which ends this
            // coroutine.
            data as SecondDisplayData
            manager.dataState.value = data
            manager.bitmapFlow.value = draw(manager, data)
        }
    }

    @JvmStatic
    fun present(manager: SecondDisplayManager): Job = manager.activity.lifecycleScope.launch {
        manager.bitmapFlow.collectLatest { frame ->
            frame as Bitmap?
            (manager.composeView.value as ImageView).setImageBitmap(frame)
            if (frame != null) {
                // A rotated copy with filtering: setRotate(90f) turns a 480x272 frame into a
                // 272x480 one, while the ImageView keeps the unrotated frame.
                val turned = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, Matrix().apply { setRotate(90f) }, true)
                // coroutineScope waits for everything the sub-LCD job starts before this frame's
                // block returns; a newer frame cancels that wait.
                coroutineScope { SuspendJob(this, manager, 9).invoke(turned) }
            }
        }
    }

    private fun draw(manager: SecondDisplayManager, data: SecondDisplayData): Bitmap {
        // Fixed 480x272 canvas. The three lines use 36 px text with baselines at x=24 and y=72,
        // 144 and 216.
        val frame = Bitmap.createBitmap(480, 272, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 36f }
        val lines = listOf(
            manager.activity.getString(R.string.second_display_order_amount, data.orderAmount),
            manager.activity.getString(R.string.second_display_advance_payment, data.advancePayment),
            manager.activity.getString(R.string.second_display_balance, data.balance),
        )
        lines.forEachIndexed { index, line -> canvas.drawText(line, 24f, 72f + index * 72f, paint) }
        return frame
    }
}
