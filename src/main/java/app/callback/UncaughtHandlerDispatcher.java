/*
 * Forwards an uncaught throwable to the pre-handler that Thread exposes through a hidden static
 * method, and does so only on Android API 26 and 27. The method is found by reflection on first
 * use and cached in _preHandler. Later calls then reuse the stored Method, or skip the work if the
 * lookup found nothing. On every other API level dispatchUncaught does nothing. The class is also
 * a BaseThreadGroup built with DispatchConstants.handlerKey.
 */
package app.callback;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import threading.BaseThreadGroup;
import threading.ThreadContext;

import async.DispatchConstants;
import async.UncaughtExceptionSink;

public final class UncaughtHandlerDispatcher extends BaseThreadGroup implements UncaughtExceptionSink {
    // Holds this until the lookup has run, afterwards the found method or null.
    private volatile Object _preHandler;

    public UncaughtHandlerDispatcher() {
        super(DispatchConstants.handlerKey);
        this._preHandler = this;
    }

    @Override // UncaughtExceptionSink
    public final void dispatchUncaught(Throwable throwable, ThreadContext threadContext) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;
        Method method;
        // Limited to SDK 26 and 27. Outside that range neither the lookup nor any forwarding
        // happens.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            // The field is volatile, so a result stored by one thread is visible to others.
            // Threads racing here may each do the lookup, but each stores the same outcome.
            Object cached = this._preHandler;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is invoked with a null receiver, so only a public static method
                    // is accepted. Any other result, or a failed lookup, caches null, and the
                    // lookup is never retried.
                    if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                        method = declaredMethod;
                    } else {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                this._preHandler = method;
            }
            if (method != null) {
                // IllegalAccessException and InvocationTargetException from this call are not
                // caught; they propagate to the caller as declared.
                preHandler = method.invoke(null, new Object[0]);
            } else {
                preHandler = null;
            }
            // A null or non-handler result means nothing is forwarded.
            Thread.UncaughtExceptionHandler handler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
            if (handler != null) {
                // The current thread is passed as the failing thread, along with the throwable
                // unchanged.
                handler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
