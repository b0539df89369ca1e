/*
 * Ships the app's SQLite database as an asset and copies it into the app's databases directory
 * whenever the file on disk reports a version below 128, carrying favorite places and alarms
 * across the copy. initialize must run first: it builds the single helper, reads the on-disk
 * version, and performs the copy and restore, and acquire throws until it has done so. acquire and
 * release then reference-count one shared writable connection, opening it for the first holder and
 * closing the helper when the last one leaves, so every acquire needs a matching release.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.db.dao.BaseDao;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

public abstract class DatabaseManager {

    private static final String TAG = DatabaseManager.class.getSimpleName();

    /**
     * Guards the double-checked creation in initialize; acquire and release lock on the class
     * instead.
     */
    private static final Object lock = new Object();

    // Number of callers currently holding the shared database connection
    private static final AtomicInteger connectionCount = new AtomicInteger(0);

    /**
     * Volatile so the unsynchronized first check in initialize sees a fully built helper; it is
     * cleared again when the copy fails.
     */
    private static volatile DatabaseHelper instance = null;
    /**
     * The connection handed out by acquire, reopened from the helper whenever the count goes from
     * 0 to 1.
     */
    private static SQLiteDatabase database = null;
    /**
     * Rows read from the old database before the copy and written back after it; left unset when
     * the old version is 100 or lower.
     */
    private static List favoritePlaces;
    private static List alarms;

    /**
     * Holds the single SQLiteOpenHelper for Devridaim.db at version 128, and can probe and
     * overwrite the file directly, outside the helper's own open path.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private final String logTag = getClass().getSimpleName();

        private final String databasePath;
        private final String databaseDir;
        private final AssetManager assets;

        private static volatile DatabaseHelper sInstance;
        /**
         * The version last read from disk, or 128 after a successful copy. It is static, so the
         * outer class reads the same value through getCurrentVersion.
         */
        static int currentVersion = 0;

        private DatabaseHelper(final Context context) {
            // Version 128 matches the number initialize compares against. Upgrades are decided
            // there, since onCreate and onUpgrade do nothing.
            super(context, "Devridaim.db", null, 128);
            assets = context.getAssets();
            databaseDir = context.getApplicationContext().getApplicationInfo().dataDir + "/databases/";
            databasePath = new File(databaseDir, "Devridaim.db").getAbsolutePath();

            Logger.logDebug(logTag, "DATABASE_DIR: " + databaseDir);
            Logger.logDebug(logTag, "DATABASE_FULL_NAME: " + databasePath);
        }

        static DatabaseHelper getInstance(final Context context) {
            return createInstance(context);
        }

        // Returns the version of the database file on disk, or 0 when it is missing or unreadable
        private int checkDatabase() {
            Logger.logDebug(logTag, "checkDatabase()");
            boolean databaseExists = false;

            int currentVersion = 0;
            try {

                File f = new File(databasePath);
                if (f.exists()) {
                    // Opens the file directly rather than through the helper, so reading its
                    // version runs neither onCreate nor onUpgrade.
                    final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
                    currentVersion = db.getVersion();
                    db.close();
                    databaseExists = true;
                }
            } catch (final SQLiteCantOpenDatabaseException e) {
                Logger.logDebug(logTag, e.getMessage());
            } catch (final SQLiteException e) {
                Logger.logError(logTag, "database doesn't exist.");
            } catch (Exception e) {
                Logger.logError(logTag, "database doesn't exist.");
            }
            Logger.logInfo(logTag, String.format("Current DB Version(%s) : Upgrade DB version(%S)", currentVersion, 128));
            Logger.logDebug(logTag, "database exists: " + databaseExists);
            return currentVersion;
        }

        static void copyDatabase(final DatabaseHelper instance) throws IOException {
            instance.copyFromAssets();
        }

        private void copyFromAssets() throws IOException {
            Logger.logDebug(logTag, "copyDatabase()");

            InputStream modelStream = null;
            FileOutputStream newDatabaseStream = null;
            try {

                File mDir = new File(databaseDir);

                if (!mDir.exists()) {
                    mDir.mkdirs();
                }

                modelStream = assets.open("Devridaim.db");
                // FileOutputStream truncates any existing file, so the old database is replaced,
                // not merged.
                newDatabaseStream = new FileOutputStream(databasePath);

                final byte readBuffer[] = new byte[1024];
                int length;
                while ((length = modelStream.read(readBuffer)) > 0) {
                    newDatabaseStream.write(readBuffer, 0, length);
                }
                Logger.logDebug(logTag, "database copied to: " + databasePath);
            } catch (IOException e) {
                Logger.logError(logTag, e.getMessage());
                // A part-written file would read as the new version next time; it goes, so the
                // next start copies again.
                if (newDatabaseStream != null) {
                    new File(databasePath).delete();
                }
                // Rethrown so that initialize clears its instance, letting a later call retry.
                throw e;
            } finally {
                if (modelStream != null) {
                    modelStream.close();
                }
                if (newDatabaseStream != null) {
                    newDatabaseStream.flush();
                    newDatabaseStream.close();
                }
            }
        }

        /**
         * Only the first caller builds the helper and reads the disk version; the context passed
         * by later calls is ignored.
         */
        private static DatabaseHelper createInstance(Context context) {
            if (sInstance == null) {
                synchronized (DatabaseHelper.class) {
                    if (sInstance == null) {
                        sInstance = new DatabaseHelper(context);
                        try {
                            currentVersion = sInstance.checkDatabase();
                        } catch (Exception e) {
                            // A failure while probing counts as version 0, which forces a fresh
                            // copy.
                            currentVersion = 0;
                        }
                    }
                }
            }
            return sInstance;
        }

        /**
         * Called after a successful copy and restore, so getCurrentVersion reports 128 from then
         * on.
         */
        synchronized void setCurrentVersion(int currentVersion) {
            DatabaseHelper.currentVersion = currentVersion;
        }

        /**
         * Left empty because the schema comes from the copied asset, not from SQL run here.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        /**
         * Version changes are handled by copying the asset in initialize rather than by migration
         * here.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        int getCurrentVersion() {
            return currentVersion;
        }
    }

    // Replaces an outdated database with the bundled copy, keeping favorite places and alarms
    public static void initialize(final Context context) {

        // Checked again under the lock so that only one thread runs the upgrade at a time.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Assigned before the upgrade runs. A failed copy clears it again, so a later
                    // call retries; if the restore throws, later calls see a non-null instance and
                    // never retry it.
                    instance = DatabaseHelper.getInstance(context);
                    int currentDatabaseVersion = instance.getCurrentVersion();
                    // Example: a disk version of 0 (missing file) or 127 triggers the copy, while
                    // 128 or higher leaves the file untouched.
                    if (currentDatabaseVersion < 128) {
                        Logger.logDebug(TAG, "Database needs to be upgraded");
                        BaseDao<FavoritePlace> dao = new FavoritePlaceDao();
                        AlarmDao alarmDao = new AlarmDao();
                        // Rows are read only when the old version is above 100. For 100 or lower,
                        // including a missing file at 0, the copy runs without saving anything. A
                        // failed read is logged, and the copy still goes ahead without those rows.
                        if (currentDatabaseVersion > 100) {
                            try {
                                Logger.logDebug(TAG, "Save favorite places and alarms");
                                favoritePlaces = dao.get();
                                alarms = alarmDao.get();
                            } catch (Exception e) {
                                Logger.logError(TAG, e.getMessage());
                            }
                        }
                        try {
                            Logger.logDebug(TAG, "Copy new version of database");
                            DatabaseHelper.copyDatabase(instance);

                            Logger.logDebug(TAG, "Restore favorite places");
                            // Only non-empty lists are written back: favorite places through
                            // insert, alarms through update.
                            if (favoritePlaces != null && favoritePlaces.size() > 0) {
                                dao.insert(favoritePlaces);
                            }

                            if (alarms != null && alarms.size() > 0) {
                                alarmDao.update(alarms);
                            }
                            // Reached only when the copy and both restores finish without
                            // throwing.
                            instance.setCurrentVersion(128);
                        } catch (IOException e) {
                            Logger.logDebug(TAG, e.getMessage());
                            // acquire refuses until initialize has copied the file whole.
                            instance = null;
                        }

                    }
                }
            }
        }
    }

    /**
     * The class lock serializes acquire and release. The first holder (count going from 0 to 1)
     * opens the writable database, and later holders get the same object. Example: three calls
     * open it once and leave the count at 3.
     */
    public static synchronized SQLiteDatabase acquire() {

        if (instance == null) {
            // Thrown before the count is touched, so a failed acquire needs no release.
            throw new IllegalStateException("Must call " + TAG + ".initialize first");
        }

        if (connectionCount.incrementAndGet() == 1) {
            database = instance.getWritableDatabase();
            Logger.logDebug(TAG, "New DB Instance is created.");

        } else {
            Logger.logDebug(TAG, "DB instance is already created and opened.");
        }
        return database;

    }

    /**
     * Each call must pair with one earlier acquire. When the count reaches 0 the helper closes the
     * shared connection, and the next acquire reopens it.
     */
    public static synchronized void release() {
        if (connectionCount.decrementAndGet() == 0) {
            instance.close();
            Logger.logDebug(TAG, "No one is using DB connection. Connection is closed.");
        } else {
            Logger.logDebug(TAG, "DB connection is used by other threads");
        }
    }
}
