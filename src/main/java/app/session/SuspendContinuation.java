/*
 * Keeps the state of SessionStateMachine.collectSubscribers between suspensions. Its fields give
 * that method places to hold values, and invokeSuspend calls the method again, passing this
 * object.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import suspend.BaseContinuation;

import sync.Mutex;

public final class SuspendContinuation extends BaseContinuation {
    public Mutex mutex;
    public Iterator iterator;
    public Map extras;
    public int state;
    public Object result;
    public final SessionStateMachine machine;
    public SessionManager manager;
    public Map map;
    public Object savedValue;

    public SuspendContinuation(SessionStateMachine sessionStateMachine, BaseContinuation continuation) {
        super(continuation);
        this.machine = sessionStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of state unchanged, e.g. 1 becomes 0x80000001,
        // and collectSubscribers reads it from this object.
        this.state |= Integer.MIN_VALUE;
        return this.machine.collectSubscribers(this);
    }
}
