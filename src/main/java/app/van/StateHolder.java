/*
 * Keeps a single State in a flow that starts at Idle, and wraps each collector passed to x in a
 * SwitchingFlowCollector. updateState works out the next state from the current one and repeats
 * until stateFlow.g returns true for the pair.
 */
package app.van;

import app.errors.InvalidOrdinalException;
import app.state.Failed;
import app.state.Idle;
import app.state.Loading;
import app.state.Ready;
import app.state.State;

import cj.i0_2;
import cj.t0_2;

import ej.u_2;

public final class StateHolder implements cj.f {
    public final t0_2 state;

    public StateHolder() {
        this.state = i0_2.b(Idle.INSTANCE);
    }

    public State getState() {
        return (State)state.getValue();
    }

    public void updateState(State newState) {
        hg.l_2.f(newState, "newState");
        t0_2 stateFlow;
        Object current;
        Object next;

        do {
            stateFlow = this.state;
            current = stateFlow.getValue();
            State currentState = (State) current;
            next = currentState;
            // loading and idle always move on; ready only to a higher rank; failed stays
            if (next instanceof Loading ? false : !hg.l_2.a(next, Idle.INSTANCE)) {
                if (!(next instanceof Ready)) {
                    if (!(next instanceof Failed)) {
                        throw new InvalidOrdinalException(0);
                    }
                } else if (newState.rank > currentState.rank) {
                    next = newState;
                }
            } else {
                next = newState;
            }

            // Nulls are swapped for this marker before the call below.
            u_2 nullMarker = dj.c_2.b;
            if (current == null) {
                current = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateFlow.g(current, next));

    }

    @Override
    public Object x(cj.g_2 collector, wf.e_2 continuation) {
        SwitchingFlowCollector switchingCollector = new SwitchingFlowCollector(collector, 0);
        this.state.x(switchingCollector, continuation);
        // Returns COROUTINE_SUSPENDED whatever state.x returns.
        return xf.a_2.COROUTINE_SUSPENDED;
    }

    public StateHolder(t0_2 state) {
        this.state = state;
    }
}
