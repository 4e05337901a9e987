/*
 * Suspend lambda that hands the latest software version, the VAN state and two flags to
 * MainActivity.computeInstallState and returns its result as the combined value.
 */
package app.activity;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.api.model.LastSWVersion;

import app.van2.VanState;

import functions.t_2;

public final class VersionCheckContinuation extends yf.i
        implements t_2 {

   public LastSWVersion version;
   public VanState vanState;
   public boolean firstFlag;
   public boolean secondFlag;

    public final MainActivity activity;

   public VersionCheckContinuation(MainActivity mainActivity, wf.e_2 continuation) {
      // Arity 6 is passed to the base class; the four fields hold the values combined in one
      // invocation.
      super(6, continuation);
      activity = mainActivity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      xf.a_2 suspended = xf.a_2.COROUTINE_SUSPENDED;
      xk.a_2.P(result);
      // The fields are copied to locals before the call, so computeInstallState receives the
      // values set for this invocation.
      LastSWVersion version = this.version;
      VanState vanState = this.vanState;
      boolean firstFlag = this.firstFlag;
      boolean secondFlag = this.secondFlag;
      int initial = MainActivity.initialValue;
      return activity.computeInstallState(version, vanState, firstFlag, secondFlag);
   }
}
