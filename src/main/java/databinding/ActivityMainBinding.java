package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norretix.cloudpos.R;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    public final FrameLayout root;
    public final FrameLayout webviewContainer;
    public final TextView debugModeTv;
    public final LinearLayout networkCheckOverlay;
    public final TextView networkCheckText;

    private ActivityMainBinding(FrameLayout root) {
        this.root = root;
        this.webviewContainer = root.findViewById(R.id.webview_container);
        this.debugModeTv = root.findViewById(R.id.debug_mode_tv);
        this.networkCheckOverlay = root.findViewById(R.id.network_check_overlay);
        this.networkCheckText = root.findViewById(R.id.network_check_text);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
