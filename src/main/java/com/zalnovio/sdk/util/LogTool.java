/*
 * Wraps android.util.Log so each message carries the caller's class, method, file and line, taken
 * from the current thread's stack trace. Each public method picks a level and hands createLog's
 * text to printLog, which maps the level to Log.v, d, i, w or e. The i and v methods, and
 * printStack, write only while isDebug is true; d, w and e write regardless. ERROR entries go out
 * under TAG_PUBLIC, all others under TAG.
 */
package com.zalnovio.sdk.util;

import android.text.TextUtils;
import android.util.Log;

public class LogTool {

    private static final String TAG = "wtj";
    public static String TAG_PUBLIC = "wtjpublic";
    public static boolean isDebug = true;// 日志输出开关，默认开
    private static final int VERBOSE = 2;
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;

    public static void printStack(){
        if (isDebug) {
            LogTool.e(TAG, "调用堆栈" + Log.getStackTraceString(new Exception()));
        }
    }

    public static void d(String tag, String msg) {
        printLog(DEBUG, createLog(tag, msg));
    }

    public static void d(String msg) {
        printLog(DEBUG, createLog("", msg));
    }

    /**
     * Writes two entries: Log.e under TAG with the throwable's full stack, then a located one-line
     * entry under TAG_PUBLIC. A null throwable gives an empty message.
     */
    public static void e(Throwable throwable) {
        String msg = throwable == null ? "" : throwable.getMessage();
        Log.e(TAG, msg, throwable);
        printLog(ERROR, createLog("", msg));
    }

    public static void e(String msg) {
        printLog(ERROR, createLog("", msg));
    }
    public static void e( String customTagPrefix, String msg) {
        // A null msg becomes ""; the other overloads pass null on, and StringBuilder then appends
        // the text "null".
        printLog(ERROR, createLog(customTagPrefix, msg != null ? msg : ""));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(TAG, tag, throwable);
        String msg = throwable == null ? "" : throwable.getMessage();
        printLog(ERROR, createLog(tag, msg));
    }

    public static void i(String msg) {
        if (isDebug) {
            printLog(INFO, createLog("", msg));
        }
    }

    public static void i(String customTagPrefix, String msg) {
        if (isDebug) {
            printLog(INFO, createLog(customTagPrefix, msg));
        }
    }


    public static void v(String msg) {
        if (isDebug) {
            printLog(VERBOSE, createLog("", msg));
        }
    }

    public static void v(String customTagPrefix, String msg) {
        if (isDebug) {
            printLog(VERBOSE, createLog(customTagPrefix, msg));
        }
    }

    public static void w(String msg) {
        printLog(WARN, createLog("", msg));
    }

    public static void w(String customTagPrefix, String msg) {
        printLog(WARN, createLog(customTagPrefix, msg));
    }

    private static void printLog(int type, String msg) {

        switch (type) {
            case VERBOSE:
                Log.v(TAG, msg);
                break;
            case DEBUG:
                Log.d(TAG, msg);
                break;
            case INFO:
                Log.i(TAG, msg);
                break;
            case WARN:
                Log.w(TAG, msg);
                break;
            case ERROR:
                Log.e(TAG_PUBLIC, msg);
                break;
        }

    }

    private static String createLog(String tag, String msg) {
        // Index 4 is meant to land on the caller of the public logging method, two frames above
        // createLog. So createLog must be called directly from one of this class's public methods;
        // a helper in between would shift the reported location. For printStack, the location
        // shown is printStack itself.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        // 拿到调用当前方法的类名，进行分割
        String[] split = element.getClassName().split("\\.");
        // "com.zalnovio.sdk.util.Kits" gives "Kits". Nested classes keep their '$' form, such as
        // "Kits$App".
        String className = split[split.length - 1];
        String methodName = element.getMethodName();// 拿到调用当前方法的方法名
        String fileName = element.getFileName();// 拿到调用当前方法的文件名
        int lineNumber = element.getLineNumber();// 拿到调用当前方法代码的行数
        StringBuilder info = new StringBuilder();
        // An empty or null tag adds nothing, so the entry starts with "=>>at [".
        if (!TextUtils.isEmpty(tag)) {
            info.append(tag);
        }
        info.append("=>>at [").append(className).append(".").append(methodName).append("(").append(fileName).append(":").append(lineNumber).append(")] ----> ").append(msg);
        return info.toString();
    }
}
