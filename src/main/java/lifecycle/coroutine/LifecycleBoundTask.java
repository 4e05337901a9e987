/*
 * Runs work for a Scope on the IO dispatcher through coroutines. isEnabled reports whether the
 * scope is open. getSession runs a mode 1 LifecycleResumeJob, which closes the scope and any scope
 * chained in job, then clears job. sendData passes the string to a PrintJob on the same dispatcher
 * and returns its result.
 */
package lifecycle.coroutine;

import app.payment.result.ResultHolder;


import app.support.LogManager;

import app.dispatch2.Scope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;

public final class LifecycleBoundTask implements PrinterClient
{
    public final Scope scope;
    public ResultHolder job;
    public LogManager dataSource;

    public LifecycleBoundTask(Scope scopeVar)
    {
        this.scope = scopeVar;
    }

    @Override
    public final boolean isEnabled()
    {
        return this.scope.isOpen();
    }

    @Override
    public final Object getSession(Continuation suspendTask)
    {
        Object o = BuildersKt.withContext(Dispatchers.getIO(), new LifecycleResumeJob(this, null, 1), suspendTask);
        // The suspension marker is passed through so the caller suspends; a completed call yields
        // Unit.
        return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
    }

    @Override
    public final Object sendData(String str, Continuation continuation)
    {
        return BuildersKt.withContext(Dispatchers.getIO(), (kotlin.jvm.functions.Function2) (scope, cont) -> new PrintJob(str, this).run((Continuation) cont), continuation);
    }
}
