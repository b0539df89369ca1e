package app.callbacks;

import android.os.Bundle;

import app.navigation.ActionListener;

/**
 * The host of the app's fragments: its toolbar, date bar, messages and navigation.
 */
public interface FragmentRouter {

    void setTitle2(String title, int icon);

    void setSubtitle2(String subtitle);

    void setGregorianHijjriLayoutVisibility2(int visibility);

    void setGregorianHijjriCallback3(GregorianHijriCallback callback);

    void releaseGregorianHijjriCallback2();

    void setGregorianHijjriText3(String gregorian, String hijri);

    void showMessage2(String message);

    void navigateTo(Class fragmentClass, Bundle args);

    void openFragment4(Class fragmentClass, Bundle args, ActionListener actionListener, boolean isSlidingDown);

    void goBack2();

    void setBackground();

    void changeMenuIcon2();

    void invalidateMenu();

    void requestPermissions2(String[] permissions, int requestCode, String title, String message);

    void recreateView2();

    void showFavoritePlaceDialog();
}
