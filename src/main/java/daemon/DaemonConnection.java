/*
 * Android calls these methods as the binding changes. On connect, the binder is wrapped as the
 * dispatcher's target and the static bound flag that DaemonDispatcher.sendToDaemon checks is set.
 * On disconnect both are cleared, so later sends stop at that check.
 */
package daemon;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import app.log.AppLog;

/** The binding to the SOLVOTIA daemon service: gives the dispatcher the daemon's Messenger. */
public final class DaemonConnection implements ServiceConnection {
    public final DaemonDispatcher dispatcher;
    public final Context context;

    public DaemonConnection(DaemonDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        dispatcher.target = new Messenger(service);
        DaemonDispatcher.bound = true;
        AppLog.info("POS_DAEMON", "daemon connected: " + name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        dispatcher.target = null;
        DaemonDispatcher.bound = false;
        AppLog.warn("POS_DAEMON", "daemon disconnected: " + name);
    }
}
