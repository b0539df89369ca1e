/*
 * Settings screen: a RecyclerView of ISettingsItem rows whose click and switch events come back
 * here and are routed by item type. Theme and alarm-repeat rows open a single-choice dialog that
 * stores the chosen index in AppSettings; other rows navigate through the FragmentRouter or open
 * system settings. For system settings the row's position is saved in the fragment arguments
 * before the activity starts, and onActivityResult reads it back to correct that row's switch. The
 * adapter is rebuilt in onStart and released in onStop.
 */
package app.fragments;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingsAdapter;
import app.adapter.SwitchListener;
import app.adapter.ViewClickListener;
import app.util.AppSettings;
import app.util.Logger;
import app.util.PermissionHelper;

import java.util.Objects;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.ISettingsItem;
import rs.fensano.devridaimfree.ui.activities.PermissionActivity;

public class SettingsFragment extends BaseMainViewFragment implements ViewClickListener, SwitchListener {
    /*****************************************************************************/
    /****************************** Variables ************************************/
    /*****************************************************************************/
    /*
     * Private
     */
    private final String logTag = SettingsFragment.class.getSimpleName();
    /**
     * Set in onCreateView, which runs before onStart attaches the adapter.
     */
    private RecyclerView recyclerView;
    private SettingsAdapter settingsAdapter;

    /**
     * Key under which rememberPosition stores, and onActivityResult reads, the position of the row
     * waiting for a system settings result.
     */
    private final String positionKey = "position";

    /*****************************************************************************/
    /****************************** Overrides ************************************/
    /*****************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(logTag, "onActivityResult()");

        // 105 is the notification policy access screen started by openNotificationPolicySettings.
        if (requestCode == 105) {
            NotificationManager manager = (NotificationManager) Objects.requireNonNull(getContext()).getSystemService(Context.NOTIFICATION_SERVICE);
            // When the manager is null, isDenied is false, so the switch stays as the user left
            // it.
            boolean isDenied = manager != null && !manager.isNotificationPolicyAccessGranted();
            if (isDenied) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // A missing key reads as 0, so without a remembered position the first row is
                    // the one updated.
                    int position = bundle.getInt(positionKey);
                    ISettingsItem item = settingsAdapter.getItem(position);
                    if (item != null) {
                        item.setSwitchValue(false);
                        settingsAdapter.updateItem(item, position);
                    }
                }
            }
        } else if (requestCode == 106) {
            // 106 is the battery optimization screen; the switch is set to the actual exemption
            // state whatever the resultCode.
            Bundle bundle = getArguments();
            if (bundle != null) {
                int position = bundle.getInt(positionKey);
                ISettingsItem item = settingsAdapter.getItem(position);
                if (item != null) {
                    item.setSwitchValue(PermissionHelper.isIgnoringBatteryOptimizations(getContext()));
                    settingsAdapter.updateItem(item, position);
                }
            }
        } else {
            // Other codes go to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(logTag, "onCreateView()");

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Setting RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void onStart() {
        Logger.logDebug(logTag, "onStart()");
        super.onStart();

        // Setting RecyclerView
        settingsAdapter = new SettingsAdapter(getContext(), this, this);
        // A new adapter is made on every start, replacing the one released in onStop; this
        // fragment is both its click and its switch listener.
        recyclerView.setAdapter(settingsAdapter);
    }

    /**
     * Cleaning
     */
    @Override
    public void onStop() {
        if(settingsAdapter != null) {
            // Releases the adapter made in the last onStart; the next onStart makes a fresh one.
            settingsAdapter.release();
        }
        super.onStop();
    }


    @Override
    public String getScreenName() {
        return "Program settings";
    }

