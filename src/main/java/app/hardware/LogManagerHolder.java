package app.hardware;

import com.norretix.cloudpos.MyApplication;

import app.payment2.DeviceTask;

import app.support.LogManager;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Exposes the LogManager it is given through a final field.
 */
public final class LogManagerHolder {
    public final LogManager logManager;

    public LogManagerHolder(final MyApplication application, final LogManager logManager) {
        this.logManager = logManager;
    }

    /** Opens the cash drawer: DeviceTask kind 2 writes "1" to the drawer's sysfs node on an IO thread. */
    public final Object open(final Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeviceTask(this, null, 2), continuation);
    }
}
