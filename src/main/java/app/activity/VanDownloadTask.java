package app.activity;

import app.download.ApkInstaller;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.api.model.VanInfo;

import sf.r_2;

public final class VanDownloadTask implements gg.a_2 {
    public final int kind;

   public final MainActivity activity;

   public final VanInfo vanInfo;

    public VanDownloadTask(MainActivity mainActivity, VanInfo vanInfo, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.vanInfo = vanInfo;
    }

   @Override
   public final Object a() {
      r_2 unit = r_2.a;
      VanInfo vanInfo = this.vanInfo;
      MainActivity mainActivity = this.activity;
      switch(this.kind) {
          case 0:{

              int i = MainActivity.initialValue;
              mainActivity.getVanViewModel();

              String fileName = vanInfo.getFileName();
              hg.l_2.f(fileName, "fileName");

              String s = "https://downloads.example/files/android/androidpos/".concat(fileName);

              new ApkInstaller(mainActivity, s,
                      "com.norretix.cloudpos")

                      .start();
              return unit;}
         default:
            int i = MainActivity.initialValue;
            mainActivity.getVanViewModel();

             String fileName = vanInfo.getFileName();
             hg.l_2.f(fileName, "fileName");

             String s = "https://downloads.example/files/android/androidpos/".concat(fileName);

             new ApkInstaller(mainActivity, s,
                     "com.norretix.cloudpos")

                     .start();
            return unit;
      }
   }
}
