/*
 * Base for titled bottom-sheet dialogs; each instance reports its subclass's screen name to the
 * ScreenTracker singleton when created.
 */
package app.fragments;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.analytics.ScreenTracker;

public abstract class BaseSheetFragment extends BottomSheetDialogFragment implements TitledFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenTracker.getInstance().trackScreen(getScreenName());
    }
}
