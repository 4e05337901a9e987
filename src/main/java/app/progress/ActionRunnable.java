/*
 * Wraps a Kotlin no-argument function as a Runnable so it can be posted or executed; run invokes
 * the stored function once.
 */
package app.progress;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 action;
    public final int index;

    public ActionRunnable(Function0 nullaryFunction, int i) {
        this.index = i;
        this.action = nullaryFunction;
    }

    @Override
    public final void run() {
        // The index only selects a branch: every branch, including default, invokes the action
        // once, so behaviour is the same for any index.
        switch (this.index) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
