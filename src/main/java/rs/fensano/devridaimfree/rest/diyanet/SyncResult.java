/*
 * Outcome of one hijri sync: a status, data only on SUCCESS and an error message only on ERROR;
 * sendBroadcastResult maps each status to a broadcast.
 */
package rs.fensano.devridaimfree.rest.diyanet;

public class SyncResult {

    private String errorMessage;
    private SyncStatus status;
    private SyncData data;

    public SyncResult(SyncData data, SyncStatus status) {
        this.data = data;
        this.status = status;
    }

    /**
     * Used for ERROR results; the two-argument constructor leaves the message null.
     */
    public SyncResult(SyncData data, SyncStatus status, String errorMessage) {
        this(data, status);
        this.errorMessage = errorMessage;
    }

    public SyncData getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public SyncStatus getStatus() {
        return status;
    }

    public enum SyncStatus {
        SUCCESS,
        ERROR,
        ALREADY_SYNCED
    }
}
