/*
 * Abstract Binder base for SubLcdService implementations; NONE holds the constant 0.
 */
package ipc;

import android.os.Binder;

public abstract class SubLcdServiceStub extends Binder implements SubLcdService {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
