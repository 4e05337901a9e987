package app.inject;

import app.activity.BaseActivity;
import app.activity.ComponentProvider;
import app.activity.ViewModelOwner;

public final class AppComponent implements app.activity.ActivityInjector,
        app.activity.ActivityScopeProvider,
        ViewModelOwner,
        ComponentProvider,
        gf.a_2,
        hf.g_2,
        kf.a_2 {

   public final AppComponent2 module;
   public final SubComponent subComponent;
   public final BaseActivity appContext;
   public final AppComponent self = this;

   public final lf.c_2 activity;
   public final lf.c_2 dialogManager;
   public final lf.c_2 alarmPermissionChecker;
   public final lf.c_2 secondDisplayManager;
   public final lf.c_2 scannerDevice;
   public final lf.c_2 scannerStopper;
   public final lf.c_2 ttsManager;
   public final lf.c_2 versionCheckUtil;
   public final lf.c_2 versionChecker;
   public final lf.c_2 webViewSession;

   /**
    * this is handed to the providers before the constructor ends, so no provider's get() may run
    * here. Fields assigned later would still be null.
    */
   public AppComponent(AppComponent2 module, SubComponent subComponent, BaseActivity appContext) {
      this.module = module;
      this.subComponent = subComponent;
      this.appContext = appContext;

      // Each field wraps a ModuleProvider whose id selects the object. Ids follow the
      // ModuleProvider class comment, not field order: scannerStopper is 4 and scannerDevice is 5.
      this.activity = lf.a_2.a(
              new ModuleProvider(module, this, 1)
      );
      this.dialogManager = lf.a_2.a(
              new ModuleProvider(module, this, 2)
      );
      this.alarmPermissionChecker = lf.a_2.a(
              new ModuleProvider(module, this, 0)
      );
      this.secondDisplayManager = lf.a_2.a(
              new ModuleProvider(module, this, 3)
      );
      this.scannerDevice = lf.a_2.a(
              new ModuleProvider(module, this, 5)
      );
      this.scannerStopper = lf.a_2.a(
              new ModuleProvider(module, this, 4)
      );
      this.ttsManager = lf.a_2.a(
              new ModuleProvider(module, this, 6)
      );
      this.versionCheckUtil = lf.a_2.a(
              new ModuleProvider(module, this, 7)
      );
      this.versionChecker = lf.a_2.a(
              new ModuleProvider(module, this, 8)
      );
      this.webViewSession = lf.a_2.a(
              new ModuleProvider(module, this, 9)
      );
   }
}
