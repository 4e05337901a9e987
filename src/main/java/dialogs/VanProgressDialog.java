/*
 * Full-screen progress dialog showing a message, a card progress image loaded with Glide, a cancel
 * button and an optional seconds countdown. startCountdown starts a Timer whose CountdownTask
 * ticks update the count label through the main-looper handler. When the count reaches zero, the
 * task cancels the timer and calls onCancelListener. remainingSeconds and countdownTimer are
 * shared with the timer thread, and dismiss stops the timer before closing.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import com.bumptech.glide.Glide;
import com.norretix.cloudpos.R;



import databinding.DialogVanProgressBinding;

import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;





public final class VanProgressDialog extends BaseDialog {

    public final DialogVanProgressBinding binding;
    /**
     * CountdownTask decrements this on the Timer thread; it is volatile so that thread sees the
     * value set in startCountdown.
     */
    public volatile int remainingSeconds;
    public final Handler handler;
    public volatile Timer countdownTimer;
    /**
     * Called when a started countdown runs out; it may stay null, in which case nothing is called.
     */
    public Function0 onCancelListener;

    public VanProgressDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_van_progress, null, false);
        // id tracks the view being looked up, so when one is missing the exception names that
        // resource.
        int id = R.id.cancel_btn;
        Button button = view.findViewById(R.id.cancel_btn);
        if (button != null) {
            id = R.id.content_text;
            TextView contentText = view.findViewById(R.id.content_text);
            if (contentText != null) {
                id = R.id.count_text;
                TextView countText = view.findViewById(R.id.count_text);
                if (countText != null) {
                    id = R.id.ic_card_progress;
                    ImageView progressImage = view.findViewById(R.id.ic_card_progress);
                    if (progressImage != null) {
                        this.binding = new DialogVanProgressBinding((ConstraintLayout) view, button, contentText, countText, progressImage);
                        // The handler is bound to the main looper so the timer thread's updates
                        // touch views only on the UI thread.
                        this.handler = new Handler(Looper.getMainLooper());
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setMessage(String msg) {
        ((TextView) this.binding.contentText).setText(msg);
    }

    public final void setCancelEnabled(boolean z) {
        ((Button) this.binding.cancelButton).setEnabled(z);
    }

    public final void startCountdown(int i) {
        // Any earlier countdown is cancelled first so that only one timer ticks at a time.
        Timer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.countdownTimer = null;
        // Zero or negative means no countdown: the label is hidden (4 is INVISIBLE) and no timer
        // starts.
        if (i <= 0) {
            ((TextView) this.binding.countText).setVisibility(4);
            return;
        }
        TextView textView = (TextView) this.binding.countText;
        textView.setText(String.format(Locale.getDefault(), textView.getContext().getString(
                R.string.left_seconds), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)));
        textView.setVisibility(0);
        this.remainingSeconds = i;
        Timer timer2 = new Timer();
        this.countdownTimer = timer2;
        // A delay of 0 and a period of 1000 ms mean the first tick runs at once and already
        // decrements. For i = 3 the label shows 3, then 2 at 0 s and 1 at 1 s; at 2 s the count
        // hits 0 and onCancelListener fires.
        timer2.schedule(new CountdownTask(this), 0, 1000);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        // Stopping the timer first means no tick fires onCancelListener after the dialog is
        // closed.
        Timer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.countdownTimer = null;
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        DialogVanProgressBinding paymentController = this.binding;
        Object result;
        try {
            super.onCreate(bundle);
            setContentView((ConstraintLayout) paymentController.root);
            Window window = getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.clearFlags(2);
            }
            Context context = getContext();
            // Any failure in this block, including the Glide load into the image view, is caught
            // and logged so that creating the dialog does not throw.
            result = Glide.with(context).load(R.drawable.ic_card_progress).into((ImageView) paymentController.progressImage);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Log.e("VanProgressDialog", "결제 과정 팝업 생성 오류", error);
        }
    }
}
