package com.norretix.cloudpos.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.activity.ErrorRestartCountdown
import app.activity.BaseActivity
import base.ContextInjectListener
import com.google.android.material.datepicker.n_2
import com.norretix.cloudpos.R
import holders.ErrorBinding
import app.inject.AppComponent
import k7.f
import kotlinx.coroutines.launch
import app.support.LogManager

class ErrorActivity : BaseActivity() {
    lateinit var logManager: LogManager
    lateinit var binding: ErrorBinding
    var injected = false

    init {
        i(ContextInjectListener(this, 0))
    }

    //-------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_error, null, false)
        // missingId names the first view not found. The throw at the end reports it by resource
        // name.
        var missingId = R.id.error_text
        val errorText = f.n(view, R.id.error_text) as TextView?
        if (errorText != null) {
            val root = view as ConstraintLayout
            val restartBtn = f.n(view, R.id.restart_btn) as Button?
            if (restartBtn != null) {
                binding = ErrorBinding(root, errorText, restartBtn)
                setContentView(root)

                // A missing extra becomes an empty string, so both the log and the text view get
                // "" rather than null.
                val message = super.getIntent().getStringExtra("message") ?: ""
                val stackTrace = super.getIntent().getStringExtra("stackTrace") ?: ""

                // logManager is lateinit and is set only in ensureInjected(). Injection must have
                // run before this point.
                logManager.logInfo(LOG_TAG, "message = $message")
                logManager.logInfo(LOG_TAG, "stackTrace = $stackTrace")

                (binding.errorText as TextView).text = message

                (binding.restartBtn as Button).setOnClickListener(n_2(5, this))

                lifecycleScope.launch {
                    ErrorRestartCountdown(
                        errorBinding = binding,
                        intentFactory = { Intent(this@ErrorActivity, MainActivity::class.java) },
                    )
                }
                // Returning here skips the throw. Reaching the end means errorText or restartBtn
                // was null.
                return
            }
            missingId = R.id.restart_btn
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    //-------------------------------------------------------------------------------------------------
    override fun ensureInjected() {
        // The flag makes injection run once, even if ensureInjected() is called again.
        if (!injected) {
            injected = true
            val component = super.generatedComponent() as AppComponent
            logManager = component.singletonComponent.provider0.get() as LogManager
        }
    }
}
