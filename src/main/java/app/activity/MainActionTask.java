/*
 * Runs one of several MainActivity actions, chosen by kind, as a no-argument function that returns
 * Unit. Kind 0 builds the printer-server APK address from the latest software version and starts
 * an ApkInstaller; kind 1 increments the download progress counter atomically; any other kind
 * closes all of the app's activities.
 */
package app.activity;

import android.os.Build;

import app.download.ApkInstaller;
import app.log.AppLog;
import app.ui.ActivityWatcher;
import app.util.UrlUtils;
import app.van.SoftwareUpdateViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.api.model.LastSWVersion;
import com.norretix.cloudpos.configs.RunMode;

import kotlin.Unit;

public final class MainActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;

   public final MainActivity activity;

    public MainActionTask(MainActivity main, int i) {
        this.kind = i;
        this.activity = main;
    }


   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      MainActivity mainActivity = this.activity;
      switch(this.kind) {
         case 0:
            int i = MainActivity.initialValue;
            SoftwareUpdateViewModel softwareUpdateViewModel = mainActivity.getSwVersionViewModel();
            LastSWVersion softwareVersionResponse = (LastSWVersion)softwareUpdateViewModel.getLastSwVersion().getValue();
            // Before any version has been fetched, SoftwareUpdateViewModel.LATEST_SW_VERSION is
            // used instead.
            if (softwareVersionResponse == null) {
               softwareVersionResponse = SoftwareUpdateViewModel.LATEST_SW_VERSION;
            }

            String serverPathUrl;
            String fileName;
            // Outside RunMode.REAL the server path still comes from the response but the file name
            // is a fixed QA build path.
            if (softwareUpdateViewModel.getConfigs().getRunMode() == RunMode.REAL) {
                serverPathUrl = softwareVersionResponse.getServerPathUrl();
                fileName = softwareVersionResponse.getFileName();
            } else {
                serverPathUrl = softwareVersionResponse.getServerPathUrl();
                fileName = "/Files/Windows/printer_server_qa_1.0.000.000.apk";
            }

            // UrlUtils.join merges server path and file name into the address that is logged and
            // handed to the installer.
            String s = UrlUtils.join(serverPathUrl, fileName);
            AppLog.info("InstallViewModel", "프린터 서버 설치: " + s);
            new ApkInstaller(mainActivity, s,
                    "com.norretix.cloudpos")

                    .start();
            return unit;
         case 1:
            SoftwareUpdateViewModel softwareUpdateViewModel1 = mainActivity.getSwVersionViewModel();
            MutableStateFlow mutableStateFlow = softwareUpdateViewModel1.getDownloadProgressState();

            Object obj;
            // Compare-and-set loop: it rereads and retries until no other writer changed the value
            // in between, so concurrent increments are not lost, e.g. 4 becomes 5.
            do {
               obj = mutableStateFlow.getValue();
            } while(!mutableStateFlow.compareAndSet(obj, ((Number)obj).intValue() + 1));

            return unit;
         case 2:
             // Kind 2 and every other kind take this same path: from API 29 an ActivityWatcher is
             // registered before finishAffinity, while older versions finish the activities and
             // then end the process with System.exit(0).
             if (Build.VERSION.SDK_INT >= 29) {
                 mainActivity.registerActivityLifecycleCallbacks(new ActivityWatcher());
                 mainActivity.finishAffinity();
             } else {
                 mainActivity.finishAffinity();
                 System.exit(0);
             }
            return unit;
           default:
         { if (Build.VERSION.SDK_INT >= 29) {
             mainActivity.registerActivityLifecycleCallbacks(new ActivityWatcher());
             mainActivity.finishAffinity();
         } else {
             mainActivity.finishAffinity();
             System.exit(0);
         }
            return unit;}
      }
   }
}
