/*
 * Reports a "Time Out" interstitial load failure when its timer fires.
 */
package ads.rewarded;

import java.util.TimerTask;

public final class InterstitialTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        InterstitialState.notifyLoadFailed("Time Out");
    }
}
