package socket;

/**
 * Set once the socket has been started, so initActivity starts it at most once per process.
 */
public final class SocketStartGuard {
    public static volatile boolean initialized;

    private SocketStartGuard() {
    }
}
