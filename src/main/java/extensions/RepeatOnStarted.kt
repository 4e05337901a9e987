package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.jobs.SuspendJob
import com.norretix.cloudpos.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs block each time the activity is started, and cancels it each time it stops (SuspendJob kind 4). */
fun MainActivity.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { SuspendJob(this@repeatOnStarted, Lifecycle.State.STARTED, block).invoke(this) }
