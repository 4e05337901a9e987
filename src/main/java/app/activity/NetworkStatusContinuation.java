/*
 * Suspend lambda that combines a countdown flag, a network state, a dismissal flag and the
 * remaining seconds into a Triple for the network-checking overlay.
 */
package app.activity;

import app.state.NetworkState;

import functions.s_2;

import sf.p_2;

public final class NetworkStatusContinuation extends yf.i
        implements s_2 {

    public boolean hasRemainingTime;

    public NetworkState networkState;

    public boolean dismissed;

    public int remainingSeconds;

   public NetworkStatusContinuation(int arity, wf.e_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      xf.a_2 suspended = xf.a_2.COROUTINE_SUSPENDED;
      xk.a_2.P(result);
      boolean hasRemainingTime = this.hasRemainingTime;
      NetworkState networkState = this.networkState;
      boolean dismissed = this.dismissed;
      int remainingSeconds = this.remainingSeconds;
      // && binds before ||, so a running countdown alone makes the overlay visible; otherwise
      // visibility depends on the check of networkState.available against TRUE and on dismissed
      // being false.
      boolean visible = hasRemainingTime || hg.l_2.a(networkState.available, Boolean.TRUE) && !dismissed;
      return new p_2(visible, hasRemainingTime, new Integer(remainingSeconds));
   }
}
