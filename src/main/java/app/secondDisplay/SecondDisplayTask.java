/*
 * Holds four small coroutine bodies in one class, chosen by variant. Variant 0 rotates a bitmap
 * into the manager's bitmap flow. Variant 1 parses an order-list JSON string and sends totals or
 * the logo. Variant 2 hands a result string to a web page callback, and variant 3 shows an update
 * prompt dialog. create copies the captured fields into a new instance bound to the given
 * continuation, invoke calls create and then invokeSuspend, and invokeSuspend runs the chosen body
 * to the end without suspending. value, display and extra hold a different type in each variant.
 */
package app.secondDisplay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.activity.BaseActivity;

import com.norretix.cloudpos.R;
import com.norretix.cloudpos.web.WebBridgeInterface;
import com.dornelix.lib.data.model.usms.LastSWVersion;

import compat.AlertParams;

import concurrent.CoroutineScope;

import coroutine.Continuation;

import app.log.AppLog;

import dialog.AlertBuilder;

import flows.StateFlowHolder;

import functions.Function2;

import internal.Intrinsics;

import intrinsics.CoroutineSingletons;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import json.JsonElement;
import json.JsonObject;

import jsonparse.JsonUtil;

import json.JsonAccessor;

import lang.Failure;
import lang.ResultKt;
import lang.Unit;

import results.Failures;

import sublcd.SubLcdHelper;

import suspend.ContinuationImpl;

import update.CancelClickListener;
import update.ConfirmClickListener;
import update.UpdateInfo;

// The variant selects which of the four coroutine bodies this instance runs.
public final class SecondDisplayTask extends ContinuationImpl implements Function2 {
    /**
     * Values 0 to 2 select their own bodies; any other value runs the update-dialog body.
     */
    public final int variant;
    /**
     * Not final, because variant 1 stores the coroutine scope here in create.
     */
    public Object value;
    public final Object display;
    public final Object extra;

