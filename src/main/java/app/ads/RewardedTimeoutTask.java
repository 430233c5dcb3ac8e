/*
 * Fails a pending rewarded load with "Time Out" through RewardedState.notifyLoadFailed.
 */
package app.ads;

import java.util.TimerTask;

public final class RewardedTimeoutTask extends TimerTask {
    @Override
    public void run() {
        RewardedState.notifyLoadFailed("Time Out");
    }
}
