/*
 * Shows one row per prayer time, pairing each Time with the prayer name and the Alarm at the same
 * index, and counts down to the upcoming one. On construction it picks the current row from
 * BaseTimesProvider.getNextPrayerIndex, falling back to the first row when that returns -1.
 * Binding that row starts a one-second CountDownTimer that writes the remaining time into the
 * row's countdown view. When the timer finishes it clears the view and calls the
 * PrayerTimeListener, which is held only softly. Row clicks go to a ViewClickListener, and
 * releaseListener and stopTimer let the owner detach the adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.util.AppSettings;
import app.util.Logger;
import app.util.TypefaceCache;

import prayer.times.BaseTimesProvider;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.db.model.Alarm;
import rs.fensano.devridaimfree.db.model.Time;

public class PrayerTimesAdapter extends RecyclerView.Adapter<PrayerTimesAdapter.PrayerViewHolder> {

    private static final String tag = PrayerTimesAdapter.class.getSimpleName();
    /**
     * Times, prayer names and alarms are all read by the same position, so names and alarms need
     * at least as many entries as times; the row count comes from times alone.
     */
    private List times;
    private String[] prayerNames;
    private CountDownTimer timer;
    private Typeface typeface;
    private float textSize = 24f;
    /**
     * Row that is highlighted and carries the countdown; never -1, because the constructor maps -1
     * to 0.
     */
    private int currentIndex;
    /**
     * The index exactly as getNextPrayerIndex returned it; -1 means no upcoming time is left
     * today.
     */
    private int realPrayerIndex;
    private List alarms;
    private boolean alarmsEnabled;
    private Resources resources;
    private ViewClickListener listener;
    /**
     * Soft, so the adapter alone does not keep the callback's owner alive; onFinish checks for
     * null before calling it.
     */
    private SoftReference<PrayerTimeListener> callbackRef;

    public PrayerTimesAdapter(Context context, List times, ViewClickListener listener, PrayerTimeListener callback) {
        Logger.logDebug(tag, "constructor()");
        this.times = times;
        this.listener = listener;
        callbackRef = new SoftReference<>(callback);

        resources = context.getResources();

        // Init alarms
        alarms = new AlarmDao().get();

        // Init prayer names
        prayerNames = resources.getStringArray(R.array.prayer_names);
        // -1 here means every time in the list has passed. The current row then falls back to 0,
        // and startTimer counts to that time tomorrow.
        realPrayerIndex = BaseTimesProvider.getNextPrayerIndex(times);

        currentIndex = realPrayerIndex == -1 ? 0 : realPrayerIndex;

        // Init typeface
        typeface = TypefaceCache.loadTypeface("fonts/chanteli_antica.ttf", context);


        // Calculate text size
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int h = metrics.heightPixels;
        int densityDpi = metrics.densityDpi;
        // h / densityDpi is integer division, so the screen height in inches is truncated before
        // Math.round sees it; e.g. 1920 px at 480 dpi adds 4, giving 28.
        textSize += Math.round(h / densityDpi);

        // Init values from settings
        alarmsEnabled = AppSettings.getInt(context,
                "ALARMS_ENABLED", 1) == 1;
    }

    public void bindItem(PrayerViewHolder holder, int position) {
        Logger.logDebug(tag, "onBindViewHolder()");
        boolean currentPrayer = position == currentIndex;
        // The highlight is decided by comparing position with currentIndex on every bind, so a
        // recycled holder is restyled for its new row.
        holder.bind((Time) times.get(position), prayerNames[position], (Alarm) alarms.get(position), typeface, currentPrayer, alarmsEnabled);

        // Start timer
        startTimer(position, holder.countdownView);
    }

    @Override
    public void onBindViewHolder(PrayerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public PrayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logDebug(tag, "onCreateViewHolder()");

        return PrayerViewHolder.create(parent, listener);
    }

    public void releaseListener() {
        // Holders already created keep their own soft reference to the old listener; only holders
        // created after this get null.
        listener = null;
        if (callbackRef != null) {
            // After clear, a timer that is still running finishes without calling back.
            callbackRef.clear();
        }
    }

    static class PrayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView countdownView, nameView, timeView, athanMinutesView, silentMinutesView;
        ImageView athanIcon, silentIcon, alarmIcon;
        /**
         * Theme read from settings when the holder is created: 1 selects the white layout and
         * green accents, any other value the black layout and gold accents.
         */
        int theme;
        /**
         * Sizes in scaled pixels, each a stored setting plus a base; the defaults give 22 for the
         * name and 34 for the time.
         */
        int timeTextSize, salahTextSize;
        // The layout's own text colour, which rows that are not current keep.
        final ColorStateList defaultTextColors;
        private SoftReference<ViewClickListener> listenerRef;

        private PrayerViewHolder(View view, int theme, ViewClickListener listener) {
            super(view);
            Logger.logDebug(tag, "NamaziViewHolder()");

            this.theme = theme;
            this.listenerRef = new SoftReference<>(listener);
            countdownView = view.findViewById(R.id.timer);
            nameView = view.findViewById(R.id.namaz_name);
            timeView = view.findViewById(R.id.namaz_time);
            athanMinutesView = view.findViewById(R.id.athan_minutes);
            silentMinutesView = view.findViewById(R.id.silent_minutes);
            athanIcon = view.findViewById(R.id.athan_switch);
            silentIcon = view.findViewById(R.id.silent_switch);
            alarmIcon = view.findViewById(R.id.alarm_icon);
            // Read in the constructor, before bind can recolour the view.
            defaultTextColors = timeView.getTextColors();

            salahTextSize = AppSettings.getInt(view.getContext(),
                    "SALAH_TEXT_SIZE", 6) + 16;
            timeTextSize = AppSettings.getInt(view.getContext(),
                    "TIME_TEXT_SIZE", 8) + 26;
            nameView.setTextSize(salahTextSize);
            timeView.setTextSize(timeTextSize);

            view.setOnClickListener(this);
        }

        static PrayerViewHolder create(ViewGroup parent, ViewClickListener listener) {
            // Read on each create, so a theme change reaches holders made afterwards while
            // existing holders keep the theme they were built with.
            int theme = AppSettings.getInt(parent.getContext(), "THEME",
                    0);
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(theme == 1 ? R.layout.item_row_white : R.layout.item_row_black, parent, false);

            return new PrayerViewHolder(view, theme, listener);
        }

        /**
         * Only the current prayer gets accent colours, bold text and full alpha; the others get
         * the layout's colour and normal text back.
         */
        void bind(Time time, String prayer,
                  Alarm alarm, Typeface typeface, boolean currentPrayer, boolean alarmsEnabled) {

            nameView.setText(prayer);
            timeView.setText(time.toString());
            // The icon follows the same split between the current row and the rest as the text
            // does.
            updateAlarmIcon(alarm, theme, currentPrayer);

            if (currentPrayer) {
                timeView.setTextColor(timeView.getResources().getColor(theme == 1 ? R.color.colorAccentGreen : R.color.colorAccentGold));
                nameView.setTextColor(nameView.getResources().getColor(theme == 1 ? R.color.colorAccentGreen : R.color.colorAccentGold));
                countdownView.setTextColor(countdownView.getResources().getColor(theme == 1 ? R.color.colorAccentGreen : R.color.colorAccentGold));
                nameView.setTypeface(null, Typeface.BOLD);
                timeView.setTypeface(null, Typeface.BOLD);
                timeView.setAlpha(1.0f);
                nameView.setAlpha(1.0f);
            } else {
                // A recycled holder may have shown the current prayer before.
                timeView.setTextColor(defaultTextColors);
                nameView.setTextColor(defaultTextColors);
                nameView.setTypeface(null, Typeface.NORMAL);
                timeView.setTypeface(null, Typeface.NORMAL);
            }

            // Update athan state
            athanIcon.setVisibility(alarm.isAthan() && alarmsEnabled ? View.VISIBLE : View.GONE);
            athanMinutesView.setVisibility(alarm.isAthan() && alarmsEnabled ? View.VISIBLE : View.GONE);
            athanMinutesView.setText(alarm.isAthan() && alarmsEnabled ? alarm.getMinutesAthan() + "" : "");

            // Update silent state
            silentIcon.setVisibility(alarm.isSilent() && alarmsEnabled ? View.VISIBLE : View.GONE);
            silentMinutesView.setVisibility(alarm.isSilent() && alarmsEnabled ? View.VISIBLE : View.GONE);
            silentMinutesView.setText(alarm.isSilent() ? alarm.getMinutesSilent() + "" : "");
        }

        private void updateAlarmIcon(Alarm alarm, int theme, Boolean currentPrayer) {

            // Ids 1 to 6 each pick their own round icon; any other id leaves the image the
            // recycled holder showed before.
            switch (alarm.getId()) {
                case 1:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_fajr_small_round);
                    break;
                case 2:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_shurooq_small_round);
                    break;
                case 3:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_zhuhr_small_round);
                    break;
                case 4:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_asr_small_round);
                    break;
                case 5:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_maghrib_small_round);
                    break;
                case 6:
                    alarmIcon.setImageResource(R.drawable.ic_launcher_ishaa_small_round);
                    break;
            }

            if (currentPrayer) {
                alarmIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), theme == 1 ? R.color.colorAccentGreen : R.color.colorAccentGold));
            } else {
                alarmIcon.clearColorFilter();
            }
            // 255 is fully opaque; 153 is 60% of it, dimming the icons of rows that are not
            // current.
            alarmIcon.setImageAlpha(currentPrayer ? 255 : 153);

        }

        @Override
        public void onClick(View view) {
            ViewClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onViewClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return times != null ? times.size() : 0;
    }

    /**
     * A later bind of the current row starts a new timer from the current time.
     */
    public void stopTimer() {
        Logger.logDebug(tag, "stopTimer()");
        // Only cancels; the field keeps the cancelled timer, and the next startTimer on the
        // current row cancels it again and replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Called on every bind. Only the row at currentIndex gets a visible countdown and a timer;
     * every other row hides its countdown view.
     */
    private void startTimer(int position, TextView view) {
        // Soft, so the timer does not keep a recycled row's view alive; ticks after it is
        // collected update nothing.
        SoftReference<TextView> viewRef = new SoftReference<>(view);

        if (position == currentIndex) {

            view.setVisibility(View.VISIBLE);
            Logger.logDebug(tag, "startTimer() - position: " + position + "; realPrayerIndex: " + realPrayerIndex);
            Time time = (Time) times.get(currentIndex);

            // Without both hour and minute there is nothing to count to; the view stays visible
            // and no new timer is made.
            if (time.getHour() == null || time.getMinute() == null) {
                return;
            }

            // Today's date with the row's hour and minute and zero seconds; e.g. 13:05 becomes
            // today at 13:05:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
            calendar.set(Calendar.MINUTE, time.getMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // No upcoming time left today: count down to the first one tomorrow
            calendar.add(Calendar.DATE, realPrayerIndex == -1 ? 1 : 0);

            // A bind of the current row replaces the running timer with one that counts from now
            // into this row's view.
            if (timer != null) {
                timer.cancel();
            }
            // The duration is target minus now, ticking every 1000 ms; e.g. a 13:05:00 target at
            // 12:00:30 gives 3,870,000 ms.
            timer = new CountDownTimer(calendar.getTimeInMillis() - System.currentTimeMillis(), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time: 3,870,000 ms gives 3870 s, then 1 hour, (3870 -
                    // 3600) / 60 = 4 minutes and 30 seconds, shown as 1:04:30.
                    int allSeconds = (int) millisUntilFinished / 1000;
                    int hours = allSeconds / 3600;
                    int minutes = (allSeconds - hours * 3600) / 60;
                    int seconds = allSeconds - hours * 3600 - minutes * 60;
                    TextView textView = viewRef.get();
                    if (textView != null) {
                        // Minutes and seconds are zero-padded by hand but hours are not, so 9 h 5
                        // min 7 s shows as 9:05:07.
                        textView.setText(String.format(Locale.getDefault(), "%s:%s:%s",
                                hours,
                                (minutes < 10 ? "0" + minutes : minutes) + "",
                                (seconds < 10 ? "0" + seconds : seconds) + ""));
                    }
                }

                @Override
                public void onFinish() {
                    // Clears the countdown text before the owner is told the time was reached.
                    TextView textView = viewRef.get();
                    if (textView != null) {
                        textView.setText("");
                    }
                    PrayerTimeListener callback = callbackRef.get();
                    if (callback != null) {
                        callback.onTimeReached();
                    }
                }
            };

            timer.start();

        } else {

            // A recycled view that once showed the countdown is hidden again here.
            view.setVisibility(View.GONE);
        }
    }
}
