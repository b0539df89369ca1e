/*
 * Runs the runtime permission flow for subclasses. checkDangerPermissions stores the rationale
 * text, drops permissions already granted, then either reports GRANTED at once, shows a rationale
 * dialog, or asks the system directly. The system's answer arrives in onRequestPermissionsResult,
 * which turns the grant codes into one PermissionResult for handlePermissionResult under the same
 * request code. The pending list and the rationale text are fields, so the dialog buttons clicked
 * later read what the latest request stored. A static helper separately checks notification policy
 * access.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import app.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.fensano.devridaimfree.R;

/**
 * Subclasses start a request with checkDangerPermissions and receive the outcome through
 * handlePermissionResult with the same request code.
 */
public abstract class PermissionActivity extends LocalizedActivity {

  private static final String TAG = PermissionActivity.class.getSimpleName();

  /**
   * PermissionActivity result type enum.
   */
  public enum PermissionResult {
    /**
     * NOT_GRANTED covers a declined rationale, a cancelled request or a denial the system may ask
     * again; NOT_GRANTED_WITH_NEVER_ASK is a denial with no rationale left.
     */
    GRANTED, NOT_GRANTED, NOT_GRANTED_WITH_NEVER_ASK
  }

  /**
   * Overwritten on each request; the rationale dialog's OK button reads it at click time, so it
   * asks for whatever the latest request left pending.
   */
  protected String[] pendingPermissions;

  private String rationaleTitle;

  private String rationaleMessage;

  private void requestMultiplePermissions(String[] permissions, final int reqCode) {
    Logger.logDebug(TAG, "requestMultiplePermissions() - " + Arrays.toString(permissions));

    // Keep only the permissions that are not granted yet
    pendingPermissions = getNotGrantedPermissions(permissions);

    // All permissions are already granted
    if (pendingPermissions.length == 0) {
      Logger.logDebug(TAG, "requestMultiplePermissions() - ALL PERMISSIONS GRANTED");
      handlePermissionResult(PermissionResult.GRANTED, reqCode);
      return;
    }

    // Or we are asking them again explaining why we need it
    if (shouldShowRequestPermissionRationale(pendingPermissions[0])) {
      Logger.logDebug(TAG, "requestMultiplePermissions() - shouldShowRequestPermissionRationale: TRUE");

      new ExplanationDialog(this, rationaleTitle,
              rationaleMessage, new ExplanationListener() {
          @Override
          public void onPositive() {
            Logger.logDebug(TAG, "requestMultiplePermissions() - ExplanationDialog.onPositiveButtonClick:");
            // The system's answer comes back in onRequestPermissionsResult with this same reqCode.
            requestPermissions(pendingPermissions, reqCode);
          }

          @Override
          public void onNegative() {
            Logger.logDebug(TAG, "requestMultiplePermissions() - ExplanationDialog.onNegativeButtonClick:");
            handlePermissionResult(PermissionResult.NOT_GRANTED, reqCode);
          }
      }).show();

    } else {
      Logger.logDebug(TAG, "requestMultiplePermissions() - NOT GRANTED PERMISSIONS: " + Arrays.toString(pendingPermissions));
      // Or we are good to go further and asking for the permissions directly
      requestPermissions(pendingPermissions, reqCode);
    }
  }


  public interface ExplanationListener {
    void onPositive();

    void onNegative();
  }

  /**
   * Builder preset with the custom alert style, the given text, and OK and Cancel buttons that
   * forward to the listener and then dismiss. The listener sits behind a SoftReference, so once
   * cleared a click only dismisses and no result is reported.
   */
  private static class ExplanationDialog extends AlertDialog.Builder {
    private final String TAG = ExplanationDialog.class.getSimpleName();
    private SoftReference listenerRef;

    public ExplanationDialog(Context context, String title, String message,
                             ExplanationListener listener) {
      super(context, R.style.AlertDialogCustom);
      this.listenerRef = new SoftReference(listener);

      Logger.logDebug(TAG, "constructor()");

      setTitle(title);
      setMessage(message);
      setPositiveButton("OK", (dialog, which) -> handlePositiveClick(dialog, which));
      setNegativeButton("Cancel", (dialog, which) -> handleNegativeClick(dialog, which));
    }

