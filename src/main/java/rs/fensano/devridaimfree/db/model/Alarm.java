/*
 * Mutable settings holder for one alarm: an id, a name, and three on/off switches (reminder,
 * silent, athan), each paired with its own minute count. Every field is set through its setter
 * after the no-argument constructor. Nothing checks ranges, so any int, including a negative one,
 * is stored as given.
 */
package rs.fensano.devridaimfree.db.model;

public class Alarm {

    /**
     * Each minute count belongs to the boolean of the same name below, but the setters are
     * independent, so a count is kept even while its switch is off.
     */
    private int minutesReminder,
            minutesSilent,
            minutesAthan;

    private boolean reminder,
            silent,
            athan;

    /**
     * Stays 0 until setId is called, since no constructor assigns it.
     */
    private int id;

    private String name;

    public Alarm() {
    }

    public int getId() {
        return id;
    }

    public int getMinutesAthan() {
        return minutesAthan;
    }

    public void setMinutesAthan(int minutesAthan) {
        this.minutesAthan = minutesAthan;
    }

    public int getMinutesReminder() {
        return minutesReminder;
    }

    public int getMinutesSilent() {
        return minutesSilent;
    }

    public String getName() {
        return name;
    }

    public boolean isAthan() {
        return athan;
    }

    public boolean isReminder() {
        return reminder;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setAthan(boolean athan) {
        this.athan = athan;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinutesReminder(int minutesReminder) {
        this.minutesReminder = minutesReminder;
    }

    public void setMinutesSilent(int minutesSilent) {
        this.minutesSilent = minutesSilent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Prints all eight fields with the name in quotes; a name that was never set prints as null.
     */
    @Override
    public String toString() {
        return "Alarm{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", reminder=" + reminder +
                ", athan=" + athan +
                ", silent=" + silent +
                ", minutesReminder=" + minutesReminder +
                ", minutesSilent=" + minutesSilent +
                ", minutesAthan=" + minutesAthan +
                '}';
    }
}
