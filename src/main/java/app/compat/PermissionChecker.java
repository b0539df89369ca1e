/*
 * Checks a permission in two stages and reports the result as an int. A result of 0 means granted.
 * A result of -1 means the platform check denied it or no package exists for the uid. A result of
 * -2 means the permission's app op is not in allowed mode. checkSelfPermission passes the current
 * process's pid, uid and package name into checkPermissionForPackage, and permissions with no
 * mapped app op pass after the first stage alone.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

import core.ObjectUtils;

public abstract class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermissionForPackage(context, permission, Process.myPid(),
                Process.myUid(), context.getPackageName());
    }

    public static int checkPermissionForPackage(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        final String op = AppOpsManagerCompat.permissionToOp(permission);
        // No app op maps to this permission, so the platform grant from the first check is enough.
        if (op == null) {
            return 0;
        } else {
            // A null package name is replaced by the first package sharing the uid, and a uid with
            // no packages counts as denied.
            if (packageName == null) {
                final String[] packageNames = context.getPackageManager()
                        .getPackagesForUid(uid);
                if (packageNames == null || packageNames.length <= 0) {
                    return -1;
                }
                packageName = packageNames[0];
            }
            // Calls from this app's own uid and package take the direct check.
            final int myUid = Process.myUid();
            final String myPackageName = context.getPackageName();
            final int mode = myUid == uid && ObjectUtils.areEqual(myPackageName, packageName)
                    ? AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName)
                    : AppOpsManagerCompat.b(context, op, packageName);
            // Any mode other than allowed, such as ignored or errored, gives -2 rather than -1, so
            // callers can tell an app-op denial from a platform denial.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return -2;
            }
        }
        return 0;
    }
}
