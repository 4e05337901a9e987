/*
 * Shows an error screen built from the message and stackTrace intent extras, logs both, offers a
 * restart button and starts errorRestartCountdown in the activity's lifecycle scope. The listener
 * registered in init leads to ensureInjected, which assigns logManager. onCreate logs through
 * logManager, so injection must have run before onCreate. Views are bound by hand and checked for
 * presence.
 */
package com.norretix.cloudpos.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityCallback as ContextInjectListener
import app.activity.BaseActivity
import app.activity.errorRestartCountdown
import app.activity.restartApp
import com.norretix.cloudpos.R
import holders.ErrorBinding
import app.inject.AppComponent
import kotlinx.coroutines.launch
import app.support.LogManager

class ErrorActivity : BaseActivity() {
    lateinit var logManager: LogManager
    lateinit var binding: ErrorBinding
    var injected = false

    init {
        addOnContextAvailableListener(ContextInjectListener(this, 0))
    }

    //-------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_error, null, false)
        // missingId names the view reported in the exception: it is error_text until that lookup
        // succeeds, then restart_btn.
        var missingId = R.id.error_text
        val errorText = view.findViewById<TextView>(R.id.error_text) as TextView?
        if (errorText != null) {
            val root = view as ConstraintLayout
            val restartBtn = view.findViewById<Button>(R.id.restart_btn) as Button?
            if (restartBtn != null) {
                binding = ErrorBinding(root, errorText, restartBtn)
                setContentView(root)

                // Absent extras become empty strings, so the log lines and the text view never
                // receive null.
                val message = super.getIntent().getStringExtra("message") ?: ""
                val stackTrace = super.getIntent().getStringExtra("stackTrace") ?: ""

                logManager.logInfo(logTag, "message = $message")
                logManager.logInfo(logTag, "stackTrace = $stackTrace")

                (binding.errorText as TextView).text = message

                (binding.restartBtn as Button).setOnClickListener { restartApp() }

                // The countdown coroutine is tied to lifecycleScope and is cancelled when the
                // activity is destroyed.
                lifecycleScope.launch {
                    errorRestartCountdown()
                }
                return
            }
            missingId = R.id.restart_btn
        }
        // Reached only when a required view is absent, since the successful path returns above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    //-------------------------------------------------------------------------------------------------
    override fun ensureInjected() {
        if (!injected) {
            injected = true
            // Setting the injected flag first makes this lookup run once, even if ensureInjected
            // is called again.
            val component = super.generatedComponent() as AppComponent
            logManager = component.module.provider0.get() as LogManager
        }
    }
}
