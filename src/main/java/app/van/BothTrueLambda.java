/*
 * Suspendable two-argument callback that yields true only when both boolean inputs are true.
 */
package app.van;

public final class BothTrueLambda extends yf.i implements gg.q_2 {
   public boolean left;
   public boolean right;

   public BothTrueLambda(int arity, wf.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      xf.a_2 coroutineSingletons = xf.a_2.COROUTINE_SUSPENDED;
      xk.a_2.P(value);
      boolean leftValue = this.left;
      boolean rightValue = this.right;
      return leftValue && rightValue;
   }

   /**
    * Each call builds a fresh instance holding the unboxed arguments and runs it at once, so calls
    * share no state; a null argument throws when it is unboxed.
    */
   @Override
   public final Object c(Object left, Object right, Object continuation) {
      boolean leftValue = (Boolean) left;
      boolean rightValue = (Boolean) right;
      BothTrueLambda lambda = new BothTrueLambda(3, (wf.e_2) continuation);
      lambda.left = leftValue;
      lambda.right = rightValue;
      return lambda.invokeSuspend(sf.r_2.a);
   }

}
