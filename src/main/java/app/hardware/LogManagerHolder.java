package app.hardware;

import com.norretix.cloudpos.MyApplication;

import app.support.LogManager;

/**
 * Exposes the LogManager it is given through a final field.
 */
public final class LogManagerHolder {
    public final LogManager logManager;

    public LogManagerHolder(final MyApplication application, final LogManager logManager) {
        this.logManager = logManager;
    }
}
