/*
 * Forwards Android connectivity events to a NetworkViewModel. On onAvailable it starts a network
 * check rather than marking the network up; on onLost it sets the status to false at once.
 */
package app.van;

import android.net.ConnectivityManager;
import android.net.Network;

import app.log.AppLog;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkViewModel viewModel;

    public NetworkStateCallback(NetworkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAvailable(Network network) {
        // A null network throws before the superclass call or any logging.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        AppLog.info( "NetworkViewModel", "onAvailable");
        viewModel.startNetworkCheck();
    }

    @Override
    public void onLost(Network network) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        AppLog.info( "NetworkViewModel", "onLost");
        viewModel.setNetworkStatus(false);
    }
}
