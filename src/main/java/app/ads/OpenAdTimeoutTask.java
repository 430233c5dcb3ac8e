package app.ads;

import java.util.TimerTask;

/**
 * The app-open ad's load timeout, armed by AdLoader.loadOpenAd.
 * Runs on the Timer's own background thread, not the UI thread.
 */
public final class OpenAdTimeoutTask extends TimerTask {
    @Override
    public void run() {
        OpenAdState.notifyLoadFailed("Time Out");
    }
}
