/*
 * init installs the singleton as the default handler and keeps the previous one. On a crash,
 * uncaughtException logs the throwable and saves an event with the thread name and full stack
 * trace through SPUtils. It then passes the crash on to the kept handler.
 */
package com.zalnovio.sdk.util;

import android.util.Log;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;

/**
 * Records an uncaught exception as a sys.exception event, then hands it on to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this as defaultHandler, and
        // uncaughtException would then call itself without end.
        if (current == this) return;
        defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogTool.e("uncaught exception", throwable);
        // Catching Throwable keeps a failure while saving from skipping the chained handler below.
        try {
            EventData.EventsBean eventsBean = new EventData.EventsBean();
            eventsBean.event = Constants.EventKey.SYS_EXCEPTION;
            eventsBean.properties.put("thread", thread.getName());
            eventsBean.properties.put("err_msg", Log.getStackTraceString(throwable));
            SPUtils.saveEventData(eventsBean);
        } catch (Throwable e) {
            LogTool.e(e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
