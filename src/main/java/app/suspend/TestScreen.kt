package app.suspend

import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

/**
 * TestActivity's screen: a column with one button per action, labelled by its name. (The compiled
 * TestContent, ButtonListContent and ActionButton need a newer Compose than the registry serves;
 * the served ui 1.0.1 hosts the column as a view.)
 */
@Composable
fun TestContent(actions: List<PendingRequest>) {
    AndroidView(factory = { context ->
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            actions.forEach { action ->
                addView(Button(context).apply {
                    text = action.name
                    setOnClickListener { action.request.invoke() }
                })
            }
        }
    })
}
