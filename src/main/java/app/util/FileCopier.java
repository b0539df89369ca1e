/*
 * Copies bundled assets and content URIs into the app's private storage. copyAssetDirectory
 * mirrors one asset folder into a same-named folder under the files directory, rethrowing any
 * failure after logging it. copyUriToFile copies one URI into an alarm folder and reports failure
 * by returning null. Both move bytes through copyStream, which leaves closing the streams to its
 * caller.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {
    private static final String TAG;

    static {
        TAG = FileCopier.class.getSimpleName();
    }

    /**
     * Reads in 1 KiB chunks until read returns -1 and writes only the bytes read each time, so a
     * short last chunk is not padded.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    public void copyAssetDirectory(Context context, String directory) throws IOException {
        Logger.logDebug(TAG, "copyAssetDirToInternalStorage()");
        AssetManager assets = context.getAssets();
        File targetDir = new File(context.getFilesDir(), directory);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            String[] names = assets.list(directory);
            int count = names.length;
            for (int i = 0; i < count; ++i) {
                String name = names[i];
                Logger.logWarn(TAG, "name: " + name);
                inputStream = assets.open(directory + "/" + name);
                // FileOutputStream truncates an existing file, so a rerun overwrites earlier
                // copies with the same name.
                outputStream = new FileOutputStream(new File(targetDir, name));
                this.copyStream(inputStream, outputStream);
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }
        }
        catch (IOException iOException) {
            Logger.logError(TAG, iOException.getMessage());
            throw iOException;
        }
        catch (Exception exception) {
            Logger.logError(TAG, exception.getMessage());
            throw exception;
        }
        finally {
            // each copied asset's streams are closed in the loop; these close the last ones again,
            // or those of a copy that failed
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public String copyUriToFile(Context context, Uri uri) {
        Logger.logDebug(TAG, "copyUriFile() - uri: " + uri.toString());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            String fileName = FileNameResolver.getFileName(context, uri);
            Logger.logWarn(TAG, "copyUriFile() - fileName: " + fileName);
            // The alarm folder sits beside files, in the parent of getFilesDir, not inside it.
            File alarmDir = new File(context.getFilesDir().getParent(), "alarm");
            if (!alarmDir.exists()) {
                alarmDir.mkdirs();
            }
            File targetFile = new File(alarmDir, fileName);
            // The canonical path must lie strictly inside the alarm folder; a name such as ../x
            // resolves outside it, so the stream is closed and the IOException leads to a null
            // return.
            if (!targetFile.getCanonicalPath().startsWith(alarmDir.getCanonicalPath() + File.separator)) {
                if (inputStream != null) {
                    inputStream.close();
                }
                throw new IOException("File name outside of alarm directory: " + fileName);
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // Both streams are closed, also when the copy fails.
            try (InputStream input = inputStream; OutputStream outputStream = new FileOutputStream(targetFile)) {
                this.copyStream(input, outputStream);
            }
            Logger.logWarn(TAG, targetFile.getAbsolutePath());
            return targetFile.getAbsolutePath();
        }
        catch (Exception exception) {
            // Any failure, including a null stream from the resolver reaching copyStream, is
            // logged and turned into null.
            Logger.logError(TAG, exception.getMessage());
            return null;
        }
    }
}