    public SecondDisplayTask(Object value, Object display, Object extra, Continuation continuation, int variant) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, continuation);
        this.variant = variant;
        this.value = value;
        this.display = display;
        this.extra = extra;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new SecondDisplayTask((SecondDisplayData) this.value, (SecondDisplayManager) this.display, (Bitmap) this.extra, continuation, 0);
            case 1:
                // Variant 1 uses the three-argument constructor and receives the scope through
                // value rather than as a constructor argument.
                SecondDisplayTask secondDisplayTask = new SecondDisplayTask((String) this.extra, (SecondDisplayManager) this.display, continuation);
                secondDisplayTask.value = scope;
                return secondDisplayTask;
            case 2:
                return new SecondDisplayTask((String) this.value, (String) this.display, (WebBridgeInterface) this.extra, continuation, 2);
            default:
                // Any variant above 2 builds variant 3.
                return new SecondDisplayTask((UpdateInfo) this.value, (String) this.display, (LastSWVersion) this.extra, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Variants 0 to 2 drop invokeSuspend's result and return Unit. The default branch returns
        // that result, so its caller receives the shown Dialog.
        switch (this.variant) {
            case 0: {
                SecondDisplayTask secondDisplayTask = (SecondDisplayTask) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                secondDisplayTask.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                SecondDisplayTask secondDisplayTask = (SecondDisplayTask) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                secondDisplayTask.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                SecondDisplayTask secondDisplayTask = (SecondDisplayTask) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                secondDisplayTask.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((SecondDisplayTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int logLevel;
        try {
            int variant = this.variant;
            Unit unit = Unit.INSTANCE;
            Object extra = this.extra;
            Object display = this.display;
            switch (variant) {
                case 0: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // A failed resume result is thrown here, before any work is done.
                    Failures.throwOnFailure(result);
                    logLevel = AppLog.level;
                    AppLog.debug("SecondDisplayManager", "비트맵 플로우에 전달. 주문 금액: " + ((SecondDisplayData) this.value).orderAmount);
                    SecondDisplayManager secondDisplayManager = (SecondDisplayManager) display;
                    StateFlowHolder stateFlowHolder = secondDisplayManager.bitmapFlow;
                    SubLcdHelper subLcdHelper = secondDisplayManager.subLcdHelper;
                    Bitmap bitmap = (Bitmap) extra;
                    subLcdHelper.getClass();
                    // A 90-degree rotation swaps the sides, e.g. an 800x480 bitmap becomes
                    // 480x800. The true flag filters the resampled pixels.
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90.0f);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    // The source is recycled right after the copy, so whoever passed it in must
                    // not draw or read it again.
                    bitmap.recycle();
                    stateFlowHolder.update(rotatedBitmap);
                    return unit;
                }
                case 1: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Failures.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.value;
                    // A parse error becomes a Failure value instead of escaping, so it shares the
                    // logging path below.
                    try {
                        result = JsonUtil.parse((String) extra).getAsJsonObject();
                    } catch (Throwable throwable) {
                        result = Failures.createFailure(throwable);
                    }
                    SecondDisplayManager secondDisplayManager = (SecondDisplayManager) display;
                    if (!(result instanceof Failure)) {
                        try {
                            JsonObject jsonObject = (JsonObject) result;
                            // An empty item list shows the logo. Otherwise any missing total
                            // defaults to 0, and the current time is stamped on the data.
                            if (JsonAccessor.getJsonArray(jsonObject, "orderItemList").elements.isEmpty()) {
                                secondDisplayManager.sendLogo();
                            } else {
                                JsonElement totalAmountElement = jsonObject.get("totalAmount");
                                int totalAmount = totalAmountElement != null ? totalAmountElement.getAsInt() : 0;
                                JsonElement advancePaymentElement = jsonObject.get("advancePayment");
                                int advancePayment = advancePaymentElement != null ? advancePaymentElement.getAsInt() : 0;
                                JsonElement balanceElement = jsonObject.get("balance");
                                SecondDisplayManager.sendData(secondDisplayManager, new SecondDisplayData(totalAmount, advancePayment, balanceElement != null ? balanceElement.getAsInt() : 0, System.currentTimeMillis()));
                            }
                            logLevel = AppLog.level;
                            AppLog.info("SecondDisplayManager", "주문내역 표시 성공: " + jsonObject);
                            result = unit;
                        } catch (Throwable throwable) {
                            result = Failures.createFailure(throwable);
                        }
                    }
                    // A parse failure and a failure while sending both end up here and are logged
                    // with the raw input. The body still returns Unit.
                    Throwable error = ResultKt.exceptionOrNull(result);
                    if (error != null) {
                        logLevel = AppLog.level;
                        AppLog.error("SecondDisplayManager", "주문내역 표시 실패: ".concat((String) extra), error);
                    }
                    return unit;
                }
                case 2: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Failures.throwOnFailure(result);
                    logLevel = AppLog.level;
                    // WebView calls must run on the thread that owns the WebView, so this variant
                    // has to be dispatched there.
                    String callbackName = (String) this.value;
                    String callbackResult = (String) display;
                    // The script built below percent-encodes the result as UTF-8 and decodes it in
                    // the page. For example, callback cb with result a b'c gives
                    // cb(decodeURIComponent('a%20b%27c')), so a quote in the result cannot end the
                    // string literal early.
                    AppLog.info("WebBridgeInterface", "웹으로 결과 전송. callbackName = " + callbackName + ", result = " + callbackResult);
                    // URLEncoder writes spaces as '+', which decodeURIComponent leaves as is.
                    String script = callbackName + "(decodeURIComponent('"
                            + URLEncoder.encode(callbackResult, StandardCharsets.UTF_8.toString()).replace("+", "%20") + "'))";
                    ((WebBridgeInterface) extra).webView.evaluateJavascript(script, null);
                    return unit;
                }
                default: {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    Failures.throwOnFailure(result);
                    UpdateInfo updateInfo = (UpdateInfo) this.value;
                    BaseActivity baseActivity = updateInfo.activity;
                    // activity and currentVersion are late-initialised on UpdateInfo. Reading
                    // either one before it is set throws UninitializedPropertyAccessException.
                    if (baseActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    AlertBuilder alertBuilder = new AlertBuilder(baseActivity);
                    AlertParams alertParams = (AlertParams) alertBuilder.params;
                    alertParams.title = alertParams.context.getText(R.string.update_popup_title);
                    Context context = updateInfo.activity;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    String newVersion = (String) display;
                    String currentVersion = updateInfo.currentVersion;
                    if (currentVersion == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentVersion");
                        throw null;
                    }
                    // The new version goes into update_popup_message first and the current version
                    // second.
                    alertParams.message = context.getString(R.string.update_popup_message, newVersion, currentVersion);
                    // Not cancelable, so a back press or a touch outside the dialog does not
                    // dismiss it.
                    alertParams.cancelable = false;
                    CancelClickListener cancelClickListener = new CancelClickListener();
                    alertParams.negativeButtonText = alertParams.context.getText(R.string.update_popup_cancel);
                    alertParams.negativeButtonListener = cancelClickListener;
                    // The confirm listener gets the update info and the version record taken from
                    // extra; the cancel listener needs neither.
                    ConfirmClickListener confirmClickListener = new ConfirmClickListener(updateInfo, (LastSWVersion) extra);
                    alertParams.positiveButtonText = alertParams.context.getText(R.string.update_popup_confirm);
                    alertParams.positiveButtonListener = confirmClickListener;
                    Dialog dialog = alertBuilder.create();
                    dialog.show();
                    // Returned so the default branch of invoke can pass the dialog on to its
                    // caller.
                    return dialog;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so a checked exception such as
            // UnsupportedEncodingException from URLEncoder leaves invokeSuspend unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor for variant 1. value stays null until create stores the scope there.
     */
    public SecondDisplayTask(String extra, SecondDisplayManager display, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.extra = extra;
        this.display = display;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is never checked and the original throwable propagates as it
        // is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
