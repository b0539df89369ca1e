/*
 * Requests Android runtime permissions for a fragment's activity, optionally explaining them first
 * in a dialog. requestWithRationale stores the dialog text and starts checkAndRequest, which
 * narrows the list to permissions not yet held. checkAndRequest reports GRANTED at once when none
 * remain, and otherwise either shows RationaleDialog or asks the system directly. The pending list
 * lives in the permissions field, which the dialog's accept handler reads later. Static helpers
 * check and open the battery-optimization settings.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rs.fensano.devridaimfree.R;

public class PermissionHelper {
    private static final String TAG;
    /**
     * Holds the fragment's activity as looked up at construction without keeping it alive; every
     * use checks for null.
     */
    private final WeakReference activityRef;
    private final PermissionCallback callback;
    private String rationaleMessage;
    private String rationaleTitle;
    protected String[] permissions;

    static {
        TAG = PermissionHelper.class.getSimpleName();
    }

    public PermissionHelper(Fragment fragment, PermissionCallback permissionCallback) {
        // getActivity may be null if the fragment is not attached yet; then every non-empty
        // request is silently dropped.
        this.activityRef = new WeakReference(fragment.getActivity());
        this.callback = permissionCallback;
    }

    /**
     * Lets the anonymous rationale listener reach the callback; it may be null, so callers check.
     */
    static PermissionCallback getCallback(PermissionHelper permissionHelper) {
        return permissionHelper.callback;
    }

    private void request(String[] requested, int requestCode) {
        this.checkAndRequest(requested, requestCode);
    }

    private void checkAndRequest(String[] requested, final int requestCode) {
        // Stored in the field so the rationale accept handler requests the same list; a later call
        // before the user answers replaces it.
        this.permissions = this.getUngrantedPermissions(requested);
        // Without the activity nothing can be checked, so every permission counts as not held and
        // the request is dropped below.
        if (this.permissions.length == 0) {
            PermissionCallback permissionCallback = this.callback;
            if (permissionCallback != null) {
                // Covers an empty request list too: with nothing missing, the callback fires with
                // GRANTED and no dialog or system prompt appears.
                permissionCallback.onResult(PermissionResult.GRANTED, requestCode);
            }
            return;
        }
        final Activity activity = (Activity)this.activityRef.get();
        if (activity == null) {
            return;
        }
        // Only the first missing permission decides whether the rationale is shown, even if
        // several are missing.
        if (activity.shouldShowRequestPermissionRationale(this.permissions[0])) {
            new RationaleDialog(activity, this.rationaleTitle, this.rationaleMessage, new RationaleListener(){

                @Override
                public void onRationaleAccepted() {
                    activity.requestPermissions(PermissionHelper.this.permissions, requestCode);
                }

                @Override
                public void onRationaleDeclined() {
                    if (PermissionHelper.getCallback(PermissionHelper.this) != null) {
                        PermissionHelper.getCallback(PermissionHelper.this).onResult(PermissionResult.NOT_GRANTED, requestCode);
                    }
                }
            }).show();
            return;
        }
        // Without a rationale the system prompt is shown directly; its answer goes to the
        // activity's result handler, and this class passes nothing on to the callback for it.
        activity.requestPermissions(this.permissions, requestCode);
    }

    private String[] getUngrantedPermissions(String[] requested) {
        ArrayList arrayList = new ArrayList();
        Activity activity = (Activity)this.activityRef.get();
        if (activity == null) {
            return requested;
        } else {
            int count = requested.length;
            for (int i = 0; i < count; ++i) {
                String permission = requested[i];
                // Only permissions not yet held are kept, in request order.
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) continue;
                arrayList.add(permission);
            }
        }
        // Example: requesting camera and location when camera is already held returns just the
        // location permission.
        return (String[])arrayList.toArray(new String[arrayList.size()]);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Without a PowerManager this reports true, so callers treat the app as already exempt.
        PowerManager powerManager = (PowerManager)context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            String packageName = context.getApplicationContext().getPackageName();
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    /**
     * The action opens the system list of battery-optimization exemptions, and requestCode comes
     * back in the fragment's activity result. When no activity handles the action, the error is
     * logged and passed to exceptionCallback, which must then be non-null, and a message dialog is
     * shown.
     */
    public static void openBatteryOptimizationSettings(Fragment fragment, int requestCode, ExceptionCallback exceptionCallback) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            fragment.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Logger.logError(TAG, activityNotFoundException.getMessage());
            exceptionCallback.onError(activityNotFoundException);
            Dialogs.showMessageDialog(fragment.getContext(), fragment.getString(R.string.battery_optimization), fragment.getString(R.string.battery_settings_not_found));
        }
    }

    public void requestWithRationale(String[] requested, int requestCode, String title, String message) {
        // Title and message are set before requesting because the rationale dialog reads them when
        // it is built.
        this.rationaleTitle = title;
        this.rationaleMessage = message;
        this.request(requested, requestCode);
    }

    /**
     * Within this class only GRANTED and NOT_GRANTED are reported.
     */
    public static enum PermissionResult {
        GRANTED,
        NOT_GRANTED,
        NOT_GRANTED_WITH_NEVER_ASK;

    }

    private static class RationaleDialog
    extends AlertDialog.Builder {
        private static final String TAG;
        /**
         * Either button calls the listener, if any, and then dismisses the dialog, so a null
         * listener just closes it.
         */
        private RationaleListener listener;

        static {
            TAG = RationaleDialog.class.getSimpleName();
        }

        public RationaleDialog(Context context, String title, String message, RationaleListener rationaleListener) {
            super(context);
            this.listener = rationaleListener;
            Logger.logDebug(TAG, "constructor()");
            this.setTitle(title);
            this.setMessage(message);
            this.setPositiveButton("OK", (dialogInterface, which) -> this.onPositiveClick(dialogInterface, which));
            this.setNegativeButton("Cancel", (dialogInterface, which) -> this.onNegativeClick(dialogInterface, which));
        }

        private void onPositiveClick(DialogInterface dialogInterface, int which) {
            RationaleListener rationaleListener = this.listener;
            if (rationaleListener != null) {
                rationaleListener.onRationaleAccepted();
            }
            dialogInterface.dismiss();
        }

        private void onNegativeClick(DialogInterface dialogInterface, int which) {
            RationaleListener rationaleListener = this.listener;
            if (rationaleListener != null) {
                rationaleListener.onRationaleDeclined();
            }
            dialogInterface.dismiss();
        }
    }

    public static interface RationaleListener {
        public void onRationaleAccepted();

        public void onRationaleDeclined();
    }

    public static interface ExceptionCallback {
        public void onError(Exception exception);
    }

    public static interface PermissionCallback {
        public void onResult(PermissionResult result, int requestCode);
    }

}
