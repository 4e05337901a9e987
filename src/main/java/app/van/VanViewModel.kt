package app.van

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.AppLog
import app.network2.VanProviderResolver
import app.support.LogManager
import app.voice.ByteUtils
import app.easypay.EasyPayRequest
import app.integration.IntegrationRequest
import app.payment.cash.CashRequest
import app.van2.PaymentType
import app.van2.VanSession
import card.dto.CreditCardRequest
import com.google.gson.JsonParser
import com.norretix.cloudpos.web.model.WebPayField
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import van.VanHelper

/**
 * VAN 라이브러리 ViewModel
 */
class VanViewModel(
    val vanLibrary: VanHelper,
    @JvmField val vanRepository: VanProviderResolver,
    val logManager: LogManager
) : ViewModel() {
    // --------------------------------------------------------------------------
    // 공통 UI 상태
    // --------------------------------------------------------------------------
    val vanRequestCode = 10003

    @JvmField val gson = Gson()

    val agentLoaded = MutableStateFlow(false)

    val vanInitialized = MutableStateFlow(false)

    /**
     * Starts with both fields empty, so vanEnabled first evaluates to true, because an empty name is
     * not NICE.
     */
    val vanAgentState = MutableStateFlow(VanSession("", ""))

    // NICE 가 아니거나 장치 유형이 "0" 이 아니면 true
    val vanEnabled = vanAgentState.map { session ->
        session.vanName != "NICE" || session.deviceType != "0"
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val vanInfoState = MutableStateFlow(VanAgent(emptyList(), emptyList()))

    /**
     * The agent and support entries of the session's VAN: each the first of its list with the session's
     * name and device type, else the first with its name (empty fields when none has it).
     */
    @Suppress("UNCHECKED_CAST")
    val vanInfoPair = combine(
        vanInfoState,
        vanAgentState,
        VanInfoLookup(this, null) as suspend (VanAgent, VanSession) -> VanState
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = VanState(
            VanInfo("", "", "", "", ""),
            VanInfo("", "", "", "", "")
        )
    )

    val enabledState = combine(
        agentLoaded,
        vanInitialized
    ) { loaded, initialized ->
        loaded && initialized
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
        vanLibrary.tossFront?.release()
    }

    // --------------------------------------------------------------------------
    // 에러 처리
    // --------------------------------------------------------------------------
    fun reportError(message: String, error: Throwable, callback: ((String) -> Unit)? = null) {
        logManager.logInfo("VanViewModel", message)
        logManager.logException("VanViewModel", error)
        callback?.let {
            // The cause when the error wraps one, else the error's own text.
            val errorMessage = ResultResponse(99, error.cause?.toString() ?: error.message.toString())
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
        // Only the agents' callback scheme (imuposcallback) is handled; FISERV and KCP take it below.
        if (uri?.scheme != "imuposcallback") return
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

                    ByteUtils.logIntent(intent)
                    launcher.launcherCallback(intent)
                    return
                } else if (vanName.equals("KCP", ignoreCase = true)) {
                    val host = intent.data!!.host
                    Log.d(
                        "VANHelper", "onNewIntent: host = $host"
                    )

                    val launcher = helper.van?.launcher ?: return

                    ByteUtils.logIntent(intent)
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


    // --------------------------------------------------------------------------
    // VAN 정보 (MainActivity)
    // --------------------------------------------------------------------------
    /**
     * Loads the VAN agent list from the API server. On failure the list keeps its previous value,
     * and only agentLoaded reports the outcome.
     */
    fun startVanInfoLoad() {
        viewModelScope.launch {
            val agentResult = runCatching {
                withContext(Dispatchers.IO) { vanRepository.vanApi().getVanAgent() }
            }.mapCatching { response ->
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                response.body() ?: throw IllegalArgumentException("VAN 에이전트 데이터가 비어있습니다")
            }
            agentResult.onSuccess {
                vanInfoState.value = it
                logManager.logInfo("VanViewModel", "VAN 에이전트 설정 완료: $it")
            }
            agentResult.onFailure {
                logManager.logInfo("VanViewModel", "VAN 에이전트 설정 실패")
                logManager.logException("VanViewModel", it)
            }
            agentLoaded.value = agentResult.isSuccess
        }
    }

    /** Loads the VAN agent list again, e.g. after the approval settings changed. */
    fun refreshVanInfo() = startVanInfoLoad()

    /** An app was installed: the agent list is loaded again, and the next resume checks the installs. */
    fun onPackageInstalled() {
        AppLog.info("VanViewModel", "패키지 설치됨. VAN 정보 다시 로드")
        startVanInfoLoad()
    }

    /** Once the VAN is set up, logs which agent and support apps it needs. */
    fun checkSavedVanInfo() {
        logManager.logInfo("VanViewModel", "VAN 초기화 완료. VAN 정보 = ${vanInfoPair.value}")
    }

    /** A VAN agent app's activity result goes to the launcher of the VAN that started it. */
    fun onActivityResult(data: Intent?) {
        val launcher = vanLibrary.van?.launcher ?: return
        launcher.launcherCallback(data)
    }

    // --------------------------------------------------------------------------
    // 결제 (WebBridgeInterface)
    // --------------------------------------------------------------------------
    /**
     * Fills the request of the payment type from the page's JSON, with the business number and
     * tId in the pay field, and hands it to VanHelper. The VAN's answer comes back to callback as
     * the page's result JSON; a request that cannot be read or sent gets a code 99 result.
     */
    fun startPayment(params: String, type: PaymentType, callback: (String) -> Unit) {
        val name = type.name
        try {
            val json = JsonParser.parseString(params).asJsonObject
            val field = WebPayField()
            field.fillFields(json)
            when (type) {
                PaymentType.APPROVAL_CASH, PaymentType.CANCEL_CASH -> {
                    val request = CashRequest()
                    request.load(json)
                    if (type == PaymentType.APPROVAL_CASH) {
                        vanLibrary.requestCashApproval(request, CashVanCallback(name, this, request, field, callback, 0))
                    } else {
                        vanLibrary.requestCashCancel(request, CashVanCallback(name, this, request, field, callback, 1))
                    }
                }
                PaymentType.APPROVAL_CREDIT_CARD, PaymentType.CANCEL_CREDIT_CARD -> {
                    val request = CreditCardRequest()
                    request.load(json)
                    if (type == PaymentType.APPROVAL_CREDIT_CARD) {
                        vanLibrary.requestCreditApproval(request, CreditCardVanCallback(name, this, request, field, callback, 0))
                    } else {
                        vanLibrary.requestCreditCancel(request, CreditCardVanCallback(name, this, request, field, callback, 1))
                    }
                }
                PaymentType.APPROVAL_EASY_PAY, PaymentType.CANCEL_EASY_PAY -> {
                    val request = EasyPayRequest()
                    request.load(json)
                    if (type == PaymentType.APPROVAL_EASY_PAY) {
                        vanLibrary.requestEasyPayApproval(request, EasyPayVanCallback(name, this, request, field, callback, 0))
                    } else {
                        vanLibrary.requestEasyPayCancel(request, EasyPayVanCallback(name, this, request, field, callback, 1))
                    }
                }
                PaymentType.APPROVAL_INTEGRATED_PAY, PaymentType.CANCEL_INTEGRATED_PAY -> {
                    val request = IntegrationRequest()
                    request.load(json)
                    if (type == PaymentType.APPROVAL_INTEGRATED_PAY) {
                        vanLibrary.requestIntegrationApproval(request, IntegratedPayVanCallback(name, this, request, field, callback, 0))
                    } else {
                        vanLibrary.requestIntegrationCancel(request, IntegratedPayVanCallback(name, this, request, field, callback, 1))
                    }
                }
            }
        } catch (e: Exception) {
            reportError("$name 요청 실패", e, callback)
        }
    }
}
