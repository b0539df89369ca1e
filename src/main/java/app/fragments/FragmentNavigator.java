/*
 * Singleton that builds fragments by reflection and shows them in R.id.fragment_container.
 * openFragment first looks for a fragment already tagged with the requested class's simple name.
 * If that fragment implements MainFragmentView, it pops the back stack back to it instead of
 * creating a new one, and calls onFavoritePlaceUpdated first when it is a MainFragment. Otherwise
 * createFragment instantiates the class and attaches the arguments. openFragment then passes the
 * controller to BaseMainViewFragment instances and replaces the container in a transaction that is
 * added to the back stack.
 */
package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.ActionListener;
import app.util.Logger;
import rs.fensano.devridaimfree.R;

public class FragmentNavigator {

    private final String tag = FragmentNavigator.class.getSimpleName();

    private static final FragmentNavigator INSTANCE = new FragmentNavigator();

    private FragmentNavigator() {

    }

    public static FragmentNavigator getInstance() {
        return INSTANCE;
    }

    public Fragment createFragment(Class fragmentClass, Bundle args) throws IllegalAccessException, InstantiationException {
        Logger.logDebug(tag, "createFragment() - " + fragmentClass.getSimpleName());
        // Needs a no-argument constructor the caller can access; failures surface as the declared
        // exceptions, which openFragment only logs.
        Fragment fragment = (Fragment) fragmentClass.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public void openFragment(Class fragmentClass, Bundle args, FragmentManager fragmentManager, ActionListener controller, boolean addToBackStack) {

        Logger.logDebug(tag, "openFragment() - " + fragmentClass.getSimpleName());

        // The simple name serves as both fragment tag and back-stack entry name, so a later
        // request for the same class finds this fragment. This local shadows the logging field,
        // which is why logging uses this.tag.
        String tag = fragmentClass.getSimpleName();

        try {
            Fragment existingFragment = fragmentManager.findFragmentByTag(tag);

            // Because the tag is the class name, this matches only when an instance of the
            // requested class is already in the manager and that class implements
            // MainFragmentView.
            if (existingFragment != null && existingFragment instanceof MainFragmentView) {
                Logger.logDebug(this.tag, "requested is MainFragment. Remove all other fragments on the top.");
                if (existingFragment instanceof MainFragment) {
                    ((MainFragment) existingFragment).onFavoritePlaceUpdated();
                }
                // Flag 0 pops the entries above the named one but keeps the named entry, so the
                // existing main fragment ends up on top.
                fragmentManager.popBackStack(tag, 0);
                return;
            }
        } catch (IllegalStateException ex) {
            // A failed lookup or pop is only logged, and execution falls through to creating a new
            // fragment.
            Logger.logError(this.tag, ex.getMessage());
        }

        try {
            Logger.logDebug(this.tag, "creates new fragment");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = createFragment(fragmentClass, args);

            if (fragment instanceof BaseMainViewFragment && controller != null) {
                ((BaseMainViewFragment) fragment).setController(controller);
            }

            transaction.addToBackStack(tag).replace(R.id.fragment_container, fragment, tag);

            // Every transaction is added to the back stack regardless of this flag; the flag only
            // chooses commitAllowingStateLoss over commit.
            if (addToBackStack) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }

        } catch (InstantiationException | IllegalAccessException | IllegalStateException ex) {
            // Creation and commit failures are only logged, so the caller gets no fragment shown
            // and no exception.
            Logger.logError(this.tag, ex.getMessage());
        }

    }


}
