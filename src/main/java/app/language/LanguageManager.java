package app.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.util.LocaleHelper;

/**
 * The app's language: applies it to the resources and tells which one the user chose before.
 */
public class LanguageManager {
    private static final LanguageManager instance = new LanguageManager();
    private Context appContext;
    private String language = "en";

    public static LanguageManager getInstance() {
        return instance;
    }

    /**
     * Applies the language to the app's resources and to the given context's.
     */
    public static void setLanguage(Context context, String languageCode) {
        instance.appContext = context.getApplicationContext();
        instance.language = languageCode;
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        update(context.getApplicationContext().getResources(), locale);
        update(context.getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void applyLanguage(Activity activity, String languageCode) {
        setLanguage(activity, languageCode);
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return language;
    }

    /**
     * The language the user chose, or "" when none was chosen yet.
     */
    public String getPreviousLanguage() {
        return appContext != null ? LocaleHelper.getSavedLanguage(appContext, "") : "";
    }
}
