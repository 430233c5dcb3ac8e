/*
 * Appends timestamped, tagged lines to a text file under the Log folder of the app's external
 * files directory. The file name is fixed once when the class loads, so every write in a process
 * goes to the same file. saveLog is synchronized so appends don't interleave and the shared
 * SimpleDateFormat, which is not thread-safe, serves one thread at a time.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

import common.TextJoiner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogSaveHelper {
      private static final String LOG_DIR = "Log";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * dateFormat must stay declared above this field: static fields initialize in textual order,
     * and this one reads it.
     */
    private static final String LOG_NAME = "appLog_" + dateFormat.format(new Date())+ ".txt";

    public static synchronized void saveLog(Context context, String tag, String log) {
        String fullLog = TextJoiner.appendLine(new StringBuilder("[").append(dateFormat.format(new Date())).append("] ").append(tag)
                .append(": "), log, "\n");
        File logDir = context.getExternalFilesDir(LOG_DIR);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File logFile = new File(logDir, LOG_NAME);
        try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
            fos.write(fullLog.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
