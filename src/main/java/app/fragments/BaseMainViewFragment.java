/*
 * Adds to BaseFragment a second link, an ActionListener given through setController and held by a
 * SoftReference, which subclasses read through getMainViewRef to send actions. The reference is
 * cleared on detach, so getMainViewRef returns null from then on until setController is called
 * again.
 */
package app.fragments;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import app.analytics.ScreenTracker;
import app.navigation.ActionListener;

import java.lang.ref.SoftReference;

/**
 * Subclass of {@link BaseFragment} with a main view interface.
 */
abstract public class BaseMainViewFragment extends BaseFragment implements app.fragments.FragmentController {
    /*****************************************************************************/
    /****************************** Variables ************************************/
    /*****************************************************************************/
    /*
     * Private
     */
    private SoftReference mainViewRef;

    /*****************************************************************************/
    /******************************* Overrides ***********************************/
    /*****************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenTracker.getInstance().trackScreen(getScreenName());
    }


    @CallSuper
    @Override
    public void onDetach() {
        if (mainViewRef != null) {
            mainViewRef.clear();
        }
        super.onDetach();
    }

    /*****************************************************************************/
    /******************************** Methods ************************************/
    /*****************************************************************************/
    @Nullable
    public ActionListener getMainViewRef() {
        // Null before setController, and after the referent is cleared or reclaimed.
        return mainViewRef != null ? (ActionListener) mainViewRef.get() : null;
    }

    @Override
    public void setController(ActionListener mainView) {
        // Each call replaces the reference; the previous one is not cleared.
        this.mainViewRef = new SoftReference<ActionListener>(mainView);
    }
}
