package scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import app.util.AppSettings;
import app.util.Logger;
import prayer.times.BaseTimesProvider;
import prayer.times.PrayerTimesProvider;
import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.db.model.Alarm;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.model.AlarmData;
import rs.fensano.devridaimfree.receiver.MainReceiver;

/**
 * Sets the exact alarms for the prayers from the Alarm table and the day's times. Each alarm is a
 * broadcast to MainReceiver carrying AlarmData's extras, with the time it goes off and the time it
 * was set:
 * the athan (ATHAN_ALARM) its minutes before the prayer, the prayer time itself
 * (REFRESH_DATA_ON_SALAH, with a notification when the reminder is on), and silent mode on just
 * after the prayer time and off its minutes later. A time that has passed today is taken from
 * tomorrow, but for silent mode that has not ended yet.
 */
public class AlarmScheduler {
    private static final String TAG = "AlarmScheduler";
    public static final String ACTION_ATHAN = "rs.fensano.devridaimfree.ATHAN_ALARM";
    public static final String ACTION_SALAH = "rs.fensano.devridaimfree.REFRESH_DATA_ON_SALAH";
    public static final String ACTION_SILENT_ON = "rs.fensano.devridaimfree.SILENT_MODE_ON";
    public static final String ACTION_SILENT_OFF = "rs.fensano.devridaimfree.SILENT_MODE_OFF";
    /**
     * Silent mode comes on this long after the prayer time alarm, so that the two don't reach
     * MainWorker together, where the later one replaces the earlier.
     */
    public static final long SILENT_ON_DELAY = 10000L;

    private static final AlarmScheduler instance = new AlarmScheduler();
    private AlarmManager alarmManager;

    public AlarmScheduler() {
    }

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    public void schedule(int type, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
    }

    public void cancel(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    /** The athan and the silent mode alarms of every prayer. */
    public void scheduleAlarms(Context context) {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        List<Alarm> alarms = new AlarmDao().get();
        boolean enabled = AppSettings.getInt(context, "ALARMS_ENABLED", 1) == 1;
        long now = System.currentTimeMillis();
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);
            // The prayer whose silent mode has not ended yet, so that a prayer that has begun keeps
            // its end on the same day; 0 without a place or such a time
            long silentOn = nextPrayerTime(context, i, now - alarm.getMinutesSilent() * 60000L);
            long prayerTime = silentOn;
            if (prayerTime - alarm.getMinutesAthan() * 60000L <= now) {
                prayerTime = dayAfter(prayerTime);
            }
            long athanTime = prayerTime - alarm.getMinutesAthan() * 60000L;
            scheduler.set(context, enabled && alarm.isAthan() && silentOn > 0, 100 + i,
                    new AlarmData(ACTION_ATHAN, i, athanTime, now, 100 + i, alarm.isSilent(), false));
            scheduler.set(context, enabled && alarm.isSilent() && silentOn + SILENT_ON_DELAY > now, 400 + i,
                    new AlarmData(ACTION_SILENT_ON, i, silentOn + SILENT_ON_DELAY, now, 400 + i, true, false));
            long silentOff = silentOn + alarm.getMinutesSilent() * 60000L;
            scheduler.set(context, enabled && alarm.isSilent() && silentOn > 0, 500 + i,
                    new AlarmData(ACTION_SILENT_OFF, i, silentOff, now, 500 + i, false, false));
        }
    }

    /** The prayer time alarms, which refresh the data and show the reminder when it is on. */
    public void scheduleNotifications(Context context) {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        List<Alarm> alarms = new AlarmDao().get();
        boolean enabled = AppSettings.getInt(context, "ALARMS_ENABLED", 1) == 1;
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);
            long prayerTime = nextPrayerTime(context, i, System.currentTimeMillis());
            scheduler.set(context, prayerTime > 0, 200 + i, new AlarmData(ACTION_SALAH, i, prayerTime, System.currentTimeMillis(), 200 + i,
                    enabled && alarm.isSilent(), enabled && alarm.isReminder()));
        }
    }

    private void set(Context context, boolean on, int requestCode, AlarmData data) {
        Intent intent = new Intent(context, MainReceiver.class);
        intent.setAction(data.getAction());
        intent.putExtras(data.toBundle());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (on) {
            Logger.logDebug(TAG, "schedule " + data);
            schedule(AlarmManager.RTC_WAKEUP, data.getPrayTimeMillis(), pendingIntent);
        } else {
            cancel(pendingIntent);
        }
    }

    private static long dayAfter(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The first time of the prayer with this index after the given time, today's or tomorrow's;
     * 0 when there is no favourite place or no such time.
     */
    static long nextPrayerTime(Context context, int index, long after) {
        PrayerTimesProvider provider = BaseTimesProvider.getProvider();
        if (provider == null) {
            return 0;
        }
        int dhuhrMethod = AppSettings.getInt(context, "PODNE_METOD", 0);
        Calendar day = Calendar.getInstance();
        for (int d = 0; d < 2; d++) {
            List times = provider.getTimes(dhuhrMethod, day);
            if (times == null || index >= times.size() || ((Time) times.get(index)).getHour() == null) {
                return 0;
            }
            Time time = (Time) times.get(index);
            Calendar at = (Calendar) day.clone();
            at.set(Calendar.HOUR_OF_DAY, time.getHour());
            at.set(Calendar.MINUTE, time.getMinute());
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (at.getTimeInMillis() > after) {
                return at.getTimeInMillis();
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0;
    }
}
