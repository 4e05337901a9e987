/*
 * Adapts one collaborator object to many callback interfaces: the constructor fixes an int `kind`,
 * and each method casts `target` to the type its role needs. Calling a method on an instance built
 * for another role fails with ClassCastException. The roles cover fitting window insets and a
 * status guard view, delayed submenu opening, forwarding crash reports and analytics events as
 * breadcrumbs, a permission chain that moves from code 10001 to 10004, per-id previous-state
 * tracking for record batches, lock delegation, and formatting a string table as "; key=value"
 * parameters. `create`, `onSettingsLoaded` and `toString` branch on `kind`, while every other
 * method assumes one fixed `target` type.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.norretix.cloudpos.R;

import app.component.ComponentRegistry;
import app.progress.FrontSocketClient;
import app.support.AlarmPermissionChecker;
import app.support.PermissionSettingsHandler;
import app.ui.dialog.CommonDialogFragment;

import b.SwitchCallback;
import b1.ValueParser;
import b9.EventFilters;
import c4.ErrorDialogController;
import dk.WebSocket;
import e.DeviceInfoSupplier;
import f6.RequestHandler;
import kotlin.jvm.functions.Function0;
import h3.InsetsBuilder;
import h3.InsetsImplApi29;
import h3.InsetsImplApi30;
import h3.InsetsImplApi31;
import h3.InsetsImplApi34;
import h3.InsetsImplBase;
import h3.KeyEventCallback;
import h3.MenuRunnable;
import h3.OnApplyWindowInsetsListener;
import h3.ViewCompat;
import h3.ViewCompatInsets;
import h3.ViewCompatRootInsets;
import h3.WindowInsetsCompat;
import h9.AnalyticsListener;
import h9.ReportListener;
import hg.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import ui.view.ViewTarget;
import ui.view.ViewTargetApi26;
import ui.view.ViewTargetDefault;
import i9.AnalyticsConnector;
import i9.AnalyticsListenerRegistrar;
import ih.ComponentProvider;
import ii.ClassDescriptor;
import ii.ClassResolver;
import ii.CrashContext;
import ik.PairHolder;
import ji.DeserializedPackageFragment;
import jh.ModuleDescriptor;
import k1.Assert;
import k5.FieldCodec;
import k5.MapEntryDescriptor;
import k5.MapEntryLite;
import k5.ProtoRepeatedCodec;
import k9.SettingsController;
import li.StreamHandler;
import m.ActionEntry;
import m.ActionItem;
import m9.ExceptionUtils;
import n.Configurable;
import n.ViewUtils;
import n.ViewUtilsApi29;
import n1.DepthSortedSet;
import n1.LayoutNode;
import n1.LayoutNodeComparator;
import n5.FieldValue;
import app.async.TimeSource;
import p9.SessionParams;
import q.LongKeyMap;
import r9.AppSettings;
import tc.PermissionCheck;
import tc.PermissionFlow;
import u7.Task;
import u7.TaskCompletionListener;
import u7.TaskSuccessContinuation;
import app.log.AppLog;
import vh.ClassId;
import vh.FqName;
import w8.StringList;
import wg.ModuleSource;
import wg.PackageFragment;
import wg.PackageFragmentProvider;
import wg.PackageFragments;
import xk.Failures;
import y2.Insets;
import y8.MathHelper;
import zi.ProgressCallback;

import j9.BreadcrumbHandler;
import j9.BreadcrumbSource;
import j9.BreadcrumbTask;
import j9.CrashlyticsController;
import j9.ReportSender;
import j9.UncaughtExceptionTask;

import compose.ComputedRecord;
import compose.DeltaRecord;
import compose.RecordSnapshot;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class backs many unrelated roles. The kinds used in the code are 14 (crash task), 16 and the
 * default in create, 22 (wrapped function), 26 (depth-sorted node set), 27 (string Hashtable), 29
 * (module descriptor), 6 and 7.
 */
public class MultiAdapter implements OnApplyWindowInsetsListener, KeyEventCallback, ReportListener, AnalyticsListenerRegistrar, AnalyticsListener, ComponentProvider, ClassResolver, TaskCompletionListener, TaskSuccessContinuation, RequestHandler, StreamHandler, Configurable, ModuleSource {
    /**
     * Fixed at construction and read only by the switch statements, so changing a kind value means
     * updating every switch that tests it.
     */
    public final int kind;
    /**
     * Holds the object for the current role. It is public and mutable: setAnalyticsConnector
     * replaces it at runtime, and the (int, boolean) constructor leaves it null.
     */
    public Object target;

