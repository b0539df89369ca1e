/*
 * Initial setup screen with two cards: automatic location, which first checks that location
 * services are on, and manual location. Each choice, and a successful result for request 101, is
 * turned into an action code and sent to the ActionListener from getMainViewRef. Nothing is sent
 * while that listener is null.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.navigation.ActionListener;
import app.util.LocationUtils;
import app.util.Logger;

import java.util.Objects;

import rs.fensano.devridaimfree.R;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class InitializationFragment extends BaseMainViewFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_initialization, container, false);
        view.findViewById(R.id.cardViewAutoLocation).setOnClickListener(this);
        view.findViewById(R.id.cardViewManualLocation).setOnClickListener(this);
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.initialSetup);
    }

    @Override
    public String getScreenName() {
        return "Initialization";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps only the low 16 bits, dropping any bits added above them; for example 0x10065
        // becomes 0x65, which is 101.
        int unmaskedRequestCode = requestCode & 0x0000ffff;
        Logger.logDebug(tag, "onActivityResult() - unmaskedRequestCode: " + unmaskedRequestCode + ", resultCode: " + resultCode);

        if(unmaskedRequestCode == 101) {
            if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                int key = bundle.getInt("key");
                int method = bundle.getInt("method");

                // key -1 gives action 8, key 0 gives 7 and any other key gives 6; a missing key
                // reads as 0 and so gives 7. The whole extras bundle goes with the action.
                int action = 6;
                if(key == -1) {
                    action = 8;
                }
                else if(key == 0) {
                    action = 7;
                }
                Logger.logDebug(tag, String.format("Action %s - Method %s", action, method));

                ActionListener actionListener = getMainViewRef();
                if(actionListener != null) {
                    actionListener.onActionWithData(action, bundle);
                }
            }
            else {
                // Only a failed or empty result for 101 reaches the superclass; other request
                // codes are ignored here.
                super.onActivityResult(101, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ActionListener actionListener = getMainViewRef();

        switch (v.getId()) {
            case R.id.cardViewAutoLocation:
                Logger.logDebug(tag, "onClick() - card Autolocation");
                // requireNonNull throws if the fragment is detached. With location off only the
                // dialog is shown and no action is sent.
                if (!LocationUtils.isLocationEnabled(Objects.requireNonNull(getContext()))) {
                    LocationUtils.showLocationDialog(getContext());
                } else if (actionListener != null) {
                    actionListener.onAction(3);
                }
                break;

            case R.id.cardViewManualLocation:
                Logger.logDebug(tag, "onClick() - card manual location");
                if(actionListener != null) {
                    actionListener.onAction(4);
                }
                break;
        }
    }
}
