/*
 * Lists holidays as rows showing the name, description, Hijri date, and Gregorian day, month and
 * year, optionally with one placeholder row drawn with a header layout. The constructor reads
 * MEMBER_TYPE from AppSettings. When it equals ListState.EMPTY's value, which is also the default,
 * a plain Object is inserted at index 2 and getItemViewType reports type 0 for that position.
 * onCreateViewHolder turns type 0 into a HeaderViewHolder and any other type into a
 * HolidayViewHolder. onBindViewHolder dispatches by holder class, so the placeholder is never cast
 * to Holiday.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppSettings;
import app.util.Logger;

import donation.billing.ListState;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Holiday;

public class HolidayAdapter extends RecyclerView.Adapter {
    private static final String TAG = HolidayAdapter.class.getSimpleName();

    /**
     * Lets the static nested holder log under the adapter's tag.
     */
    static String getTag() {
        return TAG;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
        static HeaderViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list_header, parent, false);
            return new HeaderViewHolder(view);
        }

        /**
         * The header shows only its inflated layout; nothing is bound to it.
         */
        void bind() {

        }
    }

    static class HolidayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView descView;
        TextView dayView;
        TextView monthView;
        TextView yearView;
        TextView hijriView;
        SoftReference<ViewClickListener> listenerRef;
        HolidayViewHolder(View itemView, ViewClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            descView = itemView.findViewById(R.id.subtitleView);
            dayView = itemView.findViewById(R.id.day_name);
            monthView = itemView.findViewById(R.id.month_name);
            yearView = itemView.findViewById(R.id.year_name);
            hijriView = itemView.findViewById(R.id.hijri_date);
            listenerRef = new SoftReference<>(listener);
            itemView.setOnClickListener(this);
        }
        /**
         * hijri is read as {day, month, year} with a 1-based month. Example: {5, 3, y} gives "5.
         * ", then hijriMonths[2], then " y.". A day of 0 is replaced by defaultDayLabel.
         */
        private String formatHijri(int[] hijri, String[] hijriMonths, String defaultDayLabel) {
            String monthName = hijriMonths[hijri[1] - 1];
            int day = hijri[0];
            return String.format("%s. %s %s.", day != 0 ? day : defaultDayLabel, monthName, hijri[2]);
        }

        static HolidayViewHolder create(ViewGroup parent, ViewClickListener listener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list, parent, false);
            return new HolidayViewHolder(view, listener);
        }

        void bind(Holiday holiday, String[] gregorianMonths, String[] hijriMonths, String defaultDayLabel) {
            titleView.setText(holiday.getName());
            descView.setText(holiday.getDesc());
            hijriView.setText(formatHijri(holiday.getHijriDate(), hijriMonths, defaultDayLabel));
            Logger.logDebug(HolidayAdapter.getTag(), String.format("%s. %s. %s.",
                    holiday.getGregorianDate()[0],
                    holiday.getGregorianDate()[1],
                    holiday.getGregorianDate()[2]));
            dayView.setText(String.valueOf(holiday.getGregorianDate()[0]));
            // The Gregorian month value is used directly as the array index. The name is cut to
            // its first three characters and upper-cased in the default locale, so every name in
            // the array must be at least three characters long.
            monthView.setText(gregorianMonths[(holiday.getGregorianDate()[1])].substring(0,3).toUpperCase());
            yearView.setText(String.valueOf(holiday.getGregorianDate()[2]));
        }

        @Override
        public void onClick(View v) {
            ViewClickListener listener = listenerRef.get();
            if(listener != null) {
                // Positions count the placeholder row, so callers should map a position to data
                // through getItem. The header holder sets no click listener, so it never reports a
                // click.
                listener.onViewClick(v, getBindingAdapterPosition());
            }
        }
    }

    private final LinkedList items = new LinkedList<Object>();
    private ViewClickListener listener;
    private final String[] hijriMonths;
    private final String[] gregorianMonths;
    private final String defaultDayLabel;
    private final int memberType;

    public HolidayAdapter(Context context, List holidays, ViewClickListener handler) {
        Logger.logDebug(TAG, "constructor()");
        memberType = AppSettings.getInt(context, "MEMBER_TYPE", ListState.EMPTY.getValue());
        items.clear();
        // An empty or null list gets no header, and neither does a single holiday, as there is
        // no position 2 to put it at.
        if(holidays != null && holidays.size() > 0) {
            items.addAll(holidays);
            // placeholder row shown as a header at position 2
            if(memberType == ListState.EMPTY.getValue() && items.size() >= 2) {
                items.add(2,new Object());
            }
        }
        listener = handler;
        hijriMonths = context.getResources().getStringArray(R.array.hijri_month_names);
        gregorianMonths = context.getResources().getStringArray(R.array.gregorian_month_names);
        defaultDayLabel = context.getString(R.string.month_starts);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 2 && memberType == ListState.EMPTY.getValue() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HolidayViewHolder) {
            Holiday holiday = (Holiday) getItem(position);
            ((HolidayViewHolder)holder).bind(holiday, gregorianMonths, hijriMonths, defaultDayLabel);
        } else if(holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            return HeaderViewHolder.create(parent);
        } else {
            return HolidayViewHolder.create(parent, listener);
        }
    }
}
