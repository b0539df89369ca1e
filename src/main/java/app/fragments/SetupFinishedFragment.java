/*
 * Final setup screen; its done button, or detaching, sends action 100 to the ActionListener.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.navigation.ActionListener;

import rs.fensano.devridaimfree.R;

public class SetupFinishedFragment extends BaseMainViewFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_finished, container, false);
        Button btnDone = view.findViewById(R.id.doneBtn);
        btnDone.setOnClickListener(this::onDoneClick);
        return view;
    }

    private void onDoneClick(View view) {
        // Calls onDetach directly, which sends action 100 and clears the soft reference; the
        // system's later onDetach then finds no listener and sends nothing more.
        onDetach();
    }

    @Override
    public String getScreenName() {
        return "Setup finished";
    }

    @Override
    public void onDetach() {
        ActionListener actionListener = getMainViewRef();
        if (actionListener != null) {
            // Sent only while the listener is set; after it is cleared or reclaimed, nothing is
            // sent.
            actionListener.onAction(100);
        }
        super.onDetach();
    }
}
