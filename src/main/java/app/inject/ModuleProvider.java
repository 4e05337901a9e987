/*
 * Builds each object of the per-activity graph, choosing what to build by the id it was given.
 * Each get call switches on providerId. It pulls the activity and other activity-scoped objects
 * back through the owning AppComponent's fields and app-wide objects through the module's numbered
 * providers, then constructs and returns the result. Dependencies chain through the owner: id 9
 * pulls ids 1, 3, 4 and 6, and id 4 pulls ids 1 and 5. Any id outside 0 to 9 throws
 * AssertionError.
 */
package app.inject;

import android.os.Build;

import app.activity.BaseActivity;
import app.hardware.TtsManager;
import app.log.AppLog;
import scanner.device.ScannerDevice;
import scanner.device.ScannerStopper;
import app.secondDisplay.SecondDisplayManager;
import app.support.AlarmPermissionChecker;
import app.support.LogManager;
import app.ui.dialog.DialogManager;
import app.usms.USMSRepositoryImpl;
import app.version.VersionCheckUtil;
import app.version.VersionChecker;
import app.webview.WebViewSession;

import com.norretix.cloudpos.MyApplication;
import com.norretix.cloudpos.configs.ServerConfig;
import com.dornelix.lib.data.api.usms.USMSApi;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import javax.inject.Provider;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;


/**
 * AppComponent Provider IDs:
 *
 * 0: alarmPermissionChecker
 * 1: activity
 * 2: dialogManager
 * 3: secondDisplayManager
 * 4: scannerStopper
 * 5: scannerDevice
 * 6: ttsManager
 * 7: versionCheckUtil
 * 8: versionChecker
 * 9: webViewSession
 */
public final class ModuleProvider implements Provider {

   /**
    * Source of app-wide objects such as configuration and logging, read through its numbered
    * providers.
    */
   public final AppComponent2 component;
   /**
    * Component whose fields this provider reads for activity-scoped dependencies. It must be fully
    * constructed before get is called.
    */
   public final AppComponent owner;
   /**
    * Selects the branch in get and must match the id AppComponent assigns to the field this
    * provider backs.
    */
   public final int providerId;

   public ModuleProvider(AppComponent2 component, AppComponent owner, int providerId) {
      this.component = component;
      this.owner = owner;
      this.providerId = providerId;
   }

   @Override
   public Object get() {
      // Every case except 1 constructs a new object on each call; any reuse depends on how the
      // caller wraps this provider.
      switch (providerId) {
         case 0:
            return new AlarmPermissionChecker(
                    (androidx.appcompat.app.AppCompatActivity) owner.activity.get(),
                    (DialogManager) owner.dialogManager.get()
            );
         case 1:
            // The BaseActivity itself. Other cases cast it to AppCompatActivity, so it must be one
            // or those casts throw ClassCastException.
            return owner.appContext;
         case 2:
            return new DialogManager((androidx.appcompat.app.AppCompatActivity) owner.activity.get());
         case 3:
            return new SecondDisplayManager(
                    (androidx.appcompat.app.AppCompatActivity) owner.activity.get(),
                    (sublcd.SubLcdHelper) component.provider5.get(),
                    (LogManager) component.provider0.get()
            );
         case 4:
            androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) owner.activity.get();
            ScannerDevice sunmiScannerDevice = (ScannerDevice) owner.scannerDevice.get();
            // Fails at once with a null-parameter exception if either dependency came back null.
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(sunmiScannerDevice, "sunmiScannerDevice");

            // This method sets device only on the matching branch below, so on other hardware the
            // returned stopper keeps whatever device its constructor gave it.
            ScannerStopper scannerStopper = new ScannerStopper();
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            // The third argument makes the match ignore case, and contains matches the text
            // anywhere in the manufacturer string.
            if (StringsKt.contains(manufacturer, "SUNMI", true)) {
               scannerStopper.device = sunmiScannerDevice;
            }
            return scannerStopper;
         case 5:
            return new ScannerDevice(
                    (androidx.appcompat.app.AppCompatActivity) owner.activity.get(),
                    (LogManager) component.provider0.get()
            );
         case 6:
            // Unlike the other cases, this one passes the application object as well as the
            // activity.
            MyApplication app = component.module.a;
            androidx.appcompat.app.AppCompatActivity activity2 = (androidx.appcompat.app.AppCompatActivity) owner.activity.get();
            DialogManager dialogManager = (DialogManager) owner.dialogManager.get();
            LogManager logManager = (LogManager) component.provider0.get();
            return new TtsManager(
                    app, activity2, dialogManager, logManager
            );
         case 7:
            BaseActivity activity3 = owner.appContext;
            ServerConfig configs = (ServerConfig) component.provider2.get();
            Intrinsics.checkNotNullParameter(configs, "configs");
            String str = configs.usmsApiUrl;
            // A config whose usmsApiUrl was never set makes this case throw
            // UninitializedPropertyAccessException, so the URL must be filled in before the
            // version util is first requested.
            if (str == null) {
               Intrinsics.throwUninitializedPropertyAccessException("usmsApiUrl");
               throw null;
            }
            AppLog.d("ActivityModule", "provideVersionCheckUtil. usmsApiUrl = ".concat(str));

            VersionCheckUtil util = VersionCheckUtil.Companion.newInstance();
            // The URL is read and null-checked again, and this second value is the one used as the
            // Retrofit base URL.
            String str2 = configs.usmsApiUrl;
            if (str2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("usmsApiUrl");
               throw null;
            }
            util.activity = activity3;
            // Splitting on '.' with limit 0 gives four parts, "1", "0", "000" and "016". The lines
            // below join the first two into masterVersion "1.0".
            util.versionSplit = StringsKt.split("1.0.000.016", new String[]{"."}, false, 0);
            StringBuilder builder = new StringBuilder();
            List<String> list = util.versionSplit;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("versionSplit");
               throw null;
            }
            StringBuilder appendable0 = builder.append(list.get(0)).append('.');