    private void handlePositiveClick(final DialogInterface dialog, final int which) {
      if (listenerRef.get() != null) {
        ((ExplanationListener) listenerRef.get()).onPositive();
      }
      dialog.dismiss();
    }

    private void handleNegativeClick(final DialogInterface dialog, final int which) {
      if (listenerRef.get() != null) {
        ((ExplanationListener) listenerRef.get()).onNegative();
      }
      dialog.dismiss();
    }

  }

  /**
   * Called when nothing is missing, on rationale Cancel, or from onRequestPermissionsResult;
   * reqCode passes through unchanged so subclasses can tell requests apart.
   */
  protected abstract void handlePermissionResult(final PermissionResult result, final int reqCode);

  private void checkMultiplePermissions(String[] permissions, final int reqCode) {
    Logger.logDebug(TAG, "checkMultiplePermissions() - " + Arrays.toString(permissions));
    requestMultiplePermissions(permissions, reqCode);
  }

  /**
   * Keeps input order and duplicates, dropping only granted entries; an empty input gives an empty
   * array, which the caller treats as all granted.
   */
  private String[] getNotGrantedPermissions(String[] permissions) {
    Logger.logDebug(TAG, "getNotGrantedPermissions() - " + Arrays.toString(permissions));

    var notGrantedPermissionsList = new ArrayList<String>();
    for (String permission : permissions) {
      if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        notGrantedPermissionsList.add(permission);
      }
    }
    final var size = notGrantedPermissionsList.size();
    // toArray() yields Object[]; copyOf with String[].class copies it into a String[] that
    // requestPermissions accepts.
    return Arrays.copyOf(notGrantedPermissionsList.toArray(), size, String[].class);
  }

  /**
   * Returns true when access is already granted or there is no NotificationManager; otherwise
   * shows a dialog wired to the caller's listeners and returns false, leaving the outcome to those
   * listeners.
   */
  public static boolean requestNotificationServicePermission(final Context context, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
    Logger.logDebug(TAG, "requestNotificationServicePermission()");

    final var notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notMgr != null && !notMgr.isNotificationPolicyAccessGranted()) {

      AlertDialog notifDialog = new AlertDialog.Builder(context).setTitle(R.string.dnd_access_title).setMessage(R.string.dnd_access_message).setPositiveButton(R.string.open_settings, posListener).setNegativeButton(R.string.not_now, negListener).create();

      notifDialog.show();
      return false;
    } else {
      return true;
    }
  }

  public void checkDangerPermissions(String[] permissions, int reqCode, String title, String msg) {
    Logger.logDebug(TAG, "checkDangerPermissions() - " + Arrays.toString(permissions));
    // The title and message are stored because the rationale dialog reads them later, inside
    // requestMultiplePermissions.
    rationaleTitle = title;
    rationaleMessage = msg;
    checkMultiplePermissions(permissions, reqCode);
  }

  /**
   * Example: results GRANTED then DENIED, with no rationale for the second, give
   * NOT_GRANTED_WITH_NEVER_ASK; the loop stops at the first denial, so later entries are not
   * examined.
   */
  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    Logger.logDebug(TAG, "onRequestPermissionsResult()");

    // The first denied permission decides the result. A missing rationale after a denial means the
    // system will not ask again. An empty grantResults array is a cancelled request.
    if (grantResults.length == 0) {
      handlePermissionResult(PermissionResult.NOT_GRANTED, requestCode);
      return;
    }
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
        if (!shouldShowRequestPermissionRationale(permissions[i])) {
          handlePermissionResult(PermissionResult.NOT_GRANTED_WITH_NEVER_ASK, requestCode);
          return;
        } else {
          handlePermissionResult(PermissionResult.NOT_GRANTED, requestCode);
          return;
        }
      }
    }
    handlePermissionResult(PermissionResult.GRANTED, requestCode);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
