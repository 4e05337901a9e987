package app.support;

import androidx.lifecycle.t0_2;

import app.dispatch2.HostActivity;

import app.ui.dialog.DialogManager;

import holder.LazyValue;

import launch.LauncherHolder;

import lazy.Lazies;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmPermissionChecker {
  public final HostActivity activity;
  public final DialogManager alarmManager;
  // Created on first access
  public final LazyValue tokenStore;

  public AlarmPermissionChecker(HostActivity activity, DialogManager alarmManager) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(alarmManager, "alarmManager");
    this.activity = activity;
    this.alarmManager = alarmManager;
    // Nothing is built here. t0_2 receives 3 and this checker, and the value is produced when it
    // is first read.
    this.tokenStore =
        Lazies.create(
            new t0_2(3, this));
  }


  /**
   * The cast assumes the lazy value is a LauncherHolder; any other type throws ClassCastException.
   */
  public final LauncherHolder getTokenStore() {
    return (LauncherHolder) tokenStore.getValue();
  }
}
