/*
 * Contract for handing an ActionListener controller to an implementing object.
 */
package app.fragments;

import app.navigation.ActionListener;

public interface FragmentController {

    void setController(ActionListener controller);

}
