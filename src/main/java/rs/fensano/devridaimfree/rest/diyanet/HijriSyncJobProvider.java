/*
 * Single shared entry point that chooses which hijri sync job to enqueue, reading the remote
 * config value hijri_sync_service each time enqueueWork is called.
 */
package rs.fensano.devridaimfree.rest.diyanet;

import static java.util.Objects.isNull;

import android.content.Context;

import app.util.Logger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class HijriSyncJobProvider {

    public static final int HIJRI_SYNC_JOB_SERVICE_DIYANET = 0;
    public static final int HIJRI_SYNC_JOB_SERVICE_TURKTAKVIM = 1;

    private static final String TAG = HijriSyncJobProvider.class.getSimpleName();

    private static volatile HijriSyncJobProvider instance = null;

    private HijriSyncJobProvider() {
        Logger.logDebug(TAG, "constructor()");
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HijriSyncJobProvider getInstance() {
        if (isNull(instance)) {
            instance = new HijriSyncJobProvider();
        }
        return instance;
    }

    public synchronized void enqueueWork(Context context, boolean force) {
        // The remote value is read as a long and cast to int. 0 selects the Diyanet job, while 1
        // or any other value selects the TurkTakvim job.
        int syncServiceId = (int) FirebaseRemoteConfig.getInstance().getValue("hijri_sync_service").asLong();

        Logger.logDebug(TAG, "enqueueWork() - jobService: " + syncServiceId);
        switch (syncServiceId) {
            case HIJRI_SYNC_JOB_SERVICE_DIYANET:
                DiyanetHijriSyncJob.enqueueWork(context, force, DiyanetHijriSyncJob.class);
                break;
            case HIJRI_SYNC_JOB_SERVICE_TURKTAKVIM:
            default:
                TurkTakvimHijriSyncJob.enqueueWork(context, force, TurkTakvimHijriSyncJob.class);
                break;
        }
    }
}
