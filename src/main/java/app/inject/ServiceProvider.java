/*
 * Builds the app-wide services and the view models, choosing what to build from two numbers. Kind
 * 0 selects the service bindings, any other kind selects the view models, and index picks the case
 * within that group. Each case reads its dependencies back through the module's numbered
 * providers. For example, the printer manager pulls providers 9, 0, 6 and 10, and the printer cash
 * view model pulls providers 8 and 11. Unknown indexes throw AssertionError.
 */
package app.inject;

import android.content.SharedPreferences;

import app.van.NetworkViewModel;
import app.van.PrinterCashViewModel;
import app.van.SoftwareUpdateViewModel;
import app.van.MainViewModel;
import app.van.VanViewModel;

import app.hardware.LogManagerHolder;
import app.hardware.PrinterManager;

import app.log.Logger2;

import app.network2.NetworkChecker;
import app.network2.VanContext;
import app.network2.VanProviderResolver;

import app.payment.result.VanLibraryHandle;

import app.support.LogManager;
import app.support.PreferencesWrapper;
import app.support.RetrofitServiceFactory;

import com.norretix.cloudpos.configs.ServerConfig;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import modules.AppModule;

import van.VanHelper;

public final class ServiceProvider implements Provider {

   public final int kind;       // 0 = singleton bindings, 1 = ViewModels
   public final AppComponent2 module;
   public final int index;     // 각 역할에 해당하는 case 번호

   public ServiceProvider(AppComponent2 module, int index, int kind) {
      this.kind = kind;
      this.module = module;
      this.index = index;
   }

   @Override
   public Object get() {
      if (this.kind == 0) {
         AppComponent2 module = this.module;
         switch (index) {
            case 0: return new LogManager((Logger2) module.provider1.get());
            case 1: {
               // Double-checked locking on the companion object. The unlocked read skips
               // synchronization once the instance exists, and the second read inside the lock
               // stops two threads that both saw null from each creating a logger.
               Logger2.Companion lock = Logger2.Companion;
               Logger2 logger = Logger2.instance;
               if (logger == null) {
                  synchronized (lock) {
                     logger = Logger2.instance;
                     if (logger == null) {
                        logger = new Logger2();
                        Logger2.instance = logger;
                     }
                  }
               }
               return logger;
            }
            case 2: return new ServerConfig();
            case 3: return new CrashHandler(module.module.a, (LogManager) module.provider0.get());
            case 4: return new ActivityLifecycleTracker((LogManager) module.provider0.get());
            case 5: return new sublcd.SubLcdHelper();
            case 6: return new PreferencesWrapper((SharedPreferences) module.provider7.get());
            // Mode 0 is Context.MODE_PRIVATE, so the mainPrefs file is private to this app.
            case 7: return module.module.a.getSharedPreferences("mainPrefs", 0);
            case 8: return new PrinterManager(
                    module.module.a,
                    (CoroutineScope) module.provider9.get(),
                    (LogManager) module.provider0.get(),
                    (PreferencesWrapper) module.provider6.get(),
                    (RetrofitServiceFactory) module.provider10.get()
            );
            // The supervisor job keeps one failed child coroutine from cancelling the others, and
            // the IO dispatcher runs them on the blocking-IO thread pool.
            case 9: return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
            case 10: return new RetrofitServiceFactory();
            case 11: return new LogManagerHolder(module.module.a, (LogManager) module.provider0.get());
            case 12: return new VanContext((ServerConfig) module.provider2.get(), (RetrofitServiceFactory) module.provider10.get());
            case 13: return new NetworkChecker(module.module.a);
            case 14: {
               LogManager logManager = (LogManager) module.provider0.get();
               // A null logger fails here, before the shared helper is modified.
               Intrinsics.checkNotNullParameter(logManager, "logManager");
               // Each call sets a new VanLibraryHandle on the object getInstance returns,
               // replacing any adapter set on it earlier.
               VanHelper vanHelper = VanHelper.lock.getVanHelper();

               final VanLibraryHandle vanLibraryAdapter = new VanLibraryHandle(logManager);
               vanHelper.vanLibrary = vanLibraryAdapter;
               return vanHelper;
            }
            case 15: return new VanProviderResolver((RetrofitServiceFactory) module.provider10.get(), (ServerConfig) module.provider2.get());
            // Only indexes 0 to 15 are bound for kind 0.
            default: throw new AssertionError(index);
         }

      } else { // kind != 0: ViewModel
         // Any kind other than 0 ends up here, not only 1.
         AppComponent2 module = this.module;
         AppModule appModule = module.module;
         switch (index) {
            // View models get their dependencies from the kind-0 providers by number, here
            // provider8 for PrinterManager and provider11 for LogManagerHolder.
            case 0: return new PrinterCashViewModel((PrinterManager) module.provider8.get(), (LogManagerHolder) module.provider11.get());
            case 1: return new SoftwareUpdateViewModel(appModule.a, (ServerConfig) module.provider2.get(), (VanContext) module.provider12.get());
            case 2: return new MainViewModel((PrinterManager) module.provider8.get(), (LogManagerHolder) module.provider11.get(), (NetworkChecker) module.provider13.get(), (ServerConfig) module.provider2.get());
            case 3: return new NetworkViewModel(appModule.a, (LogManager) module.provider0.get(), (NetworkChecker) module.provider13.get());
            case 4: return new VanViewModel((VanHelper) module.provider14.get(), (VanProviderResolver) module.provider15.get(), (LogManager) module.provider0.get());
            // Only indexes 0 to 4 are bound for view models.
            default: throw new AssertionError(index);
         }
      }
   }
}
