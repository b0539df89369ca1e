/*
 * Lets fragments drive their host without knowing its class. Through it they set the toolbar title
 * and subtitle, show or hide the Gregorian/Hijri date bar and route its taps to a
 * GregorianHijriCallback. They also post messages, move between fragments and ask for permissions
 * with an explanatory title and message.
 */
package app.callbacks;

import android.os.Bundle;

import app.navigation.ActionListener;

/**
 * The host of the app's fragments: its toolbar, date bar, messages and navigation.
 */
public interface FragmentRouter {

    void setTitle(String title, int icon);

    void setSubtitle(String subtitle);

    void setGregorianHijjriLayoutVisibility(int visibility);

    void setGregorianHijjriCallback(GregorianHijriCallback callback);

    void releaseGregorianHijjriCallback();

    void setGregorianHijjriText(String gregorian, String hijri);

    void showMessage(String message);

    void navigateTo(Class fragmentClass, Bundle args);

    void openFragment(Class fragmentClass, Bundle args, ActionListener actionListener, boolean isSlidingDown);

    void goBack();

    void setBackground();

    void changeMenuIcon();

    void invalidateMenu();

    void requestPermissions(String[] permissions, int requestCode, String title, String message);

    void recreateView();

    void showFavoritePlaceDialog();
}
