package app.fragments;

import app.main.BaseView;

/**
 * FragmentNavigator handles an already present fragment of this type separately when the fragment
 * is opened again.
 */
public interface MainFragmentView extends BaseView {

    void setPosition(int position);

}
