/*
 * Builds the per-activity object graph for one BaseActivity and hands the results to that
 * activity. The constructor wraps ten ModuleProvider instances, each with a numeric id, in
 * LazyFactory.create and stores them in fields. Providers read those same fields back, so one
 * object in the graph can be built from others. inject then reads these fields, plus three
 * providers on the module for config, logging and preferences, and passes each value to a setter
 * on the target.
 */
package app.inject;

import app.activity.BaseActivity;
import app.hardware.TtsManager;
import app.secondDisplay.SecondDisplayManager;
import app.support.AlarmPermissionChecker;
import app.support.LogManager;
import app.support.PreferencesWrapper;
import app.ui.dialog.DialogManager;
import app.version.VersionCheckUtil;
import app.version.VersionChecker;
import app.webview.WebViewSession;

import com.norretix.cloudpos.activity.MainActivity;
import com.norretix.cloudpos.configs.ServerConfig;

import javax.inject.Provider;

import lazy.LazyFactory;

import scanner.device.ScannerStopper;

public final class AppComponent {

   /**
    * Source of app-wide objects; inject reads three of its numbered providers directly, and every
    * ModuleProvider receives it too.
    */
   public final AppComponent2 module;
   public final SubComponent subComponent;
   /**
    * The activity this graph belongs to. Provider id 1 returns it, and ids 7 and 8 read it
    * directly.
    */
   public final BaseActivity appContext;
   public final AppComponent self = this;

   public final Provider activity;
   public final Provider dialogManager;
   public final Provider alarmPermissionChecker;
   public final Provider secondDisplayManager;
   public final Provider scannerDevice;
   public final Provider scannerStopper;
   public final Provider ttsManager;
   public final Provider versionCheckUtil;
   public final Provider versionChecker;
   public final Provider webViewSession;

   public AppComponent(AppComponent2 module, SubComponent subComponent, BaseActivity appContext) {
      this.module = module;
      this.subComponent = subComponent;
      this.appContext = appContext;

      // Each id must match a case in ModuleProvider.get, and the ids are not in field order, for
      // example alarmPermissionChecker uses 0 and scannerDevice uses 5. Providers read fields of
      // this object, so none may be called before the constructor has set all of them.
      this.activity = LazyFactory.create(
              new ModuleProvider(module, this, 1)
      );
      this.dialogManager = LazyFactory.create(
              new ModuleProvider(module, this, 2)
      );
      this.alarmPermissionChecker = LazyFactory.create(
              new ModuleProvider(module, this, 0)
      );
      this.secondDisplayManager = LazyFactory.create(
              new ModuleProvider(module, this, 3)
      );
      this.scannerDevice = LazyFactory.create(
              new ModuleProvider(module, this, 5)
      );
      this.scannerStopper = LazyFactory.create(
              new ModuleProvider(module, this, 4)
      );
      this.ttsManager = LazyFactory.create(
              new ModuleProvider(module, this, 6)
      );
      this.versionCheckUtil = LazyFactory.create(
              new ModuleProvider(module, this, 7)
      );
      this.versionChecker = LazyFactory.create(
              new ModuleProvider(module, this, 8)
      );
      this.webViewSession = LazyFactory.create(
              new ModuleProvider(module, this, 9)
      );
   }

   /** Fills the injected fields of the activity this graph serves. */
   public void inject(BaseActivity target) {
      // Only MainActivity gets its fields set, and any other BaseActivity passes through
      // unchanged. Every get call happens here, so objects are built in setter order and their
      // dependencies are resolved as they are requested.
      if (target instanceof MainActivity) {
         MainActivity main = (MainActivity) target;
         main.setConfigs((ServerConfig) module.provider2.get());
         main.setLogManager((LogManager) module.provider0.get());
         main.setPermissionManager((AlarmPermissionChecker) alarmPermissionChecker.get());
         main.setSecondDisplayManager((SecondDisplayManager) secondDisplayManager.get());
         main.setScannerManager((ScannerStopper) scannerStopper.get());
         main.setTtsManager((TtsManager) ttsManager.get());
         main.setPreferenceManager((PreferencesWrapper) module.provider6.get());
         main.setAlarmManager((DialogManager) dialogManager.get());
         main.setVersionCheckUtil((VersionCheckUtil) versionCheckUtil.get());
         main.setWebviewVersionCheckUtil((VersionChecker) versionChecker.get());
         main.setWebViewController((WebViewSession) webViewSession.get());
      }
   }
}
