package app.serial;

import java.io.InputStream;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * SerialManager's work on its IO scope: with data, writes it (sendAsync); without, the read loop
 * that connect starts, which hands each chunk to handleReceivedData until the stream ends or the
 * job is cancelled.
 */
public final class SerialTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SerialManager manager;
    public final byte[] data;
    private Object scope;

    public SerialTask(SerialManager manager, byte[] data, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SerialTask task = new SerialTask(manager, data, completion);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SerialTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (data != null) {
            manager.write(data);
            return Unit.INSTANCE;
        }
        byte[] buffer = new byte[1024];
        try {
            InputStream stream;
            while (CoroutineScopeKt.isActive((CoroutineScope) scope) && (stream = manager.serialInputStream) != null) {
                int read = stream.read(buffer);
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    SerialManager.handleReceivedData(manager, Arrays.copyOf(buffer, read));
                }
            }
        } catch (java.io.IOException e) {
            // A closed port ends the loop; disconnect has already logged it.
        }
        return Unit.INSTANCE;
    }
}
