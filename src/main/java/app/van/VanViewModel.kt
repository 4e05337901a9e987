package app.van

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.AppLog
import app.network2.VanProviderResolver
import app.support.LogManager
import app.voice.ByteUtils
import app.van2.VanSession
import app.van2.VanState
import com.google.gson.Gson
import com.norretix.cloudpos.api.model.VanAgent
import com.norretix.cloudpos.api.model.VanInfo
import com.norretix.cloudpos.web.model.ResultResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import van.VanHelper

/**
 * VAN 라이브러리 ViewModel
 */
internal class VanViewModel(
    private val vanLibrary: VanHelper,
    private val vanRepository: VanProviderResolver,
    private val logManager: LogManager
) : ViewModel() {
    // --------------------------------------------------------------------------
    // 공통 UI 상태
    // --------------------------------------------------------------------------
    private val VAN_REQUEST_CODE = 10003

    private val gson = Gson()

    private val loadingState = MutableStateFlow(false)

    private val processingState = MutableStateFlow(false)

    /**
     * Starts with both fields empty, so vanAgent first evaluates to true, because an empty name is
     * not NICE.
     */
    private val vanAgentState = MutableStateFlow(VanSession("", ""))

    // NICE 가 아니거나 장치 유형이 "0" 이 아니면 true
    private val vanAgent = vanAgentState.map { session ->
        session.vanName != "NICE" || session.deviceType != "0"
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val vanInfoState = MutableStateFlow(VanAgent(emptyList(), emptyList()))

    /**
     * Both VanInfo entries carry the session's VAN name; only the second also carries the device
     * type.
     */
    private val vanInfo = combine(
        vanInfoState,
        vanAgentState
    ) { resolvedVanInfo, vanSession ->
        VanState(
            VanInfo(vanSession.vanName, "", "", "", ""),
            VanInfo(vanSession.vanName, vanSession.deviceType, "", "", "")
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = VanState(
            VanInfo("", "", "", "", ""),
            VanInfo("", "", "", "", "")
        )
    )

    private val enabledState = combine(
        loadingState,
        processingState
    ) { isLoading, isProcessing ->
        isLoading && isProcessing
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    /**
     * Releases both VanHelper instances when the ViewModel is cleared; a null one is skipped.
     */
    override fun onCleared() {
        // VanHelper 리소스 정리
        vanLibrary.van?.release()
        vanLibrary.vanVT?.release()
    }

    // --------------------------------------------------------------------------
    // 에러 처리
    // --------------------------------------------------------------------------
    private fun reportError(message: String, error: Throwable, callback: ((String) -> Unit)? = null) {
        logManager.logInfo("VanViewModel", message)
        logManager.logException("VanViewModel", error)
        callback?.let {
            val errorMessage = ResultResponse(99, error.cause.toString())
            val errorJson = gson.toJson(errorMessage)
            it.invoke(errorJson)
        }
    }


    // --------------------------------------------------------------------------
    // onNewIntent
    // --------------------------------------------------------------------------
    fun onNewIntent(intent: Intent) {
        AppLog.debug("VanViewModel", "onNewIntent: $intent")
        val uri = intent.data
        // Only imuposcallback URIs are handled, and only while vanLibrary reports FISERV; anything
        // else is ignored.
        if (uri?.scheme != "imuposcallback" || vanLibrary.vTypeName != "FISERV") return
        // From here on the shared VanHelper instance is used, not the injected vanLibrary.
        val helper = VanHelper.lock.getVanHelper()
        try {
            val vanName = helper.vTypeName
            Log.d("VANHelper", "onNewIntent: vanName = $vanName")
            if (vanName == null || intent.data == null || intent.data!!
                    .scheme == null
            ) return

            if (intent.data!!.scheme == "imuposcallback") {
                Log.d("VANHelper", "onNewIntent: intent.data = ${intent.data}")
                if (vanName.equals("FISERV", ignoreCase = true)) {
                    val host = intent.data!!.host
                    Log.d(
                        "VANHelper", "onNewIntent: host = $host"
                    )
                    // Print callbacks return here and never reach the launcher.
                    if (host == "print") return
                    // The intent is dropped when there is no VAN or no launcher.
                    val launcher = helper.van?.launcher ?: return

                    ByteUtils.dumpIntent(intent)
                    launcher.launcherCallback(intent)
                    return
                } else if (vanName.equals("KCP", ignoreCase = true)) {
                    val host = intent.data!!.host
                    Log.d(
                        "VANHelper", "onNewIntent: host = $host"
                    )

                    val launcher = helper.van?.launcher ?: return

                    ByteUtils.dumpIntent(intent)
                    launcher.launcherCallback(intent)
                    return
                }
            }
        } catch (e: Exception) {
            // Exceptions from the callback are only printed, so onNewIntent never throws to its
            // caller.
            e.printStackTrace()
        }
    }

}
