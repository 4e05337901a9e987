/*
 * Handles the buttons of the permission dialog built in AlarmPermissionChecker.onPermissionDenied.
 * The positive button opens the settings screen named by action for this app's package, launched
 * through the checker's LauncherHolder. The negative button finishes every activity in the task,
 * and below API 29 it also ends the process.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityWatcher;

import app.ui.dialog.CommonDialogFragment;

import launch.LauncherHolder;

import kotlin.jvm.internal.Intrinsics;

/** Dialog actions: open the app settings for the given action, or exit the app */
public final class PermissionSettingsHandler implements CommonDialogFragment.Listener {
  public final String action;
  public final AlarmPermissionChecker handler;
  public final AppCompatActivity activity;

  public PermissionSettingsHandler(
          String action,
          AlarmPermissionChecker handler,
          AppCompatActivity activity) {
    this.action = action;
    this.handler = handler;
    this.activity = activity;
  }


  /** Open App Settings */
  @Override
  public final void onPositiveClick() {
    final Intent intent = new Intent(action);
    intent.setData(Uri.parse("package:" + activity.getPackageName()));
    // Launching through the checker's holder keeps this screen on the same launcher that
    // onPermissionGranted uses.
    LauncherHolder store = handler.getTokenStore();
    store.launcher.launch(intent);
  }

  /** Closes all activities and exits the app */
  @Override
  public final void onNegativeClick() {
    Activity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "activity");
    int i = Build.VERSION.SDK_INT;
    // Activity.registerActivityLifecycleCallbacks exists only from API 29, which sets where this
    // branch splits.
    if (i < 29) {
      activity.finishAffinity();
      System.exit(0);
      // System.exit does not return, so this line is reached only if it somehow does.
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    } else {
      activity.registerActivityLifecycleCallbacks(new ActivityWatcher());
      activity.finishAffinity();
    }
  }
}
