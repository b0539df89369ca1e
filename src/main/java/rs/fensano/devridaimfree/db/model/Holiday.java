/*
 * Mutable holiday record: id, day and month numbers, name, description, language tag, Hijri and
 * Gregorian date arrays, and a Gregorian instant in milliseconds. Ordering uses only that instant,
 * so sorting a list of holidays puts them in chronological order.
 */
package rs.fensano.devridaimfree.db.model;

public class Holiday  implements Comparable<Holiday> {
    private int id, date, month;
    /** In ms*/
    private long gregorianTimeInMilis;
    private String name, desc;
    /**
     * The setters store the caller's array itself and the getters hand back that same array, so a
     * later change to an element shows through this object.
     */
    private int[] hijriDate;
    private int[] gregorianDate;
    private String lang;

    public long getGregorianTimeInMilis() {
        return gregorianTimeInMilis;
    }

    public void setGregorianTimeInMilis(long gregorianTimeInMilis) {
        this.gregorianTimeInMilis = gregorianTimeInMilis;
    }

    public Holiday() {
    }

    public int getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int[] getGregorianDate() {
        return gregorianDate;
    }

    public int[] getHijriDate() {
        return hijriDate;
    }

    public int getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGregorianDate(int[] gregorianDate) {
        this.gregorianDate = gregorianDate;
    }

    public void setHijriDate(int[] hijriDate) {
        this.hijriDate = hijriDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Holiday{" +
                "id=" + id +
                ", date=" + date +
                ", month=" + month +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }

    /**
     * Long.compare avoids the overflow that subtracting and casting to int could give. Two
     * holidays at the same instant compare as 0 even when their names differ. An unset instant (0)
     * sorts before any positive time.
     */
    @Override
    public int compareTo(Holiday o) {
        return Long.compare(this.getGregorianTimeInMilis(), o.getGregorianTimeInMilis());
    }
}