    /*****************************************************************************/
    /************************* Callback handlers *********************************/
    /*****************************************************************************/
    @Override
    public void onViewClick(View view, final int position) {
        Logger.logDebug(logTag, "onClick()");
        ISettingsItem item = settingsAdapter.getItem(position);

        // Types with no case here, such as 5, which is handled in onSwitchChanged, do nothing on
        // click.
        switch (item.getType()) {
            case 0:
                // No listener is passed; id 0 makes applySelection redraw the background and
                // recreate the view instead.
                showSelectionDialog(0, getResources().getString(R.string.theme), getResources().getStringArray(R.array.theme_values), 0, "THEME", null);
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putBoolean("FINISH", true);
                mainView.openFragment(LanguageFragment.class, bundle, getMainViewRef(), false);
                break;
            case 2:
                mainView.navigateTo(TextSizeFragment.class, null);
                break;
            case 6:
                // Each index equals the count shown: 0 is none and index 5 is "5". The stored
                // setting is the index, and 3 is the default.
                final String[] options = {getString(R.string.none), "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                // The listener writes the chosen label back into the row, so picking index 5 shows
                // "5".
                showSelectionDialog(6, getString(R.string.repeat_fajr_alarm), options, 3, "FAJR_REPEATING", (clickedView, which) -> onFajrRepeatSelected(position, options, clickedView, which));
                break;
            case 7:
                final String[] alarmOptions = {getString(R.string.none), "1", "2", "3", "4", "5", "6", "7", "8", "9"};
                showSelectionDialog(7, getString(R.string.repeat_prayer_times_alarm), alarmOptions, 3, "PRAYER_REPEATING", (clickedView, which) -> onPrayerRepeatSelected(position, alarmOptions, clickedView, which));
                break;
            case 21:
                // Saved before the system screen opens, because onActivityResult for 106 reads it.
                rememberPosition(position);
                // showError is given as the error callback; it ignores a null exception.
                PermissionHelper.openBatteryOptimizationSettings(this, 106, this::showError);
                break;
            case 8:
                mainView.navigateTo(HijriCorrectionFragment.class, null);
                break;
            case 11:
                mainView.openFragment(ToneChooserFragment.class, null, getMainViewRef(), false);
                break;
            case 101:
                mainView.navigateTo(LogViewerFragment.class, null);
                break;
            case 102:
                // requireContext throws when detached, unlike getContext used elsewhere here.
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the stored firebase_token value, or an empty string when none is
                    // stored.
                    ClipData clip = ClipData.newPlainText("firebase_token", AppSettings.getString(requireContext(), "firebase_token", ""));
                    clipboard.setPrimaryClip(clip);
                    mainView.showMessage("Copied to clipboard");
                }
            default:
                break;
        }
    }

    private void onFajrRepeatSelected(int position, String[] options, View view, int which) {
        // options[which] holds because the dialog showed this same array, so which indexes it
        // directly.
        settingsAdapter.setItemValue(position, options[which]);
    }

    private void onPrayerRepeatSelected(int position, String[] options, View view, int which) {
        settingsAdapter.setItemValue(position, options[which]);
    }

    @Override
    public void onSwitchChanged(CompoundButton buttonView, int index, boolean checked) {
        Logger.logDebug(logTag, "onCheckedChangedListener()");
        ISettingsItem item = settingsAdapter.getItem(index);

        // Only type 5 reacts to the switch; other types do nothing here.
        if (item.getType() == 5) {
            requestNotificationPolicy(buttonView, checked, index);
        }
    }

    /*****************************************************************************/
    /******************************** Methods ************************************/
    /*****************************************************************************/
    private void showError(Exception exception) {
        if (exception != null) {
            mainView.showMessage(exception.getMessage());
        }
    }

    private void openNotificationPolicySettings(int index, DialogInterface dialog, int which) {
        // Opens the system notification policy access screen; its result comes back as 105.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        rememberPosition(index);
        startActivityForResult(intent, 105);
    }

    /** onActivityResult reads the item's position from the arguments. */
    private void rememberPosition(int position) {
        // Reuses the existing arguments when there are any, so other keys in them are kept.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        arguments.putInt(positionKey, position);
        setArguments(arguments);
    }

    private void requestNotificationPolicy(final CompoundButton buttonView, boolean checked, final int index) {
        Logger.logDebug(logTag, "requestNotificationServicePermission()");
        // Only turning the switch on asks for access; turning it off, including through
        // uncheckButton, does nothing here.
        if (checked) {
            // One listener remembers the row and opens the system settings; the other unchecks the
            // switch.
            PermissionActivity.requestNotificationServicePermission(getContext(),
                    (dialog, which) -> openNotificationPolicySettings(index, dialog, which),
                    (dialog, which) -> uncheckButton(buttonView, dialog, which));
        }
    }

    private static void uncheckButton(CompoundButton buttonView, DialogInterface dialog, int which) {
        buttonView.setChecked(false);
    }

    private void showSelectionDialog(final int id, String title, String[] array, int defaultValueIndex, final String appSettingKey, final ViewClickListener listener) {
        Logger.logDebug(logTag, "selectionDialog()");
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // The stored index preselects the choice; an unset key gives defaultValueIndex, for
        // example 3 for the repeat dialogs.
        int checkedItem = AppSettings.getInt(context, appSettingKey, defaultValueIndex);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        // A tap applies the choice at once through applySelection, which also closes the dialog.
        alertDialogBuilder.setSingleChoiceItems(array, checkedItem, (dialog, which) -> applySelection(context, appSettingKey, id, listener, dialog, which));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void applySelection(Context context, String appSettingKey, int id, ViewClickListener listener, DialogInterface dialog, int which) {
        // The stored value is the chosen index, not its label.
        AppSettings.setInt(context, appSettingKey, which);
        // Only the theme dialog, id 0, redraws the background and recreates the view.
        if (mainView != null && id == 0) {
            mainView.setBackground();
            mainView.recreateView();
        }
        if (listener != null) {
            // The view is passed as null; the alarm-repeat listeners ignore it and use only the
            // index.
            listener.onViewClick(null, which);
        }
        dialog.dismiss();
    }
}
