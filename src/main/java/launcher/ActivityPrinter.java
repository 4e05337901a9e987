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
 * Starts a VAN agent app and hands its answer to the callback of the last launch, once: an activity
 * result through CallbackDispatcher kind 1, or a URL callback that the activity's onNewIntent
 * passes to launcherCallback. Each launcher has its own registration (the VAN's and the Toss
 * front's handlers each build one).
 */
public final class ActivityPrinter {
    public final Activity activity;
    public final ActivityResultLauncher resultLauncher;
    private static final Function1 NONE = result -> Unit.INSTANCE;
    private static int registrations;
    public Function1 launcherCallback = NONE;

    public ActivityPrinter(Activity activity) {
        this.activity = activity;
        this.resultLauncher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("van_launcher" + registrations++, new ResultContract(3), new CallbackDispatcher(1, this));
    }

    /** Starts the intent for its result; the result's data Intent goes to callback. */
    public final void launch(Intent intent, Function1 callback) {
        this.launcherCallback = once(callback);
        this.resultLauncher.launch(intent);
    }

    public final void startForResult(Intent intent, Function1 callback) {
        launch(intent, callback);
    }

    /** Starts the intent for an app that answers by opening the app's callback URL. */
    public final void startForResultAlt(Intent intent, Function1 callback) {
        this.launcherCallback = once(callback);
        this.activity.startActivity(intent);
    }

    /** The callback, cleared before it runs, so a late or repeated answer reaches no finished trade. */
    private Function1 once(Function1 callback) {
        return result -> {
            this.launcherCallback = NONE;
            return callback.invoke(result);
        };
    }
}
