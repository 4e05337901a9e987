package terminal;

import android.os.IInterface;

/** The KSCAT service's binder interface (com.garvelia.kscat_mobile.IKscatmInterface), as CatTerminalHandler holds it. */
public interface CatConnection extends IInterface {
}
