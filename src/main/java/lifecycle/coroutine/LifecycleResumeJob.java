/*
 * Suspend lambda that opens or closes a LifecycleBoundTask's Scope, chosen by resumeState. Mode 0
 * opens the scope and publishes a two-level ResultHolder chain to the task's job. Mode 1 closes
 * the scope reached through that chain, closes the task's scope and clears job. The coroutine
 * runtime binds arguments through create, then runs invokeSuspend, which never suspends and
 * returns Unit.
 */
package lifecycle.coroutine;

import app.payment.result.ResultHolder;

import kotlin.jvm.functions.Function2;

import app.dispatch2.Scope;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleResumeJob extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final LifecycleBoundTask boundTask;

    /**
     * The CoroutineScope handed to create, cast back in invokeSuspend.
     */
    public Object value;

    // 0 opens the scope and keeps a handle to it; any other value closes it
    public final int resumeState;

    public LifecycleResumeJob(LifecycleBoundTask boundTask, Continuation continuation, int mode)
    {
        super(2, continuation);
        this.resumeState = mode;
        this.boundTask = boundTask;
    }

    /**
     * Copies the task and mode into a new instance bound to the given continuation, and stores obj
     * there as value.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation)
    {
        switch (this.resumeState)
        {
            case 0:
                LifecycleResumeJob jobVar = new LifecycleResumeJob(boundTask, continuation, 0);
                jobVar.value = obj;
                return jobVar;
            default:
                LifecycleResumeJob jobVar2 = new LifecycleResumeJob(boundTask, continuation, 1);
                jobVar2.value = obj;
                return jobVar2;
        }
    }

    /**
     * Binds the arguments through create and runs the body at once. The result of invokeSuspend is
     * dropped, so only a thrown exception signals failure.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2)
    {
        switch (this.resumeState)
        {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                LifecycleResumeJob jobVar = (LifecycleResumeJob) create(coroutineScope, continuation);
                Unit INSTANCE = Unit.INSTANCE;
                jobVar.invokeSuspend(INSTANCE);
                return INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                LifecycleResumeJob jobVar2 = (LifecycleResumeJob) create(coroutineScope2, continuation2);
                Unit INSTANCE2 = Unit.INSTANCE;
                jobVar2.invokeSuspend(INSTANCE2);
                return INSTANCE2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj)
    {
        int state = this.resumeState;
        Unit unit = Unit.INSTANCE;
        LifecycleBoundTask boundTask = this.boundTask;
        switch (state)
        {
            case 0:
                Scope scopeVar = boundTask.scope;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failed Result.
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.value;
                try
                {
                    scopeVar.open();
                }
                catch (Exception e)
                {
                    // After a failed open, close is tried for cleanup. Its error is wrapped and
                    // discarded, so the open exception is the one rethrown.
                    try
                    {
                        scopeVar.close();
                    }
                    catch (Throwable th)
                    {
                        ResultKt.createFailure(th);
                    }
                    throw e;
                }
                ResultHolder resultHolder = new ResultHolder(26, false);
                resultHolder.payload = scopeVar;
                ResultHolder resultHolder2 = new ResultHolder(25, false);
                Math.round(48.0f * 203 / 25.4f);
                resultHolder2.payload = null;
                scopeVar.open();
                // The outer holder links to the inner one, whose payload is the scope, only after
                // the second open returns. So job is set only when both opens succeed.
                resultHolder2.payload = resultHolder;
                boundTask.job = resultHolder2;
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.value;
                // Closes the scope found through job and unlinks it. A null job or link is
                // skipped, and any throwable is wrapped and dropped so the next step still runs.
                try
                {
                    ResultHolder resultHolder3 = boundTask.job;
                    if (resultHolder3 != null)
                    {
                        ResultHolder resultHolder4 = (ResultHolder) resultHolder3.payload;
                        if (resultHolder4 != null)
                        {
                            ((Scope) resultHolder4.payload).close();
                            resultHolder3.payload = null;
                        }
                    }
                }
                catch (Throwable th2)
                {
                    ResultKt.createFailure(th2);
                }
                // After a mode 0 run this is the same scope just closed through job; here it is
                // closed again in its own try.
                try
                {
                    boundTask.scope.close();
                }
                catch (Throwable th3)
                {
                    ResultKt.createFailure(th3);
                }
                // Cleared whether or not the closes succeeded, so a repeat call finds no chain.
                boundTask.job = null;
                return unit;
        }
    }
}
