/*
 * Listener that runs field injection on one of three activity types once the activity's context
 * becomes available, using an integer kind to choose the type.
 */
package app.activity;

import com.norretix.cloudpos.activity.ErrorActivity;
import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.activity.QrWifiActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityCallback implements OnContextAvailableListener {

   public final BaseActivity activity;
   public final int kind;

    public ActivityCallback(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

   @Override
   public final void onContextAvailable(Context context) {
      // Kind 0 casts to ErrorActivity, 1 to MainActivity, and any other value to QrWifiActivity; a
      // kind that doesn't match the activity's real class throws ClassCastException.
      switch(this.kind) {
         case 0:
            ((ErrorActivity) this.activity).ensureInjected();
            return;
         case 1:
            ((MainActivity) this.activity).ensureInjected();
            return;
         default:
            ((QrWifiActivity) this.activity).ensureInjected();
            return;
      }
   }
}
