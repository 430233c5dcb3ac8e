package app.login;

import java.util.TimerTask;

/**
 * Task to handle ad load timeout.
 */
public final class TimeoutTask extends TimerTask {
    /**
     * Reports a timeout through the same path as a failed load.
     */
    @Override
    public final void run() {
        RewardedAdManager.notifyLoadFailed("Time Out");
    }
}
