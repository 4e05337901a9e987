/*
 * Receives values from MainActivity's flows and applies them to the activity, with kind choosing
 * which flow it serves. Kind 0 logs each InstallState and passes it to handleInstallState. Kind 1
 * shows a time-error dialog whose confirm action is MainActionTask kind 3. Any other kind reads
 * the value as a Triple of visibility, countdown flag and seconds, and updates the
 * network-checking overlay.
 */
package app.activity;

import android.view.View;

import app.ui.dialog.DialogManager;
import install.InstallState;
import app.log.AppLog;

import kotlinx.coroutines.flow.FlowCollector;

import com.norretix.cloudpos.R;
import com.norretix.cloudpos.activity.MainActivity;

import kotlin.Triple;
import kotlin.Unit;

public final class MainStateCollector implements FlowCollector {

   public final int kind;

    public final MainActivity activity;

    public MainStateCollector(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

   @Override
   public final Object emit(Object object, kotlin.coroutines.Continuation continuation) {
      switch(this.kind) {
         case 0: {
             InstallState installStep = (InstallState) object;
             int i = AppLog.level;
             AppLog.debug(activity.logTag, "설치 단계: " + installStep);
             int initial = MainActivity.initialValue;
             activity.handleInstallState(installStep);
             return Unit.INSTANCE;
         }
         case 1:{
             Unit unit = (Unit) object;
             int i = AppLog.level;
             AppLog.debug(activity.logTag, "시간 오류 감지");
                        DialogManager alarmManager = activity.alarmManager;
                        // alarmManager is a late-initialized property, so reading it before it is
                        // set throws the uninitialized-property exception instead of failing on
                        // null later.
                        if (alarmManager == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmManager");
                            throw null;
                        }
                        // Confirm runs MainActionTask kind 3, which takes that task's default
                        // branch and closes the app's activities.
                        DialogManager.showDialogWithDefaults(alarmManager,
                                R.string.time_error_title,
                                R.string.time_error_message,
                                null,
                                R.string.time_error_confirm,
                                new MainActionTask(activity, 3),
                                "timeError",
                                204);

             return Unit.INSTANCE;
          }
         default: {
             Triple networkCheckingState = (Triple) object;
             boolean isVisible = (Boolean) networkCheckingState.getFirst();
             boolean hasRemainingTime = (Boolean) networkCheckingState.getSecond();
             int remainingSeconds = ((Number) networkCheckingState.getThird()).intValue();

                        activity.getBinding().networkCheckingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                        String statusText;
                        // With a countdown the seconds fill the network_checking_remaining
                        // placeholder, e.g. 12; without one the plain checking message is shown.
                        if (hasRemainingTime) {
                            statusText = activity.getString(R.string.network_checking_remaining, remainingSeconds);
                        } else {
                            statusText = activity.getString(R.string.network_checking);
                        }
                        activity.getBinding().networkCheckingText.setText(statusText);

                        // Every network-state emission releases the splash-screen hold, whether
                        // the overlay is shown or hidden.
                        activity.setKeepSplashOnScreen(false);
             return Unit.INSTANCE;
          }
      }
   }
}
