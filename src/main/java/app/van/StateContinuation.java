/*
 * Saved-state object for a suspended SwitchingFlowCollector.emit call: invokeSuspend stores the
 * resumed result and calls emit again with a null value and this object.
 */
package app.van;

public final class StateContinuation extends yf.c_2 {
   public Object result;
   public int label;
   public final SwitchingFlowCollector owner;

   public StateContinuation(SwitchingFlowCollector owner, wf.e_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
