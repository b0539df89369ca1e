/*
 * Background job that reads today's hijri date from a web page, compares it with the date the app
 * computes, and stores the difference in days as the hijri correction. enqueueWork starts it, and
 * onHandleWork calls sync. Unless forced, sync skips the fetch when a sync already ran today.
 * Otherwise it uses the subclass's URL, findNode and month list to turn the page into day, month
 * and year. sendBroadcastResult then reports success, error or already synced as a local
 * broadcast.
 */
package rs.fensano.devridaimfree.rest.diyanet;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppSettings;
import app.util.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import prayer.times.BaseTimesProvider;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import rs.fensano.devridaimfree.R;

public abstract class BaseHijriSyncJob extends JobIntentService {

    /**
     * Intent extra that, when true, makes sync() fetch even if a sync already ran today; a missing
     * extra means false.
     */
    private static final String FORCE_UPDATE_KEY = "force_update";
    /**
     * Every subclass is enqueued under this same job id.
     */
    private static final int MAIN_JOB_ID = 13;

    private static final String TAG = BaseHijriSyncJob.class.getSimpleName();

    // Difference in days between the synced and the calculated hijri date (30-day months, 360-day years)
    private int calculateCorrection(int[] calculatedHijriDate, int[] realHijriDate) {
        // Example: synced 1.1.1446 gives 1 + 30 + 520560 = 520591 days and calculated 29.12.1445
        // gives 29 + 360 + 520200 = 520589, so the correction is 2. Both arrays are read as day,
        // month, year, the order sync() uses for the synced date.
        int realHijriDays = realHijriDate[0] + (realHijriDate[1] * 30) + (realHijriDate[2] * 360);
        int calculatedHijriDays = calculatedHijriDate[0] + (calculatedHijriDate[1] * 30) + (calculatedHijriDate[2] * 360);

        return realHijriDays - calculatedHijriDays;
    }

    /**
     * parse() splits the returned text on single spaces, and sync() accepts it only as exactly
     * three parts: day, month name and year; a null return makes parse() return null.
     */
    protected abstract String findNode(Document document);

    /**
     * The comparison is exact and case-sensitive. An unknown name returns -1, which sync() reports
     * as an error.
     */
    private int getMonthIndex(String month) {
        int index = 0;
        for (String islamicMonth : getIslamicMonths()) {
            if (islamicMonth.equals(month)) {
                return index;
            }
            index++;
        }

        return -1;
    }

    protected abstract String getUrl();

    /**
     * Twelve month names in calendar order; a name's position plus one becomes the month number in
     * sync().
     */
    protected abstract String[] getIslamicMonths();

    public static void enqueueWork(Context context, boolean forceUpdate, Class jobClass) {
        Intent intent = new Intent(context, jobClass);
        intent.putExtra(FORCE_UPDATE_KEY, forceUpdate);
        // The same intent is the work item, so onHandleWork reads the force flag from it.
        JobIntentService.enqueueWork(context, jobClass, MAIN_JOB_ID, intent);
    }

    private String[] parse() throws IOException {
        // Blocking fetch with a 20-second timeout; a network failure throws IOException, which
        // onHandleWork turns into an error broadcast.
        Document doc = Jsoup.connect(getUrl()).timeout(20000).get();
        if (doc == null) {
            return null;
        }
        String node = findNode(doc);
        if (node == null) {
            return null;
        }
        // Trimmed, then split on single spaces, so text with doubled inner spaces yields more than
        // three parts and sync() rejects it.
        return node.trim().split(" ");
    }

    private void sendBroadcastResult(SyncResult result) {
        String message = null;
        String status;
        String timestamp = null;
        // Only SUCCESS fills timestamp and correction; ERROR and ALREADY_SYNCED send a null
        // timestamp and a correction of 0, and only ERROR carries a message.
        int correction = 0;

        switch (result.getStatus()) {
            case SUCCESS:
                timestamp = result.getData().getTimestamp();
                correction = result.getData().getCalculatedCorrection();

                Logger.logDebug(TAG, "sendBroadcastResult() - SUCCESS - timestamp: " + timestamp);
                status = "success";
                break;
            case ERROR:
                Logger.logDebug(TAG, "sendBroadcastResult() - ERROR");
                message = result.getErrorMessage();
                status = "fail";
                break;
            case ALREADY_SYNCED:
                status = "unspecified";

                Logger.logDebug(TAG, "sendBroadcastResult() - ALREADY_SYNCED");
                break;
            default:
                throw new IllegalArgumentException("Status not recognised");
        }

        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // this action string get it.
        Intent actionIntent = new Intent("HIJRI_CORECTION");
        actionIntent.putExtra("status", status);
        actionIntent.putExtra("HIJRI_SYNCRONIZATION_TIMESTAMP", timestamp);
        actionIntent.putExtra("HIJRI_CORECTION", correction);
        actionIntent.putExtra("message", message);

        LocalBroadcastManager.getInstance(BaseHijriSyncJob.this).sendBroadcast(actionIntent);
    }

