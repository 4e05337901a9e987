/*
 * Handles the two buttons of a dialog. The positive button sends the user to this app's details
 * screen in system settings. The negative button only writes a log line. Both the package name and
 * the launch come from the host fragment's context, and a failed launch becomes a warning log
 * rather than a crash.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.log.AppLog;
import app.ui.dialog.CommonDialogFragment;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Dialog listener that opens this app's details page in the system settings,
 * where the microphone permission can be granted.
 */
public final class AppSettingsOpener implements CommonDialogFragment.Listener {
    public final CommonDialogFragment host;

    public AppSettingsOpener(CommonDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onPositiveClick() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context context = this.host.getContext();
        // If the fragment is detached, the context is null and the URI text ends in null, but the
        // launch below is then skipped anyway.
        intent.setData(Uri.parse("package:" + (context != null ? context.getPackageName() : null)));
        Object result;
        try {
            Context context2 = this.host.getContext();
            if (context2 != null) {
                context2.startActivity(intent);
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps any startActivity failure here, such as no activity
            // handling the intent, so it only reaches the log.
            result = ResultKt.createFailure(throwable);
        }
        // A null result, when there was no context, is not a Failure, so that case is not logged.
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure)result).exception : null;
        if (throwable != null) {
            int n = AppLog.level;
            String string2 = "\uc571 \uc124\uc815 \ud654\uba74 \uc774\ub3d9 \uc2e4\ud328: " + throwable.getMessage();
            AppLog.warn(this.host.getLogTag(), string2);
        }
    }

    @Override
    public final void onNegativeClick() {
        int n = AppLog.level;
        AppLog.info(this.host.getLogTag(), "\ub9c8\uc774\ud06c \uad8c\ud55c \uc124\uc815 \uc774\ub3d9 \ucde8\uc18c");
    }
}
