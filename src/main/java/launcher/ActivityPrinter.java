package launcher;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import app.hardware.CallbackDispatcher;
import app.ui.ResultContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts a VAN agent app and hands its answer to the callback of the last launch: an activity
 * result through CallbackDispatcher kind 1, or a URL callback that the activity's onNewIntent
 * passes to launcherCallback.
 */
public final class ActivityPrinter {
    public final Activity activity;
    public final ActivityResultLauncher resultLauncher;
    public Function1 launcherCallback = result -> Unit.INSTANCE;

    public ActivityPrinter(Activity activity) {
        this.activity = activity;
        this.resultLauncher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("van_launcher", new ResultContract(3), new CallbackDispatcher(1, this));
    }

    /** Starts the intent for its result; the result's data Intent goes to callback. */
    public final void launch(Intent intent, Function1 callback) {
        this.launcherCallback = callback;
        this.resultLauncher.launch(intent);
    }

    public final void startForResult(Intent intent, Function1 callback) {
        launch(intent, callback);
    }

    /** Starts the intent for an app that answers by opening the app's callback URL. */
    public final void startForResultAlt(Intent intent, Function1 callback) {
        this.launcherCallback = callback;
        this.activity.startActivity(intent);
    }
}
