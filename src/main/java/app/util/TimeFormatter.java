/*
 * Small time helpers: building a Calendar from fields, printing a Date, and splitting a
 * millisecond duration into hours, minutes and seconds shown as hh:mm:ss.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

public abstract class TimeFormatter {
    private static final String TAG;

    static {
        TAG = TimeFormatter.class.getSimpleName();
    }

    public static Calendar createCalendar(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0; milliseconds are set separately because this call leaves
        // the current time's milliseconds in place.
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }

    public static String formatDate(long millis) {
        try {
            Date date = new Date(millis);
            return date.toString();
        }
        catch (Exception exception) {
            return "Error formatting DateTime";
        }
    }

    public static String formatTime(long millis) {
        try {
            // Example: 3723000 ms splits into 1, 2 and 3 and prints 01:02:03; hours are not
            // wrapped, so 100 hours print as 100.
            int[] parts = TimeFormatter.splitTime(millis);
            return String.format("%s:%s:%s",
                    (parts[0] < 10 ? "0" : "") + parts[0],
                    (parts[1] < 10 ? "0" : "") + parts[1],
                    (parts[2] < 10 ? "0" : "") + parts[2]);
        }
        catch (Exception exception) {
            Logger.logError(TAG, exception.getMessage());
            return "Error formatting Time";
        }
    }

    public static int[] splitTime(long millis) {
        int[] parts = new int[3];
        // Fractional seconds are dropped by the division before the int cast.
        int totalSeconds = (int)(millis / 1000L);
        int hours = totalSeconds / 3600;
        parts[0] = hours;
        int remainder = totalSeconds - hours * 3600;
        int minutes = remainder / 60;
        parts[1] = minutes;
        parts[2] = remainder - minutes * 60;
        return parts;
    }
}
