/*
 * Continuation state for the suspending MainActivity.observeAppState, holding the saved activity,
 * the last result and the state-machine label between suspensions.
 */
package app.activity;

import com.norretix.cloudpos.activity.MainActivity;

public final class MainContinuation extends yf.c_2 {

   public MainActivity savedActivity;
   public Object result;
   public int label;
   public final MainActivity activity;

    public MainContinuation(MainActivity mainActivity, yf.c_2 continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

   @Override
   public final Object invokeSuspend(Object object) {
      this.result = object;
      // The sign bit of the label marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // Re-enters observeAppState with this same object, so it resumes from the saved label.
      return MainActivity.observeAppState(this.activity, this);
   }
}
