/*
 * Contract for a locale setting that can be switched on or off and holds a chosen Locale.
 */
package app.locale;

import androidx.annotation.NonNull;

import java.util.Locale;

public interface LocaleSettings {
    boolean isEnabled();

    void setLocale(@NonNull Locale locale);

    void setEnabled(boolean isEnabled);

    Locale getLocale();
}
