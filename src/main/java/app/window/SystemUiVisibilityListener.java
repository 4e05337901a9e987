package app.window;

import android.view.View;
import android.view.Window;

import app.display.WindowHelper;

/** Below API 30, hides the system bars again whenever they come back into view. */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public SystemUiVisibilityListener(Window window) {
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            window.getDecorView().setSystemUiVisibility(WindowHelper.IMMERSIVE_FLAGS);
        }
    }
}
