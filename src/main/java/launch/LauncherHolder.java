package launch;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import app.hardware.CallbackDispatcher;
import app.support.AlarmPermissionChecker;
import app.ui.ResultContract;

import kotlin.jvm.functions.Function0;

/**
 * One step of the permission chain: the settings screen it opened, the request code it waits for
 * and the check that tells, on return, whether the permission is now granted. The answer goes to
 * the PermissionManager (AlarmPermissionChecker) through CallbackDispatcher kind 3.
 */
public final class LauncherHolder {
    public final Context context;
    public final AlarmPermissionChecker listener;
    public final ActivityResultLauncher launcher;
    public Function0 permissionCheck;
    public int requestCode;

    public LauncherHolder(AlarmPermissionChecker listener) {
        this.context = listener.activity;
        this.listener = listener;
        this.permissionCheck = () -> Boolean.FALSE;
        this.launcher = listener.activity.getActivityResultRegistry()
                .register("PermissionManager", new ResultContract(3), new CallbackDispatcher(3, this));
    }

    /**
     * Asks again for the permission of this request code: the storage permission directly, any
     * later one by running the chain's step before it, which opens that permission's settings.
     */
    public void request(int requestCode) {
        if (requestCode == 10001) {
            listener.checkStoragePermission();
        } else {
            listener.onPermissionGranted(requestCode - 1);
        }
    }
}
