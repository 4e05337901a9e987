/*
 * Moves a Dp-valued state to threshold once per call. If immediate is true and an interaction is
 * known, it uses the state's eased change. Otherwise it takes the step path in animateSource. The
 * interaction is either lastEvent or one inferred from the state's current value.
 */
package app.network

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.coroutineScope

class BrightnessAnimator(
    val state: s.d_2,
    val threshold: Float,
    val immediate: Boolean,
    val config: d0.e_2,
    val lastEvent: Interaction?) {
    suspend operator fun invoke() {
        val currentValue = (state.e.value as Dp).value
        // Returns at once when the value already equals threshold, so repeated calls at the target
        // do nothing.
        if (Dp(currentValue) == Dp(threshold)) return
        // With immediate false, the interaction checks are skipped and the step path is always
        // used.
        if (!immediate) {
            animateSource()
            return
        }

        // Interaction matching the value the state currently holds
        val currentValueInEvent = (state.e.value as Dp).value
        val targetEventType: Interaction? = when {
            Dp(currentValueInEvent) == Dp(config.b) -> PressInteraction.Press(Offset.Zero)
            Dp(currentValueInEvent) == Dp(config.d) -> HoverInteraction.Enter()
            Dp(currentValueInEvent) == Dp(config.c) -> FocusInteraction.Focus()
            else -> null
        }

        // A non-null lastEvent alone decides the easing, so targetEventType counts only when
        // lastEvent is null. For example, a Hover Enter lastEvent with the value equal to config.b
        // gives e0.b_2.a, not e0.b_2.b.
        val easing =
                when {
                    lastEvent == null && targetEventType == null -> null
                    lastEvent != null ->
                            if (lastEvent is PressInteraction.Press ||
                                    lastEvent is HoverInteraction.Enter ||
                                    lastEvent is FocusInteraction.Focus) e0.b_2.a else null
                    targetEventType is PressInteraction.Press -> e0.b_2.b
                    targetEventType is HoverInteraction.Enter -> e0.b_2.c
                    targetEventType is FocusInteraction.Focus -> e0.b_2.b
                    else -> null
                }

        // A null easing (unknown or absent interaction) falls back to animateSource.
        if (easing != null) state.b(Dp(threshold), easing)
        else animateSource()
    }

    // Jumps to the target value without an animation spec
    private suspend fun animateSource() {
        val src = state.f
        val step = s.c_2(state, Dp(threshold), null)
        coroutineScope(s.y_2(src, step, null))
    }
}