    public MultiAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Accepts only characters strictly between space (32) and DEL (127) that are not one of the
     * listed separators. For example 'a' gives true, while ' ', ';', '"' and any non-ASCII char
     * such as 233 give false. toString kind 27 uses this to decide whether a value needs quotes.
     */
    public static boolean isTokenChar(char c) {
        return c > ' ' && c < 127 && "()<>@,;:/[]?=\\\"".indexOf(c) < 0;
    }

    /**
     * Builds {"name": name, "parameters": {...}} with one entry per bundle key, each value passed
     * to JSONObject.put unchanged. For example name "view" with bundle {id=5} gives
     * {"name":"view","parameters":{"id":5}}, although JSONObject does not keep key order. A value
     * that JSONObject rejects, such as a NaN double, raises the declared JSONException.
     */
    public static String bundleToJson(String name, Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        json.put("name", name);
        json.put("parameters", parameters);
        return json.toString();
    }

    /**
     * Returns the first index at or after i whose char is not whitespace, or str.length() if there
     * is none. For example (0, "  ab") gives 2. An i already at or past the end comes back
     * unchanged.
     */
    public static int skipWhitespace(int i, String str) {
        int length = str.length();
        while (i < length && Character.isWhitespace(str.charAt(i))) {
            i++;
        }
        return i;
    }

