package rs.fensano.devridaimfree.receiver;

import com.google.gson.Gson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rs.fensano.devridaimfree.model.AlarmData;
import rs.fensano.devridaimfree.service.MainWorker;

public class MainReceiver extends BroadcastReceiver {

    private static final String TAG = MainReceiver.class.getSimpleName();

    // Shared by every receiver instance, as the system makes a new one for each broadcast.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
         // onReceive runs on the main thread. The work moves to the receivers' single-thread
         // executor, so intents are handled one at a time, in order.
         executor.submit(() -> handleIntent(intent, context));
    }

    private static void handleIntent(Intent intent, Context context) {
        // The action and extras become an AlarmData, which is passed to MainWorker as a JSON
        // string.
        AlarmData alarmData = AlarmData.toAlarmData(intent.getAction(), intent.getExtras());
        MainWorker.scheduleWork(context, new Gson().toJson(alarmData));
    }

    public static void reloadAlarms(Context context) {
        Logger.logDebug(TAG, "reloadAlarms()");
        Intent reloadAlarmsIntent = new Intent(context.getApplicationContext(), MainReceiver.class);
        // Setting the package keeps delivery inside this app.
        reloadAlarmsIntent.setPackage(context.getPackageName());
        reloadAlarmsIntent.setAction("rs.fensano.devridaimfree.RELOAD_ALARMS");
        context.sendBroadcast(reloadAlarmsIntent);
    }
}
