/*
 * Lifecycle callback that leaves every activity event alone except destruction: the created,
 * started, resumed, paused, stopped and save-state hooks only reject null arguments, while the
 * destroy hook unregisters this callback from the destroyed activity and then terminates the
 * process with exit status 0.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Kotlin's parameter check throws at once if a null activity is passed; the other empty
        // hooks work the same way.
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    // Ends the whole process as soon as the watched activity is destroyed.
    @Override
    public final void onActivityDestroyed(Activity destroyedActivity) {
        Intrinsics.checkNotNullParameter(destroyedActivity, "destroyedActivity");
        // Unregistering has to come first, since nothing after System.exit runs.
        destroyedActivity.unregisterActivityLifecycleCallbacks(this);
        System.exit(0);
        // Reached only if exit were to return; it keeps the method from ever finishing normally.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "p0");
        Intrinsics.checkNotNullParameter(outState, "p1");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "p0");
    }
}
