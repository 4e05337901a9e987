package logging;

import van.VanHelper;

/**
 * VanHelper's companion: the one VanHelper of the app, and the logger the VAN code writes its
 * requests and answers to (the VAN log of LogManager, through VanHelper.logMessage).
 */
public final class AppLogger {
    public final VanHelper getVanHelper() {
        synchronized (this) {
            if (VanHelper.instance == null) {
                VanHelper.instance = new VanHelper();
            }
            return VanHelper.instance;
        }
    }

    public final AppLogger getLogger() {
        return this;
    }

    public final void log(String message) {
        getVanHelper().logMessage(message);
    }
}
