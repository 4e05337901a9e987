/*
 * Handles the two buttons of the QR Wi-Fi scanner screen, with kind choosing the action. Kind 0
 * closes the screen with result code 0. Any other kind switches the scanner between camera ids 0
 * and 1 and restarts decoding on the new camera.
 */
package app.activity;

import android.content.Intent;
import android.view.View;

import app.log.AppLog;

import com.norretix.cloudpos.activity.QrWifiActivity;

import com.journeyapps.barcodescanner.CaptureManager;

public final class QrWifiClickListener implements View.OnClickListener {
   public final QrWifiActivity activity;
    public final int kind;

    public QrWifiClickListener(QrWifiActivity qrWifiActivity, int i) {
        this.kind = i;
        this.activity = qrWifiActivity;
    }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0:
            AppLog.info(this.activity.logTag, "닫기");
            // Result code 0 is Activity.RESULT_CANCELED, sent with an empty Intent.
            this.activity.setResult(0, new Intent());
            this.activity.finish();
            return;
         default:
         { int currentId;
             AppLog.info(this.activity.logTag, "카메라 변경");
             currentId = this.activity.cameraId;
             QrWifiActivity target = this.activity;
             byte nextId;
             // Any id other than 0 becomes 0, so the stored id always ends up 0 or 1, e.g. 1
             // becomes 0 and 0 becomes 1.
             if (currentId == 0) {
                 nextId = 1;
             } else {
                 nextId = 0;
             }

             target.cameraId = nextId;
             CaptureManager manager = this.activity.manager;
             if (manager == null) {
                 kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("manager");
                 throw null;
             }
             // Decoding is paused before reconfiguring; the new camera id reaches configureScanner
             // through the SCAN_CAMERA_ID extra on the activity's own intent.
             manager.onPause();
             Intent intent = this.activity.getIntent();
             intent.putExtra("SCAN_CAMERA_ID", this.activity.cameraId);
             this.activity.configureScanner(intent);
             // manager is read again after configureScanner, so resume and decode act on whatever
             // manager the activity holds at that point.
             manager = this.activity.manager;
             if (manager == null) {
                 kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("manager");
                 throw null;
             }
             manager.onResume();
             manager.decode();
             AppLog.info(this.activity.logTag, "카메라 변경됨. 아이디 = " + this.activity.cameraId);
             return;}
      }
   }
}
