/*
 * Holds an hour and a minute parsed from "h:m" text, with both null meaning unknown. setTime fills
 * them, and the millis getters convert each part separately. toString pads each part to two digits
 * or prints "--:--".
 */
package rs.fensano.devridaimfree.db.model;

import app.util.Logger;

import java.util.Locale;

/**
 * Model for Time with hour and minutes for easier calculation.
 *
 */

public class Time {

    private final String TAG = Time.class.getSimpleName();
    private Integer hour = null, minute = null;

    public Time() {
    }

    public Time(String time) {
        this.setTime(time);
    }

    public Integer getHour() {
        return hour;
    }

    /**
     * Example: hour 5 gives 5 × 3,600,000 = 18,000,000 ms; add getMinuteInMillis for the full
     * offset.
     */
    public Long getHourInMillis() {
        return hour != null ? Long.valueOf(hour * 3600_000) : null;
    }

    public Integer getMinute() {
        return minute;
    }

    public Long getMinuteInMillis() {
        return minute != null ? Long.valueOf(minute * 60_000) : null;
    }

    public void setTime(String time) {
        try {
            String[] stime = time.split(":");
            // Text without exactly one colon leaves both fields unchanged. Null text or a
            // non-numeric part throws, and the catch below then clears both fields.
            if (stime.length == 2) {
                hour = Integer.valueOf(stime[0]);
                minute = Integer.valueOf(stime[1]);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "Error parsing string to time: " + e.getMessage());
            minute = hour = null;
        }
    }

    @Override
    public String toString() {
        if (hour == null || minute == null) {
            return "--:--";
        } else {
            // Example: hour 7, minute 5 prints as "07:05".
            return String.format(Locale.getDefault(), "%s:%s",
                    (hour < 10 ? "0" + hour : hour),
                    (minute < 10 ? "0" + minute : minute));
        }
    }

}
