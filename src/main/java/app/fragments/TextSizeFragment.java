/*
 * Lets the user resize two sample texts with two seek bars and saves the choice in AppSettings.
 * The stored value is the bar's progress, an offset: the salah text is shown at progress + 16 and
 * the time text at progress + 26, both in sp, the unit TextView.setTextSize(float) uses. Sizes
 * follow the bar live through onProgressChanged, but they are written to settings only in
 * onStopTrackingTouch, when a touch drag ends.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import rs.fensano.devridaimfree.R;
import app.util.AppSettings;

public class TextSizeFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    private Context context;

    private View rootView;
    private TextView salahText, timeText;

    private SeekBar timeSeekBar;
    private SeekBar salahSeekBar;

    private int timeProgress;
    private int salahProgress;

    private int salahTextSize;
    private int timeTextSize;

    @Override
    public String getScreenName() {
        return "Text size setup";
    }

    @Override
    public String getTitle() {
        return getString(R.string.text_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        rootView = inflater.inflate(R.layout.fragment_text_size, container, false);
        salahText = rootView.findViewById(R.id.textView);
        timeText = rootView.findViewById(R.id.textView2);
        timeSeekBar = rootView.findViewById(R.id.seekBar2);
        salahSeekBar = rootView.findViewById(R.id.seekBar);

        // The defaults 6 and 8 give 22 sp and 34 sp once the offsets are added.
        salahTextSize = AppSettings.getInt(context, "SALAH_TEXT_SIZE", 6);
        timeTextSize = AppSettings.getInt(context, "TIME_TEXT_SIZE", 8);

        salahText.setTextSize(salahTextSize + 16);
        timeText.setTextSize(timeTextSize + 26);

        // Listeners are attached before setProgress so the stored values pass through
        // onProgressChanged and get the same offset as user changes; a progress that the bar
        // already has calls no listener, and keeps the sizes set above.
        timeSeekBar.setOnSeekBarChangeListener(this);
        salahSeekBar.setOnSeekBarChangeListener(this);

        salahSeekBar.setProgress(salahTextSize);
        timeSeekBar.setProgress(timeTextSize);
        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves both bars, so the view id decides which text changes. The value is
        // read from the field bar, which is the same bar as the parameter whenever the id matches.
        if (seekBar.getId() == R.id.seekBar) {
            salahProgress = salahSeekBar.getProgress();
            salahText.setTextSize(salahProgress + 16);
        }
        if (seekBar.getId() == R.id.seekBar2) {
            timeProgress = timeSeekBar.getProgress();
            timeText.setTextSize(timeProgress + 26);
        }
        rootView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBar) {
            // The raw progress is saved, not the size: saving 10 shows the salah text at 26 sp the
            // next time.
            AppSettings.setInt(context, "SALAH_TEXT_SIZE", seekBar.getProgress());
        }
        if (seekBar.getId() == R.id.seekBar2) {
            AppSettings.setInt(context, "TIME_TEXT_SIZE", seekBar.getProgress());
        }
    }
}
