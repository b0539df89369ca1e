/*
 * Stores and reads one language string under a single key in the app's private shared preferences
 * file named after the package; apply writes in the background, and getSavedLanguage returns
 * defValue until a language is saved.
 */
package app.util;

import android.content.Context;

public abstract class LocaleHelper {
    public static void saveLanguage(Context context, String language) {
        context
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putString("Locale.Helper.Selected.Language", language)
                .apply();
    }
    public static String getSavedLanguage(Context context, String defValue) {
        return context
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("Locale.Helper.Selected.Language", defValue);
    }
}
