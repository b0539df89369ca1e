/*
 * Builds one image-cache key per package from the installed version code and keeps it in a static
 * concurrent map for the life of the process. getVersionSignature looks the key up by package name
 * and calls createSignature only on a miss. createSignature reads the package info and wraps its
 * version string in an ObjectKey. putIfAbsent makes threads that race on the same package all
 * return the first stored key.
 */
package app.cache;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {
    /**
     * Maps package name to Key; entries are never removed, so a key made from a random UUID stays
     * fixed until the process ends.
     */
    private static final ConcurrentMap signatureCache = new ConcurrentHashMap();

    private static PackageInfo fetchPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), nameNotFoundException);
            return null;
        }
    }

    private static String getVersionString(PackageInfo packageInfo) {
        // a random value is used when the package info is unavailable
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getVersionSignature(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap concurrentMap = signatureCache;
        Key key = (Key)concurrentMap.get(packageName);
        Key result = key;
        if (key == null) {
            key = AppVersionSignature.createSignature(context);
            result = (Key)concurrentMap.putIfAbsent(packageName, key);
            if (result == null) {
                result = key;
            }
        }
        return result;
    }

    private static Key createSignature(Context context) {
        String version = AppVersionSignature.getVersionString(AppVersionSignature.fetchPackageInfo(context));
        return new ObjectKey(version);
    }
}
