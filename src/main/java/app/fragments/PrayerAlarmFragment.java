/*
 * Builds the settings screen for one prayer from an Alarm row and per-prayer values in
 * AppSettings. onCreateView loads the row, finds every view, paints them through updateViews and
 * the three show*Ui methods, and attaches listeners last. Switches and finished seekbar drags
 * change the Alarm, the radio buttons write their choice straight to AppSettings, and the two tone
 * rows open ToneChooserFragment. Turning silent on starts a notification-policy access request,
 * and each refusal path unchecks the switch again.
 */
package app.fragments;

import app.navigation.ActionListener;

import app.util.AppSettings;
import app.util.Dialogs;
import app.util.Logger;
import app.util.ToneNames;

import app.session.SessionManager;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import prayer.times.BaseTimesProvider;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.custom.AdvancedSeekBar;
import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.db.model.Alarm;
import rs.fensano.devridaimfree.ui.activities.PermissionActivity;

/**
 * Settings screen for one prayer's athan, reminder and silent options. Switch changes stay on the
 * in-memory Alarm until onStop writes it. Tones chosen in ToneChooserFragment come back through
 * onActionWithData.
 */
public class PrayerAlarmFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, ActionListener {
    private static final String TAG = PrayerAlarmFragment.class.getSimpleName();
    /**
     * Position of the prayer, read from the prayerTimeKey argument. It indexes the name array, the
     * per-prayer tone and notification-type settings, and the DAO key, and stays 0 when no
     * arguments are given.
     */
    private int prayerIndex;
    private String prayerName;
    private SwitchCompat athanSwitch, reminderSwitch, silentSwitch;
    private AdvancedSeekBar athanSeekBar, silentSeekBar;
    private TextView reminderText, silentText, athanMinutesText, alarmsDisabledText;
    private TextView athanToneText, reminderToneText, reminderOptionText, athanSoundLabel;
    private ImageView athanIcon, reminderIcon;
    private LinearLayout reminderToneLayout;
    private LinearLayout athanToneLayout;
    private CardView notificationCard;
    private RadioGroup methodGroup;
    private RadioButton notificationRadio, alarmRadio;
    private RadioButton alarmMethodRadio, notificationMethodRadio;

    /**
     * Read once in onCreateView from ALARMS_ENABLED, with a default of 1; only the visibility of
     * the disabled notice depends on it.
     */
    private boolean alarmsEnabled;
    /**
     * Loaded in onCreateView and null when the fragment has no arguments; the switch and seekbar
     * handlers change it and onStop writes it.
     */
    private Alarm alarm;

    /**
     * Mirrors the athan state onto its controls: every athan control is enabled only while
     * alarm.isAthan() is true, and the icon is tinted white when on and with the hint color when
     * off.
     */
    private void showAthanUi(Alarm alarm) {
        Logger.logDebug(TAG, "alarmUI()");
        athanSwitch.setChecked(alarm.isAthan());
        athanMinutesText.setEnabled(alarm.isAthan());
        athanSeekBar.setEnabled(alarm.isAthan());
        athanSeekBar.setValue(alarm.getMinutesAthan());

        // For example, 20 minutes gives "20 min. " followed by the before_adthan string.
        String progressValue = String.format("%s min. %s", athanSeekBar.getValue(), getString(R.string.before_adthan));
        athanMinutesText.setText(progressValue);

        String key = ToneNames.getDisplayName(AppSettings.getAlarmTone(getContext(), prayerIndex));
        // raw resource id of the bundled default tone
        if (key.equals(String.valueOf(R.raw.athan_default))) {
            key = "Devridaim.mp3";
        }
        athanToneText.setText(key);
        athanToneText.setEnabled(alarm.isAthan());
        athanToneLayout.setEnabled(alarm.isAthan());
        athanSoundLabel.setEnabled(alarm.isAthan());

        athanIcon.setEnabled(alarm.isAthan());
        athanIcon.setColorFilter(getResources().getColor(alarm.isAthan() ? R.color.colorWhite : R.color.colorHintLight));
        Logger.logDebug(TAG, "alarmUI() - progressValue: " + progressValue);
    }

