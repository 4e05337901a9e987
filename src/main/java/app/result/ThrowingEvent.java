/*
 * Event whose dispatch converts the payload into a throwable through ErrorReporter and throws it,
 * depending on kind and mode. kind is fixed at construction, while mode is public, mutable and
 * starts at 0. With kind 0, modes 1, 2 and 3 throw and every other mode returns quietly. Any other
 * kind throws for every mode.
 */
package app.result;

import errors.ErrorReporter;

public final class ThrowingEvent extends ResultEvent {
    public int mode;
    public final int kind;

    public ThrowingEvent(int kind, Object obj) {
        super(obj);
        this.kind = kind;
    }

    @Override
    public final void dispatch(Object payload) {
        switch (this.kind) {
            case 0:
                int currentMode = this.mode;
                if (currentMode == 1) {
                    throw ErrorReporter.toThrowable(payload);
                }
                if (currentMode == 2) {
                    throw ErrorReporter.toThrowable(payload);
                }
                if (currentMode != 3) {
                    return;
                }
                throw ErrorReporter.toThrowable(payload);
            default:
                int selectedMode = this.mode;
                if (selectedMode == 1) {
                    throw ErrorReporter.toThrowable(payload);
                }
                if (selectedMode != 2) {
                    throw ErrorReporter.toThrowable(payload);
                }
                throw ErrorReporter.toThrowable(payload);
        }
    }
}
