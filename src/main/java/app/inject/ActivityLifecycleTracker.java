/*
 * Counts live activities as the application reports their creation and destruction, and ends the
 * whole process once that count falls to zero. Registered as the application's lifecycle callback,
 * it raises the count in onActivityCreated and lowers it in onActivityDestroyed, while the other
 * callbacks only reject a null activity. The count is the only state, and the shutdown branch
 * relies on every destroyed activity having been counted when it was created.
 */
package app.inject;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.AppLog;
import app.support.LogManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * 애플리케이션의 액티비티 생명주기를 추적하고
 * 모든 액티비티가 종료되었을 때 애플리케이션을 완전히 종료합니다.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities created but not yet destroyed. It starts at zero, and the shutdown test
     * uses <= so a count driven below zero also ends the process.
     */
    public int activityCount = 0;

    public final LogManager logManager;

    public ActivityLifecycleTracker(LogManager logManager) {
        Intrinsics.checkNotNullParameter(logManager, "logManager");

        this.logManager = logManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        ++activityCount;

        AppLog.d("ActivityLifecycleTracker", "onActivityCreated : " + activity.getLocalClassName());
        AppLog.d("ActivityLifecycleTracker", "Activity Count : " + activityCount);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Each destroy undoes one create, so the count reaches zero only after the last counted
        // activity is gone.
        --activityCount;

        AppLog.d("ActivityLifecycleTracker", "onActivityDestroyed : " + activity.getLocalClassName());
        AppLog.d("ActivityLifecycleTracker", "Activity Count : " + activityCount);

        //모든 액티비티가 종료되었을 때
        if (activityCount <= 0) {
            // Logged through LogManager before the kill, since nothing after the process ends can
            // run.
            this.logManager.logInfo("ActivityLifecycleTracker", "모든 Activity 종료");

            //앱 강제 종료
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs only if killProcess did not end the process at once, and the throw after it is
            // reached only if exit returns.
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

}
