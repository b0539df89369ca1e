package rs.fensano.devridaimfree.db.model;

/**
 * Holds one day's six prayer and sunrise times as Time objects, keyed by a String id. Fields start
 * null and are filled through setters. No order between the times is checked.
 */
public class PrayerTime {
    private String id;

    private Time fajr, sunrise, dhuhur, asr, magrib, isha;

    public Time getAsr() {
        return asr;
    }

    public Time getDhuhur() {
        return dhuhur;
    }

    public Time getFajr() {
        return fajr;
    }

    public String getId() {
        return id;
    }

    public Time getIsha() {
        return isha;
    }

    public Time getMagrib() {
        return magrib;
    }

    public Time getSunrise() {
        return sunrise;
    }

    public void setAsr(Time asr) {
        this.asr = asr;
    }

    public void setDhuhur(Time dhuhur) {
        this.dhuhur = dhuhur;
    }

    public void setFajr(Time fajr) {
        this.fajr = fajr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsha(Time isha) {
        this.isha = isha;
    }

    public void setMagrib(Time magrib) {
        this.magrib = magrib;
    }

    public void setSunrise(Time sunrise) {
        this.sunrise = sunrise;
    }

    /**
     * Each time prints through Time.toString, which gives two-digit "HH:MM" or "--:--" when
     * unparsed. A Time field that was never set prints as null.
     */
    @Override
    public String toString() {
        return "PrayerTime{" +
                "id='" + id + '\'' +
                ", fajr=" + fajr +
                ", sunrise=" + sunrise +
                ", dhuhur=" + dhuhur +
                ", asr=" + asr +
                ", magrib=" + magrib +
                ", isha=" + isha +
                '}';
    }
}
