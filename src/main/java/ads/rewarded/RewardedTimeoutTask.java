/*
 * Reports a "Time Out" rewarded load failure when its timer fires.
 */
package ads.rewarded;

import java.util.TimerTask;

public final class RewardedTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        RewardedAdState.notifyLoadFailed("Time Out");
    }
}
