/*
 * Called by PrayerTimesAdapter when the countdown to the current row's time finishes.
 */
package app.adapter;

public interface PrayerTimeListener {
    void onTimeReached();
}
