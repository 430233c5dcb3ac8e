package app.ads;

import java.util.TimerTask;

/**
 * The interstitial's load timeout, armed by AdLoader.loadInterstitial.
 * Runs on the Timer's own background thread, not the UI thread.
 */
public final class InterstitialTimeoutTask extends TimerTask {
    @Override
    public void run() {
        InterstitialState.notifyLoadFailed("Time Out");
    }
}
