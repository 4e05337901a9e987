/*
 * Reacts to the test board's dummy-mode switch: it writes the new state to the static
 * WebBridgeInterface.dummyMode flag, logs it under the TestBoard tag and toasts ON or OFF.
 */
package app.suspend;

import android.widget.CompoundButton;

import com.norretix.cloudpos.web.WebBridgeInterface;

import kotlin.jvm.internal.Intrinsics;
import app.support.LogManager;

/**
 * 테스트 화면의 더미 모드 스위치 OnCheckedChangeListener.
 */
public final class TestBoardCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object mode;
    public final int owner;

    /**
     * The int argument is stored in owner and the object in mode. Owner 0 needs a
     * TestBoardPresenter as mode.
     */
    public TestBoardCheckListener(int mode, Object owner) {
        this.owner = mode;
        this.mode = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only owner 0 has any behaviour; any other value makes the listener do nothing.
        switch (this.owner) {
            case 0:
                // The cast fails with ClassCastException if mode holds anything else.
                TestBoardPresenter presenter = (TestBoardPresenter) this.mode;

                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");

                // The flag is static, so the new state is seen by every user of WebBridgeInterface
                // in the process.
                WebBridgeInterface.dummyMode = isChecked;
                LogManager logManager = presenter.logger;
                StringBuilder sb = new StringBuilder("결제 응답 더미 모드 = ");
                sb.append(isChecked);
                logManager.logInfo("TestBoard", sb.toString());
                StringBuilder sb2 = new StringBuilder("결제 응답 더미 모드 ");
                sb2.append(isChecked ? "ON" : "OFF");
                presenter.showMessage(0, sb2.toString());
                return;
            default:
                return;
        }
    }
}
