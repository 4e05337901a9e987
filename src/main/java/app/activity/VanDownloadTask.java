/*
 * Downloads and installs the VAN APK named by a VanInfo on behalf of MainActivity. Both kinds run
 * the same steps: call getVanViewModel without using its result, append the file name to the
 * configured download URL, and start an ApkInstaller.
 */
package app.activity;

import app.download.ApkInstaller;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.api.model.VanInfo;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class VanDownloadTask implements kotlin.jvm.functions.Function0 {
    public final int kind;

   public final MainActivity activity;

   public final VanInfo vanInfo;

    public VanDownloadTask(MainActivity mainActivity, VanInfo vanInfo, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.vanInfo = vanInfo;
    }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      VanInfo vanInfo = this.vanInfo;
      MainActivity mainActivity = this.activity;
      switch(this.kind) {
          case 0:{

              int i = MainActivity.initialValue;
              mainActivity.getVanViewModel();

              String fileName = vanInfo.getFileName();
              // Throws NullPointerException naming fileName when the VanInfo has no file name,
              // before any download starts.
              Intrinsics.checkNotNullExpressionValue(fileName, "fileName");

              // Plain concatenation with no separator added, so downloadUrl must already end where
              // the file name begins, e.g. a base ending in a slash followed by the file name.
              String s = mainActivity.getConfigs().downloadUrl.concat(fileName);

              new ApkInstaller(mainActivity, s,
                      "com.norretix.cloudpos")

                      .start();
              return unit;}
         default:
            int i = MainActivity.initialValue;
            mainActivity.getVanViewModel();

             String fileName = vanInfo.getFileName();
             Intrinsics.checkNotNullExpressionValue(fileName, "fileName");

             String s = mainActivity.getConfigs().downloadUrl.concat(fileName);

             new ApkInstaller(mainActivity, s,
                     "com.norretix.cloudpos")

                     .start();
            return unit;
      }
   }
}
