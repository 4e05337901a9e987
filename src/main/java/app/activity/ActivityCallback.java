package app.activity;

import com.norretix.cloudpos.activity.ErrorActivity;
import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.activity.QrWifiActivity;

import d.a_2;
import b.n_2;

public final class ActivityCallback implements a_2 {

   public final BaseActivity activity;
   public final int kind;

    public ActivityCallback(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

   @Override
   public final void a(n_2 componentActivity) {
      switch(this.kind) {
         case 0:
            ((ErrorActivity) this.activity).inject();
            return;
         case 1:
            ((MainActivity) this.activity).inject();
            return;
         default:
            ((QrWifiActivity) this.activity).inject();
            return;
      }
   }
}
