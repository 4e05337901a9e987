/*
 * A non-cancelable dialog with close, retry and Wi-Fi-by-QR buttons, plus a countdown. onCreate
 * registers two result launchers, one for a started activity and one for the QR scan. Their
 * callbacks are WifiQrResultHandler instances told apart by an integer. It also collects the
 * activity-scoped NetworkViewModel's wifiInfo while started and resets its state. onViewCreated
 * wires the buttons through InternetErrorClickListener, each with its own integer, and launches
 * the countdown job starting at 10; onPause cancels it. startQrScan uses the scanning flag so that
 * only one scan is launched until the flag is cleared.
 */
package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.BaseActivity
import app.jobs.SuspendJob
import app.log.AppLog
import app.network.NetworkTaskRunner
import app.state.SsidState
import app.van.NetworkViewModel
import com.norretix.cloudpos.activity.QrWifiActivity
import com.norretix.cloudpos.databinding.FragmentInternetErrorDialogBinding
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InternetErrorDialogFragment : DialogFragment() {
    @Inject
    lateinit var dialogManager: DialogManager
    @JvmField
    var wifiSettingLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var scanningWifiQrLauncher: ActivityResultLauncher<ScanOptions>
    @JvmField
    val scanning = AtomicBoolean(false)
    lateinit var binding: FragmentInternetErrorDialogBinding
    lateinit var timerJob: Job

    val viewModel: NetworkViewModel by activityViewModels()


    /**
     * dialogManager is taken from the host activity's component, so the host must be a
     * BaseActivity or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogManager = (requireActivity() as BaseActivity).component.dialogManager.get() as DialogManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.info("InternetErrorDialogFragment", "인터넷 오류 다이얼로그 프래그먼트 생성")

        // Activity result launchers must be registered before the fragment is started, which is
        // why both are created in onCreate.
        wifiSettingLauncher = this.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                WifiQrResultHandler(this@InternetErrorDialogFragment, 0) as ActivityResultCallback<ActivityResult>
        )

        this.scanningWifiQrLauncher = this.registerForActivityResult(
                ScanContract(),
                WifiQrResultHandler(this@InternetErrorDialogFragment, 1) as ActivityResultCallback<ScanIntentResult>
        )

        // repeatOnLifecycle starts collection each time the fragment reaches STARTED and cancels
        // it when the fragment drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wifiInfo.collect(NetworkTaskRunner(1, this@InternetErrorDialogFragment))
            }
        }

        // The view model is shared with the activity, so values left by earlier use would
        // otherwise persist. This clears the SSID and the status message.
        val model = this.viewModel
        model.wifiInfoState.value = SsidState(null)
        model.statusMessageState.value = ""
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentInternetErrorDialogBinding.inflate(inflater, group, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bind = this.binding

        bind.closeBtn.setOnClickListener(InternetErrorClickListener(this@InternetErrorDialogFragment, 2))
        bind.connectWifiQrBtn.setOnClickListener(InternetErrorClickListener(this@InternetErrorDialogFragment, 0))
        bind.retryBtn.setOnClickListener(InternetErrorClickListener(this@InternetErrorDialogFragment, 1))

        // Back presses and outside taps cannot dismiss the dialog, so only the button handlers can
        // close it.
        this.setCancelable(false)
        // Countdown starting value shared with the timer job
        val countdown = Ref.IntRef()
        countdown.element = 10
        // timerJob is set only here. onPause therefore needs onViewCreated to have run, and after
        // a resume the countdown is not relaunched.
        this.timerJob = lifecycleScope.launch { SuspendJob(null, countdown, this@InternetErrorDialogFragment, 3).invoke(this) }
    }

    override fun onPause() {
        AppLog.info("InternetErrorDialogFragment", "인터넷 오류 다이얼로그 프래그먼트 중지")
        this.timerJob.cancel()
        super.onPause()
    }

    override fun onDestroy() {
        AppLog.info("InternetErrorDialogFragment", "인터넷 오류 다이얼로그 프래그먼트 파괴")
        super.onDestroy()
    }

    fun startQrScan() {
        // compareAndSet flips the flag from false to true in one atomic step. Any call made while
        // it is already true returns here without launching.
        if (!this.scanning.compareAndSet(false, true)) {
            AppLog.warn("InternetErrorDialogFragment", "이미 QR 와이파이 스캔중. 종료")
            return
        }
        AppLog.debug("InternetErrorDialogFragment", "QR 와이파이 액티비티로 이동")
        // The camera id parses to 1.
        val cameraId = Integer.parseInt("1")
        val options = ScanOptions()
        options.setDesiredBarcodeFormats("QR_CODE")
        options.setPrompt("")
        options.setCameraId(cameraId)
        options.setBeepEnabled(true)
        options.setBarcodeImageEnabled(false)
        options.setOrientationLocked(false)
        // The scan uses QrWifiActivity as its capture screen instead of the library's default.
        options.setCaptureActivity(QrWifiActivity::class.java)
        this.scanningWifiQrLauncher.launch(options)
    }
}
