/*
 * Computes one day's prayer times for a location from sun-position formulas and returns them as
 * formatted strings. computePrayerTimes stores the date, coordinates, UTC offset and Julian date
 * in fields, then runs a fixed pipeline over nine slots in prayerNames order. Hour guesses become
 * day fractions, and each slot is solved from the sun's declination and equation of time. The
 * times are then shifted to the local clock, clamped for high latitudes, overridden by
 * fixed-minute rules, given a midnight, shifted per slot and formatted. Option setters turn
 * out-of-range input into a default, and the method table is static, so a custom method installed
 * by one instance is seen by all.
 */
package prayer.calc;

import app.util.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PrayerTimeCalculator {
    private final String emptyTimeText = "-----";
    /**
     * One minute offset per slot in prayerNames order; applyMinuteAdjustments indexes it by the
     * times array, so it must keep nine entries.
     */
    private final int[] minuteAdjustments = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final String logTag = PrayerTimeCalculator.class.getSimpleName();
    private int asrJuristic;
    /**
     * The requested day's Julian date shifted by longitude; sunPosition adds each slot's day
     * fraction to it.
     */
    private Double julianDate;
    private CalcMethod calcMethod;
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private Date date;
    private Boolean daylightSaving;
    private Double utcOffset;
    private int timeFormat;
    /**
     * 0 leaves times unclamped; 1, 2 and 3 allow half the night, a seventh of it, or an
     * angle-based share, as computeNightPortion works out.
     */
    private int highLatitudeMethod;
    /**
     * 0 puts midnight halfway from sunset to sunrise, 1 halfway from sunset to Fajr.
     */
    private int midnightMode;
    private final int initialStep = 1;
    /**
     * Lookup tables the setters index after a range check; each maps an index to the same number.
     */
    private static final int[] asrJuristicValues = new int[]{0, 1};
    private static final int[] timeFormatValues = new int[]{0, 1, 2, 3};
    private static final int[] midnightModeValues = new int[]{0, 1};
    private static final int[] highLatitudeMethodValues = new int[]{0, 1, 2, 3};
    private static final String[] prayerNames = new String[]{"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha", "Midnight"};
    private static final String[] meridiemSuffixes = new String[]{"am", "pm"};
    /**
     * Index equals id, and setCalcMethodIndex looks methods up by index; slot 22 is replaced by
     * setCustomCalcMethod, and the array is shared by every instance.
     */
    public static CalcMethod[] calcMethods = new CalcMethod[]{
            new CalcMethod(0, "Ithna Ashari (Jafari) | Jafari | Fajr: 16° Isha: 14°", new CalcMethod.CalcParams(16, 4, 14)),
            new CalcMethod(1, "University of Islamic Sciences Karachi Karachi | Karachi | Fajr: 18° Isha: 18°", new CalcMethod.CalcParams(18, 18), "Iran, Kuwait, parts of Europe"),
            new CalcMethod(2, "Islamic Society of North America (ISNA) | ISNA | Fajr: 17.5° Isha: 15°", new CalcMethod.CalcParams(17.5, 15), "Canada, parts of the UK, parts of the United States"),
            new CalcMethod(3, "Muslim World League (MWL) | MWL | Fajr: 18° Isha: 17°", new CalcMethod.CalcParams(18, 17), "parts of Europe, the far East, parts of the United States"),
            new CalcMethod(4, "Om Al-Qurra University | Makkah | Fajr: 18.5° Isha: Fixed 90 Minutes", new CalcMethod.CalcParams(18.5, 1, 0, 1, 90), "Saudi Arabia"),
            new CalcMethod(5, "Om Al-Qurra University (Ramadan) | Makkah | Fajr: 19° Isha: Fixed 120 Minutes", new CalcMethod.CalcParams(19, 1, 0, 1, 120), "Saudi Arabia (during Ramadan)"),
            new CalcMethod(6, "Egyptian General Authority of Survey | Egypt | Fajr: 19.5° Isha: 17.5°", new CalcMethod.CalcParams(19.5, 17.5), "Egypt"),
            new CalcMethod(7, "Institute of Geophysics, University of Tehran | Tehran | Fajr: 17.7° Maghrib: 4.5° Isha: 14°", new CalcMethod.CalcParams(17.7, 0, 4.5, 0, 14), "Iran"),
            new CalcMethod(8, "Algerian Minister of Religious Affairs and Wakfs. | Algeria | Fajr: 18° Isha: 17°", new CalcMethod.CalcParams(18, 17), "Algeria"),
            new CalcMethod(9, "Gulf 90 Minutes Fixed Isha. | GULF | Fajr: 19.5° Isha: Fixed 90 Minutes", new CalcMethod.CalcParams(19.5, 1, 0, 1, 90), "Bahrain, Oman, Qatar, United Arab Emirates"),
            new CalcMethod(10, "Egyptian General Authority of Survey (Bis) | Egypt2 | Fajr: 20° Isha: 18°", new CalcMethod.CalcParams(20, 18), "Indonesia, Iraq, Jordan, Lebanon, Malaysia, Singapore, Syria, parts of Africa, parts of the United States"),
            new CalcMethod(11, "UOIF - Union Des Organisations Islamiques De France. | France | Fajr: 12° Isha: 12°", new CalcMethod.CalcParams(12, 12), "France"),
            new CalcMethod(12, "Sistem Informasi Hisab Rukyat Indonesia. | Indonesia | Fajr: 20° Isha: 18°", new CalcMethod.CalcParams(20, 18), "Indonesia"),
            new CalcMethod(13, "Diyanet İşleri Başkanlığı. | Turkey | Fajr: 18° Isha: 17°", new CalcMethod.CalcParams(18, 17), "Turkey"),
            new CalcMethod(14, "Method used in UAE. | UAE | Fajr: 18.2°, Isha: 18.2°", new CalcMethod.CalcParams(18.2, 18.2), "UAE"),
            new CalcMethod(15, "Modified version of Umm al-Qura used in Qatar. | Qatar | Fajr: 18°, Isha: Fixed 90 minutes", new CalcMethod.CalcParams(18, 1, 0, 1, 90), "Qatar"),
            new CalcMethod(16, "Method used by the country of Kuwait. | Kuwait | Fajr: 18°, Isha: 17.5°", new CalcMethod.CalcParams(18, 17.5), "Kuwait"),
            new CalcMethod(17, "Moonsighting Committee. | Moonsighting | Fajr: 18°, Isha: 18°", new CalcMethod.CalcParams(18, 18), "parts of the United States, parts of the UK"),
            new CalcMethod(18, "Morocco Awqaf Ministry | Morooco | Fajr: 19°, Isha 17°, Dhuhr offset: 5 min, Maghrib offset: 5 min", new CalcMethod.CalcParams(1, 5.0, 19, 5.0, 1, 5.0, 0, 17), "Morooco"),
            new CalcMethod(19, "Singapore | Singapore | Fajr: 20°, Isha: 18°", new CalcMethod.CalcParams(20, 18)),
            new CalcMethod(20, "Germany Custom. | Germany | Fajr: 18° Isha: 16.5°", new CalcMethod.CalcParams(18, 16.5)),
            new CalcMethod(21, "Russia Custom. | Russia | Fajr: 16° Isha: 15°", new CalcMethod.CalcParams(16, 15)),
            new CalcMethod(22, "Custom Settings | Custom | Fajr: 18° Isha: 16°", new CalcMethod.CalcParams(0, 0, 18, 0, 1, 0, 0, 16), "Adjustable parameters")};

    /**
     * The custom method is installed before the index is applied, so index 22 picks it up; in the
     * reverse order the previous slot-22 entry would be used.
     */
    public PrayerTimeCalculator(int calcMethodIndex, int timeFormat, int asrJuristic, int midnightMode, int highLatitudeMethod, CalcMethod customCalcMethod) {
        this.setCustomCalcMethod(customCalcMethod);
        this.setCalcMethodIndex(calcMethodIndex);
        this.setTimeFormat(timeFormat);
        this.setAsrJuristic(asrJuristic);
        this.setMidnightMode(midnightMode);
        this.setHighLatitudeMethod(highLatitudeMethod);
    }

    private double[] computeRawTimes(double[] tmpDoubles) {
        // Hour guesses become day fractions so each slot's sun position is taken at that time of
        // day, e.g. 12 h gives 0.5; the midnight slot stays 0 and is replaced later.
        double[] numDoubles = hoursToDays(tmpDoubles);
        // Imsak is solved as an angle here; when its selector is 1, finalizeTimes overwrites it
        // with an offset from Fajr.
        numDoubles[0] = timeForSolarAngle(calcMethod.getParam().getImsakValue(), numDoubles[0], "ccw");
        numDoubles[1] = timeForSolarAngle(calcMethod.getParam().getFajrAngle(), numDoubles[1], "ccw");
        // Sunrise and sunset share one horizon depression; a null direction means after noon, so
        // slot 5 is sunset.
        numDoubles[2] = timeForSolarAngle(sunriseAngle(), numDoubles[2], "ccw");
        numDoubles[3] = computeDhuhrTime(numDoubles[3]);
        numDoubles[4] = computeAsrTime(getAsrFactor(), numDoubles[4]);
        numDoubles[5] = timeForSolarAngle(sunriseAngle(), numDoubles[5], null);
        // Maghrib and Isha are also solved as angles; for selector 1 finalizeTimes replaces these
        // results.
        numDoubles[6] = timeForSolarAngle(calcMethod.getParam().getMaghribValue(), numDoubles[6], null);
        numDoubles[7] = timeForSolarAngle(calcMethod.getParam().getIshaValue(), numDoubles[7], null);
        return numDoubles;
    }

    private double computeAsrTime(int factor, double time) {
        double declination = this.sunPosition(this.julianDate + time).getDeclination();
        // Asr is when a shadow reaches factor times the object's length plus its noon shadow.
        // Factor 1 or 2 comes from getAsrFactor.
        double shadow = factor + TrigUtil.tanDegrees(Math.abs(this.latitude - declination));
        // Negating the arccot gives the depression form timeForSolarAngle expects: latitude equal
        // to declination gives shadow 1, arccot 45, so Asr is when the sun stands 45 degrees up.
        return this.timeForSolarAngle(-TrigUtil.arccotDegrees(shadow), time, null);
    }

    private double[] finalizeTimes(double[] tmpDoubles) {
        int n;
        for (n = 0; n < tmpDoubles.length; ++n) {
            // Solar times come out for longitude 0; adding the zone offset and removing
            // longitude/15 gives clock hours, e.g. offset 5.5 at longitude 75 adds 0.5 h.
            tmpDoubles[n] = tmpDoubles[n] + ((double) utcOffset - longitude / 15);
        }
        // Clamping runs before the fixed-minute overrides, so those build on the clamped Fajr and
        // sunset.
        double[] adjusted = this.adjustHighLatitudes(tmpDoubles);
        // selector 1 means the value is a fixed offset in minutes instead of a sun angle
        if (getCalcMethod().getParam().getImsakSelector() == 1) {
            adjusted[0] = adjusted[1] - getCalcMethod().getParam().getImsakValue() / 60.0;
        }
        if (getCalcMethod().getParam().getMaghribSelector() == 1) {
            adjusted[6] = adjusted[5] + getCalcMethod().getParam().getMaghribValue() / 60.0;
        }
        if (getCalcMethod().getParam().getIshaSelector() == 1) {
            // Must follow the Maghrib step, since Isha counts from the final Maghrib: sunset 18.0,
            // Maghrib offset 0 and Isha 90 give 19.5.
            adjusted[7] = adjusted[6] + getCalcMethod().getParam().getIshaValue() / 60.0;
        }
        // Applied without a selector; in the built-in table only method 18 sets a nonzero value.
        adjusted[3] += getCalcMethod().getParam().getDhuhrMinutesAfterMidDay() / 60.0;
        return adjusted;
    }

    private double computeDhuhrTime(double time) {
        // Solar noon in hours at longitude 0: 12 minus the equation of time, wrapped into 0–24.
        return TrigUtil.normalizeHours(12.0 - sunPosition(this.julianDate + time).getEquationOfTime());
    }

    private String[] computeTimeStrings() {
        double[] minuteAdjustedDoubles;
        // Initial guesses in hours, one per slot in prayerNames order; the last is the midnight
        // placeholder.
        double[] tmpDoubles = new double[]{5, 5, 6, 12, 13, 18, 18, 18, 0};
        tmpDoubles = this.computeRawTimes(tmpDoubles);
        tmpDoubles = this.finalizeTimes(tmpDoubles);
        if (midnightMode == 1) {
            // Sunset 18.0 and Fajr 5.0 give an 11 h gap, so midnight is 23.5; results past 24 are
            // wrapped later by formatTime.
            tmpDoubles[8] =  tmpDoubles[5] + this.hoursBetween(tmpDoubles[5], tmpDoubles[1]) / 2;
        } else {
            tmpDoubles[8] = tmpDoubles[5] + this.hoursBetween(tmpDoubles[5], tmpDoubles[2]) / 2;
        }

        minuteAdjustedDoubles = this.applyMinuteAdjustments(tmpDoubles);
        return this.formatAll(minuteAdjustedDoubles);
    }

    private double[] hoursToDays(double[] hours) {
        for (int i = 0; i < hours.length; i++) {
            hours[i] = hours[i] / 24.0;
        }
        return hours;
    }

    /**
     * The angle is a depression below the horizon. "ccw" places the time before solar noon,
     * anything else after it.
     */
    private double timeForSolarAngle(double angle, double time, String direction) {
        // Declination and noon are both taken at this slot's moment, so each slot uses its own sun
        // position.
        double declination = sunPosition(julianDate + time).getDeclination();
        double noon = computeDhuhrTime(time);
        // the time difference
        double t = TrigUtil.arccosDegrees((-TrigUtil.sinDegrees(angle) - TrigUtil.sinDegrees(declination) * TrigUtil.sinDegrees(latitude)) / (TrigUtil.cosDegrees(declination) * TrigUtil.cosDegrees(latitude))) / 15.0;
        // t is the hour angle in hours (15 degrees per hour): at latitude 0 with declination 0 and
        // angle 0, arccos(0) = 90 gives 6 h from noon. If the sun never reaches the angle, the
        // arccos argument leaves [-1, 1] and the result is NaN.
        return noon + ("ccw".equals(direction) ? -t : t);
    }

    private int getAsrFactor() {
        // Stored value 0 gives shadow factor 1, any other value 2.
        return this.asrJuristic == 0 ? 1 : 2;
    }

    private SunPosition sunPosition(final double jd) {
        // Days since the J2000 epoch, which every mean-angle term below is measured from.
        final double julianDate = jd - 2451545D;
        final double meanSolarMotion = TrigUtil.normalizeDegrees(357.529 + 0.98560028 * julianDate);
        final double meanLunarMotion = TrigUtil.normalizeDegrees(280.459 + 0.98564736 * julianDate);
        final double sinMeanSolarMotion = TrigUtil.sinDegrees(meanSolarMotion);
        final double sinTwoMeanSolarMotion = TrigUtil.sinDegrees(2D * meanSolarMotion);
        final double eclipticLongitude = TrigUtil.normalizeDegrees(meanLunarMotion + 1.915 * sinMeanSolarMotion + 0.02 * sinTwoMeanSolarMotion);
        final double obliquityOfEcliptic = 23.439 - 3.6E-7 * julianDate;
        final double cosEclipticLongitude = TrigUtil.cosDegrees(eclipticLongitude);
        // The second mean angle in hours minus the sun's right ascension in hours, the latter
        // wrapped into 0–24.
        final double equationOfTime = meanLunarMotion / 15D - TrigUtil.normalizeHours(TrigUtil.atan2Degrees(TrigUtil.cosDegrees(obliquityOfEcliptic) * TrigUtil.sinDegrees(eclipticLongitude), cosEclipticLongitude) / 15D);
        final double declinationOfSun = TrigUtil.arcsinDegrees(TrigUtil.sinDegrees(obliquityOfEcliptic) * TrigUtil.sinDegrees(eclipticLongitude));
        return new SunPosition(declinationOfSun, equationOfTime);
    }

    private double[] adjustHighLatitudes(double[] times) {
        // Method 0 skips all clamping, so NaN slots stay NaN and print as the placeholder.
        if (this.highLatitudeMethod == 0) {
            return times;
        }
        // The night runs from sunset to sunrise across midnight: sunset 21.0 and sunrise 4.0 give
        // 7 h.
        double night = this.hoursBetween(times[5], times[2]);
        // Morning slots are measured back from sunrise, evening slots forward from sunset.
        times[0] = this.limitHighLatitude(times[0], times[2], calcMethod.getParam().getImsakValue(), night, "ccw");
        times[1] = this.limitHighLatitude(times[1], times[2], calcMethod.getParam().getFajrAngle(), night, "ccw");
        times[7] = this.limitHighLatitude(times[7], times[5], calcMethod.getParam().getIshaValue(), night, null);
        times[6] = this.limitHighLatitude(times[6], times[5], calcMethod.getParam().getMaghribValue(), night, null);
        return times;
    }

    private double limitHighLatitude(double time, double base, double angle, double night, String direction) {
        double difference;
        double portion = this.computeNightPortion(angle, night);
        if ("ccw".equals(direction)) {
            difference = this.hoursBetween(time, base);
        } else {
            difference = this.hoursBetween(base, time);
        }
        // A slot moves to base minus or plus the portion when it is NaN or lies further from base;
        // sunrise 4.0, Fajr 0.5 and portion 3 give difference 3.5, so Fajr becomes 1.0.
        return Double.isNaN(time) || difference > portion ? base + (("ccw".equals(direction)) ? -portion : portion) : time;
    }

    private double sunriseAngle() {
        // 0.833 degrees at zero elevation, growing with the square root: elevation 100 gives 0.833
        // + 0.347 = 1.180.
        return 0.833 + 0.0347 * Math.sqrt(this.elevation);
    }

    private double hoursBetween(double from, double to) {
        // Forward distance on a 24-hour clock: from 22 to 2 gives 4, from 2 to 22 gives 20.
        return TrigUtil.normalizeHours(to - from);
    }

    private double computeNightPortion(double angle, double night) {
        double fraction = 0D;
        switch (highLatitudeMethod) {
            case 1:
                fraction = 0.5;
                break;
            case 2:
                fraction = 0.142857142;
        }
        // Method 3 allows angle/60 of the night, so Fajr 18 in a 10 h night allows 3 h; methods 1
        // and 2 allow 5 h or about 1.43 h of that night.
        return highLatitudeMethod == 3 ? (angle * 0.016666667 * night) : (night * fraction);
    }

    private double[] applyMinuteAdjustments(double[] doubles) {
        for (int i = 0; i < doubles.length; ++i) {
            // Minute offsets become hour fractions, e.g. 3 becomes 0.05 h.
            doubles[i] = doubles[i] + (double) this.minuteAdjustments[i] / 60.0;
        }
        return doubles;
    }

    private String formatTime(double time, int format) {
        double minutes;
        String suffix;
        if (Double.isNaN(time)) {
            return "-----";
        }
        if (3 == format) {
            // Format 3 returns the decimal hours unrounded and unwrapped.
            return String.valueOf(time);
        }
        // Adds half a minute (1/120 h) so the floors below round to the nearest minute, then wraps
        // into 0–24; 13.75 becomes 13.7583, giving hour 13 and minute 45.
        time += 0.008333333333333333;
        time = TrigUtil.normalizeHours(time);
        int hours = (int) Math.floor(time);
        minutes = Math.floor(60D * (time - (double) hours));
        if (format == 1) {
            suffix = " " + meridiemSuffixes[hours < 12 ? 0 : 1];
        } else {
            suffix = "";
        }
        int shiftedHours;
        String hourText;
        if (format == 0) {
            hourText = this.twoDigits(hours);
        } else {
            // Maps 0–23 to 1–12: 0 gives 12, 12 gives 12, 13 gives 1; format 2 takes this path
            // with no suffix.
            shiftedHours = hours + 11;
            hourText = String.valueOf(1 + shiftedHours % 12);
        }
        return String.format("%s:%s%s", hourText, this.twoDigits((int) Math.round(minutes)), suffix);
    }

    private String twoDigits(int n) {
        return "" + (n < 10 ? "0" : "") + n;
    }

    private double getTimeZoneOffset(Date date) {
        // The default zone's getOffset for an instant includes any daylight saving in effect.
        TimeZone timeZone = TimeZone.getDefault();
        // In hours with their fraction: +5:30 gives 5.5.
        return timeZone.getOffset(date.getTime()) / 3600000.0;
    }

    private boolean isDaylightTime(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.inDaylightTime(date);
    }

    private double toJulianDate(int y, int m, int d) {
        // January and February count as months 13 and 14 of the previous year, as the formula
        // requires.
        if (m <= 2) {
            --y;
            m += 12;
        }
        double a = Math.floor(y / 100.0);
        // Gregorian correction; 2000-01-01 gives y 1999, m 13, a 19, b -13 and a result of
        // 2451544.5, half a day before the J2000 epoch.
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5;
    }

    /**
     * Holds the results of sun position calculations.
     */
    private static class SunPosition {
        private final double declination;
        private final double equationOfTime;

        SunPosition(final double declination, final double equationOfTime) {
            this.declination = declination;
            this.equationOfTime = equationOfTime;
        }

        double getDeclination() {
            return declination;
        }

        double getEquationOfTime() {
            return equationOfTime;
        }
    }

    /**
     * Trig helpers working in degrees.
     */
    private static abstract class TrigUtil {
        static double tanDegrees(final double degrees) {
            return Math.tan(toRadians(degrees));
        }

        static double atan2Degrees(final double y, final double x) {
            return toDegrees(Math.atan2(y, x));
        }

        static double sinDegrees(final double degrees) {
            return Math.sin(toRadians(degrees));
        }

        static double cosDegrees(final double degrees) {
            return Math.cos(toRadians(degrees));
        }

        static double arccotDegrees(final double x) {
            return toDegrees(Math.atan(1.0 / x));
        }

        static double arcsinDegrees(final double x) {
            return toDegrees(Math.asin(x));
        }

        static double arccosDegrees(final double x) {
            return toDegrees(Math.acos(x));
        }

        static double normalizeDegrees(final double degrees) {
            return wrapValue(degrees, 360.0);
        }

        static double normalizeHours(final double hours) {
            return wrapValue(hours, 24.0);
        }

        static double wrapValue(final double value, final double max) {
            // E.g. -17 with max 24: floor(-0.708) = -1, so -17 + 24 = 7.
            final double wrapped = value - Math.floor(value / max) * max;
            return (wrapped < 0.0) ? (wrapped + max) : wrapped;
        }

        static double toRadians(final double degrees) {
            return degrees * Math.PI / 180.0;
        }

        static double toDegrees(final double radians) {
            return radians * 180.0 / Math.PI;
        }
    }

    public static class Location {
        private final Double latitude;
        private final Double longitude;
        private final Double elevation;


        public Location( Double latitude,  Double longitude,  Double elevation) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.elevation = elevation;
        }

        static Double getElevation(Location location) {
            return location.elevation;
        }

        static Double getLatitude(Location location) {
            return location.latitude;
        }

        static Double getLongitude(Location location) {
            return location.longitude;
        }
    }

    public CalcMethod getCalcMethod() {
        return this.calcMethod;
    }

    public String[] getPrayerTimes(Calendar calendar, Location location) {
        // Passes null offset and daylight flag, so both come from the default time zone at the
        // calendar's time.
        Calendar cal = calendar != null ? calendar : Calendar.getInstance();
        return computePrayerTimes(cal, location, null, null);
    }

    public String[] computePrayerTimes( Calendar calendar, Location location, Integer utcOffset, Boolean daylightSaving) {

        Calendar cal = calendar != null ? calendar : Calendar.getInstance();

        this.date = cal.getTime();
        // A missing location or coordinate falls back to 0; these fields are read by every private
        // step, so they must be set before computeTimeStrings runs.
        this.latitude = (location != null && Location.getLatitude(location) != null) ? Location.getLatitude(location) : 0D;
        this.longitude = (location != null && Location.getLatitude(location) != null && Location.getLongitude(location) != null) ? Location.getLongitude(location) : 0D;
        this.elevation = (location != null && Location.getLatitude(location) != null && Location.getElevation(location) != null) ? Location.getElevation(location) : 0D;

        this.daylightSaving = (daylightSaving != null) ? daylightSaving : isDaylightTime(this.date);
        // A given offset is whole hours only, while the zone lookup can yield fractions such as
        // 5.5.
        this.utcOffset = (utcOffset != null) ? utcOffset.doubleValue() : getTimeZoneOffset(this.date);
        // Calendar.MONTH is zero-based, hence +1. Subtracting longitude/360 shifts the day start to
        // local longitude.
        this.julianDate = toJulianDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) - this.longitude / ((double) 360);


        String[] output = computeTimeStrings();
        // Returns six of the nine slots: Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha; Imsak,
        // sunset and midnight are dropped.
        return new String[]{output[1], output[2], output[3], output[4], output[6], output[7]};
    }

    public void setAsrJuristic(int value) {
        // Only 0 and 1 are accepted; anything else becomes 1, the factor-2 shadow.
        if (-1 < value && 2 > value) {
            this.asrJuristic = asrJuristicValues[value];
        } else {
            this.asrJuristic = asrJuristicValues[1];
        }

    }

    public void setCustomCalcMethod(CalcMethod customMethod) {
      if (customMethod != null) {
            Logger.logDebug(logTag, "Calc method: " + customMethod.toString());
            // Overwrites the shared static table, so any instance selecting index 22 afterwards
            // gets this method; null leaves the slot unchanged.
            calcMethods[22] = customMethod;
        }

    }

    public void setHighLatitudeMethod(int value) {
        // Out-of-range input selects 3, the angle-based share.
        if (-1 < value && 4 > value) {
            this.highLatitudeMethod = highLatitudeMethodValues[value];
        } else {
            this.highLatitudeMethod = highLatitudeMethodValues[3];
        }

    }

    public void setCalcMethodIndex(int index) {
        if (-1 < index && calcMethods.length > index) {
            this.calcMethod = calcMethods[index];
        } else {
            // An out-of-range index falls back to method 3.
            this.calcMethod = calcMethods[3];
        }
    }

    public void setMidnightMode(int value) {
        if (-1 < value && 2 > value) {
            this.midnightMode = midnightModeValues[value];
        } else {
            // Out-of-range input selects 1, midnight from sunset to Fajr.
            this.midnightMode = midnightModeValues[1];
        }

    }

    public void setTimeFormat(int value) {
        // 0 is 24-hour, 1 is 12-hour with am/pm, 2 is 12-hour without a suffix and 3 is raw
        // decimal hours; anything else becomes 0.
        if (-1 < value && 4 > value) {
            this.timeFormat = timeFormatValues[value];
        } else {
            this.timeFormat = 0;
        }

    }

    private String[] formatAll(double[] numbers) {
        // format every time with the current time format
        String[] times = new String[numbers.length];
        for (int i = 0; i < numbers.length; ++i) {
            times[i] = this.formatTime(numbers[i], this.timeFormat);
        }
        return times;
    }
}
