/*
 * Gives the app's screens shared lifecycle wiring: on attach and on start it links to the hosting
 * activity when that activity is a FragmentRouter, and on detach it drops the link. While linked,
 * onResume pushes the title and toolbar icon, refreshes the menu and hides the Gregorian/Hijri
 * layout. Every router call here is skipped while no router is linked. Subclasses override
 * getTitle, getToolbarIcon and getScreenName to change what is shown and tracked.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import app.analytics.ScreenTracker;
import app.callbacks.FragmentRouter;
import app.util.Logger;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.ui.activities.PermissionActivity;

abstract public class BaseFragment extends Fragment implements TitledFragment {
    /*****************************************************************************/
    /****************************** Variables ************************************/
    /*****************************************************************************/
    protected final String tag = BaseFragment.class.getSimpleName();

    /*
     * Protected
     */
    protected FragmentRouter mainView;

    /*****************************************************************************/
    /******************************* Overrides ***********************************/
    /*****************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(tag, "onCreate()");
        setHasOptionsMenu(false);
        // Reports the screen under getScreenName() before any view exists, so a subclass's getScreenName
        // must not depend on its view.
        ScreenTracker.getInstance().trackScreen(getScreenName());
    }

    @Override
    public void onAttach(Context context) {
        Logger.logDebug(tag, "onAttach()");
        super.onAttach(context);
        // The activity is checked first, so setMainView never receives null from here.
        if (getActivity() != null && getActivity() instanceof FragmentRouter) {
            setMainView((FragmentRouter) getActivity());
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        Logger.logDebug(tag, "onDetach()");
        // Cleared before super.onDetach, so router calls made after this point are skipped by
        // their null checks.
        clearMainView();
        super.onDetach();
    }

    @Override
    public void onResume() {
        Logger.logDebug(tag, "onResume()");
        super.onResume();
        updateTitle();
        refreshMenu();
        // Every screen hides the Gregorian/Hijri layout on resume; a subclass that shows it must
        // set it visible after calling super.onResume.
        setGregorianHijriVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Links again on every start; instanceof is false for a null activity, so no null reaches
        // setMainView.
        if (getActivity() instanceof FragmentRouter) {
            setMainView((FragmentRouter) getActivity());
        }
    }

    @Nullable
    public FragmentRouter getMainView() {
        return mainView;
    }

    /**
     * Empty by default; subclasses override it to react to a permission result.
     */
    public void onSelectedItem(PermissionActivity.PermissionResult result, int requestCode) {
        // Do Nothing
    }

    /**
     * 0 is passed to setTitle as the icon when a subclass does not override this.
     */
    public int getToolbarIcon() {
        return 0;
    }

    public void refreshMenu() {
        Logger.logDebug(tag, "invalidateMenu()");
        if (mainView != null) {
            mainView.invalidateMenu();
            mainView.changeMenuIcon();
        }
    }

    public void updateTitle() {
        Logger.logDebug(tag, "setTitle()");
        if (mainView != null) {
            // The subtitle is cleared first so one left by a previous screen does not stay under
            // the new title.
            mainView.setSubtitle(null);
            mainView.setTitle(getTitle(), getToolbarIcon());
        }
    }

    public String getTitle() {
        Logger.logDebug(tag, "getTitle()");
        return getString(R.string.app_name);
    }

    public void clearMainView() {
        Logger.logDebug(tag, "releaseMainView()");
        mainView = null;
    }

    public void setGregorianHijriVisibility(int visibility) {
        Logger.logDebug(tag, "setGregorianHijjriLayoutVisibility()");
        if (mainView != null) {
            mainView.setGregorianHijjriLayoutVisibility(visibility);
        }
    }

    public void setMainView(FragmentRouter mainView) {
        // mainView.toString() throws on null, so this must be called with a router; both callers
        // here check its type first.
        Logger.logDebug(tag, "setMainView() " + mainView.toString());
        this.mainView = mainView;
    }
}
