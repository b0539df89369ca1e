/*
 * Holds one release's version number, an update text and an optional update date.
 */
package rs.fensano.devridaimfree.rest.info;

import java.util.Calendar;

@Deprecated
public class VersionInfo {

    private Calendar updateDate;

    private String updated;
    private int version;

    public VersionInfo() {

    }

    public Calendar getUpdateDate() {
        return updateDate;
    }

    public String getUpdated() {
        return updated;
    }

    public int getVersion() {
        return version;
    }

    public void setUpdateDate(Calendar updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Leaves updateDate out, so two entries that differ only in their date print the same.
        return "VersionInfo{" +
                "version=" + version +
                ", updated='" + updated + '\'' +
                '}';
    }

    /**
     * Sets only version and updated; updateDate stays null until setUpdateDate is called.
     */
    public VersionInfo(int version, String updated) {
        this.version = version;
        this.updated = updated;
    }
}
