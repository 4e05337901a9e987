/*
 * Keeps the SharedPreferences passed in, rejecting null through the Kotlin check, and adds no
 * reading or writing of its own.
 */
package app.support;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/** main preferences repository */
public final class PreferencesWrapper {
  public final SharedPreferences preferences;

  public PreferencesWrapper(
      SharedPreferences mainPrefs) {
    Intrinsics.checkNotNullParameter(mainPrefs, "mainPrefs");
    preferences = mainPrefs;
  }

}
