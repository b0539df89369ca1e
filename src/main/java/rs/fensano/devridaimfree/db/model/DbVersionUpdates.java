package rs.fensano.devridaimfree.db.model;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import rs.fensano.devridaimfree.db.dao.PlaceDao;
import rs.fensano.devridaimfree.db.dao.SupportedStateDao;

/**
 * Upgrade steps keyed by the stored database version. Each step runs only when the stored version
 * is below its threshold.
 */
public class DbVersionUpdates {

    /** This is minimum DB version that supports upgrade. */
    public static final int MINIMUM_DATBASE_VERSION = 103;

    /**Added new state Kosovo*/
    public static final int VERSION_UPGRADE_1 = 115;

    /**
     * Runs the database upgrades needed for the given version.
     *  @param currentVersion current DB version
     */
    public static void upgradeDatabase(int currentVersion) {
        // Add later steps after this one so they run in version order.
        runUpgrade1(currentVersion);
    }

    private static void runUpgrade1(int currentVersion) {
        // Skipped for databases already at 115 or above, so the insert is not repeated on them.
        if (currentVersion < VERSION_UPGRADE_1) {
            SupportedStateDao supportedStateDao = new SupportedStateDao();
            // insert new state
            SupportedState kosovo = new SupportedState(118, "Kosovo", "kosovo", "kosovo");
            supportedStateDao.insert(kosovo);
            PlaceDao placeDao = new PlaceDao();
            String[] arguments = new String[]{"17", "20", "21", "23"};
            // Builds one placeholder per argument: four ids give " in ( ?,?,?,? )", with the ids
            // bound as parameters.
            List<Place> places = placeDao.get("_id", " in ( " + TextUtils.join(",", Collections.nCopies(arguments.length, "?")) + " )", arguments);
            for (Place place: places) {
                place.setState(kosovo);
                // Each matched place is written back under its own id with the new state. Ids with
                // no row are simply not returned.
                placeDao.update(place, place.getId());
            }
        }
    }

}