    /**
     * Sets the reminder controls from the alarm and the stored notification type. The two type
     * radios are enabled with the reminder, but the tone row only when the reminder is on and
     * ALARM is selected. So with the reminder on and type NOTIFICATION, the tone row is shown
     * disabled. A stored type matching neither string leaves both radios unchecked.
     */
    private void showNotificationUi(Alarm alarm) {
        Logger.logDebug(TAG, "notificationUI()");
        reminderSwitch.setChecked(alarm.isReminder());
        reminderText.setEnabled(alarm.isReminder());
        reminderText.setText(getString(alarm.isReminder() ? R.string.title_reminder_on : R.string.title_reminder_off));

        notificationRadio.setEnabled(alarm.isReminder());
        alarmRadio.setEnabled(alarm.isReminder());
        String selectedType = AppSettings.getSalahNotificationType(getContext(), prayerIndex);
        notificationRadio.setChecked("NOTIFICATION".equals(selectedType));
        alarmRadio.setChecked("ALARM".equals(selectedType));

        String tone = ToneNames.getDisplayName(AppSettings.getNotificationTone(getContext(), prayerIndex));
        // raw resource id of the bundled default tone
        if (tone.equals(String.valueOf(R.raw.notification_default))) {
            tone = "Adthan.mp3";
        }
        reminderToneText.setText(tone);
        reminderToneText.setEnabled(alarm.isReminder() && alarmRadio.isChecked());
        reminderOptionText.setEnabled(alarm.isReminder() && alarmRadio.isChecked());
        reminderIcon.setEnabled(alarm.isReminder() && alarmRadio.isChecked());
        reminderIcon.setColorFilter(getResources().getColor((alarm.isReminder() && alarmRadio.isChecked()) ? R.color.colorWhite : R.color.colorHintLight));
        reminderToneLayout.setEnabled(alarm.isReminder() && alarmRadio.isChecked());
    }

    /**
     * Follows the same pattern as showAthanUi for the silent switch and its seekbar; the label is
     * the silent title, a colon and the minutes.
     */
    private void showSilentUi(Alarm alarm) {
        Logger.logDebug(TAG, "silentUI()");
        silentSwitch.setChecked(alarm.isSilent());
        silentText.setEnabled(alarm.isSilent());
        silentSeekBar.setEnabled(alarm.isSilent());
        silentSeekBar.setValue(alarm.getMinutesSilent());

        String progressValue = getString(R.string.title_silent) + ": " + silentSeekBar.getValue();
        silentText.setText(progressValue);
        Logger.logDebug(TAG, "silentUI() - progressValue: " + progressValue);
    }

    /**
     * Only turning silent on asks for notification-policy access; the dialog's positive button
     * opens the system settings and its negative button unchecks the switch.
     */
    private void requestPolicyAccess(boolean checked) {
        if (checked) {
            PermissionActivity.requestNotificationServicePermission(getContext(), (dialog, which) -> openPolicySettings(dialog, which), (dialog, which) -> onPolicyDenied(dialog, which));
        }
    }

    /**
     * Paints the whole screen from settings and the alarm. The method card appears only for
     * prayerIndex 2, where a nonzero PODNE_METOD selects the alarm method radio and 0 selects the
     * notification one. The three show*Ui calls run only when an alarm was loaded.
     */
    private void updateViews() {
        Logger.logDebug(TAG, "updateViews()");
        alarmsDisabledText.setVisibility(alarmsEnabled ? View.GONE : View.VISIBLE);

        if (prayerIndex == 2) {
            notificationCard.setVisibility(View.VISIBLE);
            int setting = AppSettings.getInt(getContext(), "PODNE_METOD", 0);
            if (setting != 0) {
                methodGroup.check(R.id.radio_method_alarm);
            } else {
                methodGroup.check(R.id.radio_method_notification);
            }
        } else {
            notificationCard.setVisibility(View.GONE);
        }

        if (alarm != null) {
            Logger.logDebug(TAG, alarm.toString());
            showNotificationUi(alarm);
            showAthanUi(alarm);
            showSilentUi(alarm);
        }
    }

