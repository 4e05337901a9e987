package app.activity;

import android.view.View;

import app.ui.dialog.DialogManager;
import app.install.InstallStep;
import app.log.AppLog;

import cj.g_2;

import com.norretix.cloudpos.R;
import com.norretix.cloudpos.activity.MainActivity;

import sf.p_2;
import sf.r_2;

public final class MainStateCollector implements g_2 {

   public final int kind;

    public final MainActivity activity;

    public MainStateCollector(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

   @Override
   public final Object i(Object object, wf.e_2 continuation) {
      switch(this.kind) {
         case 0: {
             InstallStep installStep = (InstallStep) object;
             int i = AppLog.level;
             AppLog.debug(activity.logTag, "설치 단계: " + installStep);
             int initial = MainActivity.initialValue;
             activity.handleInstallState(installStep);
             return r_2.a;
         }
         case 1:{
             r_2 unit = (r_2) object;
             int i = AppLog.level;
             AppLog.debug(activity.logTag, "시간 오류 감지");
                        DialogManager alarmManager = activity.alarmManager;
                        if (alarmManager == null) {
                            hg.l_2.m("alarmManager");
                            throw null;
                        }
                        DialogManager.showDialogWithDefaults(alarmManager,
                                R.string.time_error_title,
                                R.string.time_error_message,
                                null,
                                R.string.time_error_confirm,
                                new MainActionTask(activity, 3),
                                "timeError",
                                204);

             return r_2.a;
          }
         default: {
             p_2 networkCheckingState = (p_2) object;
             boolean isVisible = (Boolean) networkCheckingState.e;
             boolean hasRemainingTime = (Boolean) networkCheckingState.q;
             int remainingSeconds = ((Number) networkCheckingState.x).intValue();

                        activity.getBinding().networkCheckingLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                        String statusText;
                        if (hasRemainingTime) {
                            statusText = activity.getString(R.string.network_checking_remaining, remainingSeconds);
                        } else {
                            statusText = activity.getString(R.string.network_checking);
                        }
                        activity.getBinding().networkCheckingText.setText(statusText);

                        activity.enabledFlag = false;
             return r_2.a;
          }
      }
   }
}
