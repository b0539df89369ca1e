/*
 * Keeps plain-text logs as files in a LOG folder under the app's internal files directory, with
 * Log.txt as the default file. writeLog appends one line per call on the caller's thread, and
 * logAlarm formats an alarm's times into such a line. readLog reads on a new thread and posts the
 * collected lines to the main looper, so the callback runs on the main thread, with an empty list
 * for a missing file and the lines read so far after an error. I/O errors go to Logger only and
 * are not rethrown.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.model.AlarmData;

public abstract class FileLogger {

    public static final String TAG = FileLogger.class.getSimpleName();

    public static void logAlarm(Context context, AlarmData alarm) {
        Logger.logDebug(TAG, "log()");
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy. HH:mm:ss", Locale.getDefault());
        int salah = alarm.getPrayTimeIndex();
        // -1 maps to the first name in salah_array; any other index must be valid for that array
        // or the lookup throws.
        salah = salah == -1 ? 0 : salah;
        int requestCode = alarm.getRequestCode();
        long prayTime = alarm.getPrayTimeMillis();
        long prayTimeAlarm = alarm.getPrayTimeAlarmMillis();
        long now = new Date().getTime();
        String[] salahName = context.getResources().getStringArray(R.array.salah_array);
        String logInfo = String.format("Current time: %s, Alarm time: %s, Scheduling time: %s, Salah name: %s, Request code: %s",
                format.format(new Date(now)),
                format.format(new Date(prayTime)),
                format.format(new Date(prayTimeAlarm)),
                salahName[salah],
                requestCode
        );
        FileLogger.writeLog(context, logInfo, null);
    }

    private static void notifyLinesRead(LinesCallback callback, List lines) {
        if (callback != null) {
            callback.onLinesRead(lines);
        }
    }
    private static void readLines(File file, LinesCallback callback) {
        List lines = new ArrayList();
        if ( file.exists() ) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            catch (FileNotFoundException e) {
                Logger.logError(TAG, e.getMessage());
            }
            catch(IOException e) {
                Logger.logError(TAG, e.getMessage());
            }
            catch(Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
        // Posted after errors too, so the callback still fires once per read.
        new Handler(Looper.getMainLooper()).post(() -> notifyLinesRead(callback, lines));
    }
    public static void readLog(Context context, String fileName, LinesCallback callback) {
        Logger.logDebug(TAG, "read() - fileName: " + fileName);
        fileName = (fileName == null || fileName.isEmpty()) ? "Log.txt" : fileName;
        File folder = new File(context.getFilesDir(), "LOG");
        File logFile = new File(folder, fileName);
        // Returns at once; each call starts its own thread, so two reads finish in no set order.
        new Thread(() -> readLines(logFile, callback)).start();
    }

    public static void writeLog(Context context, String text, String fileName) {
        Logger.logDebug(TAG, "write() - text: " + text);
        fileName = (fileName == null || fileName.isEmpty()) ? "Log.txt" : fileName;
        try {
            File logFolder = new File(context.getFilesDir(), "LOG");
            if (!logFolder.exists()) {
                // If mkdirs fails, opening the file below throws FileNotFoundException, which is
                // caught and logged.
                logFolder.mkdirs();
            }
            File logFile = new File(logFolder, fileName);
            Logger.logDebug(TAG, "File path: " + logFile.getAbsolutePath());
            String newLine = text + "\n";
            // Append mode adds the line after existing content; try-with-resources closes the
            // stream even if write throws.
            try (FileOutputStream out = new FileOutputStream(logFile, true)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                out.write(newLine.getBytes());
            }
        }
        catch (FileNotFoundException e) {
            Logger.logError(TAG, e.getMessage());
        }
        catch(IOException e) {
            Logger.logError(TAG, e.getMessage());
        }
        catch(Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }
    public static void deleteLogFile(Context context, String fileName) {
        File logFolder = new File(context.getFilesDir(), "LOG");
        // fileName has no default here and must not be null; a missing file is left as is.
        File logFile = new File(logFolder, fileName);
        if (logFile.exists()) {
            logFile.delete();
        }
    }
    public static void deleteAllLogs(Context context, String folderName) {
        Logger.logDebug(TAG, "deleteAll()");
        // Only null selects LOG, the folder writeLog and readLog use.
        folderName = (folderName == null) ? "LOG" : folderName;
        try {
            File folder = new File(context.getFilesDir(), folderName);
            if (folder.isDirectory()) {
                File[] childs = folder.listFiles();
                if (childs != null && childs.length > 0) {
                    for (File child : childs) {
                        // Only entries directly in the folder are removed; delete fails on a
                        // non-empty subdirectory and failures are not reported.
                        child.delete();
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public interface LinesCallback {
        void onLinesRead(List lines);
    }
}
