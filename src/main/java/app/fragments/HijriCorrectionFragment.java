/*
 * Screen for choosing a Hijri date correction between -3 and +3 days and for starting a sync
 * through HijriSyncJobProvider. The list shows the seven offsets at index offset + 3. Picking one
 * stores it in AppSettings and asks the main view to recreate. The sync button starts an endless
 * rotation and enqueues the job. The local broadcast receiver, registered in onResume and
 * unregistered in onPause, stops the rotation, clears syncRunning and shows the result's timestamp
 * and correction.
 */
package app.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppSettings;
import app.util.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.rest.diyanet.HijriSyncJobProvider;

public class HijriCorrectionFragment extends BaseFragment implements View.OnClickListener {

    private final String tag = HijriCorrectionFragment.class.getSimpleName();

    private TextView hijriDateText;
    private ImageButton syncButton;
    private ListView correctionList;

    /**
     * Blocks a second sync while one is pending; it is set after enqueueing and cleared by any
     * incoming broadcast, whatever its status.
     */
    private final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Kept as a field so the receiver can end the infinite rotation that onClick started.
     */
    private ObjectAnimator rotationAnimator;

    public HijriCorrectionFragment() {

    }

    @Override
    public String getScreenName() {
        return "Hijri correction";
    }

    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.logDebug(tag, "onReceive() - syncBroadcastReceiver");

            // Cleared before the status is checked, so even a broadcast without a status ends the
            // running state.
            syncRunning.set(false);

            // Null when no sync has been started from this instance.
            if (rotationAnimator != null) {
                rotationAnimator.end();
            }

            if (intent != null) {
                String status = intent.getStringExtra("status");
                // A missing status leaves the texts and list unchanged, though the rotation has
                // already been stopped.
                if (status == null) return;

                switch (status) {
                    case "success":
                        String hijriDate = intent.getStringExtra("HIJRI_SYNCRONIZATION_TIMESTAMP");
                        int hijriCorrection = intent.getIntExtra("HIJRI_CORECTION", 0);

                        if (hijriDate != null) {
                            hijriDateText.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.hijri_date_murrently_set_datasource), hijriDate));
                        }

                        // Converts the offset into a list index: -3 maps to 0, 0 to 3, and +3 to
                        // 6.
                        hijriCorrection = hijriCorrection + 3;

                        // Results outside the seven rows fall back to index 3, that is offset 0;
                        // for example, a correction of 5 gives index 8 and is shown as 0.
                        if (hijriCorrection < 0 || hijriCorrection >= correctionList.getCount()) {
                            hijriCorrection = 3;
                        }

                        correctionList.setItemChecked(hijriCorrection, true);

                        Toast.makeText(getContext(), getString(R.string.hijri_date_synchronized), Toast.LENGTH_SHORT).show();

                        Logger.logDebug(tag, "onReceive() - success timestamp: " + hijriDate);
                        break;
                    case "fail":
                        String errorMessage = intent.getStringExtra("message");
                        if (errorMessage != null) {
                            // Strips a fixed host name from the error text before it is shown in
                            // the toast.
                            errorMessage = errorMessage.replace("www.turktakvim.com", "");
                            Toast.makeText(getContext(), getString(R.string.error) + ": " + errorMessage, Toast.LENGTH_SHORT).show();
                            Logger.logError(tag, "onReceive() - error message: " + errorMessage);
                        }
                        break;
                    case "unspecified":
                        Logger.logInfo(tag, "onReceive() - Hijri date already synced today. No need for synchronization.");
                        break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(tag, "onResume() - register receiver");
        // Only local broadcasts with this action string reach syncReceiver.
        IntentFilter localFilter = new IntentFilter("HIJRI_CORECTION");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(syncReceiver, localFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        int hijriCorrectionCurrent = AppSettings.getHijriCorrection(getContext());
        // Stored values beyond ±3 are treated as 0, which keeps the checked index within 0..6; for
        // example, 5 is shown checked at index 3.
        hijriCorrectionCurrent = Math.abs(hijriCorrectionCurrent) > 3 ? 0 : hijriCorrectionCurrent;

        View view = inflater.inflate(R.layout.fragment_hijri_corection, container, false);

        hijriDateText = view.findViewById(R.id.hijri_date_text);

        syncButton = view.findViewById(R.id.sync_button);
        syncButton.setOnClickListener(this);
        // Shows the last sync timestamp saved in settings, if any, before a new sync is run.
        String timestamp = AppSettings.getString(view.getContext(), "HIJRI_SYNCRONIZATION_TIMESTAMP", null);

        if (timestamp != null) {
            hijriDateText.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.hijri_date_murrently_set_datasource), timestamp));
        }

        correctionList = view.findViewById(R.id.correction_list);

        // The position of each value equals its offset plus 3; the initial check and the receiver
        // rely on this order.
        Integer[] correctionValues = {-3, -2, -1, 0, 1, 2, 3};

        ArrayAdapter<Integer> correctionAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_checked, correctionValues);

        correctionList.setAdapter(correctionAdapter);

        correctionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // For example, a stored -1 checks index 2.
        correctionList.setItemChecked(hijriCorrectionCurrent + 3, true);
        correctionList.setOnItemClickListener((adapterView, itemView, pos, id) -> onCorrectionSelected(correctionValues, adapterView, itemView, pos, id));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(tag, "onPause() - unregister receiver");
        // getContext can be null after detach, and unregistering is skipped in that case.
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
        }
    }

    private void onCorrectionSelected(Integer[] correctionValues, AdapterView<?> adapterView, View itemView, int pos, long id) {
        // The position indexes correctionValues directly, so position 0 stores -3.
        int programDayCorrection = correctionValues[pos];
        AppSettings.setHijriCorrection(getContext(), programDayCorrection);
        // mainView comes from BaseFragment; it is asked to rebuild only after the new value is
        // stored.
        mainView.recreateView();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // sync button
        if (R.id.sync_button == id) {
            // Taps are ignored while a sync is pending, so only one animator and one job run at a
            // time.
            if (syncRunning.get()) return;

            // Rotates the tapped button a full turn every 500 ms until the receiver ends it.
            rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
            rotationAnimator.setDuration(500);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE); // loop forever
            rotationAnimator.start();

            HijriSyncJobProvider.getInstance().enqueueWork(getContext(), true);
            // Set only after enqueueing; the receiver resets it.
            syncRunning.set(true);
        }
    }

}
