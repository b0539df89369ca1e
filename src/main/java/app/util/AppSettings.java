/*
 * Gives static access to the app's settings, all kept in one private SharedPreferences file named
 * MojaPodesavanja. Typed getters and setters wrap that file, and setters use apply, so writes land
 * asynchronously. Per-prayer tones and notification types use the three six-entry key arrays,
 * indexed by prayer from fajr to isha, where an index at or past the end falls back to the first
 * key. The custom calculation method is stored as Gson JSON, and the Hijri correction is kept
 * within plus or minus three.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import app.language.LanguageManager;
import rs.fensano.devridaimfree.R;

import prayer.calc.CalcMethod;
import prayer.calc.PrayerTimeCalculator;

import com.google.gson.Gson;

public abstract class AppSettings {
    /**
     * All three arrays have six entries in the same prayer order, so one index selects the same
     * prayer in each.
     */
    public static final String[] ALARM_TONES;
    public static final String[] NOTIFICATION_TONES;
    public static final String[] SALAH_NOTIFICATION_TYPES;
    private static final String TAG;

    static {
        TAG = AppSettings.class.getSimpleName();
        SALAH_NOTIFICATION_TYPES = new String[]{"SALAH_FAJR_NOTIFICATION_TYPE", "SALAH_SUNRISE_NOTIFICATION_TYPE", "SALAH_DHUHR_NOTIFICATION_TYPE", "SALAH_ASR_NOTIFICATION_TYPE", "SALAH_MAGHRIB_NOTIFICATION_TYPE", "SALAH_ISHA_NOTIFICATION_TYPE"};
        NOTIFICATION_TONES = new String[]{"NOTIFICATION_TONE_FAJR", "NOTIFICATION_TONE_SUNRISE", "NOTIFICATION_TONE_DHUHR", "NOTIFICATION_TONE_ASR", "NOTIFICATION_TONE_MAGHRIB", "NOTIFICATION_TONE_ISHA"};
        ALARM_TONES = new String[]{"ALARM_TONE_FAJR", "ALARM_TONE_SUNRISE", "ALARM_TONE_DHUHR", "ALARM_TONE_ASR", "ALARM_TONE_MAGHRIB", "ALARM_TONE_ISHA"};
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void removePreference(Context context, String key) {
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setAlarmTone(Context context, int index, String tone) {
        // A null tone is stored as an empty string, which getAlarmTone then returns instead of its
        // default, since the key now exists.
        String value = tone == null ? "" : tone;
        String[] keys = ALARM_TONES;
        // Index 6 or more writes the fajr key.
        if (index >= keys.length) {
            index = 0;
        }
        AppSettings.setString(context, keys[index], value);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        // Unboxing means a null value throws NullPointerException before anything is written.
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().putBoolean(key, value.booleanValue()).apply();
    }

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getAlarmTone(Context context, int index) {
        String[] keys = ALARM_TONES;
        // A missing key returns the bundled resource URI; index 6 or more reads the first key.
        return AppSettings.getString(context, keys[index < keys.length ? index : 0], "android.resource://prayertimes.example/2131820544");
    }

    public static CalcMethod getCustomCalculationMethod(Context context) {
        // No stored JSON, or JSON Gson cannot parse, falls through to entry 22 of the calculator's
        // method table.
        String json = AppSettings.getString(context, "CustomCalculationMethodParams", null);
        if (json != null) {
            try {
                return (CalcMethod)new Gson().fromJson(json, CalcMethod.class);
            }
            catch (JsonSyntaxException jsonSyntaxException) {
                // The parse error is logged and the fallback below is used; the unreadable JSON
                // stays in preferences.
                Logger.logError(TAG, "getCustomCalculationMethod() - " + jsonSyntaxException.getMessage());
            }
        }
        return PrayerTimeCalculator.calcMethods[22];
    }

    public static int getHijriCorrection(Context context) {
        int correction = AppSettings.getInt(context, "HIJRI_CORECTION", 0);
        // Stored values outside -3..3 read as 0; for example 2 gives 2 and 5 gives 0.
        return Math.abs(correction) <= 3 ? correction : 0;
    }

    public static String getLocalizedName(Context context) {
        // Maps the current language code to its position in R.array.languages; any code not listed
        // gets entry 0, and a null code throws NullPointerException at the switch.
        String languageCode = LanguageManager.getInstance().getLanguageCode();
        String name;
        switch (languageCode) {
            case "ar":
                name = context.getResources().getStringArray(R.array.languages)[6];
                break;
            case "bs":
                name = context.getResources().getStringArray(R.array.languages)[2];
                break;
            case "de":
                name = context.getResources().getStringArray(R.array.languages)[1];
                break;
            case "fr":
                name = context.getResources().getStringArray(R.array.languages)[5];
                break;
            case "ru":
                name = context.getResources().getStringArray(R.array.languages)[7];
                break;
            case "sr":
                name = context.getResources().getStringArray(R.array.languages)[3];
                break;
            case "tr":
                name = context.getResources().getStringArray(R.array.languages)[4];
                break;
            default:
                name = context.getResources().getStringArray(R.array.languages)[0];
                break;
        }
        return name;
    }

    public static String getNotificationTone(Context context, int index) {
        String[] keys = NOTIFICATION_TONES;
        // Same lookup as getAlarmTone but with the notification keys and a different default
        // resource URI.
        return AppSettings.getString(context, keys[index < keys.length ? index : 0], "android.resource://prayertimes.example/2131820545");
    }

    public static String getSalahNotificationType(Context context, int index) {
        String[] keys = SALAH_NOTIFICATION_TYPES;
        // Unset prayers default to NOTIFICATION; setSalahNotificationType stores only NOTIFICATION
        // or ALARM.
        return AppSettings.getString(context, keys[index < keys.length ? index : 0], "NOTIFICATION");
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays 0 when the package manager cannot find this package; the exception is only
        // printed.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isTestMenuEnabled(Context context) {
        // The TEST_MENU flag defaults to off when never set.
        return AppSettings.getBoolean(context, "TEST_MENU", false);
    }

    public static void setHijriCorrection(Context context, int correction) {
        // Out-of-range values are replaced by 0, not clamped: 4 is saved as 0, not 3.
        if (Math.abs(correction) > 3) {
            correction = 0;
        }
        AppSettings.setInt(context, "HIJRI_CORECTION", correction);
    }

    public static void setNotificationTone(Context context, int index, String tone) {
        // Mirrors setAlarmTone: null becomes an empty string and index 6 or more writes the fajr
        // key.
        String value = tone == null ? "" : tone;
        String[] keys = NOTIFICATION_TONES;
        if (index >= keys.length) {
            index = 0;
        }
        AppSettings.setString(context, keys[index], value);
    }

    public static void setCustomCalculationMethod(Context context, CalcMethod calcMethod) {
        // Gson writes the object's fields as JSON; getCustomCalculationMethod reads it back under
        // the same key.
        String json = new Gson().toJson(calcMethod);
        context.getSharedPreferences("MojaPodesavanja", Context.MODE_PRIVATE).edit().putString("CustomCalculationMethodParams", json).apply();
    }

    public static void setSalahNotificationType(Context context, int index, String type) {
        // Anything other than exactly NOTIFICATION, null included, is normalised to ALARM, so only
        // those two values are ever written here.
        type = "NOTIFICATION".equals(type) ? "NOTIFICATION" : "ALARM";
        String[] keys = SALAH_NOTIFICATION_TYPES;
        AppSettings.setString(context, keys[index < keys.length ? index : 0], type);
    }
}
