/*
 * Sets up the test board on MainActivity. It makes the board view visible, gives each button a
 * click listener with a fixed action number and syncs the dummy-mode chip with the shared flag. It
 * also creates one PaymentTestActions per payment operation, which the click listeners reach
 * through this presenter's fields. showMessage is the common way for the listeners and for scan
 * results to show the operator a short toast.
 */
package app.suspend;


import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.web.WebBridgeInterface;
import android.widget.Toast;
import databinding.ActivityMainBinding;
import app.log.AppLog;
import app.support.LogManager;

/**
 * 테스트 화면 Presenter
 *
 * @param activity MainActivity
 * @param logger 로그 매니저
 */
public final class TestBoardPresenter {
    public final MainActivity activity;
    public final LogManager logger;
    public final PaymentTestActions cardPaymentAction;
    public final PaymentTestActions cashPaymentAction;
    public final PaymentTestActions cancelAction;
    public final PaymentTestActions refundAction;
    public final PaymentTestActions signAction;
    public final PaymentTestActions printAction;
    public final PaymentTestActions reprintAction;
    public final PaymentTestActions queryAction;
    public final PaymentTestActions statusAction;
    public final PaymentTestActions resetAction;
    public final PaymentTestActions balanceAction;

    public TestBoardPresenter(MainActivity activity, LogManager logger) {
        this.activity = activity;
        this.logger = logger;
        AppLog.info("TestBoard", "테스트 보드 생성");
        MainActivity mainActivity = activity;
        mainActivity.getBinding();

        ActivityMainBinding binding = activity.getBinding();
        // The board is in the main layout, hidden until a debug run builds its presenter.
        binding.testBoardView.setVisibility(android.view.View.VISIBLE);

        // Each button's number selects a branch in TestBoardClickListener; for example, refund is
        // 11 and print is 13.
        binding.cardPaymentButton.setOnClickListener(new TestBoardClickListener(this, 0));
        binding.scannerStartButton.setOnClickListener(new TestBoardClickListener(this, 6));
        binding.scannerStopButton.setOnClickListener(new TestBoardClickListener(this, 7));
        binding.cashPaymentButton.setOnClickListener(new TestBoardClickListener(this, 8));
        binding.cancelButton.setOnClickListener(new TestBoardClickListener(this, 9));

        // The chip is set before its listener is attached, so this initial sync does not log,
        // toast or write the flag back.
        binding.dummyModeChip.setChecked(WebBridgeInterface.dummyMode);
        binding.dummyModeChip.setOnCheckedChangeListener(new TestBoardCheckListener(0, this));
        binding.dashboardButton.setOnClickListener(new TestBoardClickListener(this, 10));
        binding.refundButton.setOnClickListener(new TestBoardClickListener(this, 11));
        binding.signButton.setOnClickListener(new TestBoardClickListener(this, 12));
        binding.printButton.setOnClickListener(new TestBoardClickListener(this, 13));
        binding.reprintButton.setOnClickListener(new TestBoardClickListener(this, 1));
        binding.queryButton.setOnClickListener(new TestBoardClickListener(this, 2));
        binding.statusButton.setOnClickListener(new TestBoardClickListener(this, 3));
        binding.resetButton.setOnClickListener(new TestBoardClickListener(this, 4));
        binding.balanceButton.setOnClickListener(new TestBoardClickListener(this, 5));

        // The numbers passed to PaymentTestActions are their own codes and differ from the button
        // numbers; for example, cash is 8 for the button but 3 here. Listeners read these fields
        // only when a button is clicked, which is why assigning them after wiring the listeners
        // works.
        this.cardPaymentAction = new PaymentTestActions(this, 0);
        this.cashPaymentAction = new PaymentTestActions(this, 3);
        this.cancelAction = new PaymentTestActions(this, 4);
        this.refundAction = new PaymentTestActions(this, 5);
        this.signAction = new PaymentTestActions(this, 6);
        this.printAction = new PaymentTestActions(this, 7);
        this.reprintAction = new PaymentTestActions(this, 8);
        this.queryAction = new PaymentTestActions(this, 9);
        this.statusAction = new PaymentTestActions(this, 10);
        this.resetAction = new PaymentTestActions(this, 1);
        this.balanceAction = new PaymentTestActions(this, 2);
    }

    /**
     * Toasts the message with its code in front, e.g. "[0] ..." from the check listener.
     */
    public final void showMessage(int duration, String messageKorean) {
        // A toast is shown and gone by itself, so nothing is left pending when the activity ends.
        Toast.makeText(this.activity, "[" + duration + "] " + messageKorean, Toast.LENGTH_SHORT).show();
    }
}
