/*
 * Routes clicks from the test board's buttons by the action number fixed when each button was
 * wired. Most numbers invoke one of the presenter's PaymentTestActions, 6 and 7 start and stop the
 * scanner, and 10 opens the dashboard page through an ACTION_VIEW intent.
 */
package app.suspend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import scanner.device.ScannerCoroutine;
import scanner.device.ScannerDevice;
import scanner.device.ScannerStopper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 테스트 화면의 모든 버튼 OnClickListener.
 *
 * @param presenter 클릭 핸들러 위임 대상
 * @param action    처리할 버튼 동작 번호
 */
public final class TestBoardClickListener implements View.OnClickListener {
    public final TestBoardPresenter presenter;
    public final int action;

    public TestBoardClickListener(TestBoardPresenter presenter, int action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The numbers match those the presenter passes when wiring buttons; 13, the print button,
        // falls to default, as does any number not listed.
        switch (this.action) {
            case 0:
                this.presenter.cardPaymentAction.invoke();
                break;
            case 1:
                this.presenter.reprintAction.invoke();
                break;
            case 2:
                this.presenter.queryAction.invoke();
                break;
            case 3:
                this.presenter.statusAction.invoke();
                break;
            case 4:
                this.presenter.resetAction.invoke();
                break;
            case 5:
                this.presenter.balanceAction.invoke();
                break;
            case 6: {
                ScannerStopper scannerManager = this.presenter.activity.scannerManager;
                // An unset scannerManager throws UninitializedPropertyAccessException, so the
                // throw null after it is never reached.
                if (scannerManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scannerManager");
                    throw null;
                }
                // Toasts each scanned code with the prefix [0].
                Function1<String, Unit> resultHandler = code -> {
                    this.presenter.showMessage(0, code);
                    return Unit.INSTANCE;
                };
                // With no device, nothing is attached or started and the click is ignored without
                // an error.
                ScannerDevice device = scannerManager.device;
                // 스캔 결과 리스너를 연결한 뒤 스캐너 코루틴을 실행
                if (device != null) {
                    device.listener = resultHandler;
                }
                if (device != null) {
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(device.activity);
                    // The scan runs on the IO dispatcher inside the lifecycle scope of the
                    // device's activity, so the job is cancelled when that lifecycle is destroyed.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScannerCoroutine(device, null, 1));
                }
                return;
            }
            case 7: {
                ScannerStopper scannerManager = this.presenter.activity.scannerManager;
                if (scannerManager != null) {
                    scannerManager.stopScanner();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scannerManager");
                throw null;
            }
            case 8:
                this.presenter.cashPaymentAction.invoke();
                break;
            case 9:
                this.presenter.cancelAction.invoke();
                break;
            case 10:
                // startActivity throws ActivityNotFoundException if nothing on the device can view
                // the URL.
                this.presenter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://qa-shop.example/Dashboard")));
                break;
            case 11:
                this.presenter.refundAction.invoke();
                break;
            case 12:
                this.presenter.signAction.invoke();
                break;
            default:
                this.presenter.printAction.invoke();
                break;
        }
    }
}
