/*
 * Runs one tick of a VanProgressDialog countdown on the java.util.Timer thread that startCountdown
 * schedules every second. It decrements the dialog's remainingSeconds there, then posts to the
 * dialog's main-looper Handler. On the main thread the posted code either shows the new count or,
 * at zero, hides the label, cancels the timer and invokes onCancelListener. A Throwable thrown
 * while decrementing or posting is logged rather than thrown into the Timer.
 */
package dialogs;

import android.util.Log;
import android.widget.TextView;

import com.norretix.cloudpos.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimerTask;

import kotlin.Result;
import kotlin.ResultKt;



public final class CountdownTask extends TimerTask {
    public final VanProgressDialog dialog;

    public CountdownTask(VanProgressDialog vanProgressDialog) {
        super();
        this.dialog = vanProgressDialog;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        VanProgressDialog vanProgressDialog = this.dialog;
        Object result;
        try {
            // Clamped at zero so later ticks never drive the count negative.
            if (vanProgressDialog.remainingSeconds > 0) {
                vanProgressDialog.remainingSeconds--;
            }
            // Copied into a final local because the posted runnable runs later, when further ticks
            // may already have changed the field.
            final int i = vanProgressDialog.remainingSeconds;
            // The remaining-seconds label is refreshed on the main thread.
            result = vanProgressDialog.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (i > 0) {
                        TextView textView = (TextView) vanProgressDialog.binding.countText;
                        textView.setText(String.format(Locale.getDefault(), textView.getContext().getString(R.string.left_seconds), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)));
                        textView.setVisibility(0);
                    } else {
                        ((TextView) vanProgressDialog.binding.countText).setVisibility(4);
                        // The countdown ran out (once: the timer stops): the dialog's timeout handler ends the trade.
                        java.util.Timer timer = vanProgressDialog.countdownTimer;
                        // The timer is null once dismiss or startCountdown has cleared it, so a
                        // tick queued before then does not invoke onCancelListener.
                        if (timer != null) {
                            timer.cancel();
                            vanProgressDialog.countdownTimer = null;
                            if (vanProgressDialog.onCancelListener != null) {
                                vanProgressDialog.onCancelListener.invoke();
                            }
                        }
                    }
                }
            });
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // On success, result holds the Boolean returned by post; only a caught Throwable gives a
        // Result.Failure to log.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Log.e("VanProgressDialog", "시간 설정 오류", error);
        }
    }
}
