/*
 * Hosts a QR scanner screen. It binds the layout by hand, reads the camera to use from the
 * SCAN_CAMERA_ID extra, configures the DecoratedBarcodeView and drives it through a
 * CaptureManager. onCreate must finish before onPause, onResume and onDestroy run, because each of
 * them forwards to the lateinit manager. The back and camera-change buttons get
 * QrWifiClickListener instances distinguished by 0 and 1. ensureInjected only checks that the
 * generated component is an AppComponent and stores nothing.
 */
package com.norretix.cloudpos.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.BaseActivity
import app.activity.ActivityCallback as ContextInjectListener
import app.activity.QrWifiClickListener
import app.inject.AppComponent
import com.norretix.cloudpos.R
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import app.log.AppLog
import com.journeyapps.barcodescanner.CaptureManager
import views.QrWifiBinding

class QrWifiActivity : BaseActivity() {
    lateinit var binding: QrWifiBinding

    /** QR 스캐너 매니저 */
    lateinit var manager: CaptureManager

    /** 스캔 카메라 ID */
    @JvmField var cameraId = 0

    var injected = false

    init {
        addOnContextAvailableListener(ContextInjectListener(this, 2))
    }

    //-------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_qr_wifi, null, false)
        // Before each lookup, missingId is moved to that view's ID, so the exception names the
        // first absent view in the order back_btn, back_btn_text, camera_change_btn, content_text,
        // db_qr, linearLayout, title_text.
        var missingId = R.id.back_btn
        val backBtn = view.findViewById<LinearLayout>(R.id.back_btn) as LinearLayout?
        if (backBtn != null) {
            missingId = R.id.back_btn_text
            if ((view.findViewById<TextView>(R.id.back_btn_text) as TextView?) != null) {
                missingId = R.id.camera_change_btn
                val cameraChangeBtn = view.findViewById<ImageView>(R.id.camera_change_btn) as ImageView?
                if (cameraChangeBtn != null) {
                    missingId = R.id.content_text
                    if ((view.findViewById<TextView>(R.id.content_text) as TextView?) != null) {
                        missingId = R.id.db_qr
                        val barcodeView = view.findViewById<DecoratedBarcodeView>(R.id.db_qr) as DecoratedBarcodeView?
                        if (barcodeView != null) {
                            missingId = R.id.linearLayout
                            if ((view.findViewById<LinearLayout>(R.id.linearLayout) as LinearLayout?) != null) {
                                val root = view as ConstraintLayout
                                missingId = R.id.title_text
                                if ((view.findViewById<TextView>(R.id.title_text) as TextView?) != null) {
                                    // Besides the root, only the back button, camera button and
                                    // barcode view are kept; the other four views are only checked
                                    // for presence.
                                    binding = QrWifiBinding(root, backBtn, cameraChangeBtn, barcodeView, 8)
                                    setContentView(root)

                                    cameraId = super.getIntent().getIntExtra("SCAN_CAMERA_ID", 0)

                                    // binding must be assigned before this call because
                                    // configureScanner reads binding.barcodeView. Passing null
                                    // skips initializeFromIntent and only sets the camera ID.
                                    configureScanner(null)

                                    // The manager reads its settings from this activity's intent
                                    // and any saved state, then decode() starts decoding.
                                    manager = CaptureManager(this, binding.barcodeView as DecoratedBarcodeView).apply {
                                        initializeFromIntent(this@QrWifiActivity.intent, savedInstanceState)
                                        decode()
                                    }

                                    (binding.backBtn as LinearLayout).setOnClickListener(QrWifiClickListener(this, 0))

                                    (binding.cameraChangeBtn as ImageView).setOnClickListener(QrWifiClickListener(this, 1))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // The manager is shut down before the activity's own teardown runs.
        manager.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        manager.onPause()
    }

    override fun onResume() {
        super.onResume()
        manager.onResume()
    }

    /**
     * Settings from a non-null intent are applied first and requestedCameraId is written
     * afterwards, so cameraId overrides any camera choice in that intent.
     */
    fun configureScanner(intent: Intent?) {
        AppLog.log(logTag, "바코드뷰 설정. intent = $intent")

        (binding.barcodeView as DecoratedBarcodeView).run {
            if (intent != null) initializeFromIntent(intent)

            cameraSettings.requestedCameraId = cameraId
        }
    }

    //-------------------------------------------------------------------------------------------------
    override fun ensureInjected() {
        if (!injected) {
            injected = true
            super.generatedComponent() as AppComponent
        }
    }
}
