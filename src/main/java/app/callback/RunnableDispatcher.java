/*
 * Runs one of two cleanup actions, chosen by kind: it either cancels a pending task on a handler
 * or unregisters a listener from the shared file-observer registry for a path. Target and argument
 * are cast according to kind, so the caller must pair them to match it. The registry branch reads
 * and changes the shared map and the listener set in one critical section under
 * FileObserverRegistry.lock. It stops the observer as soon as its last listener is gone.
 */
package app.callback;

import app.network.FileObserverListener;

import java.util.LinkedHashMap;

import observer.FileObserverRegistry;

import async.ActionRunnable;
import async.RunnableTask;

public final class RunnableDispatcher implements ActionRunnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // ActionRunnable
    public final void run() {
        // Only kind 0 cancels a task. Every other value is treated as a path-and-listener removal.
        switch (this.kind) {
            case 0:
                HandlerHolder handlerHolder = (HandlerHolder) this.target;
                RunnableTask task = (RunnableTask) this.argument;
                // Drops any posts of this task that are still queued on the holder's handler. A
                // run that has already started is not affected.
                handlerHolder.handler.removeCallbacks(task);
                return;
            default:
                String path = (String) this.target;
                FileObserverListener listener = (FileObserverListener) this.argument;
                synchronized (FileObserverRegistry.lock) {
                    LinkedHashMap registries = FileObserverRegistry.registries;
                    FileObserverRegistry fileObserverRegistry = (FileObserverRegistry) registries.get(path);
                    // An unknown path is ignored, so removing the same listener twice does nothing
                    // the second time.
                    if (fileObserverRegistry != null) {
                        fileObserverRegistry.listeners.remove(listener);
                        // The entry is dropped from the map before stopWatching, so no lookup
                        // under the lock can return an observer that has been stopped. Registries
                        // that still have listeners keep watching.
                        if (fileObserverRegistry.listeners.isEmpty()) {
                            registries.remove(path);
                            fileObserverRegistry.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
