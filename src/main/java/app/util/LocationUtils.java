/*
 * Reports whether any location provider is on and offers a dialog that leads the user to the
 * system location settings screen. showLocationDialog binds its Enable button to
 * openLocationSettings, so settings open only after that tap, and Cancel just closes the dialog.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import rs.fensano.devridaimfree.R;

public abstract class LocationUtils {

    private static final String TAG = LocationUtils.class.getSimpleName();

    private static void onEnableClick(Context context, DialogInterface dialog, int which) {
        openLocationSettings(context);
        dialog.dismiss();
    }
    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    public static void showLocationDialog(Context context) {
        // Uses the framework AlertDialog rather than the AppCompat one, with the same custom
        // style.
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle(context.getString(R.string.location_request))
                .setMessage(context.getString(R.string.location_message))
                .setPositiveButton(context.getString(R.string.enable), (dialog, which) -> onEnableClick(context, dialog, which))
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which))
                .create()
                .show();
    }
    public static void openLocationSettings(Context context) {
        Logger.logDebug(TAG, "openLocationSettings()");
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity; starting
        // it from a non-activity context fails.
        context.startActivity(intent);
    }
    public static boolean isLocationEnabled(Context context) {
        boolean enabled = false;
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either the GPS or the network provider is enough; without a LocationManager the
            // result is false.
            if (gpsEnabled || networkEnabled) {
                enabled = true;
            }
        }
        return enabled;
    }
}
