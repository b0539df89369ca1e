/*
 * Builds an editable monthly table of minute offsets for one place. The place is loaded by id from
 * the arguments, and its TimeDiff rows become MinuteDifferenceTableRow views under a heading
 * inside a ScrollView. When the fragment stops, the edited minutes are copied back into the same
 * TimeDiff objects and written through TimeDiffDao. The times provider is reset only if that write
 * reports more than zero.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.custom.MinuteDifferenceTableRow;
import rs.fensano.devridaimfree.db.dao.PlaceDao;
import rs.fensano.devridaimfree.db.dao.TimeDiffDao;
import rs.fensano.devridaimfree.db.model.Place;
import rs.fensano.devridaimfree.db.model.TimeDiff;

/**
 * A place's time differences for each month (morning, noon, evening minutes), read from and saved
 * to the TimeDiff table under the place's timeDiffId. The place id comes under "_id".
 */
public class PlaceSettingsFragment extends BaseFragment {
    /**
     * Filled in the same loop and order as timeDiffs; onStop pairs the two lists by index.
     */
    private final List<MinuteDifferenceTableRow> rows = new ArrayList<>();
    private List<TimeDiff> timeDiffs;
    private Place place;

    @Override
    public String getScreenName() {
        return "Place settings";
    }

    @Override
    public String getTitle() {
        return place != null ? place.getName() : getString(R.string.local_places_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, and a missing "_id" key
        // reads as 0 through Bundle.getInt.
        place = new PlaceDao().get(requireArguments().getInt("_id"));
        // Cleared because onCreateView can run again on the same instance; stale rows would break
        // the index pairing with timeDiffs in onStop.
        rows.clear();
        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        // A missing place, or one without a timeDiffId, gets an empty table, and timeDiffs is not
        // loaded here.
        if (place != null && place.getTimeDiffId() != null) {
            table.addView(inflater.inflate(R.layout.minute_difference_heading, table, false));
            timeDiffs = new TimeDiffDao().getAll(place.getTimeDiffId());
            String[] months = getResources().getStringArray(R.array.gregorian_month_names);
            for (TimeDiff timeDiff : timeDiffs) {
                // getMonth is 1-based, so month 1 picks months[0], the first name in
                // gregorian_month_names.
                MinuteDifferenceTableRow row = new MinuteDifferenceTableRow(getContext(), months[timeDiff.getMonth() - 1],
                        timeDiff.getMorning(), timeDiff.getNoon(), timeDiff.getEvening());
                rows.add(row);
                table.addView(row);
            }
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(table);
        return scrollView;
    }

    @Override
    public void onStop() {
        if (timeDiffs != null) {
            for (int i = 0; i < rows.size(); i++) {
                timeDiffs.get(i).setMorning(rows.get(i).getMorningMin());
                timeDiffs.get(i).setNoon(rows.get(i).getNoonMin());
                timeDiffs.get(i).setEvening(rows.get(i).getEveningMin());
            }
            // Only a positive result resets the provider; zero leaves it as it was.
            if (new TimeDiffDao().insert(timeDiffs) > 0) {
                BaseTimesProvider.resetProvider();
            }
        }
        super.onStop();
    }
}
