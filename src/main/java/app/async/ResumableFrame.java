/*
 * Holds the state of one suspended call to owner.k; invokeSuspend stores the resumed result, sets
 * label's sign bit, and re-enters owner.k with this frame.
 */
package app.async;

import bj.j;
import q.u_2;
import yf.c_2;

public final class ResumableFrame extends c_2 {

	public u_2 L$0;
	public j L$1;
	public int label;
	public Object result;
	public final o1.b0_2 owner;

	public ResumableFrame(o1.b0_2 owner, c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result2) {
		this.result = result2;
		this.label |= Integer.MIN_VALUE;
		return owner.k(this);
	}
}
