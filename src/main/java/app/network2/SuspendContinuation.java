/*
 * Continuation for a suspending network check: invokeSuspend stores the resumed value in result,
 * flags state, and calls NetworkChecker.checkNetwork again with this object as its argument.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// 1. 상태(State)를 저장할 변수와
// 2. 결과(Result)를 임시로 담아둘 변수가 필요합니다.
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final NetworkChecker networkChecker;


    public SuspendContinuation(NetworkChecker networkChecker, ContinuationImpl continuation) {
        super(continuation);
        this.networkChecker = networkChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the low bits, so state 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.networkChecker.checkNetwork(this);
    }
}