    /**
     * Replaces target with the connector, so onAnalyticsEvent reads it afterwards. Level 3 is
     * Log.DEBUG, so the message is written only when debug logging is enabled for that tag.
     */
    @Override
    public void setAnalyticsConnector(AnalyticsConnector analyticsConnector) {
        this.target = analyticsConnector;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Returns null for every id; no lookup takes place.
     */
    public ViewTarget findFragmentAt(int id) {
        return null;
    }

    /**
     * Returns null for every id, like findFragmentAt.
     */
    public ViewTarget findFragment(int id) {
        return null;
    }

    /**
     * Intentionally empty: custom actions are ignored.
     */
    public void onCustomAction(int id, ViewTarget viewTarget, String key, Bundle bundle) {
    }

    /**
     * Kind 16 builds a MapEntryLite from the PairHolder's c and d. Every other kind treats target
     * as SessionParams and passes its fields a through g, in that order, to ProtoRepeatedCodec.
     * Any kind other than 16 whose target is not a SessionParams therefore throws
     * ClassCastException.
     */
    @Override
    public Object create() {
        switch (this.kind) {
            case 16:
                PairHolder pairHolder = (PairHolder) this.target;
                return new MapEntryLite((MapEntryDescriptor) pairHolder.c, (ValueParser) pairHolder.d);
            default:
                SessionParams sessionParams = (SessionParams) this.target;
                return new ProtoRepeatedCodec((FieldValue) sessionParams.a, (FieldValue) sessionParams.b, (FieldValue) sessionParams.c, (FieldValue) sessionParams.d, (FieldCodec) sessionParams.e, (FieldCodec) sessionParams.f, (ValueParser) sessionParams.g);
        }
    }

    /**
     * Looks up only in the class's package. It asks the target provider for that package's
     * fragments and checks them in order, and only DeserializedPackageFragment instances are
     * consulted. The first non-null descriptor wins, and the method returns null when no fragment
     * knows the class.
     */
    @Override
    public ClassDescriptor findClass(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        FqName fqName = classId.g();
        Intrinsics.checkNotNullExpressionValue(fqName, "classId.packageFqName");
        // The cast assumes PackageFragments.i returns an ArrayList; any other List type would
        // throw here.
        for (PackageFragment packageFragment : (ArrayList<PackageFragment>) PackageFragments.i((PackageFragmentProvider) this.target, fqName)) {
            if (packageFragment instanceof DeserializedPackageFragment) {
                ClassDescriptor classDescriptor = ((DeserializedPackageFragment) packageFragment).D.c(classId);
                if (classDescriptor != null) {
                    return classDescriptor;
                }
            }
        }
        return null;
    }

    /**
     * Every pending callback on the popup's handler is cleared first, since a null token removes
     * all of them. The entry whose b is the same object as actionItem is then found by identity.
     * If one matches, a MenuRunnable is posted 200 ms later with actionItem as its token.
     */
    @Override
    public void scheduleShowSubmenu(ActionItem actionItem, androidx.appcompat.view.menu.g_2 menuItem) {
        androidx.appcompat.view.menu.b_2 menuPopup = (androidx.appcompat.view.menu.b_2) this.target;
        Handler handler = menuPopup.A;
        // Runs even when actionItem is not found, so hovering an unknown item still cancels any
        // pending submenu.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuPopup.C;
        int size = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (actionItem == ((ActionEntry) arrayList.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            // Passes the following entry, or null for the last one. For example, a match at index
            // 2 of a 3-entry list gives nextIndex 3, which equals size, so null is passed.
            handler.postAtTime(new MenuRunnable(this, nextIndex < arrayList.size() ? (ActionEntry) arrayList.get(nextIndex) : null, menuItem, actionItem, 1, false), actionItem, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Removes only callbacks posted with this actionItem as the token, which is the token
     * scheduleShowSubmenu uses. Other items' pending callbacks survive.
     */
    @Override
    public void cancelSubmenu(ActionItem actionItem, MenuItem menuItem) {
        ((androidx.appcompat.view.menu.b_2) this.target).A.removeCallbacksAndMessages(actionItem);
    }

    /**
     * Kind 14 handles settings at crash time, and every other kind handles them at startup. A null
     * settings object only logs a warning and returns MathHelper.s(null), so no report work
     * starts.
     */
    @Override
    public Task onSettingsLoaded(Object obj) {
        switch (this.kind) {
            case 14:
                AppSettings appSettings2 = (AppSettings) obj;
                UncaughtExceptionTask uncaughtExceptionTask = (UncaughtExceptionTask) this.target;
                if (appSettings2 == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    return MathHelper.s(null);
                }
                CrashlyticsController crashlyticsController2 = uncaughtExceptionTask.e;
                // Both tasks start when this list is built, and the returned task is formed from
                // the two of them together by MathHelper.G.
                return MathHelper.G(Arrays.asList(new Task[]{CrashlyticsController.a(crashlyticsController2), crashlyticsController2.m.s(crashlyticsController2.e.a, null)}));
            default:
                AppSettings appSettings = (AppSettings) obj;
                RecordBatch batch = (RecordBatch) this.target;
                if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                    return MathHelper.s(null);
                }
                // In the startup path target is a RecordBatch whose x field holds the controller.
                CrashlyticsController crashlyticsController = (CrashlyticsController) batch.x;
                // The three steps below are started but their results are discarded; the returned
                // task is built independently of them.
                CrashlyticsController.a(crashlyticsController);
                crashlyticsController.m.s(crashlyticsController.e.a, null);
                crashlyticsController.q.b(null);
                return MathHelper.s(null);
        }
    }

    /**
     * Makes exactly one callback call per completion. An exception wins first and is wrapped by
     * Failures.j. With no exception, a true task.d calls m(null); otherwise the task's e() value
     * resumes the callback.
     */
    @Override
    public void onComplete(Task task) {
        Exception exception = task.d();
        if (exception == null) {
            if (task.d) {
                ((ProgressCallback) this.target).m(null);
                return;
            }
            ((ProgressCallback) this.target).resumeWith(task.e());
            return;
        }
        ((ProgressCallback) this.target).resumeWith(Failures.j(exception));
    }

    /**
     * An unattached node is reported through Assert.b before the add is attempted, so callers must
     * attach nodes first.
     */
    public void addNode(LayoutNode layoutNode) {
        if (!layoutNode.F()) {
            Assert.b("DepthSortedSet.add called on an unattached node");
        }
        ((DepthSortedSet) this.target).add(layoutNode);
    }

    /**
     * Forwards an app event only when none of the filter rules reject it. EventFilters.c
     * containing "clx" or EventFilters.b containing "_ae" blocks every event. Otherwise an event
     * is blocked when its bundle holds any key listed in EventFilters.d.
     */
    @Override
    public void onAppEvent(Bundle bundle) {
        ComponentRegistry componentRegistry = (ComponentRegistry) this.target;
        if (EventFilters.c.contains("clx") || EventFilters.b.contains("_ae")) {
            return;
        }
        StringList stringList = EventFilters.d;
        // The list's y field is used as the count of keys to check.
        int size = stringList.y;
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            // Overwritten on each pass and the loop stops at the first key present, so found is
            // true only when some listed key exists.
            found = bundle.containsKey((String) stringList.get(i));
            if (found) {
                break;
            }
            i++;
        }
        if (found) {
            return;
        }
        // Mutates the caller's bundle in place, so the "_r" entry is visible to the caller after
        // this returns.
        bundle.putLong("_r", 1L);
        n1_2 measurementClient = (n1_2) componentRegistry.environment.q;
        measurementClient.a(new a1_2(measurementClient, "clx", "_ae", bundle, 1));
    }

    /**
     * A null connector, for example before setAnalyticsConnector runs, drops the event silently.
     * Otherwise the event becomes a "$A$:"-prefixed JSON breadcrumb that is queued on the
     * breadcrumb handler.
     */
    @Override
    public void onAnalyticsEvent(String str, Bundle bundle) {
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) this.target;
        if (analyticsConnector != null) {
            try {
                String breadcrumb = "$A$:" + bundleToJson(str, bundle);
                BreadcrumbHandler breadcrumbHandler = ((BreadcrumbSource) analyticsConnector).a;
                // The time is relative to the handler's d. For example, d = 1000 and now = 1500
                // store 500.
                long currentTimeMillis = System.currentTimeMillis() - breadcrumbHandler.d;
                breadcrumbHandler.o.a.a(new BreadcrumbTask(breadcrumbHandler, currentTimeMillis, breadcrumb, 0));
            } catch (JSONException exception) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Rejects a null socket through the Kotlin null check, then logs the close code and reason. It
     * clears connected so the client treats the socket as closed.
     */
    public void onSocketClosed(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "ws");
        Log.d("TossFrontSocket", "onClosed: " + code + " " + reason);
        ((FrontSocketClient) this.target).connected = false;
    }

    /**
     * Maps each denied request code to a message and a settings action: 10001 to app details,
     * 10002 to all-files access on API 30+, 10003 to unknown sources on API 26+, and 10004 to
     * overlay. skipDialog hands the message to permissionChecker.b.c and passes the code to
     * getTokenStore().a(). Otherwise a dialog is built whose listener opens the action.
     */
    public void onPermissionDenied(int requestCode, boolean skipDialog) {
        int logState = AppLog.a;
        AppLog.h("PermissionManager", "권한 승인이 거부되었습니다: " + requestCode);
        AlarmPermissionChecker permissionChecker = (AlarmPermissionChecker) this.target;
        AppCompatActivity activity = permissionChecker.activity;
        // Starts empty so codes below their API level, or unknown codes, reach the check at 372
        // with an empty message.
        String message = "";
        String action;
        switch (requestCode) {
            case 10001:
                message = activity.getString(R.string.storage_permission_msg);
                action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                break;
            case 10002:
                if (Build.VERSION.SDK_INT >= 30) {
                    message = activity.getString(R.string.manage_external_storage);
                    action = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
                    break;
                }
                action = "";
                break;
            case 10003:
                if (Build.VERSION.SDK_INT >= 26) {
                    message = activity.getString(R.string.install_permission_msg);
                    action = "android.settings.MANAGE_UNKNOWN_APP_SOURCES";
                    break;
                }
                action = "";
                break;
            case 10004:
                message = activity.getString(R.string.overlay_permission_msg);
                action = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
                break;
            default:
                action = "";
                break;
        }
        // For example, 10002 on API 29 leaves both strings empty and ends here, so no dialog or
        // retry follows.
        if (message.length() == 0 || action.length() == 0) {
            AppLog.i("PermissionManager", "알 수 없는 권한입니다. 종료합니다: " + requestCode);
            return;
        }
        if (skipDialog) {
            permissionChecker.b.c(message);
            permissionChecker.getTokenStore().a(requestCode);
            return;
        }
        // An existing fragment under the "PermissionManager" tag stops a second dialog from
        // stacking on top of it.
        if (activity.p().C("PermissionManager") != null) {
            AppLog.i("PermissionManager", "권한 다이얼로그 프래그먼트가 이미 존재합니다");
            return;
        }
        String title = activity.getString(R.string.permission_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String positiveText = activity.getString(R.string.permission_btn_positive);
        String negativeText = activity.getString(R.string.permission_btn_negative);
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positiveBtnText", positiveText);
        bundle.putString("negativeBtnText", negativeText);
        // The negative button is enabled so the user can decline without leaving for settings.
        bundle.putBoolean("enableNegativeBtn", true);
        dialogFragment.O(bundle);
        // Carries the action chosen above, so the dialog's positive path targets the settings
        // screen for the denied permission.
        dialogFragment.O0 = new PermissionSettingsHandler(action, permissionChecker, activity);
        com.norretix.cloudpos.R(activity.p(), "PermissionManager");
    }

    /**
     * Each grant moves to the next permission in the chain 10001 to 10002 to 10003 to 10004. A
     * step is skipped by calling the flow's b adapter straight away when the API level is too low
     * or the check already passes; otherwise it launches that permission's settings screen. Any
     * ErrorDialogController under the "PermissionManager" tag is dismissed first through P(true,
     * false).
     */
    public void onPermissionGranted(int requestCode) {
        int logState = AppLog.a;
        AppLog.h("PermissionManager", "권한 승인이 완료되었습니다: " + requestCode);
        AlarmPermissionChecker alarmPermissionChecker = (AlarmPermissionChecker) this.target;
        c4.d0_2 fragment = alarmPermissionChecker.activity.p().C("PermissionManager");
        if (fragment instanceof ErrorDialogController) {
            ((ErrorDialogController) fragment).P(true, false);
        }
        if (requestCode == 10001) {
            AppLog.c("PermissionManager", "저장소 권한이 승인되었습니다. 모든 파일 액세스 권한 요청");
            PermissionFlow tokenStore2 = alarmPermissionChecker.getTokenStore();
            MultiAdapter permissionTokenStore = tokenStore2.b;
            AppLog.c("PermissionUtil2", " 모든 파일 액세스 권한 체크");
            // All-files access applies only from API 30. On API 28, for example, granting 10001
            // moves at once to the install-permission step.
            if (Build.VERSION.SDK_INT < 30) {
                permissionTokenStore.onPermissionGranted(10002);
                return;
            }
            // Stores the check in d before evaluating it, so the flow keeps the check used for
            // this step.
            tokenStore2.d = new DeviceInfoSupplier(15);
            if (((Boolean) tokenStore2.d.a()).booleanValue()) {
                AppLog.c("PermissionUtil2", "이미  모든 파일 액세스 권한이 승인되어 있음");
                permissionTokenStore.onPermissionGranted(10002);
                return;
            }
            AppLog.c("PermissionUtil2", " 모든 파일 액세스 권한 요청");
            Intent intent = new Intent();
            intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            // The package: URI points the settings screen at this app's own entry.
            intent.setData(Uri.parse("package:" + tokenStore2.a.getPackageName()));
            // Records the code of the step being requested before the intent is launched through
            // c.a.
            tokenStore2.f = 10002;
            tokenStore2.c.a(intent);
        } else if (requestCode == 10002) {
            AppLog.c("PermissionManager", "모든 파일 액세스 권한이 승인되었습니다. 설치 권한 요청");
            PermissionFlow tokenStore3 = alarmPermissionChecker.getTokenStore();
            MultiAdapter permissionTokenStore2 = tokenStore3.b;
            AppLog.c("PermissionUtil2", "설치 권한 체크");
            // Install permission is checked only from API 26; below that the step is skipped.
            if (Build.VERSION.SDK_INT < 26) {
                permissionTokenStore2.onPermissionGranted(10003);
                return;
            }
            tokenStore3.d = new PermissionCheck(tokenStore3, 0);
            if (((Boolean) tokenStore3.d.a()).booleanValue()) {
                AppLog.c("PermissionUtil2", "이미 설치 권한이 승인되어 있음");
                permissionTokenStore2.onPermissionGranted(10003);
                return;
            }
            AppLog.c("PermissionUtil2", "설치 권한 요청");
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            intent2.setData(Uri.parse("package:" + tokenStore3.a.getPackageName()));
            tokenStore3.f = 10003;
            tokenStore3.c.a(intent2);
        } else if (requestCode == 10003) {
            AppLog.c("PermissionManager", "설치 권한이 승인되었습니다. 오버레이 권한 요청");
            PermissionFlow tokenStore4 = alarmPermissionChecker.getTokenStore();
            AppLog.b("오버레이 권한 체크");
            // No API gate on this step: the overlay check always runs.
            tokenStore4.d = new PermissionCheck(tokenStore4, 1);
            if (((Boolean) tokenStore4.d.a()).booleanValue()) {
                AppLog.c("PermissionUtil2", "이미 오버레이 권한이 승인되어 있음");
                tokenStore4.b.onPermissionGranted(10004);
                return;
            }
            AppLog.c("PermissionUtil2", "오버레이 권한 요청");
            Intent intent3 = new Intent();
            intent3.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent3.setData(Uri.parse("package:" + tokenStore4.a.getPackageName()));
            tokenStore4.f = 10004;
            tokenStore4.c.a(intent3);
        } else if (requestCode == 10004) {
            // End of the chain: nothing further is requested.
            AppLog.c("PermissionManager", "오버레이 권한 승인되었습니다.");
        }
    }

    /**
     * Synchronizing on the controller makes concurrent uncaught exceptions handled one at a time.
     * The timestamp is taken before queuing, so the report carries the crash time rather than the
     * time the settings arrive.
     */
    public void handleUncaughtException(CrashContext crashContext, Thread thread, Throwable throwable) {
        CrashlyticsController crashlyticsController = (CrashlyticsController) this.target;
        synchronized (crashlyticsController) {
            String str = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            ExceptionUtils.B();
            long currentTimeMillis = System.currentTimeMillis();
            SettingsController settingsController = crashlyticsController.e.a;
            UncaughtExceptionTask uncaughtExceptionTask = new UncaughtExceptionTask(crashlyticsController, currentTimeMillis, throwable, thread, crashContext);
            Task task;
            // Chains the crash task onto the settings task under settingsController.q and stores
            // the new tail back in x. Work chained later therefore runs after this task.
            synchronized (settingsController.q) {
                task = settingsController.x = settingsController.x.c(settingsController.e, new SwitchCallback(7, uncaughtExceptionTask));
            }
            try {
                ReportSender.a(task);
            } catch (TimeoutException timeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * When Q is shown, computes the fitted system-window rect for V and copies its top, left and
     * right into Q's margins. It creates or resizes the status guard X to the top margin, using
     * the root insets' left and right. If c0 is false and a guard exists, the top inset is
     * consumed and the returned insets are rebuilt with top 0.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat result = windowInsetsCompat;
        // Kept so the check at 612 can tell whether the top inset was consumed and the insets need
        // rebuilding.
        int originalTop = windowInsetsCompat.d();
        final ContentHost contentHost = (ContentHost) this.target;
        final Context context = contentHost.F;
        int systemTop = windowInsetsCompat.d();
        View view2 = contentHost.Q;
        boolean showStatusGuard;
        // Without Q, or without margin params on it, no guard is shown and the insets pass
        // through.
        if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentHost.Q.getLayoutParams();
            boolean layoutChanged = true;
            if (contentHost.Q.isShown()) {
                // The two rects are allocated on the first pass and reused on every later one.
                if (contentHost.x0 == null) {
                    contentHost.x0 = new Rect();
                    contentHost.y0 = new Rect();
                }
                Rect rect = contentHost.x0;
                Rect rect2 = contentHost.y0;
                // Rect.set takes (left, top, right, bottom), so b, d, c and a are the left, top,
                // right and bottom insets.
                rect.set(windowInsetsCompat.b(), windowInsetsCompat.d(), windowInsetsCompat.c(), windowInsetsCompat.a());
                ViewGroup viewGroup = contentHost.V;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean methodLookedUp = ViewUtils.a;
                    ViewUtilsApi29.a(viewGroup, rect, rect2);
                } else {
                    // Look up the hidden computeFitSystemWindows method once and cache it
                    if (!ViewUtils.a) {
                        // The flag is set before the lookup, so a failed lookup is also
                        // remembered: b stays null and the invoke below is skipped on later calls.
                        ViewUtils.a = true;
                        try {
                            Class[] clsArr = {Rect.class, Rect.class};
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", clsArr);
                            ViewUtils.b = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                ViewUtils.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException exception) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = ViewUtils.b;
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = contentHost.V;
                WeakHashMap weakHashMap = ViewCompat.a;
                WindowInsetsCompat rootInsets = ViewCompatRootInsets.a(viewGroup2);
                int leftInset = rootInsets == null ? 0 : rootInsets.b();
                int rightInset = rootInsets == null ? 0 : rootInsets.c();
                boolean marginsChanged;
                // Margins are written only when they differ, and marginsChanged feeds
                // layoutChanged so setLayoutParams is not called on an unchanged layout.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                } else {
                    marginsChanged = false;
                }
                // A guard is created only when the top inset is positive and none exists yet.
                // Otherwise any existing guard is resized, and with top <= 0 and no guard nothing
                // is done.
                if (top <= 0 || contentHost.X != null) {
                    View view3 = contentHost.X;
                    if (view3 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                        int height = marginLayoutParams2.height;
                        int topMargin = marginLayoutParams.topMargin;
                        // Keeps the guard's height equal to Q's top margin, so it covers exactly
                        // the status bar area.
                        if (height != topMargin || marginLayoutParams2.leftMargin != leftInset || marginLayoutParams2.rightMargin != rightInset) {
                            marginLayoutParams2.height = topMargin;
                            marginLayoutParams2.leftMargin = leftInset;
                            marginLayoutParams2.rightMargin = rightInset;
                            contentHost.X.setLayoutParams(marginLayoutParams2);
                        }
                    }
                } else {
                    View view4 = new View(context);
                    contentHost.X = view4;
                    // Created GONE (8), and the final visibility is set at 610. The params below
                    // use MATCH_PARENT width (-1) and gravity 51, which is TOP | LEFT.
                    view4.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = leftInset;
                    layoutParams.rightMargin = rightInset;
                    contentHost.V.addView(contentHost.X, -1, layoutParams);
                }
                View view5 = contentHost.X;
                boolean hasStatusGuard = view5 != null;
                // Visibility 0 is VISIBLE, so the color is refreshed only while the guard is not
                // visible.
                if (hasStatusGuard && view5.getVisibility() != 0) {
                    View view6 = contentHost.X;
                    // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; when it is set, the light
                    // guard color is used.
                    view6.setBackgroundColor((view6.getWindowSystemUiVisibility() & 8192) != 0 ? context.getColor(R.color.abc_decor_view_status_guard_light) : context.getColor(R.color.abc_decor_view_status_guard));
                }
                // When c0 is false and a guard exists, the guard takes the top inset, so it is
                // dropped from what content receives.
                if (!contentHost.c0 && hasStatusGuard) {
                    systemTop = 0;
                }
                showStatusGuard = hasStatusGuard;
                layoutChanged = marginsChanged;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showStatusGuard = false;
            } else {
                showStatusGuard = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                contentHost.Q.setLayoutParams(marginLayoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        View view7 = contentHost.X;
        if (view7 != null) {
            // 0 is VISIBLE and 8 is GONE; the guard shows only after a shown-Q pass found one.
            view7.setVisibility(showStatusGuard ? 0 : 8);
        }
        if (originalTop != systemTop) {
            int insetLeft = windowInsetsCompat.b();
            int insetRight = windowInsetsCompat.c();
            int insetBottom = windowInsetsCompat.a();
            int sdkInt = Build.VERSION.SDK_INT;
            // Picks the insets builder that matches the running API level, from 34 down to the
            // base one.
            InsetsBuilder builder = sdkInt >= 34 ? new InsetsImplApi34(windowInsetsCompat) : sdkInt >= 31 ? new InsetsImplApi31(windowInsetsCompat) : sdkInt >= 30 ? new InsetsImplApi30(windowInsetsCompat) : sdkInt >= 29 ? new InsetsImplApi29(windowInsetsCompat) : new InsetsImplBase(windowInsetsCompat);
            // Only the top changes; left, right and bottom keep their original values. For example
            // (0, 63, 0, 0) with the top consumed becomes (0, 0, 0, 0).
            builder.g(Insets.c(insetLeft, systemTop, insetRight, insetBottom));
            result = builder.b();
        }
        WeakHashMap weakHashMap2 = ViewCompat.a;
        WindowInsets insets = result.f();
        if (insets == null) {
            return result;
        }
        // If the view changes the platform insets, the changed ones are wrapped and returned;
        // otherwise the compat result stands.
        WindowInsets applied = ViewCompatInsets.b(view, insets);
        if (!applied.equals(insets)) {
            return WindowInsetsCompat.g(view, applied);
        }
        return result;
    }

    /**
     * Returns false for every call; no transaction is handled.
     */
    public boolean onTransact(int id, int action, Bundle bundle) {
        return false;
    }

    /**
     * Delegates to the target ReentrantLock; each lock must be matched by an unlock on the same
     * thread.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.target).lock();
    }

    /**
     * The target map keeps the last DeltaRecord of each id that is still down. Each snapshot
     * becomes a ComputedRecord that pairs its current values with previous ones, taken from the
     * stored record or, when none exists, from the snapshot itself with previousDown false.
     * Records of ids that are down are stored and released ones removed. For example, id 5 down at
     * uptime 100 has no record, so its previous values are (100, own position, false). At uptime
     * 116 and up, its previous values are (100, D(stored c), true) and the entry is removed.
     */
    public RecordBatch applyDeltas(RecordBatch recordBatch, TimeSource timeSource) {
        LongKeyMap longKeyMap = (LongKeyMap) this.target;
        List list = (List) recordBatch.q;
        LongKeyMap longKeyMap2 = new LongKeyMap(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RecordSnapshot recordSnapshot = (RecordSnapshot) list.get(i);
            long id = recordSnapshot.a;
            DeltaRecord deltaRecord = (DeltaRecord) longKeyMap.b(id);
            long previousUptime = recordSnapshot.b;
            long previousPosition = recordSnapshot.d;
            boolean previousDown = false;
            if (deltaRecord != null) {
                previousDown = deltaRecord.c;
                previousUptime = deltaRecord.a;
                // Stored positions pass through timeSource.D before they are used as the previous
                // position.
                previousPosition = timeSource.D(deltaRecord.b);
            }
            long recordId = recordSnapshot.a;
            boolean down = recordSnapshot.e;
            longKeyMap2.f(recordId, new ComputedRecord(recordId, recordSnapshot.b, recordSnapshot.d, down, recordSnapshot.f, previousUptime, previousPosition, previousDown, recordSnapshot.g, recordSnapshot.i, recordSnapshot.j, recordSnapshot.k));
            if (down) {
                longKeyMap.f(id, new DeltaRecord(recordSnapshot.b, recordSnapshot.c, down));
            } else {
                longKeyMap.g(id);
            }
        }
        // Wraps the computed map with the input batch; both the 2 and the false are passed as
        // fixed values.
        return new RecordBatch(2, longKeyMap2, recordBatch, false);
    }

    /**
     * Must follow a matching lock() on the same ReentrantLock, which throws
     * IllegalMonitorStateException when the current thread does not hold it.
     */
    @Override
    public void unlock() {
        ((ReentrantLock) this.target).unlock();
    }

    /**
     * Same attachment rule as addNode. Returns the set's own remove result.
     */
    public boolean removeNode(LayoutNode layoutNode) {
        if (!layoutNode.F()) {
            Assert.b("DepthSortedSet.remove called on an unattached node");
        }
        return ((DepthSortedSet) this.target).remove(layoutNode);
    }

    /**
     * Kind 29 prints the module and the key set of its mapped D entry. Kind 26 delegates to the
     * set. Kind 27 renders each Hashtable entry as "; key=value", in the table's own enumeration
     * order.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 29:
                ModuleDescriptor moduleDescriptor = (ModuleDescriptor) this.target;
                return moduleDescriptor + ": " + ((Map) Failures.z(moduleDescriptor.D, ModuleDescriptor.H[0])).keySet();
            case 26:
                return ((DepthSortedSet) this.target).toString();
            case 27:
                StringBuffer stringBuffer = new StringBuffer();
                Hashtable hashtable = (Hashtable) this.target;
                // Assumes about 16 chars per entry; this is only a capacity hint and has no effect
                // on the result.
                stringBuffer.ensureCapacity(hashtable.size() * 16);
                Enumeration keys = hashtable.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    stringBuffer.append("; ");
                    stringBuffer.append(key);
                    stringBuffer.append('=');
                    // The values must be Strings. An empty value has no chars to test, so it stays
                    // unquoted: {k=""} gives "; k=".
                    String str = (String) hashtable.get(key);
                    int length = str.length();
                    // Values containing non-token characters must be quoted
                    boolean needsQuotes = false;
                    for (int i = 0; i < length && !needsQuotes; i++) {
                        needsQuotes = !isTokenChar(str.charAt(i));
                    }
                    // For example {charset=utf-8} gives "; charset=utf-8", {name=a b} gives ';
                    // name="a b"', and a"b becomes "a\"b" with the quote escaped.
                    if (needsQuotes) {
                        StringBuffer stringBuffer2 = new StringBuffer();
                        // Reserves extra room for escape backslashes; like the hint above, it does
                        // not affect the output.
                        stringBuffer2.ensureCapacity((int) (length * 1.5d));
                        stringBuffer2.append('\"');
                        for (int i = 0; i < length; i++) {
                            char charAt = str.charAt(i);
                            if (charAt == '\\' || charAt == '\"') {
                                stringBuffer2.append('\\');
                            }
                            stringBuffer2.append(charAt);
                        }
                        stringBuffer2.append('\"');
                        str = stringBuffer2.toString();
                    }
                    stringBuffer.append(str);
                }
                return stringBuffer.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sets only kind; flag is not stored and target stays null until something assigns it, as
     * setAnalyticsConnector does.
     */
    public MultiAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Fixes kind 22. The cast requires the function to be a FunctionBase, otherwise construction
     * throws ClassCastException.
     */
    public MultiAdapter(Function0 function) {
        this.kind = 22;
        this.target = (FunctionBase) function;
    }

    /**
     * Creates the target for kinds that own their state: 26 a DepthSortedSet ordered by
     * LayoutNodeComparator.a, 6 a LinkedHashSet, and 7 a ViewTarget chosen by API level. Every
     * other kind gets a LongKeyMap, which applyDeltas expects. A Java switch matches case labels
     * regardless of where default is written, so its early position changes nothing.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                this.target = new DepthSortedSet(LayoutNodeComparator.a);
                return;
            default:
                this.target = new LongKeyMap(null);
                return;
            case 6:
                this.target = new LinkedHashSet<>();
                return;
            case 7:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new ViewTargetApi26(this);
                    return;
                } else {
                    this.target = new ViewTargetDefault(this);
                    return;
                }
        }
    }

    /**
     * Fixes kind 14 so onSettingsLoaded takes the crash-time branch with this task; name is not
     * stored.
     */
    public MultiAdapter(UncaughtExceptionTask task, String name) {
        this.kind = 14;
        this.target = task;
    }
}
