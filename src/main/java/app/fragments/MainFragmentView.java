/*
 * Main-screen contract; FragmentNavigator pops back to implementors instead of recreating them.
 */
package app.fragments;

import app.callbacks.GregorianHijriCallback;

public interface MainFragmentView extends GregorianHijriCallback {

    void setPosition(int position);

}