    /**
     * JobIntentService calls this off the main thread. Any exception from sync(), such as a
     * missing page element or a number that does not parse, becomes an ERROR broadcast with the
     * unknown-error text plus the exception message.
     */
    @Override
    protected void onHandleWork(Intent work) {
        Logger.logDebug(TAG, "onHandleWork()");

        try {
            SyncResult result = sync(this, work.getBooleanExtra(FORCE_UPDATE_KEY, false));
            sendBroadcastResult(result);
        } catch (IOException e) {
            Logger.logError(TAG, "IOException: " + e.getMessage());
            FirebaseCrashlytics.getInstance().log(TAG + ": " + e.getMessage());

            sendBroadcastResult(new SyncResult(null, SyncResult.SyncStatus.ERROR, getString(R.string.unknown_error) + "\n" + e.getMessage()));
        } catch (Exception e) {
            Logger.logError(TAG, "Exception: " + e.getMessage());
            FirebaseCrashlytics.getInstance().log(TAG + ": " + e.getMessage());

            sendBroadcastResult(new SyncResult(null, SyncResult.SyncStatus.ERROR, getString(R.string.unknown_error) + "\n" + e.getMessage()));
        }
    }

    protected SyncResult sync(Context context, boolean forceSync) throws IOException {
        Logger.logDebug(TAG, "sync()");

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Unless forced, a sync already stored for today's day, month and year returns
        // ALREADY_SYNCED without a fetch. The stored values default to 0, and a day of the month
        // is never 0, so the first run always fetches.
        if (!forceSync) {
            int lastSyncDay = AppSettings.getInt(context, "HIJRI_SYNC_DATE", 0);
            int lastSyncMonth = AppSettings.getInt(context, "HIJRI_SYNC_MONTH", 0);
            int lastSyncYear = AppSettings.getInt(context, "HIJRI_SYNC_YEAR", 0);

            if (!(calendar.get(Calendar.DATE) != lastSyncDay || calendar.get(Calendar.MONTH) != lastSyncMonth || calendar.get(Calendar.YEAR) != lastSyncYear)) {
                return new SyncResult(null, SyncResult.SyncStatus.ALREADY_SYNCED);
            }
        }

        String[] diyanetResult = parse();
        if (diyanetResult == null || diyanetResult.length != 3) {
            return new SyncResult(null, SyncResult.SyncStatus.ERROR, getString(R.string.unknown_error));
        }

        // A month name that is not in the list gives no date to compare.
        if (getMonthIndex(diyanetResult[1]) == -1) {
            return new SyncResult(null, SyncResult.SyncStatus.ERROR, getString(R.string.unknown_error));
        }
        int[] currentHijriDate = BaseTimesProvider.getProvider().getHijriDate(context, Calendar.getInstance(), 0);
        int[] diyanetHijriDate = {
                Integer.parseInt(diyanetResult[0]),
                getMonthIndex(diyanetResult[1]) + 1,
                Integer.parseInt(diyanetResult[2])
        };

        int calculatedCorrection = calculateCorrection(currentHijriDate, diyanetHijriDate);
        AppSettings.setHijriCorrection(context, calculatedCorrection);

        String timestamp = calendar.getTime().toString();
        SyncData data = new SyncData(timestamp, calculatedCorrection);
        AppSettings.setString(context, "HIJRI_SYNCRONIZATION_TIMESTAMP", timestamp);
        // Saving today's date here is what makes later unforced runs on the same day return
        // ALREADY_SYNCED.
        AppSettings.setInt(context, "HIJRI_SYNC_DATE", calendar.get(Calendar.DATE));
        AppSettings.setInt(context, "HIJRI_SYNC_MONTH", calendar.get(Calendar.MONTH));
        AppSettings.setInt(context, "HIJRI_SYNC_YEAR", calendar.get(Calendar.YEAR));

        Logger.logDebug(TAG, String.format(Locale.getDefault(), "Calculated hijri date: %s.%s.%s", currentHijriDate[0], currentHijriDate[1], currentHijriDate[2]));
        Logger.logDebug(TAG, String.format(Locale.getDefault(), "Synced hijri date: %s.%s.%s", diyanetHijriDate[0], diyanetHijriDate[1], diyanetHijriDate[2]));
        Logger.logDebug(TAG, String.format(Locale.getDefault(), "Calculated correction: %s", calculatedCorrection));

        return new SyncResult(data, SyncResult.SyncStatus.SUCCESS);
    }
}
