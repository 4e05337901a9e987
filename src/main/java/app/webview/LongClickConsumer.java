package app.webview;

import android.view.View;

// Consumes every long click so no default long-press action runs.
public final class LongClickConsumer implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        // Returning true marks the long click as handled, so nothing else runs.
        return true;
    }
}
