/*
 * Shows today's prayer times next to their names, one row per entry in prayer_names. On
 * construction it resets the shared BaseTimesProvider, takes today's times from it and logs each
 * one. Each row pairs the name and the Time at the same index. releaseData drops both lists, after
 * which the adapter reports zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import prayer.times.BaseTimesProvider;

import app.util.Logger;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Time;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.TimeViewHolder> {

    private final String tag = TimesAdapter.class.getSimpleName();
    private String[] names;
    private List times;


    public TimesAdapter(Context context) {
        names = context.getResources().getStringArray(R.array.prayer_names);
        BaseTimesProvider.resetProvider();

        // Asks the freshly reset provider for today's list, passing 0.
        times = BaseTimesProvider.getProvider().getTodayTimes(0);

        for (Time time : (List<Time>)times) {
            Logger.logDebug(tag, time.toString());
        }
    }


    /**
     * times needs at least as many entries as names, because the row count comes from names.
     */
    public void bindItem(TimeViewHolder holder, int position) {
        holder.bind(names[position], ((Time)times.get(position)).toString());
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TimeViewHolder.create(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.time_row, parent, false));
    }

    @Override
    public int getItemCount() {
        // Zero after releaseData, since names is then null.
        return names != null ? names.length : 0;
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void releaseData() {
        names = null;
        // clear empties the list object itself, not just this reference to it.
        times.clear();
        times = null;
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView timeView;

        private TimeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.row_title);
            timeView = view.findViewById(R.id.row_time);
        }

        public static TimeViewHolder create(View view) {
            return new TimeViewHolder(view);
        }

        void bind(String prayer, String time) {
            nameView.setText(prayer);
            timeView.setText(time);
        }

    }
}
