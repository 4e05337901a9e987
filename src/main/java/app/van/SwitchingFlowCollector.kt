/*
 * Wraps a flow collector and changes each value before passing it on; mode picks which change
 * applies.
 */
package app.van

import app.van2.VanSession
import kotlinx.coroutines.flow.FlowCollector
import r3.d_2
import r3.f1_2
import r3.h1_2
import r3.l0_2
import r3.w0_2

private class SwitchingFlowCollector
    (
    private val delegate: FlowCollector<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // VanSession 값을 Boolean 으로 변환하여 전달
            0 -> {
                val session = value as VanSession
                // Same rule as vanEnabled: only NICE with device type 0 gives false; NICE with 1
                // gives true.
                val hasPinpad = session.vanName != "NICE" || session.deviceType != "0"
                delegate.emit(hasPinpad)
            }
            // DataStore 상태에서 값을 꺼내 전달
            else -> {
                // A w0_2 rethrows its b, a d_2 passes its b on, and l0_2 or h1_2 throw; a value of
                // any other type fails the cast.
                val data = when (val state = value as f1_2<*>) {
                    is w0_2 -> throw state.b
                    is d_2 -> state.b
                    is l0_2, is h1_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                delegate.emit(data)
            }
        }

    }
}