            List<String> list2 = util.versionSplit;
            if (list2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("versionSplit");
               throw null;
            }
            String masterVersion = appendable0.append(list2.get(1)).toString();
            util.masterVersion = masterVersion;
            util.currentVersion = "1.0.000.016";
            util.softwareType = "Android5";
            util.applicationId = "com.norretix.cloudpos";

            // USMS API client with 10 second timeouts
            Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and the full request and response bodies of every USMS call.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // The same 10-second limit applies separately to connecting, reading and writing.
            clientBuilder.connectTimeout(10L, unit);
            clientBuilder.readTimeout(10L, unit);
            clientBuilder.writeTimeout(10L, unit);
            // Retrofit rejects a base URL whose path does not end in a slash, so usmsApiUrl must
            // end with one. The Moshi converter, built with the Kotlin adapter factory, maps JSON
            // bodies to the API's types.
            USMSApi api = retrofitBuilder.client(clientBuilder.build()).baseUrl(str2)
                    .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(USMSApi.class);
            util.usmsRepositoryImpl = new USMSRepositoryImpl(api);

            // Every configured value is collected into one message and logged at info level.
            StringBuilder msg = new StringBuilder();
            msg.append("구성 요소 정의\n");
            msg.append("activity = ").append(activity3).append("\n");
            msg.append("currentVersion = 1.0.000.016\n");
            msg.append("versionSplit = ").append(util.versionSplit).append("\n");
            msg.append("masterVersion = ").append(util.masterVersion).append("\n");
            msg.append("softwareType = Android5\n");
            msg.append("applicationId = com.norretix.cloudpos\n");
            msg.append("usmsApiUrl = ").append(str2).append("\n");
            msg.append("timeOut = 10\n");
            msg.append("usmsRepositoryImpl = ").append(util.usmsRepositoryImpl);
            AppLog.i("VersionCheckUtil", msg.toString());
            return util;
         case 8:
            BaseActivity activity4 = owner.appContext;
            // Built from the activity alone, with no config or network dependencies.
            return new VersionChecker(activity4);
         case 9:
            // Pulls ids 1, 3, 4 and 6 through the owner, so building a session also builds those
            // objects and everything they need.
            androidx.appcompat.app.AppCompatActivity activity5 = (androidx.appcompat.app.AppCompatActivity) owner.activity.get();
            LogManager logManager2 = (LogManager) component.provider0.get();
            ServerConfig configs2 = (ServerConfig) component.provider2.get();
            SecondDisplayManager secondDisplayManager = (SecondDisplayManager) owner.secondDisplayManager.get();
            ScannerStopper scannerStopper2 = (ScannerStopper) owner.scannerStopper.get();
            TtsManager ttsManager = (TtsManager) owner.ttsManager.get();

            return new WebViewSession(activity5, logManager2, configs2, secondDisplayManager, scannerStopper2, ttsManager);
         default:
            // Reached only for an id that AppComponent never assigns, and the error message
            // carries that id.
            throw new AssertionError(providerId);
      }
   }
}
