package approval

import androidx.appcompat.app.AppCompatActivity
import app.network.NetworkTaskRunner
import app.support.PreferencesWrapper
import app.van.NetworkViewModel

/**
 * Ties the network state to the screen (NetworkTaskRunner kind 3): while the network is down the
 * no-internet dialog shows; when it is up the device's IP address is stored, the dialog closes and
 * onConnected runs.
 */
class ApprovalView(
    val activity: AppCompatActivity,
    val viewModel: NetworkViewModel,
    val preferences: PreferencesWrapper,
    val onConnected: () -> Unit,
) {
    /** Follows the network state until the activity's scope ends. */
    suspend fun bind() {
        viewModel.networkInfo.collect(NetworkTaskRunner(3, this))
    }
}
