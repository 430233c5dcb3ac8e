package app.ads;

import java.util.TimerTask;

/**
 * Runs on the Timer's own background thread, not the UI thread.
 */
public final class InterstitialTimeoutTask extends TimerTask {
    @Override
    public void run() {
        OpenAdState.notifyLoadFailed("Time Out");
    }
}
