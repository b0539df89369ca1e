/*
 * Shows a screen from which the user can open the system battery optimization settings or confirm
 * and move on. Confirming stores a setting derived from the checkbox and sends action 1 to the
 * main view, if one is attached. The checkbox starts checked when the view is built, and the
 * settings callback updates it afterwards. On every resume, if the app is already ignoring battery
 * optimizations, the confirm path runs by itself without a button press.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.navigation.ActionListener;

import app.util.AppSettings;
import app.util.PermissionHelper;

import java.util.Objects;

import rs.fensano.devridaimfree.R;

public class BatteryOptimizationFragment extends BaseMainViewFragment
                                         implements View.OnClickListener {
    private Button confirmButton;
    private Button requestButton;
    private CheckBox excludeCheckBox;

    @Override
    public String getTitle() {
        return getString(R.string.battery_optimization_title);
    }

    private void onPermissionResult(Exception e) {
        // The box ends up checked only when the callback passes an exception; a null exception
        // clears it.
        excludeCheckBox.setChecked(e != null);
    }

    private void applyBatteryExclusion() {
        // The stored flag is the inverse of the checkbox: a checked box writes false.
        // requireNonNull throws if the fragment has no context.
        AppSettings.setBoolean(Objects.requireNonNull(getContext()),
                "SHOW_EXCLUDE_FROM_BATTERY_OPTIMIZATION",
                !excludeCheckBox.isChecked());
        // With no main view attached, the setting is still saved but no action is sent.
        ActionListener listener = getMainViewRef();
        if (listener != null) {
            listener.onAction(1);
        }
    }

    @Override
    public String getScreenName() {
        return "Ignore battery optimization";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                applyBatteryExclusion();
                break;
            case R.id.request_button:
                // Passes request code 102 together with a callback that feeds the outcome into
                // onPermissionResult.
                PermissionHelper.openBatteryOptimizationSettings(this, 102,
                        e -> onPermissionResult(e));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_battery_optimization, container, false);

        confirmButton = rootView.findViewById(R.id.confirm_button);
        requestButton = rootView.findViewById(R.id.request_button);

        excludeCheckBox = rootView.findViewById(R.id.exclude_checkbox);
        confirmButton.setOnClickListener(this);
        requestButton.setOnClickListener(this);
        // Because the box starts checked, confirming without touching it stores false.
        excludeCheckBox.setChecked(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on each resume, so the screen moves on whenever the exclusion is already in
        // place.
        if (PermissionHelper.isIgnoringBatteryOptimizations(getContext())) {
            applyBatteryExclusion();
        }
    }
}
