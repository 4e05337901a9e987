/*
 * Walks an AppCompatActivity through four permissions in a fixed order, each tied to a request
 * code: storage runtime permissions (10001), all-files access (10002), installing packages (10003)
 * and drawing overlays (10004). checkStoragePermission starts the walk. The runtime answer comes
 * back through onRequestPermissionsResult, and each grant moves onPermissionGranted on to the next
 * code. The three later steps open system settings screens through the LauncherHolder behind
 * getTokenStore, after writing the expected code and a check into that holder. A refusal goes to
 * onPermissionDenied, which shows one dialog under the fragment tag "PermissionManager";
 * onPermissionGranted later dismisses it by the same tag.
 */
package app.support;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.log.AppLog;
import app.ui.dialog.CommonDialogFragment;
import app.ui.dialog.DialogManager;

import com.norretix.cloudpos.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import launch.LauncherHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmPermissionChecker {
  public final AppCompatActivity activity;
  /**
   * Used here only to show a toast when onPermissionDenied is told to skip its dialog.
   */
  public final DialogManager alarmManager;
  // Created on first access
  public final Lazy tokenStore;

  public AlarmPermissionChecker(AppCompatActivity activity, DialogManager alarmManager) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(alarmManager, "alarmManager");
    this.activity = activity;
    this.alarmManager = alarmManager;
    // Nothing is built here: the launcher holder is made when it is first read.
    this.tokenStore = LazyKt.lazy(() -> new LauncherHolder(this));
  }


  /**
   * Each call returns the same LauncherHolder, built from this checker the first time it is read.
   * Every settings screen opened by onPermissionGranted and by PermissionSettingsHandler is
   * launched through this holder.
   */
  public final LauncherHolder getTokenStore() {
    return (LauncherHolder) tokenStore.getValue();
  }

  /**
   * Starts the permission chain with the storage permission. From API 30 on, scoped storage needs no
   * runtime grant and the all-files access step that follows covers it.
   */
  public final void checkStoragePermission() {
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // On API 30 and above the loop is skipped and the storage step counts as granted, so the walk
    // goes straight on to all-files access.
    boolean granted = Build.VERSION.SDK_INT >= 30;
    if (!granted) {
      granted = true;
      for (String permission : permissions) {
        // Both permissions must be held, because one denial turns granted false and it stays
        // false. Example: read granted and write denied gives true & false = false, so the request
        // below is made.
        granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
      }
    }
    if (granted) {
      // When both are already granted, the system prompt is skipped and the walk continues as if
      // the user had just agreed.
      onPermissionGranted(10001);
      return;
    }
    // Asks for both permissions in one prompt. The answer is expected back in
    // onRequestPermissionsResult, the only method that accepts code 10001.
    ActivityCompat.requestPermissions(activity, permissions, 10001);
  }

  /** The answer to the storage request: every permission granted goes on, any refusal asks again. */
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the storage prompt is answered here. Every other request code is ignored, including
    // 10002 to 10004, whose steps use settings screens rather than runtime prompts.
    if (requestCode != 10001) {
      return;
    }
    // An empty grantResults array starts as false and stays false, so a prompt that ends with no
    // results is handled as a refusal.
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      granted &= result == PackageManager.PERMISSION_GRANTED;
    }
    if (granted) {
      onPermissionGranted(requestCode);
    } else {
      onPermissionDenied(requestCode, false);
    }
  }

  /**
   * Explains why a permission is needed and offers its settings screen, or, with skipDialog, only
   * shows a toast and passes the code to the holder's request. The message and the settings action
   * are chosen from the request code. A code outside 10001 to 10004, code 10002 below API 30, or
   * code 10003 below API 26 leaves one of them empty, and the method then only logs and returns.
   * Example: code 10004 yields the overlay message and the overlay settings action.
   */
  public void onPermissionDenied(int requestCode, boolean skipDialog) {
    AppLog.info("PermissionManager", "권한 승인이 거부되었습니다: " + requestCode);
    // Starts empty so that any case which sets no message fails the emptiness check further down.
    String message = "";
    String action;
    switch (requestCode) {
      case 10001:
        message = activity.getString(R.string.storage_permission_msg);
        // Storage refusals are sent to the app's own details screen, where runtime permissions can
        // be switched on.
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
    // Both values are needed to build the toast or the dialog, so when either is empty nothing is
    // shown.
    if (message.length() == 0 || action.length() == 0) {
      AppLog.i("PermissionManager", "알 수 없는 권한입니다. 종료합니다: " + requestCode);
      return;
    }
    // With skipDialog there is no duplicate check and no dialog: the message becomes a toast and
    // the code is passed straight to the holder's request.
    if (skipDialog) {
      alarmManager.showToast(message);
      getTokenStore().request(requestCode);
      return;
    }
    // Only one permission dialog is shown at a time. If a fragment with this tag is still
    // attached, this call is dropped, even when it is for a different code.
    if (activity.getSupportFragmentManager().findFragmentByTag("PermissionManager") != null) {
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
    // The negative button is switched on so the user can choose
    // PermissionSettingsHandler.onNegativeClick, which closes the app.
    bundle.putBoolean("enableNegativeBtn", true);
    dialogFragment.setArguments(bundle);
    // The listener carries the settings action chosen above, so the positive button opens the
    // screen for this same permission.
    dialogFragment.listener = new PermissionSettingsHandler(action, this, activity);
    // This tag must match the one looked up above and in onPermissionGranted, which dismisses the
    // dialog after a later grant.
    dialogFragment.show(activity.getSupportFragmentManager(), "PermissionManager");
  }

  /**
   * Grants walk a fixed chain: 10001, 10002, 10003, 10004. At each step the code either moves
   * straight to the next request code, or opens the matching settings screen and records the
   * code it expects back. It moves on when the permission does not apply below its API level
   * or is already granted. Example: on API 28, a grant of 10001 skips 10002 (needs 30) and goes
   * on to check 10003.
   */
  public void onPermissionGranted(int requestCode) {
    AppLog.info("PermissionManager", "권한 승인이 완료되었습니다: " + requestCode);
    // Any open permission dialog is closed first, whichever code it was shown for.
    // dismissAllowingStateLoss also works after the activity has saved its state.
    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("PermissionManager");
    if (fragment instanceof DialogFragment) {
      ((DialogFragment) fragment).dismissAllowingStateLoss();
    }
    if (requestCode == 10001) {
      AppLog.debug("PermissionManager", "저장소 권한이 승인되었습니다. 모든 파일 액세스 권한 요청");
      LauncherHolder tokenStore2 = getTokenStore();
      AppLog.debug("PermissionUtil2", " 모든 파일 액세스 권한 체크");
      // Below API 30 there is no all-files access setting, so this step passes as granted and the
      // walk moves on to 10002.
      if (Build.VERSION.SDK_INT < 30) {
        onPermissionGranted(10002);
        return;
      }
      // The check is left on the holder beside requestCode. It is also run right here, so the
      // settings screen is skipped when access is already held.
      tokenStore2.permissionCheck = () -> Environment.isExternalStorageManager();
      if (((Boolean) tokenStore2.permissionCheck.invoke()).booleanValue()) {
        AppLog.debug("PermissionUtil2", "이미  모든 파일 액세스 권한이 승인되어 있음");
        onPermissionGranted(10002);
        return;
      }
      AppLog.debug("PermissionUtil2", " 모든 파일 액세스 권한 요청");
      Intent intent = new Intent();
      intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
      // The package: URI points the settings screen at this app's own entry instead of a list of
      // all apps.
      intent.setData(Uri.parse("package:" + tokenStore2.context.getPackageName()));
      // The expected code is written before the launch, so the holder already holds 10002 when the
      // settings screen returns.
      tokenStore2.requestCode = 10002;
      tokenStore2.launcher.launch(intent);
    } else if (requestCode == 10002) {
      AppLog.debug("PermissionManager", "모든 파일 액세스 권한이 승인되었습니다. 설치 권한 요청");
      LauncherHolder tokenStore3 = getTokenStore();
      AppLog.debug("PermissionUtil2", "설치 권한 체크");
      // Installing packages is a per-app setting only from API 26, so older devices pass this step
      // as granted.
      if (Build.VERSION.SDK_INT < 26) {
        onPermissionGranted(10003);
        return;
      }
      tokenStore3.permissionCheck = () -> tokenStore3.context.getPackageManager().canRequestPackageInstalls();
      if (((Boolean) tokenStore3.permissionCheck.invoke()).booleanValue()) {
        AppLog.debug("PermissionUtil2", "이미 설치 권한이 승인되어 있음");
        onPermissionGranted(10003);
        return;
      }
      AppLog.debug("PermissionUtil2", "설치 권한 요청");
      Intent intent2 = new Intent();
      intent2.setAction("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
      intent2.setData(Uri.parse("package:" + tokenStore3.context.getPackageName()));
      tokenStore3.requestCode = 10003;
      tokenStore3.launcher.launch(intent2);
    } else if (requestCode == 10003) {
      AppLog.debug("PermissionManager", "설치 권한이 승인되었습니다. 오버레이 권한 요청");
      LauncherHolder tokenStore4 = getTokenStore();
      AppLog.debug("PermissionUtil2", "오버레이 권한 체크");
      // Unlike the two steps above, this step runs its check on every API level.
      tokenStore4.permissionCheck = () -> Settings.canDrawOverlays(tokenStore4.context);
      if (((Boolean) tokenStore4.permissionCheck.invoke()).booleanValue()) {
        AppLog.debug("PermissionUtil2", "이미 오버레이 권한이 승인되어 있음");
        onPermissionGranted(10004);
        return;
      }
      AppLog.debug("PermissionUtil2", "오버레이 권한 요청");
      Intent intent3 = new Intent();
      intent3.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
      intent3.setData(Uri.parse("package:" + tokenStore4.context.getPackageName()));
      tokenStore4.requestCode = 10004;
      tokenStore4.launcher.launch(intent3);
    } else if (requestCode == 10004) {
      AppLog.debug("PermissionManager", "오버레이 권한 승인되었습니다.");
    }
  }
}
