/*
 * Saved-state object for a suspended TimeSyncViewModel.syncTime call: invokeSuspend stores the
 * resumed result and re-enters syncTime with this object.
 */
package app.van;

public final class RequestContinuation extends yf.c_2 {
   public Object result;
   public int label;
   public TimeSyncViewModel savedViewModel;
   public final TimeSyncViewModel owner;

   public RequestContinuation(TimeSyncViewModel owner, yf.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncTime(this);
   }
}
