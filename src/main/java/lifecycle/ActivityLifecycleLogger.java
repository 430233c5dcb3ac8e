/*
 * Receives every activity lifecycle event of the application but logs only those of the activity
 * held in AwInSDK.mActivity, with its simple class name and the event name.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * The activity lifecycle callbacks SdkBootstrap registers on the application. They log the
 * lifecycle of the game activity the SDK runs on.
 */
public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    private static void log(Activity activity, String event) {
        // mActivity is read on each call and compared by identity, so events from other activities
        // or from before it is set are dropped.
        if (activity == AwInSDK.mActivity) {
            LogTool.v("aw_lifecycle", activity.getClass().getSimpleName() + " " + event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
