/*
 * Defines the contract for one row of a settings list: an int type code plus a title, description,
 * header, icon and switch state.
 */
package rs.fensano.devridaimfree.model;

public interface ISettingsItem {

    /**
     * Type codes are not contiguous: 14 is skipped and the last three use 100 to 102. Code should
     * therefore compare against these names rather than use the values as array indexes.
     */
    int THEME = 0,
            LANGUAGE = 1,
            TEXT_SIZE = 2,
            PERMANENT_NOTIFICATION = 3,
            HIGHER_LATITUDE_CORRECTION = 4,
            JUMMAH_SILENT = 5,
            FAJR_REPEATING = 6,
            OTHERS_REPEATING = 7,
            HIJRI_ADJUST = 8,
            ALARMS_ENABLED = 9, //Alarm for certain prayer time
            NOTIFICATIONS_ENABLED = 10, //Notification and strip for certain prayer time
            ALARM_SOUND_CHANGE = 11,
            CALCULATION_METHOD = 12,
            ASR_METHOD = 13,
            DATE_TIME_SYSTEM_SETTINGS = 15,
            ISLAMIC_HOLIDAY = 16,
            SELECT_PLACE = 17,
            DELETE_PLACE = 18,
            DONATE = 19,
            SUBSCRIPTION_DETAILS = 20,
            EXCLUDE_BATTERY_OPTIMIZATION = 21,
            BATTERY_SETTINGS = 22,
            LOG_VIEWER = 101,
            REVARDED_AD = 100,
            FIREBASE_TOKEN = 102;

    String getDesc();

    /**
     * The header has a getter but no setter in this contract, so it can only be set by an
     * implementation's constructor.
     */
    String getHeader();

    int getIcon();

    boolean getSwitchValue();

    String getTitle();

    int getType();

    boolean isSwitchStyle();

    void setDesc(String desc);

    void setIcon(int icon);

    void setSwitchValue(boolean switchValue);

    void setTitle(String title);

    void setType(int type);
}
