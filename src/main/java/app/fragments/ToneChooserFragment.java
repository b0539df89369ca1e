/*
 * Lets the user replace one prayer's alarm or notification tone and reports the choice to the
 * screen that opened it. onCreateView reads the tone type and prayer index from the arguments,
 * then shows the current tone's display name. Each button ends in finishWithTone: the ringtone
 * picker supplies a URI string, the file picker's audio is copied by FileCopier and its returned
 * string used, and the default button passes null. finishWithTone sends the value to the main-view
 * listener and then pops the back stack.
 */
package app.fragments;

import app.navigation.ActionListener;

import app.util.AppSettings;
import app.util.FileCopier;
import app.util.Logger;
import app.util.ToneNames;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.ui.activities.PermissionActivity;

/**
 * Picks an alarm or notification tone for one prayer, from the ringtone picker, an audio file, or
 * the default. The choice goes back to the previous screen through onActionWithData.
 */
public class ToneChooserFragment extends BaseMainViewFragment implements View.OnClickListener {
    private TextView toneNameText;
    private Button fileButton;
    private Button ringtoneButton;
    private Button defaultButton;
    /**
     * Set from the CUSTOM_TONE_TYPE argument and read by showCurrentTone and finishWithTone.
     */
    private String toneType;
    private int prayerIndex;
    /**
     * Request codes matched in onActivityResult and onSelectedItem; the three must stay distinct.
     */
    private final int ringtoneRequestCode = 1;
    private final int fileRequestCode = 2;
    private final int permissionRequestCode = 3;

    private void showCurrentTone() {
        try {
            if (getContext() != null) {
                String currentTone;
                // Any value other than TONE_ALARM falls to the notification branch.
                switch (toneType) {
                    case "TONE_ALARM":
                        currentTone = ToneNames.getDisplayName(AppSettings.getAlarmTone(getContext(), prayerIndex));
                        // raw resource id of the bundled default tone
                        if (currentTone.equals(String.valueOf(R.raw.athan_default))) {
                            currentTone = "Devridaim.mp3";
                        }
                        break;
                    default:
                        currentTone = ToneNames.getDisplayName(AppSettings.getNotificationTone(getContext(), prayerIndex));
                        // raw resource id of the bundled default tone
                        if (currentTone.equals(String.valueOf(R.raw.notification_default))) {
                            currentTone = "Adthan.mp3";
                        }
                        break;
                }
                toneNameText.setText(currentTone);
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }
    }

    /**
     * A null tone means the default and removes the stored preference. The id is 10 for TONE_ALARM
     * and 9 otherwise, which PrayerAlarmFragment.onActionWithData maps back.
     */
    private void finishWithTone(String tone) {
        ActionListener mainView = getMainViewRef();
        if (mainView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key", tone);
            mainView.onActionWithData("TONE_ALARM".equals(toneType) ? 10 : 9, bundle);
        }
        if (getActivity() != null) {
            // The result is delivered before the pop, so the previous screen has saved the tone
            // before it returns to the front.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        // Accepts any audio document; the result arrives under fileRequestCode.
        startActivityForResult(intent, fileRequestCode);
    }

    private void launchRingtonePicker() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Asks the system picker for alarm-type ringtones, whichever tone type this screen is for.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        startActivityForResult(intent, ringtoneRequestCode);
    }

    private void useDefaultTone() {
        try {
            if (getContext() != null) {
                finishWithTone(null);
            }
        } catch (Exception ex) {
            Logger.logError(tag, ex.getMessage());
        }
    }

    @Override
    public void onSelectedItem(PermissionActivity.PermissionResult result, int requestCode) {
        // GRANTED opens the audio file picker the same way launchFilePicker does; a never-ask
        // refusal shows a message; any other result does nothing.
        if (requestCode == permissionRequestCode) {
            switch (result) {
                case GRANTED:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    startActivityForResult(intent, fileRequestCode);
                    break;
                case NOT_GRANTED_WITH_NEVER_ASK:
                    if (mainView != null) {
                        mainView.showMessage("You need to open application settings and grant permissions to this application.");
                    }
                    break;
            }
        }
    }

    @Override
    public String getScreenName() {
        return "Salah alarm tone";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_select_file:
                launchFilePicker();
                break;
            case R.id.button_ringtone:
                launchRingtonePicker();
                break;
            case R.id.button_default:
                useDefaultTone();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // keep only the lower 16 bits of requestCode
        int request = requestCode & 0xFFFF;
        // Masking lets codes 1 and 2 match even when the result arrives with extra bits above the
        // low 16; unmatched codes go to super with the original value.
        switch (request) {
            case ringtoneRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A null URI, as for a silent choice, leaves the tone unchanged and the
                        // screen open.
                        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            if (getContext() != null) {
                                // save custom tone
                                String result = uri.toString();
                                // The URI string itself becomes the stored tone.
                                finishWithTone(result);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.logError(tag, ex.getMessage());
                    }
                }
                break;
            case fileRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            if (getContext() != null) {
                                // save custom tone
                                FileCopier copier = new FileCopier();
                                // Stores the audio as a local file and passes the returned string
                                // on; if that string is null, finishWithTone treats it as the
                                // default.
                                String result = copier.copyUriToFile(getContext(), uri);
                                finishWithTone(result);
                            }
                        }
                    } catch (Exception ex) {
                        Logger.logError(tag, ex.getMessage());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tone_chooser, container, false);
        toneNameText = view.findViewById(R.id.text_current_tone_name);
        fileButton = view.findViewById(R.id.button_select_file);
        ringtoneButton = view.findViewById(R.id.button_ringtone);
        defaultButton = view.findViewById(R.id.button_default);
        ringtoneButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);

        // get params
        Bundle args = getArguments();
        if (args != null) {
            toneType = args.getString("CUSTOM_TONE_TYPE");
            prayerIndex = args.getInt("prayTimeIndexKey");
        }
        // Must run after the arguments are read, since it switches on toneType and reads settings
        // for prayerIndex.
        showCurrentTone();
        return view;
    }
}
