/*
 * Holds the outcome of a successful sync, the sync time as text and the day correction computed
 * then, which sendBroadcastResult puts into the broadcast.
 */
package rs.fensano.devridaimfree.rest.diyanet;

public class SyncData {

    /**
     * Set from Date.toString() of the sync time, so it is written in the default time zone.
     */
    private String timestamp;
    private int calculatedCorrection;

    public SyncData(String timestamp, int calculatedCorrection) {
        this.timestamp = timestamp;
        this.calculatedCorrection = calculatedCorrection;
    }

    public int getCalculatedCorrection() {
        return calculatedCorrection;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCalculatedCorrection(int calculatedCorrection) {
        this.calculatedCorrection = calculatedCorrection;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
