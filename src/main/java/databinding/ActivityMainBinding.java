/*
 * Inflates the main screen layout with no parent and resolves each view once: the WebView
 * container, the debug and network-checking texts, the test board, a mode chip and the test
 * buttons. Callers reach the views through these fields instead of calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.norretix.cloudpos.R;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final FrameLayout webviewContainer;
    public final TextView debugModeTv;
    public final LinearLayout networkCheckingLayout;
    public final TextView networkCheckingText;
    /** The debug panel's board (shown when the settings say debug). */
    public final ScrollView testBoardView;
    public final Chip dummyModeChip;
    public final Button cardPaymentButton;
    public final Button scannerStartButton;
    public final Button scannerStopButton;
    public final Button cashPaymentButton;
    public final Button cancelButton;
    public final Button dashboardButton;
    public final Button refundButton;
    public final Button signButton;
    public final Button printButton;
    public final Button reprintButton;
    public final Button queryButton;
    public final Button statusButton;
    public final Button resetButton;
    public final Button balanceButton;

    /**
     * The constructor is private, so only inflate creates a binding, from a root it has just
     * inflated.
     */
    private ActivityMainBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null for an id that is absent from the layout, and the field then
        // stays null; no lookup here is checked.
        this.webviewContainer = root.findViewById(R.id.webview_container);
        this.debugModeTv = root.findViewById(R.id.debug_mode_tv);
        this.networkCheckingLayout = root.findViewById(R.id.network_checking_layout);
        this.networkCheckingText = root.findViewById(R.id.network_checking_text);
        this.testBoardView = root.findViewById(R.id.test_board_view);
        this.dummyModeChip = root.findViewById(R.id.dummy_mode_chip);
        this.cardPaymentButton = root.findViewById(R.id.card_payment_button);
        this.scannerStartButton = root.findViewById(R.id.scanner_start_button);
        this.scannerStopButton = root.findViewById(R.id.scanner_stop_button);
        this.cashPaymentButton = root.findViewById(R.id.cash_payment_button);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        this.dashboardButton = root.findViewById(R.id.dashboard_button);
        this.refundButton = root.findViewById(R.id.refund_button);
        this.signButton = root.findViewById(R.id.sign_button);
        this.printButton = root.findViewById(R.id.print_button);
        this.reprintButton = root.findViewById(R.id.reprint_button);
        this.queryButton = root.findViewById(R.id.query_button);
        this.statusButton = root.findViewById(R.id.status_button);
        this.resetButton = root.findViewById(R.id.reset_button);
        this.balanceButton = root.findViewById(R.id.balance_button);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so it gets no layout params
        // from a parent until the caller adds it, for example with setContentView. The root must
        // be a FrameLayout or the cast throws.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