    /**
     * Handles the return from the policy settings screen started with code 105. If access is still
     * not granted, the silent switch is unchecked, which through onCheckedChanged also clears the
     * alarm's silent flag and greys its controls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105) {
            try {
                NotificationManager manager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null && !manager.isNotificationPolicyAccessGranted()) {
                    silentSwitch.setChecked(false);
                }
            } catch (Exception ex) {
                Logger.logError(TAG, ex.getMessage());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Positive-button callback of the access dialog. If the device has no activity for the
     * settings intent, the switch is unchecked and the permission_silent_denied message is shown.
     */
    private void openPolicySettings(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivityForResult(intent, 105);
        } catch (ActivityNotFoundException ex) {
            Logger.logError(TAG, ex.getMessage());
            silentSwitch.setChecked(false);
            Dialogs.showMessageDialog(getContext(), getString(R.string.permission_silent_denied), getString(R.string.ok));
        }
    }

    /**
     * Negative-button callback; unchecking the switch runs onCheckedChanged, so the alarm's silent
     * flag goes back to false.
     */
    private void onPolicyDenied(DialogInterface dialog, int which) {
        silentSwitch.setChecked(false);
    }

    @Override
    public String getTitle() {
        return prayerName;
    }

    @Override
    public String getScreenName() {
        // For example, index 3 gives "Salah options 3".
        return String.format("Salah options %s", prayerIndex);
    }

    /**
     * Passes no bundle, so ids 9 and 10 change nothing through this path.
     */
    @Override
    public void onAction(int id) {
        onActionWithData(id, null);
    }

    /**
     * Shared listener for both pairs of radio buttons; the switches use this class's own
     * onCheckedChanged.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = (button, isChecked) -> onRadioChecked(button, isChecked);

    private void onRadioChecked(CompoundButton button, boolean isChecked) {
        // A radio group change fires both for the button being unchecked and for the one being
        // checked; only the checked one acts.
        if (!isChecked) {
            return;
        }
        Logger.logDebug(TAG, "OnCheckedChangeListener() - radioButton isChecked: " + isChecked + "; button: " + button.getText());
        switch (button.getId()) {
            case R.id.radio_method_alarm:
                // Writes 1 for the alarm method and 0 for notification, the values updateViews
                // reads back; a provider that already exists is reset.
                AppSettings.setInt(button.getContext(), "PODNE_METOD", 1);
                if (BaseTimesProvider.getProvider() != null) {
                    BaseTimesProvider.resetProvider();
                }
                break;
            case R.id.radio_method_notification:
                AppSettings.setInt(button.getContext(), "PODNE_METOD", 0);
                if (BaseTimesProvider.getProvider() != null) {
                    BaseTimesProvider.resetProvider();
                }
                break;
            case R.id.radio_alarm:
                // Saves the type and enables the reminder tone row at once, matching what
                // showNotificationUi shows with the reminder on.
                AppSettings.setSalahNotificationType(getContext(), prayerIndex, "ALARM");
                reminderToneLayout.setEnabled(true);
                reminderToneText.setEnabled(true);
                reminderOptionText.setEnabled(true);
                reminderIcon.setEnabled(true);
                reminderIcon.setColorFilter(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.radio_notification:
                AppSettings.setSalahNotificationType(getContext(), prayerIndex, "NOTIFICATION");
                reminderToneLayout.setEnabled(false);
                reminderToneText.setEnabled(false);
                reminderOptionText.setEnabled(false);
                reminderIcon.setEnabled(false);
                reminderIcon.setColorFilter(getResources().getColor(R.color.colorHintLight));
                break;
        }
    }

    /**
     * Receives the tone picked in ToneChooserFragment: id 9 is the notification tone and 10 the
     * alarm tone. A null key removes the per-prayer preference and a non-null key stores it; a
     * null bundle or any other id is ignored.
     */
    @Override
    public void onActionWithData(int id, Bundle arg) {
        if (id == 9) {
            Logger.logDebug(TAG, "onAction() - notification");
            if (arg != null) {
                String newSound = arg.getString("key");
                if (newSound == null) {
                    AppSettings.removePreference(getContext(), AppSettings.NOTIFICATION_TONES[prayerIndex]);
                } else {
                    AppSettings.setNotificationTone(getContext(), prayerIndex, newSound);
                }
            }
        } else if (id == 10) {
            Logger.logDebug(TAG, "onAction() - alarm");
            if (arg != null) {
                String newSound = arg.getString("key");
                if (newSound == null) {
                    AppSettings.removePreference(getContext(), AppSettings.ALARM_TONES[prayerIndex]);
                } else {
                    AppSettings.setAlarmTone(getContext(), prayerIndex, newSound);
                }
            }
        }
    }

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; data comes
     * only through the arguments.
     */
    public PrayerAlarmFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_prayer_alarm, container, false);
        if (getArguments() != null) {
            // The row key is one more than the index, so index 0 loads row 1.
            prayerIndex = getArguments().getInt("prayerTimeKey");
            AlarmDao dao = new AlarmDao();
            alarm = dao.get(prayerIndex + 1);
        }
        // Runs even without arguments, using index 0.
        prayerName = getResources().getStringArray(R.array.pray_time_names)[prayerIndex];
        athanSwitch = view.findViewById(R.id.switch_athan);
        reminderSwitch = view.findViewById(R.id.switch_reminder);
        silentSwitch = view.findViewById(R.id.switch_silent);
        athanSeekBar = view.findViewById(R.id.seekbar_athan);
        silentSeekBar = view.findViewById(R.id.seekbar_silent);
        // Both bars get the range 15 to 59 before updateViews sets their values.
        athanSeekBar.setRange(15, 59);
        silentSeekBar.setRange(15, 59);
        reminderText = view.findViewById(R.id.text_reminder);
        silentText = view.findViewById(R.id.text_silent_minutes);
        athanMinutesText = view.findViewById(R.id.text_adthan);
        alarmsDisabledText = view.findViewById(R.id.text_alarms_disabled);
        athanToneText = view.findViewById(R.id.text_tone);
        reminderToneText = view.findViewById(R.id.text_reminder_tone);
        athanSoundLabel = view.findViewById(R.id.text_prayer_adthan_sound);
        reminderOptionText = view.findViewById(R.id.text_prayer_alert);
        athanIcon = view.findViewById(R.id.icon_tone);
        reminderIcon = view.findViewById(R.id.icon_reminder);
        notificationCard = view.findViewById(R.id.card_notification);
        methodGroup = view.findViewById(R.id.radio_group_method);
        notificationRadio = view.findViewById(R.id.radio_notification);
        alarmRadio = view.findViewById(R.id.radio_alarm);
        alarmMethodRadio = view.findViewById(R.id.radio_method_alarm);
        notificationMethodRadio = view.findViewById(R.id.radio_method_notification);
        athanToneLayout = view.findViewById(R.id.layout_tone);
        reminderToneLayout = view.findViewById(R.id.layout_reminder_tone);

        // Read before updateViews, which uses it. Listeners are attached only after that first
        // paint, so restoring checked states and values does not write settings, reset the times
        // provider or start a policy-access request.
        alarmsEnabled = AppSettings.getInt(getContext(), "ALARMS_ENABLED", 1) == 1;

        // init values
        updateViews();
        SessionManager.getInstance().resetMemberType(getContext());
        //setup listeners
        athanSwitch.setOnCheckedChangeListener(this);
        reminderSwitch.setOnCheckedChangeListener(this);
        silentSwitch.setOnCheckedChangeListener(this);
        silentSeekBar.setOnSeekBarChangeListener(this);
        athanSeekBar.setOnSeekBarChangeListener(this);
        notificationRadio.setOnCheckedChangeListener(checkedListener);
        alarmRadio.setOnCheckedChangeListener(checkedListener);
        alarmMethodRadio.setOnCheckedChangeListener(checkedListener);
        notificationMethodRadio.setOnCheckedChangeListener(checkedListener);
        athanToneLayout.setOnClickListener(this);
        reminderToneLayout.setOnClickListener(this);
        return view;
    }

    /**
     * Each switch updates its flag on the in-memory alarm and repaints its section; the silent
     * switch also starts the access request when turned on. Calls from the show*Ui methods that
     * set the same checked state do not reach here, since a switch only notifies on a change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.logDebug(TAG, "onCheckedChanged()");
        // Without arguments there is no alarm to change.
        if (alarm == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.switch_athan:
                alarm.setAthan(isChecked);
                showAthanUi(alarm);
                break;
            case R.id.switch_reminder:
                alarm.setReminder(isChecked);
                showNotificationUi(alarm);
                break;
            case R.id.switch_silent:
                alarm.setSilent(isChecked);
                showSilentUi(alarm);
                requestPolicyAccess(isChecked);
                break;
        }
    }

    /**
     * Updates only the labels while a bar moves; the alarm gets the value in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.logDebug(TAG, "onProgressChanged()");
        if (seekBar instanceof AdvancedSeekBar) {
            AdvancedSeekBar advancedSeekBar = (AdvancedSeekBar) seekBar;
            switch (seekBar.getId()) {
                case R.id.seekbar_silent: {
                    String progressValue = getString(R.string.title_silent) + ": " + advancedSeekBar.getValue();
                    silentText.setText(progressValue);
                    break;
                }
                case R.id.seekbar_athan:
                    String progressValue = String.format("%s min. %s", advancedSeekBar.getValue(), getString(R.string.before_adthan));
                    athanMinutesText.setText(progressValue);
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Copies the final value into the alarm, if there is one, when a drag ends.
        if (seekBar instanceof AdvancedSeekBar && alarm != null) {
            AdvancedSeekBar advancedSeekBar = (AdvancedSeekBar) seekBar;
            Logger.logDebug(TAG, "onStopTrackingTouch() - value: " + advancedSeekBar.getValue());
            switch (seekBar.getId()) {
                case R.id.seekbar_silent:
                    alarm.setMinutesSilent(advancedSeekBar.getValue());
                    break;
                case R.id.seekbar_athan:
                    alarm.setMinutesAthan(advancedSeekBar.getValue());
                    break;
            }
        }
    }

    /**
     * Each tone row opens ToneChooserFragment with this prayer's index and the tone type, passing
     * this fragment as the third argument of openFragment; nothing opens without mainView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_tone:
                if (mainView != null) {
                    Bundle args = new Bundle();
                    args.putInt("prayTimeIndexKey", prayerIndex);
                    args.putString("CUSTOM_TONE_TYPE", "TONE_ALARM");
                    mainView.openFragment(ToneChooserFragment.class, args, this, false);
                }
                break;
            case R.id.layout_reminder_tone:
                if (mainView != null) {
                    Bundle args = new Bundle();
                    args.putInt("prayTimeIndexKey", prayerIndex);
                    args.putString("CUSTOM_TONE_TYPE", "TONE_NOTIFICATION");
                    mainView.openFragment(ToneChooserFragment.class, args, this, false);
                }
                break;
        }
    }

    /**
     * Copies both bar values into the alarm once more, so minutes set by updateViews or changed
     * without a finished drag are still saved, then writes the row. A positive update count shows
     * the saved message; with no alarm nothing is written.
     */
    @Override
    public void onStop() {
        Logger.logDebug(TAG, "onStop()");
        AlarmDao dao = new AlarmDao();
        if (alarm != null) {
            alarm.setMinutesAthan(athanSeekBar.getValue());
            alarm.setMinutesSilent(silentSeekBar.getValue());
        }
        int result = alarm != null ? dao.update(alarm) : 0;
        if (result > 0 && mainView != null) {
            mainView.showMessage(getString(R.string.msg_saved));
        }
        super.onStop();
    }
}
