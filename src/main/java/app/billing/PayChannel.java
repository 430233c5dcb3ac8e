package app.billing;

/**
 * The pay channel name sent as "channel" when a Google Play order is created (order/unified); the
 * order is later confirmed through callback/google.
 */
public final class PayChannel {
    public static final String channelName = "google";

    private PayChannel() {
    }
}
