package app.progress;

import functions.a_2;

/**
 * run executes the wrapped action once. Every index value behaves the same, so index only tells
 * instances apart.
 */
public final class ActionRunnable implements Runnable {
    public final a_2 action;
    public final int index;

    public ActionRunnable(a_2 nullaryFunction, int i) {
        this.index = i;
        this.action = nullaryFunction;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.action.a();
                break;
            case 1:
                this.action.a();
                break;
            case 2:
                this.action.a();
                break;
            default:
                this.action.a();
                break;
        }
    }
}
