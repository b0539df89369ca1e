/*
 * Carries the details of one prayer-time alarm (action, prayer index, prayer time, alarm time,
 * request code and two flags) and converts them to and from an Android Bundle of extras.
 * toAlarmData reads each field from the extras under a fixed string key, and toBundle writes the
 * same fields back under the same keys, so the two methods must keep their keys matched for a
 * round trip to work. The action is not stored in the Bundle; it travels separately as
 * toAlarmData's first argument.
 */
package rs.fensano.devridaimfree.model;

import android.os.Bundle;

public class AlarmData {

    private String action;
    private int prayTimeIndex;
    private long prayTimeMillis;
    private long prayTimeAlarmMillis;
    private int requestCode;
    private boolean changeToSilent;
    private boolean showNotification;

    public AlarmData() {
    }

    public AlarmData(String action) {
        this.action = action;
    }

    /**
     * Full constructor used by toAlarmData once every value has been read from the extras; it
     * stores the arguments unchanged.
     */
    public AlarmData(String action, int prayTimeIndex, long prayTimeMillis, long prayTimeAlarmMillis, int requestCode, boolean changeToSilent, boolean showNotification) {

        this.action = action;
        this.prayTimeIndex = prayTimeIndex;
        this.prayTimeMillis = prayTimeMillis;
        this.prayTimeAlarmMillis = prayTimeAlarmMillis;
        this.requestCode = requestCode;
        this.changeToSilent = changeToSilent;
        this.showNotification = showNotification;
    }

    public static AlarmData toAlarmData(String action, Bundle extras) {
        // A null action falls back to the reload-alarms action, with every numeric field 0 and
        // both flags false.
        if (action == null)
            return new AlarmData("rs.fensano.devridaimfree.RELOAD_ALARMS");

        // With no extras the action is kept but all other fields keep their defaults of 0 and
        // false.
        if (extras == null)
            return new AlarmData(action);

        // Bundle getters return 0, 0L or false for an absent key, so a missing entry yields a
        // default value rather than an error.
        int prayTimeIndex = extras.getInt("prayTimeIndexKey");
        long prayTimeMillis = extras.getLong("prayerTimeInMillisKey");

        long prayTimeAlarmMillis = extras.getLong("ALARM_SCHEDULING_TIME");

        int requestCode = extras.getInt("REQUEST_CODE");
        boolean changeToSilent = extras.getBoolean("shouldChangeToSilent");
        boolean showNotification = extras.getBoolean("shouldShowNotificationKey");

        return new AlarmData(action, prayTimeIndex, prayTimeMillis, prayTimeAlarmMillis, requestCode, changeToSilent, showNotification);
    }

    public String getAction() {
        return action;
    }

    public long getPrayTimeAlarmMillis() {
        return prayTimeAlarmMillis;
    }

    public int getPrayTimeIndex() {
        return prayTimeIndex;
    }

    public long getPrayTimeMillis() {
        return prayTimeMillis;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isChangeToSilent() {
        return changeToSilent;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Keys here must match those read in toAlarmData; the action field is not written.
     */
    public Bundle toBundle() {
        Bundle extras = new Bundle();

        extras.putInt("prayTimeIndexKey", prayTimeIndex);
        extras.putLong("prayerTimeInMillisKey", prayTimeMillis);

        extras.putLong("ALARM_SCHEDULING_TIME", prayTimeAlarmMillis);

        extras.putInt("REQUEST_CODE", requestCode);
        extras.putBoolean("shouldChangeToSilent", changeToSilent);
        extras.putBoolean("shouldShowNotificationKey", showNotification);

        return extras;
    }

    @Override
    public String toString() {
        return "AlarmData{" +
                "action='" + action + '\'' +
                ", prayTimeIndex=" + prayTimeIndex +
                ", prayTimeMillis=" + prayTimeMillis +
                ", prayTimeAlarmMillis=" + prayTimeAlarmMillis +
                ", requestCode=" + requestCode +
                ", changeToSilent=" + changeToSilent +
                ", showNotification=" + showNotification +
                '}';
    }
}
